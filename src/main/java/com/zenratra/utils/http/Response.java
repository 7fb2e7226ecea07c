package com.zenratra.utils.http;

/**
 * What came back: the status (-1 when no answer came), the body, and the error code and message
 * of a failure.
 */
public class Response {
    public int responseCode = -1;
    public byte[] responseContent = new byte[0];
    public int errorCode;
    public String errorMsg;
}
