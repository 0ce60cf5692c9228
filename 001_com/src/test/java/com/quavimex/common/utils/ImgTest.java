/*
 * Checks Img's saving methods and URL building with a UrlConverter on BASE. The converter is
 * installed once for the whole class because Img holds it statically. Saved copies are read back
 * from the tfs.dir folder by name.
 */
package com.quavimex.common.utils;

import static com.quavimex.common.utils.Pictures.assertStored;
import static com.quavimex.common.utils.Pictures.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gomeplus.venus.common.imageutil.UrlConverter;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

public class ImgTest {

	private static final String BASE = "http://img.localhost/";

	@BeforeClass
	public static void converter() {
		Img.setImageUrlConverter(new UrlConverter(BASE));
	}

	/**
	 * Strips BASE and the extension, leaving the stored name that all the _size copies share.
	 */
	private static String name(String url) {
		assertTrue(url, url.startsWith(BASE));
		return url.substring(BASE.length(), url.lastIndexOf('.'));
	}

	@Test
	public void saveFromStreamAddsConfiguredSizesToThoseAsked() throws Exception {
		String name = name(Img.saveImgInputStream(new ByteArrayInputStream(picture(300, 900, "png")),
				new ArrayList<Integer>(Arrays.asList(90))));
		assertStored(name + ".png", 300, 900);
		assertStored(name + "_90.png", 30, 90);
		// The 400 copy is added though only 90 was asked for; 300x900 at 400 gives 133x400.
		assertStored(name + "_400.png", 133, 400);

		name = name(Img.saveImgInputStreamForSize(new ByteArrayInputStream(picture(800, 600, "gif")), 200));
		assertStored(name + "_200.gif", 200, 150);
		// The single size gets a _200 copy, and the configured sizes still follow, as the _60 copy
		// shows.
		assertStored(name + "_60.gif", 60, 45);
	}

	@Test
	public void unknownHeaderFromStreamIsStoredAsJpg() throws Exception {
		String url = Img.saveImgInputStreamForDefaultSize(new ByteArrayInputStream(picture(640, 480, "bmp")));
		assertTrue(url, url.endsWith(".jpg"));
		// The bmp is stored as jpg, and the URL carries the jpg extension.
		assertStored(name(url) + "_160.jpg", 160, 120);
		byte[] stored = IMGUtil.readFileToByte(new File(System.getProperty("tfs.dir"), name(url) + ".jpg").getPath());
		assertEquals("jpg", FileFormat.getFileFormat(stored));
	}

	@Test
	public void urlOfStoredName() {
		assertEquals(BASE + "T1abc.png", Img.getImgUrl("T1abc.png"));
		assertEquals(BASE + "T1abc.png", Img.getImgPath("T1abc.png"));
	}

	@Test
	public void urlRulesForHttpEmptyAndIllegalNames() {
		// An http name without an extension gains _160.jpg, and one with an extension is kept.
		// Null, empty or white-space names give an empty string, matching the inputs UrlConverter
		// rejects.
		assertEquals("http://h/a_160.jpg", Img.getImgUrl("http://h/a"));
		assertEquals("http://h/a.GIF", Img.getImgUrl("http://h/a.GIF"));
		assertEquals("", Img.getImgUrl(null));
		assertEquals("", Img.getImgUrl(""));
		assertEquals("", Img.getImgUrl("a b.jpg"));
	}

}
