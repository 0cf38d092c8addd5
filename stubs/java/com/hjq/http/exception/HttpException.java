// Stand-in for the EasyHttp library (not served by Maven Central): only the members the app calls.
package com.hjq.http.exception;

/** A request failure with a message meant for the user. */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
