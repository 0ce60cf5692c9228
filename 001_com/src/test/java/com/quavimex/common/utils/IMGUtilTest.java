package com.quavimex.common.utils;

import static com.quavimex.common.utils.Pictures.picture;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Exercises IMGUtil's file reading, size calculation, scaling and encoding on blank pictures
 * written into a per-test temporary folder. Results are checked by their dimensions and by the
 * header FileFormat reports.
 */
public class IMGUtilTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static void assertSize(int width, int height, BufferedImage image) {
		// Comparing one WxH string makes a failure show both dimensions at once.
		assertEquals(width + "x" + height, image.getWidth() + "x" + image.getHeight());
	}

	private File pictureFile(String name, int width, int height, String format) throws Exception {
		File file = new File(folder.getRoot(), name);
		Files.write(file.toPath(), picture(width, height, format));
		return file;
	}

	@Test
	public void resizedFileFitsTheLimitsInTheSourceFormat() throws Exception {
		File from = pictureFile("from.png", 800, 600, "png");
		// The target's parent folders don't exist yet, so the call is expected to create them.
		File to = new File(folder.getRoot(), "new/dir/to.png");
		IMGUtil.chreatePictureChange(from.getPath(), to.getPath(), 1000, 100);
		byte[] bytes = Files.readAllBytes(to.toPath());
		assertEquals("png", FileFormat.getFileFormat(bytes));
		// Limits of 1000 wide and 100 high on 800x600: the height limit binds, and 100/600 of 800
		// is 133.3, kept as 133.
		assertSize(133, 100, IMGUtil.makeFormInputStream(new ByteArrayInputStream(bytes)));
	}

	@Test
	public void outSizeKeepsAspectWithinLimits() {
		BufferedImage wide = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
		BufferedImage tall = new BufferedImage(600, 1200, BufferedImage.TYPE_INT_RGB);
		// The tighter limit sets the scale: 700/800 = 0.875 gives 700x525, and 400/1200 gives
		// 200x400.
		assertArrayEquals(new int[] { 700, 525 }, IMGUtil.countOutImgSize(wide, 700, 1000));
		assertArrayEquals(new int[] { 200, 400 }, IMGUtil.countOutImgSize(tall, 400, 400));
		// A zero limit leaves the size unchanged, and so does a picture that already fits (scale 1
		// by its height), so there is no upscaling toward 900.
		assertArrayEquals(new int[] { 800, 600 }, IMGUtil.countOutImgSize(wide, 0, 100));
		assertArrayEquals(new int[] { 800, 600 }, IMGUtil.countOutImgSize(wide, 900, 600));
	}

	@Test
	public void readLocalFile() throws Exception {
		File file = pictureFile("a.gif", 30, 20, "gif");
		byte[] bytes = Files.readAllBytes(file.toPath());
		assertArrayEquals(bytes, IMGUtil.readFileToByte(file.getPath()));
		assertArrayEquals(bytes, IMGUtil.getImgOutByteFromFileInputStream(IMGUtil.readFileToFileInputStream(file.getPath())));
		assertSize(30, 20, IMGUtil.makeFormFile(file));
		// A folder path and a missing file are each expected to give null, not an exception.
		assertNull(IMGUtil.readFileToByte(folder.getRoot().getPath()));
		assertNull(IMGUtil.readFileToFileInputStream(new File(folder.getRoot(), "none.gif").getPath()));
		assertNull(IMGUtil.makeFormFile(new File(folder.getRoot(), "none.gif")));
	}

	@Test
	public void scaleAndEncodeInMemory() throws Exception {
		BufferedImage image = IMGUtil.makeFormInputStream(new ByteArrayInputStream(picture(800, 600, "png")));
		// getBufferedOutImg bounds the longer side: 200 on 800x600 gives 200x150, and 0 keeps
		// 800x600; makeOutFile takes both sides as given and ignores the aspect.
		assertSize(200, 150, IMGUtil.getBufferedOutImg(image, 200));
		assertSize(800, 600, IMGUtil.getBufferedOutImg(image, 0));
		assertSize(80, 70, IMGUtil.makeOutFile(image, 80, 70));
		// An empty type is expected to encode as jpg.
		assertEquals("jpg", FileFormat.getFileFormat(IMGUtil.getImgOutByte(image, "")));
		File out = new File(folder.getRoot(), "out.gif");
		IMGUtil.writeOutImage(image, "gif", out);
		assertEquals("gif", FileFormat.getFileFormat(Files.readAllBytes(out.toPath())));
	}

}
