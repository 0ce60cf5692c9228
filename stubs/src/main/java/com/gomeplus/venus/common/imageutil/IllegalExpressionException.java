package com.gomeplus.venus.common.imageutil;

/**
 * Stand-in for the image URL converter's exception (outside code that no registry serves):
 * an image location expression that can't be turned into a URL.
 */
public class IllegalExpressionException extends Exception {

    public IllegalExpressionException(String message) {
        super(message);
    }
}
