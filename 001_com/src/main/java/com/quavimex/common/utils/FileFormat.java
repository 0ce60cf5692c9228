/*
 * Recognizes jpg, png and gif content from its leading bytes, so callers can pick a file type
 * without trusting a name.
 */
package com.quavimex.common.utils;

import java.util.Arrays;

public class FileFormat {

    // Real FILE_EXTS
    public  static final String[] FILE_EXTS =  new String[]{"jpg", "png", "gif"};
    // Real File Mag
    private static final byte[][] FILE_MAGS = new byte[][]{
            new byte[]{(byte) 0xFF, (byte) 0xD8}, // jpg
            new byte[]{(byte) 0x89, 0x50, 0x4E, 0x47}, // png
            new byte[]{0x47, 0x49, 0x46, 0x38} // gif
    };

    /**
     * Tries each signature in array order and returns the extension at the same index, so
     * FILE_EXTS and FILE_MAGS must stay parallel. Input shorter than a signature skips that
     * signature: a 3-byte input can only match the 2-byte jpg entry. No match returns null.
     */
    public static String getFileFormat(final byte[] contents) {
        for (int i = 0; i < FILE_MAGS.length; i++) {
            final byte[] mag = FILE_MAGS[i];
            if (contents.length<mag.length) {
                continue;
            }
            final byte[] contentPart = Arrays.copyOf(contents, mag.length);
            if (Arrays.equals(contentPart, mag)) {
            	return FILE_EXTS[i];
            }
        }
        return null;
    }
}
