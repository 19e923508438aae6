/*
 * Stand-in for Firebase's ValueEventListener (see FirebaseDatabase). The in-process tree has no
 * access rules, so onCancelled is never called.
 */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
