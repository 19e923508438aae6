/*
 * Stand-in for Firebase Auth (com.google.firebase.auth), a sign-in service whose server can't be
 * reached here: the result type of a sign-in Task. The app only checks whether the Task succeeded.
 */
package com.google.firebase.auth;

public interface AuthResult {
}
