/*
 * Stores images in TFS at several sizes under one shared base name. The static block loads
 * tfs.properties and app.properties, then builds one DefaultTfsManager through init. saveImg and
 * saveImgBytes detect the type from header bytes, defaulting to jpg. saveImgTfsManager reserves a
 * base name, and saveImgSizeList saves one copy per size, each with its own suffix. The name
 * returned is that of the size-0 copy.
 */
package com.quavimex.common.utils;

import com.taobao.common.tfs.DefaultTfsManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***
 * Tfs图片存储工具类
 *
 */

public class ImgSave {
    private static final Logger log = LoggerFactory.getLogger(ImgSave.class);
	
	private static String TFS_MAXWAITTHREAD;

	private static String TFS_TIMEOUT ;

	private static String TFS_NSIP ;

	private static String TFS_CLUSTERINDEX ;
	
	private static String TFS_MAXCACHEITEMCOUNT;
	
	private static String TFS_MAXCACHETIME;
	
	private static String TFS_GROUPNAME;
	
	private static String TFS_NAMESPACE;
	
	private static DefaultTfsManager tfsManager = null;
	
	static{
		Properties tfsProp = new Properties();
		Properties appProp = new Properties();
		InputStream tfsIn = ImgSave.class.getClassLoader().getResourceAsStream("tfs.properties");
		InputStream appIn = ImgSave.class.getClassLoader().getResourceAsStream("app.properties");
		try {
			tfsProp.load(tfsIn);
			appProp.load(appIn);
		
			TFS_MAXWAITTHREAD = tfsProp.getProperty("tfs_maxWaitThread").trim();
			TFS_TIMEOUT = tfsProp.getProperty("tfs_timeout").trim();
			// The name-server address comes from app.properties; every other setting comes from
			// tfs.properties.
			TFS_NSIP = appProp.getProperty("tfs_nsip").trim();
			TFS_CLUSTERINDEX = tfsProp.getProperty("tfs_ClusterIndex").trim();
			TFS_MAXCACHEITEMCOUNT = tfsProp.getProperty("tfs_maxCacheItemCount").trim();
			TFS_MAXCACHETIME = tfsProp.getProperty("tfs_maxCacheTime").trim();
			TFS_GROUPNAME = tfsProp.getProperty("tfs_groupName").trim();
			TFS_NAMESPACE = tfsProp.getProperty("tfs_namespace").trim();
			
			// init must run after all fields are assigned, because it parses them into the
			// manager's settings.
			init();
		} catch (IOException e) {
			log.error("fail to initialize ImgSave", e);
            throw new RuntimeException(e);
		}
	}
	
	private static void init() {
		if (tfsManager == null) {
			tfsManager = new DefaultTfsManager();
			tfsManager.setMaxWaitThread(Integer.parseInt(TFS_MAXWAITTHREAD));
			tfsManager.setTimeout(Integer.parseInt(TFS_TIMEOUT));
			tfsManager.setNsip(TFS_NSIP);
			// The cluster index is parsed as an int and narrowed to a char, so a configured 1
			// becomes the char with code 1, not '1'.
			tfsManager.setTfsClusterIndex((char)Integer.parseInt(TFS_CLUSTERINDEX));
			tfsManager.setMaxCacheItemCount(Integer.parseInt(TFS_MAXCACHEITEMCOUNT));
			tfsManager.setMaxCacheTime(Integer.parseInt(TFS_MAXCACHETIME));
			tfsManager.setGroupName(TFS_GROUPNAME);
			tfsManager.setNamespace(Integer.parseInt(TFS_NAMESPACE));
			tfsManager.init();
		}
	}
	
	
	public static String saveImg(final InputStream inputStream, List<Integer> sizeList) {
		InputStream inputStreamTmp = new BufferedInputStream(inputStream);
		String fileName  = "";
		String fileType  = "jpg";
		try {
			byte b[] = new byte[8];
			// Reads up to seven header bytes for detection; the signatures are at most four bytes.
			// reset then rewinds to the mark, so the full stream, header included, is copied
			// below.
			inputStreamTmp.mark(0);
			inputStreamTmp.read(b ,0 , 7);
			fileType = getFileType(b);
			if (fileType == null) fileType = "jpg";
			inputStreamTmp.reset();
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			int readLength = -1;
			int bufferSize = 1024;
			byte[] bytes = new byte[bufferSize];
			while ((readLength = inputStreamTmp.read(bytes, 0, bufferSize)) != -1) {
				byteStream.write(bytes, 0, readLength);
			}
			fileName = saveImgTfsManager(byteStream.toByteArray(), fileType, sizeList);
		} catch (IOException e1) {
			// An IOException is only printed, and the method returns "".
			e1.printStackTrace();
		}
 		return fileName;
	}
	 
 	public static String saveImgBytes(final byte[] bytes, List<Integer> sizeList) {
 		String fileType  = getFileType(bytes);
		// An unrecognized header is stored as jpg, as in saveImg.
		if (fileType == null) fileType = "jpg";
 		return saveImgTfsManager(bytes, fileType, sizeList);
 	}
	
	private static String saveImgTfsManager(byte[] bytes, String fileType, List<Integer> sizeList){
		if (tfsManager == null) {
			return null;
		}
		// One base name is reserved and shared by every size, which keeps all the copies of an
		// image under one name with different suffixes.
		String fileName = tfsManager.newTfsFileName("");
		if (fileName == null) {
			return null;
		}
		return saveImgSizeList(bytes, fileType, fileName, sizeList);
	}
	
	private static String getFileType(byte[] bytes){
		return FileFormat.getFileFormat(bytes);
	}
	
	/**
	 * Only the entry whose size is 0 sets the result. A list without 0 returns null even though
	 * the other sizes are saved, and a failed size-0 save also gives null.
	 */
	private static String saveImgSizeList(byte[] bytes, String fileType, String fileName, List<Integer> sizeList){
		String tfsFileName = null;
		for (int i = 0; i < sizeList.size(); i++) {
			String saveFileName = saveImgForByte(bytes, sizeList.get(i), fileType, fileName);
			if (sizeList.get(i) == 0) {
				tfsFileName = saveFileName;
			}
		}
		return tfsFileName;
		
	}
   
	private static String saveImgForByte(byte[] bytes, int imgSize, String fileType, String fileName){
		byte[] buffer = null;
		String tfsFileName = null;
		try {
			// A resize error or a null buffer skips only this size; the remaining sizes are still
			// saved.
			buffer = ImageSizer.resize(bytes, imgSize, fileType);
		} catch (IOException e) {
			log.error("fail to resize img. fileName[{}] imgSize[{}] fileType[{}]", fileName, imgSize, fileType, e);
            return null;
		}
		if (buffer == null) {
			log.error("fail to resize img. fileName[{}] imgSize[{}] fileType[{}]", fileName, imgSize, fileType);
			return null;
		}
		String tfsSuffix = null;
		// The suffix carries the size, except for size 0. For example, size 100 with png gives
		// _100.png, and size 0 gives .png.
		if(imgSize != 0){
			tfsSuffix = "_" + imgSize + "." + fileType;
		} else {
			tfsSuffix = "." + fileType;
		}
		
		String tfsReturnFileName = tfsManager.saveFile(buffer, fileName, tfsSuffix);
		if(imgSize == 0) {
			// Only the size-0 copy reports a name, the returned TFS name plus its suffix; other
			// sizes return null.
			tfsFileName = tfsReturnFileName + tfsSuffix;
		}
		return tfsFileName;
	}

}
