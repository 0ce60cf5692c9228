/*
 * Static helpers that read, resize and write images with ImageIO. chreatePictureChange chains them
 * for files: it reads the source, fits its size within the limits with countOutImgSize, resamples
 * with ResampleOp and writes in the format named by the source's extension. getBufferedOutImg
 * scales to a square limit with AWT smooth scaling into an RGB image, and getImgOutByte encodes a
 * result to bytes. The file helpers return null rather than throwing when the path is not an
 * existing regular file.
 */
package com.quavimex.common.utils;

import com.mortennobel.imagescaling.ResampleOp;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/*****
 * 文件本系统进行图片处理的工具类
 *
 */
public class IMGUtil {

	/*****
	 * 图片压缩服务
	 *
	 */
	public static void chreatePictureChange(String fileFromPath,
			String fileOutPath, int outWidth, int outHeight) throws IOException {
		// 创建输出文件所在目录
		File outDir = new File(fileOutPath).getAbsoluteFile().getParentFile();
		// Creates any missing parent directories so ImageIO.write can create the output file.
		if (outDir != null) {
			outDir.mkdirs();
		}
		BufferedImage fromImage = IMGUtil.makeFormFile(new File(fileFromPath));
		int[] outSize = countOutImgSize(fromImage, outWidth, outHeight);
		// The output format is the text after the last dot of the source path. A path with no dot
		// gives the whole path, which writeOutImage still passes to ImageIO.write.
		String outFileType = fileFromPath.substring(fileFromPath
				.lastIndexOf(".") + 1);
		writeOutImage(makeOutFile(fromImage, outSize[0], outSize[1]),
				outFileType, new File(fileOutPath));

	}

	/*******
	 * 通过文件读取BuffedImage
	 *
	 */
	public static BufferedImage makeFormFile(File file) throws IOException {
		BufferedImage image = null;
		// Returns null when the path is missing or is a directory. ImageIO.read also returns null
		// when no reader handles the content.
		if (file != null && file.isFile() && file.exists()) {
			image = ImageIO.read(file);
		}
		return image;
	}

	/******
	 * 通过InputStream读取 BuffedImage
	 *
	 */
	public static BufferedImage makeFormInputStream(InputStream inputStream)
			throws IOException {
		BufferedImage image = null;
		if (inputStream != null) {
			image = ImageIO.read(inputStream);
		}
		return image;
	}

	/***
	 * 根据输入图片，输出图片的最大长款，重新计算图片大小，返回图片最多为 outWidth* outHeight
	 *
	 */
	public static int[] countOutImgSize(BufferedImage fromImage, int outWidth,
			int outHeight) {
		int[] zoomSize = new int[2];
		int fromWidth = fromImage.getWidth();
		int fromHeight = fromImage.getHeight();
		double ratio = 1;
		// 计算缩放比例
		if (outWidth != 0 && outHeight != 0
				&& (fromHeight > outHeight || fromWidth > outWidth)) {
			// The smaller of the two side ratios keeps both sides within the limits. For an
			// 800x600 image with 400x400 limits, the ratio is 0.5 and the result is 400x300; with
			// 1000x100 limits it is 1/6 and the result is 133x100. The ratio stays 1 when either
			// limit is 0 or the image already fits.
			ratio = Math.min(outWidth * 1.0 / fromWidth,
					outHeight * 1.0 / fromHeight);

		}
		// 缩放比例
		zoomSize[0] = (int) (fromWidth * ratio);
		// Casting truncates, so a very thin image can shrink to zero. For example, a 1000x1 image
		// with 10x10 limits gets ratio 0.01, giving 10x0.
		zoomSize[1] = (int) (fromHeight * ratio);
		return zoomSize;

	}

	/*****
	 * 根据压缩尺寸，设置图片压缩格式
	 *
	 */
	public static BufferedImage makeOutFile(BufferedImage fromImage,
			int outWidth, int outHeight) {
		// Builds a fresh ResampleOp for the exact target size; the second argument to filter is
		// null, so the op creates the destination image.
		ResampleOp resampleOp = new ResampleOp(outWidth, outHeight);
		return resampleOp.filter(fromImage, null);
	}

	/*****
	 * 输出图片
	 *
	 */
	public static void writeOutImage(BufferedImage fromImage,
			String outFileType, File outFile) throws IOException {
		// With a null image, an empty or null type, or a null file, nothing is written and no
		// error is raised.
		if (fromImage != null && outFileType != null
				&& !"".equals(outFileType) && outFile != null) {
			ImageIO.write(fromImage, outFileType, outFile);
		}
	}

	/*****
	 * 将本地图片文件转化为byte数组
	 *
	 */
	public static byte[] readFileToByte(String fileIn) {
		File file = new File(fileIn);
		if (file != null && file.isFile() && file.exists()) {
			FileInputStream in;
			try {
				in = new FileInputStream(file);
				// available() is taken as the file length for a local file stream, and the buffer
				// is filled with one read.
				int size = in.available();
				byte[] buffer = new byte[size];
				in.read(buffer);
				in.close();
				return buffer;
			} catch (IOException e) {

				return null;
			}
		} else {
			return null;
		}

	}

	/*****
	 * 将本地文件读取成 InputStream
	 *
	 */
	public static FileInputStream readFileToFileInputStream(String fileIn) {
		File file = new File(fileIn);
		if (file != null && file.isFile() && file.exists()) {
			try {
				return new FileInputStream(file);
			} catch (IOException e) {

				return null;
			}
		} else {
			return null;
		}

	}

	/*****
	 * 将获得的BufferedOutImg图片转换为二进制类型文件最为输出
	 *
	 */
	public static byte[] getImgOutByte(BufferedImage bufferedOutImg,
			String format) throws IOException {
		// An empty format falls back to jpg; the image is encoded into memory rather than to disk.
		if (format.equals("")) {
			format = "jpg";
		}

		ByteArrayOutputStream bao = new ByteArrayOutputStream();

		ImageIO.write(bufferedOutImg, format, bao);
		return bao.toByteArray();
	}

	/**
	 * 将InputStream转换成byte类型
	 *
	 */
	public static byte[] getImgOutByteFromFileInputStream(FileInputStream in) {
		byte[] buffer;
		try {
			// The caller owns the stream: it is read from its current position and is not closed
			// here. Any exception is printed and gives null.
			buffer = new byte[in.available()];
			in.read(buffer);
			return buffer;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/***
	 * 获取指定尺寸的图片的BufferedImage 的 压缩后的图片 bufferedOutImg
	 *
	 */
	public static BufferedImage getBufferedOutImg(BufferedImage bufferedInImg,
			int size) {

		// The same size is used for both limits, so the longer side ends at most size pixels. A
		// size of 0 keeps the original dimensions.
		int[] outSize = IMGUtil.countOutImgSize(bufferedInImg, size, size);

		Image resizedImage = bufferedInImg.getScaledInstance(outSize[0],outSize[1], Image.SCALE_SMOOTH);

		// Wrapping in ImageIcon waits for the scaled image to load, so getWidth and getHeight
		// below return real sizes instead of -1.
		Image temp = new ImageIcon(resizedImage).getImage();

		// Create an RGB buffered image
		BufferedImage bufferedOutImg = new BufferedImage(temp.getWidth(null),
				temp.getHeight(null), BufferedImage.TYPE_INT_RGB);

		// Draw the image on to the buffered image
		Graphics2D biContext = bufferedOutImg.createGraphics();
		biContext.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		biContext.drawImage(temp, 0, 0, null);
		if (biContext != null) {
			biContext.dispose();
		}
		return bufferedOutImg;
	}

}
