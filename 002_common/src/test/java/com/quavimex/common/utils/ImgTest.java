package com.quavimex.common.utils;

import static com.quavimex.common.utils.Pictures.assertStored;
import static com.quavimex.common.utils.Pictures.picture;
import static com.quavimex.common.utils.Pictures.storedCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * Checks Img's saving methods, which return the stored name, and the rules getImgPath uses to turn
 * names into paths.
 */
public class ImgTest {

    @Test
    public void saveReturnsStoredNameWithSizeZeroAdded() throws Exception {
        String name = Img.saveImgInputStream(new ByteArrayInputStream(picture(800, 600, "gif")),
                new ArrayList<Integer>(Arrays.asList(200)));
        assertTrue(name, name.matches("T1\\w+\\.gif"));
        assertStored(name, 800, 600);
        assertStored(name.replace(".gif", "_200.gif"), 200, 150);
        // Only the requested size and the added size 0 are written, with no configured defaults,
        // so exactly two files share the name.
        assertEquals(2, storedCount(name.replace(".gif", "")));

        name = Img.saveImgInputStreamForSize(new ByteArrayInputStream(picture(800, 600, "jpg")), 0);
        // Asking only for size 0 yields just the one full-size copy.
        assertEquals(1, storedCount(name.replace(".jpg", "")));

        // The default sizes include 400 and 60, so 800x600 gives copies of 400x300 and 60x45.
        name = Img.saveImgInputStreamForDefaultSize(new ByteArrayInputStream(picture(800, 600, "jpg")));
        assertStored(name.replace(".jpg", "_400.jpg"), 400, 300);

        name = Img.saveImgByteForDefaultSize(picture(800, 600, "png"));
        assertStored(name.replace(".png", "_60.png"), 60, 45);
    }

    @Test
    public void pathRules() {
        assertEquals("http://localhost/img/T1abc.jpg", Img.getImgPath("T1abc.jpg"));
        // Null or empty gives the bare base. An http name ending in .jpg is kept, while an http
        // .png name gets _400.jpg appended.
        assertEquals("http://localhost/img/", Img.getImgPath(null));
        assertEquals("http://localhost/img/", Img.getImgPath(""));
        assertEquals("http://h/a.jpg", Img.getImgPath("http://h/a.jpg"));
        assertEquals("http://h/a.png_400.jpg", Img.getImgPath("http://h/a.png"));
    }
}
