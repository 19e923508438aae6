/*
 * Stand-in for Firebase (com.google.firebase): the base exception Firebase hands to its failure
 * callbacks. Firebase's servers can't be reached here, so the app compiles against this instead.
 */
package com.google.firebase;

public class FirebaseException extends Exception {

    public FirebaseException(String message) {
        super(message);
    }
}
