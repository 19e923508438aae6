/*
 * Stand-in for Firebase's StorageReference (see FirebaseStorage): a file's place in the folder.
 * A file is copied there at once; the task's listeners are then called on the main thread.
 */
package com.google.firebase.storage;

import android.app.Application;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {

    private final File mFile;

    StorageReference(File file) {
        mFile = file;
    }

    public StorageReference child(String path) {
        return new StorageReference(new File(mFile, path));
    }

    /** Content and file Uris are read through the app's ContentResolver. */
    public UploadTask putFile(Uri uri) {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return putStream(app.getContentResolver().openInputStream(uri));
        } catch (Exception e) {
            return new UploadTask(Tasks.<UploadTask.TaskSnapshot>forException(e));
        }
    }

    public UploadTask putStream(InputStream stream) {
        try {
            mFile.getParentFile().mkdirs();
            long bytes = 0;
            try (InputStream in = stream; OutputStream out = new FileOutputStream(mFile)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; bytes += n) {
                    out.write(buffer, 0, n);
                }
            }
            UploadTask task = new UploadTask(null);
            task.complete(Tasks.forResult(task.new TaskSnapshot(Uri.fromFile(mFile), bytes)));
            return task;
        } catch (Exception e) {
            return new UploadTask(Tasks.<UploadTask.TaskSnapshot>forException(e));
        }
    }

    public Task<Uri> getDownloadUrl() {
        return mFile.isFile() ? Tasks.forResult(Uri.fromFile(mFile))
                : Tasks.<Uri>forException(new FirebaseException("Object does not exist at location."));
    }
}
