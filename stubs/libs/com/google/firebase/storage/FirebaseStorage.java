/*
 * Stand-in for Firebase Storage (com.google.firebase.storage), whose server can't be reached here:
 * the files are kept in a folder on this machine (the system property firebase.storage.dir, by
 * default firebase-storage in the temporary folder), each under its reference's path, and a
 * download URL is the file's file:// Uri, which the app's image loading opens.
 */
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference(new File(System.getProperty("firebase.storage.dir",
                new File(System.getProperty("java.io.tmpdir"), "firebase-storage").getPath())));
    }

    public StorageReference getReference(String location) {
        return getReference().child(location);
    }
}
