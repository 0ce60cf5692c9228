/*
 * Registers the primary ImageServer bean, whose multipart write reads the upload's bytes and
 * passes them to Img.saveImgByteForDefaultSize. The name that call returns becomes the result in
 * place of the one passed in. The File-based write and handleFileName return null, and delete
 * returns false, without doing any work.
 */
package com.quavimex.common.image;

import com.quavimex.common.utils.Img;

import io.terminus.ecp.image.exception.ImageDeleteException;
import io.terminus.ecp.image.exception.ImageUploadException;
import io.terminus.ecp.image.service.ImageServer;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * ecp的默认图片服务系统
 */
@Service
@Primary
public class GomeImageServer implements ImageServer {

    private static final Logger log = LoggerFactory.getLogger(GomeImageServer.class);

    /**
     * @return 上传到互动图片服务项目名称返回图片完整路径名称:包括数据库存地址名称
     * @throws ImageUploadException
     */
    @Override
    public String write(String fileName, MultipartFile file) throws ImageUploadException {
        // The caller's fileName is overwritten, so it never affects the result. An IOException
        // from reading the upload is rethrown wrapped in ImageUploadException.
        try {
            //获取原文上传图片内容
            byte[] bytes = file.getBytes();
            //调用互动图片服务项目获取新名称
            fileName = Img.saveImgByteForDefaultSize(bytes);
            log.info("tfs file name, {}", fileName);
        } catch (IOException e) {
            throw new ImageUploadException(e);
        }
        return fileName;
    }

    @Override
    public String write(String fileName, File file) throws ImageUploadException {
        return null;
    }

    @Override
    public String handleFileName(String originalName, byte[] imageData) {
        return null;
    }

    @Override
    public boolean delete(String fileName) throws ImageDeleteException {
        return false;
    }


}
