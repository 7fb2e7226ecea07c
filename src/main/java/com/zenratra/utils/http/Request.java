/*
 * HttpUtils builds one with the url when a request fails with an IOException.
 */
package com.zenratra.utils.http;

public class Request {
    public final String url;

    public Request(String url) {
        this.url = url;
    }
}
