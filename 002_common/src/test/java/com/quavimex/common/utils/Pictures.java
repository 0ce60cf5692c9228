/*
 * Test helpers that encode a blank picture with ImageIO, assert the size of a stored file, and
 * count stored files by name prefix. All of them work in the folder named by the tfs.dir property.
 */
package com.quavimex.common.utils;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * 测试用图片：生成图片，检查 TFS 目录中保存的图片
 */
public class Pictures {

    public static byte[] picture(int width, int height, String format) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), format, out);
        return out.toByteArray();
    }

    public static void assertStored(String name, int width, int height) throws IOException {
        BufferedImage image = ImageIO.read(new File(System.getProperty("tfs.dir"), name));
        assertEquals(name, width + "x" + height, image.getWidth() + "x" + image.getHeight());
    }

    /** 以 prefix 开头的已保存文件个数 */
    public static int storedCount(String prefix) {
        // Every size of one image shares its name up to the extension, so this count tells how
        // many sizes were written. File.list gives null if the folder is missing, which makes this
        // line throw.
        return new File(System.getProperty("tfs.dir")).list((dir, file) -> file.startsWith(prefix)).length;
    }
}
