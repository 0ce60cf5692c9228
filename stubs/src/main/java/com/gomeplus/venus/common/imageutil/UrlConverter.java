package com.gomeplus.venus.common.imageutil;

/**
 * Stand-in for the image URL converter (outside code that no registry serves). It turns a stored
 * image name into a full URL on one of the image hosts it is made with, chosen by the name's hash
 * so that one name always gets the same host.
 */
public class UrlConverter {

    private final String[] baseUrls;

    public UrlConverter(String... baseUrls) {
        this.baseUrls = baseUrls;
    }

    /**
     * An expression that is already a URL is returned as it is; an empty one, or one with white
     * space, throws IllegalExpressionException.
     */
    public String getHashedFullLocation(String expression) throws IllegalExpressionException {
        if (expression == null || expression.isEmpty() || expression.matches(".*\\s.*")) {
            throw new IllegalExpressionException("illegal image expression [" + expression + "]");
        }
        if (expression.startsWith("http")) {
            return expression;
        }
        return baseUrls[Math.floorMod(expression.hashCode(), baseUrls.length)] + expression;
    }
}
