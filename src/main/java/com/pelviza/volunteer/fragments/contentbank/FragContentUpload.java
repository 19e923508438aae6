/*
 * Lets a user post a content-bank entry (a subject, a message and an optional picked image) to
 * Firebase Realtime Database, with the image going to Firebase Storage. onCreateView wires the
 * views and fills subject suggestions from the "content" argument list. The upload button checks
 * connectivity, then uploadData validates the input and either writes the entry directly or goes
 * through uploadImage. The camera icon sets imageViewId and starts the picker, and
 * onActivityResult stores imageUri and shows a preview. With an image, the entry is first pushed
 * with a placeholder URL, and once that write completes putImageInStorage uploads the file and
 * rewrites the same entry with the download URL.
 */
package com.pelviza.volunteer.fragments.contentbank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.fragments.contentbank.data.Content;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

public class FragContentUpload extends Fragment {

    /**
     * Root node for entries; each entry is pushed under a child named by its subject, giving
     * content_bank/subject/pushKey.
     */
    public static final String CONTENT_BANK = "content_bank";
    //[START define_database_reference]
    private DatabaseReference mFirebaseDatabaseReference;
    private StorageReference storageRef;
    //[END define_database_reference]

    private AutoCompleteTextView autoCompleteTextView;
    private ProgressBar mProgressBar;
    private ImageView mImageOne, mUploadImage;
    private Context mContext;
    private VolunteerPrefernces mPrefs;
    private EditText mEdtContentMessage;
    private Button mBtnUploadContent;
    /**
     * Request code passed to startActivityForResult in selectImages and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Set by the camera click before the picker opens; setImageView reads it to choose which
     * ImageView gets the preview, and only img_one is handled.
     */
    private int imageViewId;
    /**
     * Image URL the entry is first written with; putImageInStorage replaces it with the real
     * download URL once the file upload succeeds.
     */
    public static final String LOADING_IMAGE_URL = "https://www.google.com/images/spin-32.gif";
    /**
     * Null until an image is picked, and uploadData uses null to choose the text-only path;
     * nothing here clears it after an upload.
     */
    private Uri imageUri;
    private static final String TAG = "FragContentUpload";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_content_upload, container, false);
        // The host activity; onOptionsItemSelected and onResume cast it to HomeActivity, so this
        // fragment must be hosted there.
        mContext = getActivity();
        mPrefs = new VolunteerPrefernces(mContext);
        mProgressBar = view.findViewById(R.id.progressBar);
        mUploadImage = view.findViewById(R.id.img_camera);
        mImageOne = view.findViewById(R.id.img_one);
        mEdtContentMessage = view.findViewById(R.id.edt_content_message);
        mBtnUploadContent = view.findViewById(R.id.btn_upload_content);
        autoCompleteTextView = view.findViewById(R.id.auto_content_sub);

        //[START initialize_database_reference]
        mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference();
        storageRef = FirebaseStorage.getInstance().getReference();
        //[END initialize_database_reference]
        Bundle bundle = getArguments();
        ArrayList<String> mCategoryList = bundle.getStringArrayList("content");

        mBtnUploadContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no network only a toast is shown and nothing is validated or written.
                if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                    uploadData();
                } else {
                    Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });

        mUploadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the picker starts so onSelectFromGalleryResult knows which preview to
                // fill.
                imageViewId = R.id.img_one;
                selectImages();
            }
        });
        // Without suggestions the field still accepts free text.
        if (mCategoryList != null && mCategoryList.size() != 0) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, mCategoryList);
            autoCompleteTextView.setAdapter(adapter);
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
        // Lets onOptionsItemSelected receive the Up arrow configured just above.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow goes through the activity's back handling, so it behaves like the back key;
        // the call still falls through to super.
        if (item.getItemId() == android.R.id.home) {
            ((HomeActivity) mContext).onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Closes this screen by popping the fragment back stack; there is no manager once the fragment
     * is detached, hence the check.
     */
    private void popBackStack() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            fragmentManager.popBackStack();
        }
    }

    /**
     * Checks run in order: subject present, subject free of forbidden characters, message present.
     * The first failure shows a toast and a field error and returns without writing.
     */
    private void uploadData() {
        String contentSub = autoCompleteTextView.getText().toString();
        String contentMessage = mEdtContentMessage.getText().toString();

        // isEmpty does not trim, so a subject of only spaces passes this check.
        if (contentSub == null || contentSub.isEmpty()) {
            Toast.makeText(mContext, "Please enter content subject", Toast.LENGTH_SHORT).show();
            autoCompleteTextView.setError("Please enter content subject");
            return;
        }

        // For example "Health.Tips" matches and is rejected, while "Health Tips" passes.
        if (contentSub.matches(".*[.#$\\[\\]].*")) {
            Toast.makeText(mContext, "Content subject cannot contain . # $ [ or ]", Toast.LENGTH_SHORT).show();
            autoCompleteTextView.setError("Content subject cannot contain . # $ [ or ]");
            return;
        }

        if (contentMessage == null || contentMessage.isEmpty()) {
            Toast.makeText(mContext, "Please enter content message", Toast.LENGTH_SHORT).show();
            mEdtContentMessage.setError("Please enter content message");
            return;
        }
        // A picked image sends the entry through uploadImage; otherwise it is written at once with
        // a null image URL.
        if (imageUri == null) {
            Content mContent = new Content(mPrefs.getPhoneNumber(), mPrefs.getUserName(),
                    contentSub, contentMessage, VolunteerUtils.getMessageTime(), null);
            // The subject is used as a path segment, so entries are grouped by subject (the
            // characters child() refuses were turned away above). The write is not awaited;
            // the screen closes straight away.
            mFirebaseDatabaseReference.child(CONTENT_BANK).child(contentSub).push().setValue(mContent);
            popBackStack();
        } else {
            // Shown here and hidden in uploadImage's database completion, which comes before the
            // image upload itself finishes.
            showProgressDialog();
            uploadImage(imageUri, contentSub, contentMessage);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_IMAGE is handled; a cancelled pick leaves any earlier imageUri in place.
        switch (requestCode) {
            case REQUEST_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        return;
                    }
                    // Stored before the preview is decoded, so the Uri is still used for the
                    // upload even if decoding fails and the toast appears.
                    imageUri = data.getData();
                    onSelectFromGalleryResult(data);
                }
                break;
        }
    }

    private void onSelectFromGalleryResult(Intent data) {
        if (data == null) {
            return;
        }
        Uri selectedImageUri = data.getData();

        // MEDIA GALLERY
        String selectedImagePath = getPath(mContext, selectedImageUri);
        Bitmap bitmap = BitmapFactory.decodeFile(selectedImagePath);
        if (bitmap != null) {
            //set the bitmap after portrait/landscape orientation
            bitmap = VolunteerUtils.getPortraitOrientation(selectedImagePath, bitmap);
            setImageView(imageViewId, bitmap);
        } else {
            Toast.makeText(mContext, "Selected image is unable load", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only img_one is recognised; any other id leaves the views untouched.
     */
    private void setImageView(int id, Bitmap bitmap) {
        switch (id) {
            case R.id.img_one:
                mImageOne.setVisibility(View.VISIBLE);
                mImageOne.setImageBitmap(bitmap);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the DATA column of the first row the content resolver returns for the Uri and closes
     * the cursor. It returns "Not found" instead of null when there is no cursor, no row or no
     * value.
     */
    private static String getPath(Context context, Uri uri) {
        String result = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int column_index =
                        cursor.getColumnIndexOrThrow(proj[0]);
                result = cursor.getString(column_index);
            }
            cursor.close();
        }
        if (result == null) {
            result = "Not found";
        }
        return result;
    }

    public void selectImages() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    //Uploads the content with the selected image
    void uploadImage(Uri uri, final String contentSub, final String contentMessage) {
        try {
            final StorageReference imagesRef = storageRef.child("images");
            imagesRef.putStream(new FileInputStream(new File(uri.toString()))).continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                @Override
                public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                    if (!task.isSuccessful()) {
                        throw task.getException();
                    }

                    // Continue with the task to get the download URL
                    Log.d(TAG, " imageUrl " + imagesRef.getDownloadUrl());

                    return imagesRef.getDownloadUrl();
                }
            }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                @Override
                public void onComplete(@NonNull Task<Uri> task) {
                    if (task.isSuccessful()) {
                        Uri downloadUri = task.getResult();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Final copy so the anonymous database listener can read the Uri.
        final Uri fileUri = uri;

        // Pushed with the placeholder URL; the push key generated here is reused both in the
        // storage path and for the later overwrite.
        Content mContent = new Content(mPrefs.getPhoneNumber(), mPrefs.getUserName(),
                contentSub, contentMessage, VolunteerUtils.getMessageTime(), LOADING_IMAGE_URL);

        mFirebaseDatabaseReference.child(CONTENT_BANK).child(contentSub).push()
                .setValue(mContent, new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                        // On success the new key names the storage folder: phone number / key /
                        // last Uri segment, so a Uri ending in "photo.jpg" is stored as
                        // phone/key/photo.jpg.
                        if (databaseError == null) {
                            String key = databaseReference.getKey();
                            StorageReference storageReference =
                                    FirebaseStorage.getInstance()
                                            .getReference(mPrefs.getPhoneNumber())
                                            .child(key)
                                            .child(fileUri.getLastPathSegment());

                            putImageInStorage(storageReference, fileUri, key, contentSub, contentMessage);
                        } else {
                            Log.w(TAG, "Unable to write message to database.",
                                    databaseError.toException());
                        }
                        // Runs on success and on failure, hiding progress and closing the screen
                        // while the upload started by putImageInStorage may still be running.
                        hideProgressDialog();
                        popBackStack();
                    }
                });
    }

    // uploads the image and updates the content entry with its download URL
    private void putImageInStorage(StorageReference storageReference, Uri uri, final String key, final String contentSub, final String contentMessage) {
        // The listener is tied to the activity, so the callback is dropped if the activity stops
        // first. In that case the entry keeps the placeholder URL, as it also does when the upload
        // fails.
        storageReference.putFile(uri).addOnCompleteListener(getActivity(),
                new OnCompleteListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<UploadTask.TaskSnapshot> task) {

                        if (task.isSuccessful()) {
                            // A fresh Content is built, so the stored creation time becomes the
                            // moment the upload finished and not when the entry was first pushed.
                            Content mContent = new Content(mPrefs.getPhoneNumber(), mPrefs.getUserName(),
                                    contentSub, contentMessage, VolunteerUtils.getMessageTime(), task.getResult().getDownloadUrl().toString());

                            // Overwrites the exact node pushed in uploadImage
                            // (content_bank/subject/key) rather than adding a second entry.
                            mFirebaseDatabaseReference.child(CONTENT_BANK).child(contentSub).child(key)
                                    .setValue(mContent);

                        }
                    }
                });
    }


    void showProgressDialog() {
        // mProgressBar is null before onCreateView runs, so the call is a no-op then.
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.VISIBLE);
    }

    void hideProgressDialog() {
        // Same null guard as showProgressDialog.
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        ((HomeActivity) mContext).setActionBarTitle(getString(R.string.post_a_bank));
        super.onResume();
    }

}
