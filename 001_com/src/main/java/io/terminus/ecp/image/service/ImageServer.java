/*
 * Declares an image storage contract: writing an uploaded multipart file or a local file under a
 * path, deriving a file name from a name plus content bytes, and deleting by path.
 */
package io.terminus.ecp.image.service;

import io.terminus.ecp.image.exception.ImageDeleteException;
import io.terminus.ecp.image.exception.ImageUploadException;

import java.io.File;

import org.springframework.web.multipart.MultipartFile;

public interface ImageServer {

    String write(String path, MultipartFile file) throws ImageUploadException;

    String write(String path, File file) throws ImageUploadException;

    String handleFileName(String name, byte[] bytes);

    /**
     * Failure can surface either as a false result or as an ImageDeleteException.
     */
    boolean delete(String path) throws ImageDeleteException;

}
