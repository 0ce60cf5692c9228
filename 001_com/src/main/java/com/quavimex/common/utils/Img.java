/*
 * Turns stored image names into public URLs and saves uploads at the configured set of sizes. The
 * static block reads imgsize.properties once: img_size is a comma list of sizes, and
 * gome_img_default_size is the suffix used for remote names without an image extension. Each save
 * method builds a size list, hands the bytes to ImgSave, then maps the returned name through
 * getImgUrl. setImageUrlConverter must be called before any URL is built.
 */
package com.quavimex.common.utils;

import com.gomeplus.venus.common.imageutil.IllegalExpressionException;
import com.gomeplus.venus.common.imageutil.UrlConverter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***
 * 图片链接生成
 *
 */

public class Img {
	
	private static final Logger log = LoggerFactory.getLogger(Img.class);
	
	private static UrlConverter imageUrlConverter;
	
	private static List<String> size_list = new ArrayList<String>();
	
	private static String IMG_SIZE;
	
	private static String GOME_IMG_DEFAULT_SIZE;
	
	static{
		Properties prop = new Properties();
		try (InputStream in = Img.class.getClassLoader().getResourceAsStream("imgsize.properties")) {
			prop.load(in);
		} catch (IOException e) {
			log.error("fail to initialize Img", e);
            // Rethrowing makes class initialization fail, so every later use of Img throws instead
            // of running with no sizes.
            throw new RuntimeException(e);
		}
		IMG_SIZE = prop.getProperty("img_size").trim();
		GOME_IMG_DEFAULT_SIZE = prop.getProperty("gome_img_default_size").trim();
		// Only the whole value is trimmed, so entries must have no spaces around the commas; each
		// piece is later passed to Integer.parseInt.
		String [] sizeArray = IMG_SIZE.split(",");
		size_list = Arrays.asList(sizeArray);
	}

	/**
	 * 设置 image server 图片链接转换器
	 */
	public static void setImageUrlConverter(UrlConverter converter) {
		Img.imageUrlConverter = converter;
	}

    /**
     * 获取图片的路径
     */
	public static String getImgPath(String filename) {
		return getImgUrl(filename);
	}

    /**
     * 获取定为后图片路径
     */
	public static String getImgUrl(String filename) {
        if (filename == null || filename.length() == 0){
            return "";
        }
        String locationExpression = filename;
        // A remote name without a jpg, png or gif extension gets the default size and .jpg
        // appended. For example, name abc with a default size of 200 becomes abc_200.jpg.
        if (filename.startsWith("http") && endWithFileFormat(filename)==false){
            locationExpression = filename + "_" + GOME_IMG_DEFAULT_SIZE + ".jpg";
        }
		try {
			// A conversion failure returns "", the same result as an empty or null name.
			return imageUrlConverter.getHashedFullLocation(locationExpression);
		} catch (IllegalExpressionException e) {
			log.error("fail to convert image filename to URL. filename[{}]", filename, e);
			return "";
		}
	}
    
 // 判断是否是图片文件
 	private static boolean endWithFileFormat(String fileName) {
 		// The extension check ignores case, so PHOTO.JPG counts as an image name.
 		for (int i = 0; i<FileFormat.FILE_EXTS.length; i++) {
 			if( fileName.toLowerCase().endsWith("." + FileFormat.FILE_EXTS[i]) ) {
 				return true;
 			}
 		}
 		return false;
 	}
	
	public static String saveImgInputStream(final InputStream inputStream, List<Integer> sizeList) {
		
		// Merges the configured sizes into the caller's list, so that list must be mutable. It is
		// changed in place, and sizes already present are not added twice.
		for (int i=0; i < size_list.size(); i++) {
			int sizeInt = Integer.parseInt(size_list.get(i));
			if(!sizeList.contains(sizeInt)){
				sizeList.add(sizeInt);
			}
		}
		// ImgSave returns the name of the size-0 copy, or "" or null on failure; either of those
		// becomes "" from getImgUrl.
		String fileName = ImgSave.saveImg(inputStream, sizeList);
 		return getImgUrl(fileName);
	}
	
 	public static String saveImgInputStreamForSize(final InputStream inputStream, int size) {
 		List<Integer> sizeList = new ArrayList<Integer>();
 		for (int i=0; i < size_list.size(); i++) {
			sizeList.add(Integer.parseInt(size_list.get(i)));
		}
 		// The extra size is added only when it is not already configured. saveImgInputStream then
 		// finds every configured size present and adds nothing.
 		if(!sizeList.contains(size)){
 			sizeList.add(size);
 		}
 		return saveImgInputStream(inputStream, sizeList);
 	}
 	
 	public static String saveImgInputStreamForDefaultSize(final InputStream inputStream) {
 		return saveImgInputStream(inputStream, getDefaultSizeList());
 	}
 	
 	public static String saveImgByteForDefaultSize(final byte[] bytes) {
 		String fileName = ImgSave.saveImgBytes(bytes, getDefaultSizeList());
 		return getImgUrl(fileName);
 	}
 	
 	private static List<Integer> getDefaultSizeList() {
 		List<Integer> sizeList = new ArrayList<Integer>();
 		for (int i=0; i < size_list.size(); i++) {
 			sizeList.add(Integer.parseInt(size_list.get(i)));
 		}
 		return sizeList;
 	}
    
    /**
     * Manual run that saves one local file with an extra size of 0 and prints the resulting URL.
     */
    public static void main(String [] args){
    	String localfile = "C:/Users/demo/Desktop/img/redpackage.png";
    	File file = new File(localfile);
    	InputStream in = null;
    	try {
			in = new FileInputStream(file);
		} catch (IOException e) {

			System.out.println(e.toString());
		}
    	System.out.println(111111);
		String fileName = saveImgInputStreamForSize(in, 0);
    	System.out.println(fileName);
    }

}
