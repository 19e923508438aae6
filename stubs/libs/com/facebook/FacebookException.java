/*
 * Stand-in for the Facebook SDK (com.facebook), a sign-in service whose server can't be reached
 * here: the error handed to FacebookCallback.onError.
 */
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
