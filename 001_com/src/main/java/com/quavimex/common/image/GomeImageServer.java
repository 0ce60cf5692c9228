/*
 * Spring's primary ImageServer, which stores uploads through Img. Only the multipart write does
 * any work: it reads the upload's bytes and passes them to Img.saveImgByteForDefaultSize, which
 * saves every configured size and returns a URL. The other overrides return null or false without
 * touching storage.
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
 * 基于Tfs的图片服务实现
 */
@Primary
@Service
public class GomeImageServer implements ImageServer {

	private static final Logger log = LoggerFactory.getLogger(GomeImageServer.class);

	@Override
	public String handleFileName(String originalName, byte[] imageData) {
		return null;
	}

	@Override
	public String write(String fileName, MultipartFile file) throws ImageUploadException {
		try {
			byte [] tfsbyte = file.getBytes();
			// The incoming fileName is not used; it is replaced by the URL of the stored copy. An
			// IOException from getBytes is rethrown as ImageUploadException.
			fileName = Img.saveImgByteForDefaultSize(tfsbyte);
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
	public boolean delete(String fileName) throws ImageDeleteException {
		return false;
	}

}
