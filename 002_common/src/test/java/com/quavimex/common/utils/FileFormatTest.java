/*
 * Checks that getFileFormat names jpg, png and gif from the header bytes of 4x4 pictures, and
 * gives null for bmp and for a three-byte input.
 */
package com.quavimex.common.utils;

import static com.quavimex.common.utils.Pictures.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class FileFormatTest {

    @Test
    public void typeFromHeader() throws Exception {
        assertEquals("jpg", FileFormat.getFileFormat(picture(4, 4, "jpg")));
        assertEquals("png", FileFormat.getFileFormat(picture(4, 4, "png")));
        assertEquals("gif", FileFormat.getFileFormat(picture(4, 4, "gif")));
        assertNull(FileFormat.getFileFormat(picture(4, 4, "bmp")));
        assertNull(FileFormat.getFileFormat(new byte[] { (byte) 0x89, 0x50, 0x4E }));
    }
}
