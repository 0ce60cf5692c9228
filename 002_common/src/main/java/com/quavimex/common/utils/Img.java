/*
 * Reads image settings once from imgsize.properties when the class loads, then uses them to build
 * display URLs and to choose the sizes requested when an image is saved through ImgSave. The
 * comma-separated img_size value becomes the default size list. url_path prefixes relative names,
 * and gome_img_default_size is appended to http names. Both stream save paths make sure the list
 * holds 0.
 */
package com.quavimex.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;

public class Img {

    private static List<String> size_list =new ArrayList<String>();
    private static String IMG_SIZE ;
    private static String URL_PATH;
    private static String GOME_IMG_DEFAULT_SIZE;
    static{
        Properties prop = new Properties();
        // A missing properties file hands load a null stream, which throws NullPointerException.
        // So does a missing key at trim. The IOException handler catches neither, so class
        // initialization fails.
        try (InputStream in = Img.class.getClassLoader().getResourceAsStream("imgsize.properties")) {
            //从输入流中读取属性列表（键和元素对）
            prop.load(in);
            //按键名获取相应的值
            IMG_SIZE = prop.getProperty ("img_size").trim();
            URL_PATH =  prop.getProperty ("url_path").trim();
            GOME_IMG_DEFAULT_SIZE =  prop.getProperty ("gome_img_default_size").trim();
            // The parts are not trimmed, so a value such as "100, 200" keeps " 200", and
            // Integer.parseInt later rejects that entry in getDefaultSizeList.
            String [] sizeArray =	IMG_SIZE.split(",");
            size_list= Arrays.asList(sizeArray);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty name returns url_path alone. With gome_img_default_size 160, "http-img"
     * becomes "http-img_160.jpg", while "http-img.jpg" is returned unchanged. Any other name gets
     * url_path in front.
     */
    public static String getImgPath(String fileName){
        if(StringUtils.isEmpty(fileName)){
            return URL_PATH;
        }
        if(fileName.startsWith("http") && !fileName.endsWith(".jpg")){
            return fileName +"_" + GOME_IMG_DEFAULT_SIZE+ ".jpg";
        }else if (fileName.startsWith("http") && fileName.endsWith(".jpg")){
            return fileName;
        }
        return URL_PATH + fileName;
    }

    /**
     * 保存图片
     * @return 地址名称
     */
    public static String saveImgInputStream(InputStream inputStream,List<Integer> sizeList){
        // The 0 is added to the caller's own list, so that list must be mutable and the caller
        // sees the change.
        if(!sizeList.contains(0)){
            sizeList.add(0);
        }
        return ImgSave.saveImg(inputStream,sizeList);
    }

    public static String saveImgInputStreamForSize(InputStream inputStream,int size){
        List<Integer> sizeList =new ArrayList<Integer>();
        // Size 0 yields [0], and size 300 yields [0, 300], so 0 always comes first.
        if(size!=0){ sizeList.add(0); }
        sizeList.add(size);
        return saveImgInputStream(inputStream, sizeList);
    }

    /**
     * 保存默认尺寸图片
     */
    public static String saveImgInputStreamForDefaultSize(InputStream inputStream){

        return saveImgInputStream(inputStream, getDefaultSizeList());

    }


    /**
     * Unlike the stream paths, the configured sizes go to ImgSave as they are, with no 0 added.
     */
    public static String saveImgByteForDefaultSize(byte[] bytes){

        //调用保存图片服务
        return ImgSave.saveImgBytes(bytes,getDefaultSizeList());
    }

    private static List<Integer> getDefaultSizeList(){
        // A fresh list is built on each call, so the in-place add in saveImgInputStream never
        // changes size_list.
        List<Integer> sizeList =new ArrayList<Integer>();
        for(int i=0;i<size_list.size();i++){
            sizeList.add(Integer.parseInt(size_list.get(i)));
        }
        return sizeList;
    }

    public static void main(String[] args) {
        String localfile = "C:/Users/sampleuser/Desktop/img/3.jpg";
        File file=new File(localfile);
        InputStream in = null;
        // If the file cannot be opened, in stays null and is still passed to the save call below.
        try {
            in = new FileInputStream(file);
        } catch (IOException e) {
            System.out.println(e.toString());
        }
        System.out.println(111111);
        List<Integer> list = new ArrayList<Integer>();
        list.add(500);
        list.add(600);
        list.add(700);
        String fileName = Img.saveImgInputStreamForSize(in, 0);
        System.out.println(fileName);
    }
}
