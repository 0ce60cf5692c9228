/*
 * Identifies an image type by matching the leading bytes of its contents against fixed signatures,
 * and returns the extension name paired with the signature.
 */
package com.quavimex.common.utils;

import java.util.Arrays;

public class FileFormat {
    private static final String[] FILE_EXTS = new String[] { "jpg", "png", "gif" };
    private static final byte[][] FILE_MAGS = new byte[][] {
            new byte[] { (byte) 0xFF, (byte) 0xD8 },
            new byte[] { (byte) 0x89, 0x50, 0x4e, 0x47 },
            new byte[] { 0x47, 0x49, 0x46, 0x38 }
    };

    public static String getFileFormat(byte[] contents) {
        // Signatures are tried in table order, and the extension at the same index as the first
        // matching prefix is returned. Contents shorter than a signature skip it. No match returns
        // null, and null contents throw NullPointerException.
        for (int i = 0; i < FILE_MAGS.length; i++) {
            byte[] mag = FILE_MAGS[i];
            if (contents.length >= mag.length && Arrays.equals(Arrays.copyOf(contents, mag.length), mag)) {
                return FILE_EXTS[i];
            }
        }
        return null;
    }
}
