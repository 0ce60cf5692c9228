package io.terminus.ecp.image.exception;

/**
 * 图片删除失败
 */
public class ImageDeleteException extends Exception {

}
