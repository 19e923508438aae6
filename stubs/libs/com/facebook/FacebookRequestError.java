/*
 * Stand-in for the Facebook SDK (com.facebook), a sign-in service whose server can't be reached
 * here: the "error" block of a Graph reply.
 */
package com.facebook;

public class FacebookRequestError {

    private final int errorCode;
    private final String errorMessage;

    public FacebookRequestError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
