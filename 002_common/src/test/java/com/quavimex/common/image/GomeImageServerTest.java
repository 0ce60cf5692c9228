/*
 * Checks that the scanned ImageServer bean stores each configured size of an upload and returns
 * the stored name rather than a URL. It also checks that non-picture bytes give null and that a
 * read failure is wrapped in ImageUploadException.
 */
package com.quavimex.common.image;

import static com.quavimex.common.utils.Pictures.assertStored;
import static com.quavimex.common.utils.Pictures.picture;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import io.terminus.ecp.image.exception.ImageUploadException;
import io.terminus.ecp.image.service.ImageServer;

import java.io.IOException;

import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.mock.web.MockMultipartFile;

public class GomeImageServerTest {

    private String upload(byte[] bytes) throws Exception {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("com.quavimex.common.image")) {
            return context.getBean(ImageServer.class).write("a.png", new MockMultipartFile("file", "a.png", null, bytes));
        }
    }

    @Test
    public void uploadStoresEachConfiguredSizeAndReturnsName() throws Exception {
        String name = upload(picture(300, 900, "png"));
        assertTrue(name, name.matches("T1\\w+\\.png"));
        assertStored(name, 300, 900);
        // Each size bounds the longer side: 300x900 at 60 gives 20x60, and at 160 gives a width of
        // 53.3, kept as 53.
        assertStored(name.replace(".png", "_60.png"), 20, 60);
        assertStored(name.replace(".png", "_160.png"), 53, 160);
        assertStored(name.replace(".png", "_400.png"), 133, 400);
    }

    @Test
    public void uploadOfTextGivesNull() throws Exception {
        assertNull(upload("no picture".getBytes()));
    }

    @Test(expected = ImageUploadException.class)
    public void unreadableUploadThrows() throws Exception {
        // Built with new rather than taken from a context; the overridden getBytes throws, and
        // that IOException is expected to come out as ImageUploadException.
        new GomeImageServer().write("a.png", new MockMultipartFile("file", new byte[0]) {
            @Override
            public byte[] getBytes() throws IOException {
                throw new IOException("broken upload");
            }
        });
    }
}
