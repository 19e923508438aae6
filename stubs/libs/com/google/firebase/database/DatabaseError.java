/*
 * Stand-in for Firebase's DatabaseError (see FirebaseDatabase). The in-process tree never fails a
 * read or a write, so none is ever made.
 */
package com.google.firebase.database;

public class DatabaseError {

    private DatabaseError() {
    }

    public Exception toException() {
        return new Exception("Database error");
    }
}
