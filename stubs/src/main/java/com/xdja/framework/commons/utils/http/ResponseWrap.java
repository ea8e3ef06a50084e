package com.xdja.framework.commons.utils.http;

/** Stand-in for the framework's HTTP answer: status and body. */
public class ResponseWrap {
    private final int statusCode;
    private final String body;

    public ResponseWrap(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() { return statusCode; }
    public String getString() { return body; }
}
