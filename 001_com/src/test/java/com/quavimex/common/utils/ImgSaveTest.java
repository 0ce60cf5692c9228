package com.quavimex.common.utils;

import static com.quavimex.common.utils.Pictures.assertStored;
import static com.quavimex.common.utils.Pictures.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Arrays;

import org.junit.Test;

/**
 * Checks that ImgSave stores one generated name at each requested size in the tfs.dir folder. The
 * size-0 copy gets the plain name and every other size gets a _size suffix.
 */
public class ImgSaveTest {

	@Test
	public void saveStoresOneNameAtEachSize() throws Exception {
		String name = ImgSave.saveImgBytes(picture(800, 600, "jpg"), Arrays.asList(200, 0));
		assertTrue(name, name.matches("T1\\w+\\.jpg"));
		assertStored(name, 800, 600);
		assertStored(name.replace(".jpg", "_200.jpg"), 200, 150);

		name = ImgSave.saveImg(new ByteArrayInputStream(picture(300, 900, "png")), Arrays.asList(0, 90));
		assertTrue(name, name.matches("T1\\w+\\.png"));
		assertStored(name, 300, 900);
		// The size bounds the longer side, so 300x900 at 90 gives 30x90.
		assertStored(name.replace(".png", "_90.png"), 30, 90);
	}

	@Test
	public void onlyTheSizeZeroCopyNamesTheResult() throws Exception {
		// The result names the size-0 copy, so a list without 0 gives null, just as bytes that
		// aren't a picture do.
		assertNull(ImgSave.saveImgBytes(picture(800, 600, "jpg"), Arrays.asList(200)));
		assertNull(ImgSave.saveImgBytes("no picture".getBytes(), Arrays.asList(0, 200)));
	}

	@Test
	public void unknownHeaderFromBytesIsStoredAsJpg() throws Exception {
		// FileFormat knows no bmp header, so the copy is expected to be re-encoded and stored as
		// jpg.
		String name = ImgSave.saveImgBytes(picture(640, 480, "bmp"), Arrays.asList(0));
		assertTrue(name, name.endsWith(".jpg"));
		byte[] stored = IMGUtil.readFileToByte(new File(System.getProperty("tfs.dir"), name).getPath());
		assertEquals("jpg", FileFormat.getFileFormat(stored));
	}

}
