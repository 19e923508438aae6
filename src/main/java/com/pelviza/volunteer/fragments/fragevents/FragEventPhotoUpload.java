/*
 * Lets a volunteer record the organizer, trainer and member counts for a finished event, attach up
 * to three photos and three media images, list attending leaders, then save everything locally and
 * upload it. Tapping an image slot stores that slot's view id in imageViewId and opens a
 * camera-or-gallery chooser. The result returns through onActivityResult and is decoded to a
 * bitmap, which setImageView shows and stores as bytes in the shared eventsTabeData record. On
 * submit the counts are validated and copied into that record, which is inserted through the
 * content provider. SendPhotos then posts it as multipart when the network is up. Leaders added
 * through a dialog collect in mLeaderList, are redrawn in the RecyclerView and are serialized to
 * JSON at submit.
 */
package com.pelviza.volunteer.fragments.fragevents;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.adapters.LeadersAddAdapter;
import com.pelviza.volunteer.data.feedsdata.events.CreateEvent;
import com.pelviza.volunteer.data.feedsdata.events.Leaders;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.sqliteproviders.data.EventsTabeData;
import com.pelviza.volunteer.utils.VolunteerUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One click listener serves all six image slots, the add-leader icon and the submit button,
 * branching on the view id.
 */
public class FragEventPhotoUpload extends Fragment implements View.OnClickListener {

    /**
     * Photo slots whose bytes go to imageOne, imageTwo and imageThree of eventsTabeData.
     */
    private ImageView mImg1, mImg2, mImg3;
    /**
     * Media slots whose bytes go to mediaOne, mediaTwo and mediaThree of eventsTabeData.
     */
    private ImageView mMediaImg1, mMediaImg2, mMediaImg3;
    private Context mContext;
    private ProgressBar mProgressBar;
    /**
     * Shared record written by setImageView and the submit branch, inserted into the provider,
     * then read by SendPhotos on its background thread.
     */
    private EventsTabeData eventsTabeData;
    /**
     * View id of the slot that opened the chooser, kept so the asynchronous activity result knows
     * which slot to fill; only one pending pick is tracked at a time.
     */
    private int imageViewId;
    /**
     * Request codes that onActivityResult uses to tell a camera capture from a gallery pick.
     */
    private static final int REQUEST_CAMERA = 0;
    private static final int SELECT_FILE = 1;
    private EditText mEdtOrg, mEdtTra, mEdtMem, mEdtDes;
    private Button mBtnSubmit;
    private static final String TAG = "EventPhotoUpload";
    /**
     * Event passed in through the "eventdata" argument; its id becomes the JSON eventId and the
     * suffix of the upload part names.
     */
    private CreateEvent data;
    private RecyclerView mRvLeadersAttended;
    /**
     * Leaders added in this view; created anew in onCreateView, so earlier entries are dropped
     * when the view is rebuilt.
     */
    private List<Leaders> mLeaderList;
    private ImageView mImgAddLeaders;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View mView = inflater.inflate(R.layout.frag_event_photo_upload, container, false);
        mContext = getActivity();
        mProgressBar = (ProgressBar) mView.findViewById(R.id.progress_bar);
        mRvLeadersAttended = (RecyclerView) mView.findViewById(R.id.rv_leaders_attended);
        mLeaderList = new ArrayList<>();
        mImg1 = (ImageView) mView.findViewById(R.id.img_one);
        mImg2 = (ImageView) mView.findViewById(R.id.img_two);
        mImg3 = (ImageView) mView.findViewById(R.id.img_three);
        mMediaImg1 = (ImageView) mView.findViewById(R.id.media_one);
        mMediaImg2 = (ImageView) mView.findViewById(R.id.media_two);
        mMediaImg3 = (ImageView) mView.findViewById(R.id.media_three);

