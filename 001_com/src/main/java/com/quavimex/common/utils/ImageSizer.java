/*
 * Decodes the image bytes, scales them with IMGUtil to the given size and encodes the result as
 * fileType; bytes that don't decode give null.
 */
package com.quavimex.common.utils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

/*****
 * 按尺寸压缩图片
 *
 */
public class ImageSizer {

	/*****
	 * 将图片压缩为指定尺寸，size 为 0 时保持原尺寸；图片无法读取时返回 null
	 *
	 */
	public static byte[] resize(byte[] bytes, int size, String fileType)
			throws IOException {
		BufferedImage image = IMGUtil.makeFormInputStream(new ByteArrayInputStream(bytes));
		if (image == null) {
			return null;
		}
		return IMGUtil.getImgOutByte(IMGUtil.getBufferedOutImg(image, size), fileType);
	}

}
