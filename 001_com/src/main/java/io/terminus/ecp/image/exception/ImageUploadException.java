/*
 * Checked exception for a failed image upload, wrapping the underlying cause.
 */
package io.terminus.ecp.image.exception;

/**
 * 图片上传失败
 */
public class ImageUploadException extends Exception {

    public ImageUploadException(Throwable cause) {
        super(cause);
    }
}