        mEdtOrg = (EditText) mView.findViewById(R.id.edt_org);
        mEdtTra = (EditText) mView.findViewById(R.id.edt_tra);
        mEdtMem = (EditText) mView.findViewById(R.id.edt_mem);
        mEdtDes = (EditText) mView.findViewById(R.id.edt_event_description);

        mBtnSubmit = (Button) mView.findViewById(R.id.btn_event_completed_submit);
        mImgAddLeaders = (ImageView) mView.findViewById(R.id.img_add_leaders);

        mImg1.setOnClickListener(this);
        mImg2.setOnClickListener(this);
        mImg3.setOnClickListener(this);
        mMediaImg1.setOnClickListener(this);
        mMediaImg2.setOnClickListener(this);
        mMediaImg3.setOnClickListener(this);
        mImgAddLeaders.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        // Requires arguments carrying a CreateEvent under "eventdata"; missing arguments throw
        // here, and a value of another type fails the cast.
        data = (CreateEvent) getArguments().getSerializable("eventdata");
        // A fresh record per view creation, so images picked before the view was rebuilt are
        // discarded.
        eventsTabeData = new EventsTabeData(mContext);
        // The options menu is enabled only when an action bar exists, so the title in
        // onPrepareOptionsMenu and the home-up handling depend on it.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().show();
            }
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
            setHasOptionsMenu(true);
        }
        return mView;
    }

    private void selectImage() {

        // The handler matches the tapped label by string equality, so these texts and the
        // comparisons below must stay identical.
        final CharSequence[] items = {"Take Photo", "Choose from Library",
                "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (items[item].equals("Take Photo")) {
                    // When permission is missing, the request is shown and nothing is launched;
                    // the user must tap the slot again after granting.
                    if (checkCameraPermission())
                        cameraIntent();
                } else if (items[item].equals("Choose from Library")) {
                    galleryIntent();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void galleryIntent() {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(Intent.createChooser(intent, "Select image"),
                SELECT_FILE);
    }

    private void cameraIntent() {
        // No output Uri is given, so the camera returns only a small thumbnail in the "data"
        // extra, which onCaptureImageResult reads.
        Intent intent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each slot case records its own id before opening the chooser; setImageView maps the
            // same ids back to views and fields.
            case R.id.img_one:
                imageViewId = R.id.img_one;
                selectImage();
                break;
            case R.id.img_two:
                imageViewId = R.id.img_two;
                selectImage();
                break;
            case R.id.img_three:
                imageViewId = R.id.img_three;
                selectImage();
                break;
            case R.id.media_one:
                imageViewId = R.id.media_one;
                selectImage();
                break;
            case R.id.media_two:
                imageViewId = R.id.media_two;
                selectImage();
                break;
            case R.id.media_three:
                imageViewId = R.id.media_three;
                selectImage();
                break;
            case R.id.btn_event_completed_submit:
                String mEdtOrgStr = mEdtOrg.getText().toString();
                String mEdtTraStr = mEdtTra.getText().toString();
                String mEdtMemStr = mEdtMem.getText().toString();
                String mEdtDesStr = mEdtDes.getText().toString();

                // validation stops at the first empty count, and in that case nothing is saved or
                // sent.
                if (validation(mEdtOrgStr, mEdtTraStr, mEdtMemStr)) {
                    if (data != null) {
                        eventsTabeData.eventId = data.getId() + "";
                    }
                    eventsTabeData.orgCount = mEdtOrgStr;
                    eventsTabeData.traCount = mEdtTraStr;
                    eventsTabeData.memCount = mEdtMemStr;
                    eventsTabeData.description = mEdtDesStr;
                    // getLeadersArray returns an array in every case, so with no leaders the
                    // stored value is "[]".
                    if (getLeadersArray() != null) {
                        eventsTabeData.leaders = getLeadersArray().toString();
                    }

                    // The record is inserted before the connectivity check, so it is stored
                    // locally even when offline.
                    getContext().getContentResolver().insert(RegisterationProvider.URI_EVENTS_INSERT_DATA_SINGLE, eventsTabeData.toValues());
                    // Without connectivity only a toast is shown and the fragment stays open; the
                    // pop back happens only after an upload.
                    if (VolunteerUtils.checkForNetworkConnectivity(mContext))
                        new SendPhotos().execute();
                    else
                        Toast.makeText(mContext, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_add_leaders:
                //showDialog
                if (getActivity() != null && getActivity().getCurrentFocus() != null)
                    VolunteerUtils.closeKeyboard(mContext, getActivity().getCurrentFocus().getWindowToken());

                showAddLeaderDialog();
                break;
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "reqCode:" + requestCode + ", result:" + resultCode);
        // resultCode is not checked; both handlers return early on a null intent, which covers a
        // cancelled pick that returns no data.
        switch (requestCode) {
            case REQUEST_CAMERA:
                onCaptureImageResult(data);
                break;
            case SELECT_FILE:
                onSelectFromGalleryResult(data);
                break;
        }
    }

    private void onCaptureImageResult(Intent data) {

        if (data != null) {


            Bitmap thumbnail = null;

            try {
                // The thumbnail is taken from the extras bundle under "data", as returned by the
                // capture intent.
                thumbnail = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // JPEG at quality 90 is compressed in memory, then written to a file in the
                // external storage root named from the current time in milliseconds.
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

                File destination = new File(Environment.getExternalStorageDirectory(),
                        +System.currentTimeMillis() + ".jpg");


                destination.createNewFile();
                FileOutputStream fo = new FileOutputStream(destination);
                fo.write(bytes.toByteArray());
                fo.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The catches only log, so the thumbnail is still shown and stored even if writing the
            // file failed.
            if (thumbnail != null) {
                setImageView(imageViewId, thumbnail);
            }

        }
    }


    @SuppressWarnings("deprecation")
    private void onSelectFromGalleryResult(Intent data) {
        if (data != null) {

            Uri selectedImageUri = data.getData();
            // getPath returns "Not found" when the Uri has no resolvable path; decodeFile then
            // yields null and the toast below is shown.
            Bitmap src = BitmapFactory.decodeFile(getPath(getActivity().getApplicationContext(), selectedImageUri));
            if (src != null) {
                // Scaled to exactly 512 by 512 whatever the source ratio, so a 4000 by 3000 image
                // is squeezed to a square; filtering smooths the result.
                Bitmap image = Bitmap.createScaledBitmap(src, 512, 512, true);

                setImageView(imageViewId, image);
            } else {
                Toast.makeText(mContext, "Selected image is unable load", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows the bitmap in the slot matching the id and stores its bytes in the matching record
     * field; an unknown id changes nothing.
     */
    private void setImageView(int imageViewId, Bitmap image) {
        switch (imageViewId) {
            case R.id.img_one:
                mImg1.setImageBitmap(image);
                eventsTabeData.imageOne = VolunteerUtils.convertBitmapToBytes(image);
                break;
            case R.id.img_two:
                mImg2.setImageBitmap(image);
                eventsTabeData.imageTwo = VolunteerUtils.convertBitmapToBytes(image);
                break;
            case R.id.img_three:
                mImg3.setImageBitmap(image);
                eventsTabeData.imageThree = VolunteerUtils.convertBitmapToBytes(image);
                break;
            case R.id.media_one:
                mMediaImg1.setImageBitmap(image);
                eventsTabeData.mediaOne = VolunteerUtils.convertBitmapToBytes(image);
                break;
            case R.id.media_two:
                mMediaImg2.setImageBitmap(image);
                eventsTabeData.mediaTwo = VolunteerUtils.convertBitmapToBytes(image);
                break;
            case R.id.media_three:
                mMediaImg3.setImageBitmap(image);
                eventsTabeData.mediaThree = VolunteerUtils.convertBitmapToBytes(image);
                break;
        }
    }


    // Resolves a content Uri to a file path through its "_data" column
    private static String getPath(final Context context, final Uri uri) {

        // Only the DATA column is queried; its value for the first row becomes the path.
        String[] filePathColumn = { MediaStore.Images.Media.DATA };

        Cursor cursor = context.getContentResolver().query(uri,
                filePathColumn, null, null, null);
        String picturePath = null;
        // The cursor is closed whenever the query returned one, whether or not it had a row.
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                picturePath = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        // A fixed "Not found" string is returned instead of null, so callers always get a non-null
        // path.
        return (picturePath == null) ? "Not found" : picturePath;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home-up defers to the activity's back handling; the cast requires the host to be a
        // HomeActivity.
        if (item.getItemId() == android.R.id.home) {
            ((HomeActivity) mContext).onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        ((HomeActivity) mContext).setActionBarTitle("Upload Event Details");
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Checks only that each count is non-empty, in the order organizers, trainers, members; the
     * text is not parsed as a number and the description is optional. A passing field has any
     * earlier error cleared, and the first empty field shows a toast plus an inline error.
     */
    public boolean validation(String mEdtOrgStr, String mEdtTraStr, String mEdtMemStr) {


        if (mEdtOrgStr == null || mEdtOrgStr.isEmpty()) {
            Toast.makeText(mContext, "Please Enter Organizers Count", Toast.LENGTH_SHORT).show();
            mEdtOrg.setError("Please Enter Organizers Count");
            return false;
        } else
            mEdtOrg.setError(null);

        if (mEdtTraStr == null || mEdtTraStr.isEmpty()) {
            Toast.makeText(mContext, "Please Enter Trainers Count", Toast.LENGTH_SHORT).show();
            mEdtTra.setError("Please Enter Trainers Count");
            return false;
        } else
            mEdtTra.setError(null);

        if (mEdtMemStr == null || mEdtMemStr.isEmpty()) {
            mEdtMem.setError("Please Enter Members Count");
            Toast.makeText(mContext, "Please Enter Members Count", Toast.LENGTH_SHORT).show();
            return false;
        } else
            mEdtMem.setError(null);
        return true;
    }

    /**
     * Posts the stored form and images to the server off the main thread. The fragment's back
     * stack entry is popped once the post returns, whatever the response, unless the fragment has
     * detached or its activity has saved its state by then.
     */
    public class SendPhotos extends AsyncTask<String, String, String> {

        /**
         * Created in onPreExecute on the UI thread and dismissed in onPostExecute.
         */
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // The JSON payload is an array holding a single object with the counts, notes and
            // leaders.
            JSONArray finaljsonarray = new JSONArray();
            MultipartEntityBuilder entity = MultipartEntityBuilder.create();
            entity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            JSONObject object = new JSONObject();
            // The event id is appended to each part name, so id 42 gives "image_one_42" and
            // "media_two_42".
            int id = data.getId();
            try {
                object.put("eventId", data.getId());
                object.put("orgCount", eventsTabeData.orgCount);
                object.put("trainersCount", eventsTabeData.traCount);
                object.put("memCount", eventsTabeData.memCount);
                object.put("notes", eventsTabeData.description);
                object.put("leadersAttended", getLeadersArray());
                finaljsonarray.put(object);

                // Only slots holding bytes are attached; photo parts carry the file name "image"
                // and media parts "media".
                if (eventsTabeData.imageOne != null && eventsTabeData.imageOne.length > 0)
                    entity.addPart("image_one_" + id, new ByteArrayBody(eventsTabeData.imageOne, "image"));
                if (eventsTabeData.imageTwo != null && eventsTabeData.imageTwo.length > 0)
                    entity.addPart("image_two_" + id, new ByteArrayBody(eventsTabeData.imageTwo, "image"));
                if (eventsTabeData.imageThree != null && eventsTabeData.imageThree.length > 0)
                    entity.addPart("image_three_" + id, new ByteArrayBody(eventsTabeData.imageThree, "image"));

                if (eventsTabeData.mediaOne != null && eventsTabeData.mediaOne.length > 0)
                    entity.addPart("media_one_" + id, new ByteArrayBody(eventsTabeData.mediaOne, "media"));
                if (eventsTabeData.mediaTwo != null && eventsTabeData.mediaTwo.length > 0)
                    entity.addPart("media_two_" + id, new ByteArrayBody(eventsTabeData.mediaTwo, "media"));
                if (eventsTabeData.mediaThree != null && eventsTabeData.mediaThree.length > 0)
                    entity.addPart("media_three_" + id, new ByteArrayBody(eventsTabeData.mediaThree, "media"));

                // The JSON goes as its own part named "input.json", encoded with the platform
                // default charset.
                entity.addPart("input.json", new ByteArrayBody(finaljsonarray.toString().getBytes(), "input.json"));
                Log.d(TAG, " jsonArray " + finaljsonarray.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            HttpHelper helper = new HttpHelper();
            // Runs on the background thread; the returned string is handed to onPostExecute.
            return helper.postMultiPart(entity.build());

        }


        @Override
        protected void onPostExecute(String response) {
            // The progress dialog is dismissed before the fragment is popped.
            VolunteerUtils.dismissQuietly(mProgressDialog);
            super.onPostExecute(response);
            Log.d(TAG, " result  " + response);
            // getFragmentManager() is null once the fragment is detached, and a pop after the
            // activity saved its state would throw, so the pop is skipped in those cases.
            if (getFragmentManager() != null && !getFragmentManager().isStateSaved())
                getFragmentManager().popBackStack();
        }
    }

    /**
     * Builds a new adapter and layout manager around the given list on each call; called after
     * every leader is added.
     */
    public void setDataToRecyecleView(Context context, List<Leaders> list) {
        LeadersAddAdapter adapter = new LeadersAddAdapter(context, list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRvLeadersAttended.setLayoutManager(layoutManager);
        mRvLeadersAttended.setItemAnimator(new DefaultItemAnimator());
        mRvLeadersAttended.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    public void showAddLeaderDialog() {
        // The add button lives in the custom layout rather than among the dialog's own buttons, so
        // its click handler dismisses the dialog itself.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);

        LayoutInflater inflater = this.getLayoutInflater();

        // Inflated with a null root because setView attaches the view to the dialog.
        View dialogView = inflater.inflate(R.layout.custom_dilaog_leaders, null);
        dialogBuilder.setView(dialogView);

        final EditText edt = (EditText) dialogView.findViewById(R.id.edt_name);
        final EditText des = (EditText) dialogView.findViewById(R.id.edt_des);
        final Button ok = (Button) dialogView.findViewById(R.id.btn_add);
        dialogBuilder.setTitle("Leader Details");
        final AlertDialog alertDialog = dialogBuilder.create();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Name and designation are taken as typed; empty values are still added as a
                // leader.
                String leaderName = edt.getText().toString();
                String designation = des.getText().toString();
                Leaders leaders = new Leaders();
                leaders.setLeaderName(leaderName);
                leaders.setDesignation(designation);
                // After adding, the list is rebound so the RecyclerView shows the new entry.
                if (mLeaderList != null)
                    mLeaderList.add(leaders);
                setDataToRecyecleView(mContext, mLeaderList);
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Builds one {"name","des"} object per leader in list order, or an empty array when there are
     * none; an exception stops the loop and returns the objects built so far.
     */
    private JSONArray getLeadersArray() {
        JSONArray array = new JSONArray();
        try {
            if (mLeaderList != null && mLeaderList.size() != 0) {
                for (Leaders leaders : mLeaderList) {
                    JSONObject object = new JSONObject();
                    object.put("name", leaders.getLeaderName());
                    object.put("des", leaders.getDesignation());
                    array.put(object);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * Returns true only when the camera permission is already granted; otherwise it asks for it
     * with request code 1 and returns false.
     */
    public boolean checkCameraPermission()
    {
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {


            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CAMERA},
                    1);


            return  false;
        }
        return true;
    }
}
