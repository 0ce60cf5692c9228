/*
 * Command-line tool that uploads each local file in args through the scanned ImageServer bean
 * under its own name, then prints the stored name beside its full path.
 */
package com.quavimex.common.image;

import com.quavimex.common.utils.Img;

import io.terminus.ecp.image.service.ImageServer;

import java.io.File;
import java.nio.file.Files;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.mock.web.MockMultipartFile;

/**
 * 示例：作为宿主上传图片，参数为本地图片路径，输出保存的图片名称和路径
 */
public class UploadExample {

    public static void main(String[] args) throws Exception {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("com.quavimex.common.image")) {
            ImageServer imageServer = context.getBean(ImageServer.class);
            for (String path : args) {
                File file = new File(path);
                byte[] bytes = Files.readAllBytes(file.toPath());
                String fileName = imageServer.write(file.getName(), new MockMultipartFile("file", file.getName(), null, bytes));
                // write returns only the stored name here, so Img.getImgPath turns it into the
                // path to print.
                System.out.println(path + " -> " + fileName + " " + Img.getImgPath(fileName));
            }
        }
    }
}
