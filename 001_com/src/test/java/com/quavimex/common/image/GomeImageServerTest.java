/*
 * Uploads a generated picture through the ImageServer bean found by scanning
 * com.quavimex.common.image. It then checks the returned URL and the copies stored in the tfs.dir
 * folder. Each upload builds and closes its own Spring context.
 */
package com.quavimex.common.image;

import static com.quavimex.common.utils.Pictures.assertStored;
import static com.quavimex.common.utils.Pictures.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gomeplus.venus.common.imageutil.UrlConverter;
import com.quavimex.common.utils.Img;

import io.terminus.ecp.image.service.ImageServer;

import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.mock.web.MockMultipartFile;

public class GomeImageServerTest {

	private static final String BASE = "http://img.localhost/";

	private String upload(byte[] bytes) throws Exception {
		// Img holds the URL converter statically, and the URL is expected to start with BASE, so a
		// converter built on BASE is set before the write.
		Img.setImageUrlConverter(new UrlConverter(BASE));
		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("com.quavimex.common.image")) {
			return context.getBean(ImageServer.class).write("a.jpg", new MockMultipartFile("file", "a.jpg", null, bytes));
		}
	}

	@Test
	public void uploadStoresEachConfiguredSizeAndReturnsUrl() throws Exception {
		String url = upload(picture(800, 600, "jpg"));
		assertTrue(url, url.matches(BASE + "T1\\w+\\.jpg"));
		String name = url.substring(BASE.length(), url.length() - ".jpg".length());
		assertStored(name + ".jpg", 800, 600);
		// Each copy keeps the 4:3 aspect with its longer side set to the suffix, so 800x600 at 60
		// gives 60x45.
		assertStored(name + "_60.jpg", 60, 45);
		assertStored(name + "_160.jpg", 160, 120);
		assertStored(name + "_400.jpg", 400, 300);
	}

	@Test
	public void uploadOfTextGivesEmptyUrl() throws Exception {
		assertEquals("", upload("no picture".getBytes()));
	}

}
