/*
 * Unchecked exception that keeps the status code of a failed HTTP request and also places it in
 * the message.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.exception;

public class HttpRequestException extends RuntimeException {

    private int mStatusCode;

    public HttpRequestException(int statusCode) {
        super("Request error: " + statusCode);
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
