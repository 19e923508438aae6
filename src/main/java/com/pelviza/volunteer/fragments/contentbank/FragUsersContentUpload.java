/*
 * Lets a user post a titled message with up to two photos and one video to a Firebase Realtime
 * Database tree keyed by district, constituency, mandal and village, and stores the files in
 * Firebase Storage. Four spinners are filled by chained cursor loaders: each selection restarts
 * the loader for the next level, and each new list preselects the value saved in preferences. The
 * picked attachments' Uris are kept in fields until the upload button is pressed. A database entry
 * is then pushed with a placeholder URL, each file is uploaded under that entry's push key, and
 * the shared length and uploaded counters decide when to close the screen.
 */
package com.pelviza.volunteer.fragments.contentbank;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.fragments.contentbank.data.UsersContent;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.facebook.FacebookSdk;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragUsersContentUpload extends Fragment implements
        LoaderManager.LoaderCallbacks<Cursor> {
    private static final String TAG = "FragUsersContentUpload";
    /**
     * Holds the same address that uploadImageOrVideo writes as the placeholder image or video URL
     * of a new entry.
     */
    public static final String LOADING_IMAGE_URL = "https://www.google.com/images/spin-32.gif";
    private RelativeLayout mRelVideoLayout;
    /**
     * Root child of the database tree. Entries sit at
     * UsersContentBank/district/constituency/mandal/village/pushKey.
     */
    private static final String USERS_CONTENT_BANK = "UsersContentBank";
    /**
     * Request codes that onActivityResult matches to tell a photo pick from a video pick.
     */
    private static final int REQUEST_IMAGE = 2;
    private static final int REQUEST_VIDEO = 3;
    private static final int REQUEST_PDF_FILE = 4;
    /**
     * Picks which preview ImageView setImageView fills with the next decoded photo.
     * onActivityResult sets it again on every photo result, so the value set by the attach click
     * does not last.
     */
    private int imageViewId;
    private Context mContext;
    /**
     * First picked photo. It stays set after later picks, so it always holds the first choice.
     */
    private Uri imageUri;
    /**
     * Second photo slot. Every pick after the first lands here, so a third pick replaces the
     * second.
     */
    private Uri imageUri1;
    /**
     * Only one video is kept; a new pick replaces the old one and is also what playVideo opens.
     */
    private Uri videoUri;
    private Spinner mDistics;
    private Spinner mConstency;
    private Spinner mMandal;
    private Spinner mVillage;
    private DatabaseReference mFirebaseDatabaseReference;
    private VolunteerPrefernces mPerfs;
    private String userId;
    private StorageReference storageRef;
    private EditText mEdtContentDes;
    private EditText mEdtContentTitle;
    /**
     * The state is fixed in code. dis, con, mandal and village start from preferences, and the
     * spinner listeners then overwrite them with the current selection.
     */
    private String state;
    private String dis;
    private String con;
    private String mandal;
    private String village;
    /**
     * Loader ids. onCreateLoader turns each id into a provider URI, and onLoadFinished uses it to
     * choose which spinner gets the cursor.
     */
    private static final int GET_ALL_DATA = 1001;
    private static final int GET_STATE_DISTRICT = 1002;
    private static final int GET_STATE_DIS_CON = 1003;
    private static final int GET_STATE_DIS_CON_MAN = 1004;
    private static final int GET_STATE_DIS_CON_MAN_VILL_POSION = 1007;
    private static final int GET_STATE_DIS_CON_MAN_VILL = 1006;
    private ImageView mImageAttche;
    private ImageView mImageOne;
    private ImageView mImageTwo;
    private ImageView ivVideoUpload;
    /**
     * Holds this fragment so that the anonymous spinner listeners can pass it to restartLoader.
     */
    private LoaderManager.LoaderCallbacks mLoaderCallbacks;
    /**
     * Local file path of the picked video, used only to build its thumbnail.
     */
    private String selectedVideoPath;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public FragUsersContentUpload() {

    }

    private Button mBtnUploadContent;
    /**
     * Number of distinct attachment Uris in the current post. The upload callbacks compare
     * uploaded against it to spot the last file.
     */
    private int length;
    /** The attachments of the current post whose upload has finished. */
    private int uploaded;
    private ProgressBar mProgressBar;

    /**
     * Builds the form, wires the spinner cascade and the attach and upload buttons, and starts the
     * district loader. The other levels load in turn as each spinner reports a selection.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.frag_users_content_upload, container, false);
        // The hosting activity serves as the context for loaders, dialogs, toasts and preferences
        // for the rest of the fragment's life.
        mContext = getActivity();
        mLoaderCallbacks = this;
        mPerfs = new VolunteerPrefernces(mContext);
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        storageRef = FirebaseStorage.getInstance().getReference();
        mFirebaseDatabaseReference = FirebaseDatabase.getInstance()
                .getReference();
        // The state value is encoded into the district URI. For example, the space in "ANDHRA
        // PRADESH" becomes %20.
        state = "ANDHRA PRADESH";
        dis = mPerfs.getUserDis();
        con = mPerfs.getUserCon();
        mandal = mPerfs.getUserMandal();
        village = mPerfs.getUserVillage();
        mDistics = (Spinner) rootView.findViewById(R.id.spn_district);
        mConstency = (Spinner) rootView.findViewById(R.id.spn_constituency);
        mMandal = (Spinner) rootView.findViewById(R.id.spn_mandal);
        mVillage = (Spinner) rootView.findViewById(R.id.spn_village);
        mEdtContentDes = (EditText) rootView
                .findViewById(R.id.edt_content_message);
        mEdtContentTitle = (EditText) rootView
                .findViewById(R.id.edt_content_title);
        mImageAttche = (ImageView) rootView.findViewById(R.id.img_attache);
        mImageOne = (ImageView) rootView.findViewById(R.id.img_one);
        mImageTwo = (ImageView) rootView.findViewById(R.id.img_two);
        ivVideoUpload = (ImageView) rootView.findViewById(R.id.iv_upload_video);
        mRelVideoLayout = (RelativeLayout) rootView.findViewById(R.id.video_layout);
        mBtnUploadContent = (Button) rootView
                .findViewById(R.id.btn_upload_content);
        mRelVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playVideo();
            }
        });
        // Only the state key is needed for districts. Deeper levels add "dis", "con" and "man",
        // which onCreateLoader reads back.
        Bundle loaderArgs = new Bundle();
        loaderArgs.putString("state", state);
        /*
         * Load the districts of the state
		 */
        getLoaderManager().restartLoader(GET_STATE_DISTRICT, loaderArgs,
                mLoaderCallbacks);
        // Choosing a district stores its name in dis and restarts the constituency loader with
        // state and district. That loader fills the next spinner, whose selection then repeats the
        // step one level down.
        mDistics.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int clickPosistin, long l) {
                // Guards against a selection callback arriving after the fragment has left its
                // activity, when getResources and getLoaderManager cannot be used.
                if (getActivity() != null) {
                    // The spinner will automatically pass in the selected item
                    Cursor selectedEntity = (Cursor) adapterView.getItemAtPosition(clickPosistin);

                    // The child at index 0 is the view showing the closed spinner's current item,
                    // so this recolours the displayed text.
                    TextView textView = ((TextView) adapterView.getChildAt(0));
                    textView.setTextColor(getResources().getColor(R.color.black));

                    // The spinner's adapter is a cursor adapter, so the item is the cursor moved
                    // to the chosen row, and the name is read from its district_name column.
                    dis = selectedEntity
                            .getString(selectedEntity
                                    .getColumnIndex("district_name"));
                    Bundle loaderArgs = new Bundle();
                    loaderArgs.putString("state", state);
                    loaderArgs.putString("dis", dis);
                    // restartLoader drops any earlier constituency query, so the list always
                    // matches the district chosen last.
                    getLoaderManager().restartLoader(GET_STATE_DIS_CON, loaderArgs,
                            mLoaderCallbacks);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Same pattern one level down: stores the constituency and loads mandals for state,
        // district and constituency.
        mConstency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int clickPosistin, long l) {
                if (getActivity() != null) {
                    // The spinner will automatically pass in the selected item
                    Cursor selectedEntity = (Cursor) adapterView.getItemAtPosition(clickPosistin);

                    TextView textView = ((TextView) adapterView.getChildAt(0));
                    textView.setTextColor(getResources().getColor(R.color.black));

                    // The dis sent with this request is the one stored by the district listener,
                    // so a constituency is always looked up under the last chosen district.
                    con = selectedEntity
                            .getString(selectedEntity
                                    .getColumnIndex("constituency"));
                    Bundle loaderArgs = new Bundle();
                    loaderArgs.putString("state", state);
                    loaderArgs.putString("dis", dis);
                    loaderArgs.putString("con", con);
                    getLoaderManager().restartLoader(GET_STATE_DIS_CON_MAN,
                            loaderArgs, mLoaderCallbacks);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Stores the mandal and loads the villages under all three higher levels.
        mMandal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int clickPosistin, long l) {
                if (getActivity() != null) {
                    // The spinner will automatically pass in the selected item
                    Cursor selectedEntity = (Cursor) adapterView.getItemAtPosition(clickPosistin);

                    TextView textView = ((TextView) adapterView.getChildAt(0));
                    textView.setTextColor(getResources().getColor(R.color.black));
                    mandal = selectedEntity
                            .getString(selectedEntity.getColumnIndex("mandal"));
                    Bundle loaderArgs = new Bundle();
                    loaderArgs.putString("state", state);
                    loaderArgs.putString("dis", dis);
                    loaderArgs.putString("con", con);
                    loaderArgs.putString("man", mandal);
                    getLoaderManager().restartLoader(GET_STATE_DIS_CON_MAN_VILL,
                            loaderArgs, mLoaderCallbacks);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The village is the last level. It only records the choice, which becomes the last path
        // segment of the database entry.
        mVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int clickPosistin, long l) {
                if (getActivity() != null) {
                    // The spinner will automatically pass in the selected item
                    Cursor selectedEntity = (Cursor) adapterView.getItemAtPosition(clickPosistin);

                    TextView textView = ((TextView) adapterView.getChildAt(0));
                    textView.setTextColor(getResources().getColor(R.color.black));

                    // Column names here must match the dataColumns that the matching set*Spinner
                    // method gave its adapter.
                    village = selectedEntity
                            .getString(selectedEntity
                                    .getColumnIndex("village"));

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The attach icon opens the photo or video chooser. Each pick adds one Uri to the fields
        // used by uploadData.
        mImageAttche.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                imageViewId = R.id.img_one;
                uploadItems();
            }

        });
        // Uploading needs network access. Without it, only a toast is shown and the picked
        // attachments and text stay as they are.
        mBtnUploadContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                    uploadData();
                } else {
                    Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
		/*
		 * Set up ActionBar
		 */
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(
                true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(
                R.mipmap.ic_action_arrow_back);
        // Needed so the up arrow enabled above is delivered to onOptionsItemSelected.
        setHasOptionsMenu(true);
        return rootView;
    }

	/*
	 * Implementation of Loader call back Methods
	 */

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle arg1) {

        // Turns a loader id and its argument bundle into a CursorLoader on the registration
        // provider. Each argument is passed through Uri.encode before String.format puts it into
        // the provider's pattern, so names with spaces or slashes stay one path segment. An
        // unknown id returns null.
        CursorLoader cursorLoader = null;

        switch (id) {
            case GET_ALL_DATA:

                cursorLoader = new CursorLoader(mContext,
                        RegisterationProvider.URI_GETT_ALL_PATTERN, null, null, null, null);
                break;

            case GET_STATE_DISTRICT:

                // For example, with the state "ANDHRA PRADESH" the pattern receives
                // "ANDHRA%20PRADESH".
                cursorLoader = new CursorLoader(
                        mContext,
                        Uri.parse(String
                                .format(RegisterationProvider.URI_LIST_DATA_BY_STATE_DISTRICT,
                                        Uri.encode(arg1.getString("state")))),
                        null, null, null, null);

                break;

            case GET_STATE_DIS_CON:

                cursorLoader = new CursorLoader(
                        mContext,
                        Uri.parse(String.format(
                                RegisterationProvider.URI_LIST_BY_STATE_DISTRICT_CON,
                                Uri.encode(arg1.getString("state")),
                                Uri.encode(arg1.getString("dis")))), null,
                        null, null, null);

                break;


            case GET_STATE_DIS_CON_MAN:

                cursorLoader = new CursorLoader(
                        mContext,
                        Uri.parse(String.format(
                                RegisterationProvider.URI_LIST_BY_STATE_DIS_CON_MANDAL,
                                Uri.encode(arg1.getString("state")),
                                Uri.encode(arg1.getString("dis")),
                                Uri.encode(arg1.getString("con")))), null,
                        null, null, null);

                break;

            case GET_STATE_DIS_CON_MAN_VILL:

                cursorLoader = new CursorLoader(
                        mContext,
                        Uri.parse(String.format(
                                RegisterationProvider.URI_LIST_BY_STATE_DIS_CON_MANDAL_VILL,
                                Uri.encode(arg1.getString("state")),
                                Uri.encode(arg1.getString("dis")),
                                Uri.encode(arg1.getString("con")),
                                Uri.encode(arg1.getString("man")))), null,
                        null, null, null);

                break;

            case GET_STATE_DIS_CON_MAN_VILL_POSION:

                cursorLoader = new CursorLoader(
                        mContext,
                        Uri.parse(String
                                .format(RegisterationProvider.URI_LIST_BY_STATE_DIS_CON_MANDAL_VILL_PATTERN,
                                        Uri.encode(arg1.getString("state")),
                                        Uri.encode(arg1.getString("distric")),
                                        Uri.encode(arg1.getString("con")),
                                        Uri.encode(arg1.getString("man")),
                                        Uri.encode(arg1.getString("con")),
                                        Uri.encode(arg1.getString("vill")))),
                        null, null, null, null);
                break;


            default:
                break;
        }

        return cursorLoader;
    }

    /**
     * Routes each finished cursor by loader id to the spinner it feeds. A null cursor is ignored,
     * so that spinner keeps its earlier adapter.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        switch (loader.getId()) {
            case GET_ALL_DATA:
                if (data != null && data.getCount() != 0) {
                    Log.d(TAG, " curors " + data.getCount());
                }
                break;
            case GET_STATE_DISTRICT:
                if (data != null) {
                    setDistrictDataSpinner(data);
                }
                break;

            case GET_STATE_DIS_CON:
                if (data != null)
                    Log.d(TAG, " curors " + data.getCount());
                if (data != null) {
                    setConDataSpinner(data);
                }
                break;

            case GET_STATE_DIS_CON_MAN:
                if (data != null)
                    Log.d(TAG, " curors " + data.getCount());
                if (data != null) {
                    setManDataSpinner(data);
                }
                break;
            case GET_STATE_DIS_CON_MAN_VILL:
                if (data != null)
                    Log.d(TAG, " curors " + data.getCount());
                if (data != null) {
                    setVillageDataSpinner(data);
                }
                break;

            case GET_STATE_DIS_CON_MAN_VILL_POSION:
                if (data != null && data.getCount() != 0) {
                    Log.d(TAG, "alldata");
                }
                break;


            default:
                break;
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Fills the village spinner from the cursor's village column, then preselects the user's saved
     * village if it appears in the list.
     */
    private void setVillageDataSpinner(Cursor data) {
        Log.d(TAG, " curors " + data.getCount());
        String[] dataColumns = new String[]{"village"};
        int[] viewIDs = new int[]{android.R.id.text1};
        // Flag 0 stops the adapter from registering its own content observer. The loader owns the
        // cursor and delivers a new one on each restart, and a new adapter is built each time.
        SimpleCursorAdapter villageAdapter = new SimpleCursorAdapter(mContext,
                android.R.layout.simple_spinner_item, data, dataColumns,
                viewIDs, 0);
        villageAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mVillage.setAdapter(villageAdapter);
        setUserValues(data, "village", village);
    }

    /**
     * Same as the village version, for the mandal column and spinner.
     */
    private void setManDataSpinner(Cursor data) {
        Log.d(TAG, " curors " + data.getCount());
        String[] dataColumns = new String[]{"mandal"};
        int[] viewIDs = new int[]{android.R.id.text1};
        SimpleCursorAdapter mandalAdapter = new SimpleCursorAdapter(mContext,
                android.R.layout.simple_spinner_item, data, dataColumns,
                viewIDs, 0);
        mandalAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mMandal.setAdapter(mandalAdapter);
        setUserValues(data, "mandal", mandal);
    }

    /**
     * Same as the village version, for the constituency column and spinner.
     */
    private void setConDataSpinner(Cursor data) {
        Log.d(TAG, " curors " + data.getCount());
        String[] dataColumns = new String[]{"constituency"};
        int[] viewIDs = new int[]{android.R.id.text1};
        SimpleCursorAdapter constituencyAdapter = new SimpleCursorAdapter(
                mContext, android.R.layout.simple_spinner_item, data,
                dataColumns, viewIDs, 0);
        constituencyAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mConstency.setAdapter(constituencyAdapter);
        setUserValues(data, "constituency", con);
    }

    /**
     * Same as the village version, for the district_name column and spinner. Selecting the saved
     * district here is what starts the cascade at the user's own district.
     */
    private void setDistrictDataSpinner(Cursor data) {
        Log.d(TAG, " curors " + data.getCount());
        String[] dataColumns = new String[]{"district_name"};
        int[] viewIDs = new int[]{android.R.id.text1};
        SimpleCursorAdapter districtAdapter = new SimpleCursorAdapter(mContext,
                android.R.layout.simple_spinner_item, data, dataColumns,
                viewIDs, 0);
        districtAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mDistics.setAdapter(districtAdapter);
        setUserValues(data, "district_name", dis);
    }

    /**
     * Scans the whole cursor and selects, on the spinner named by spinnerType, the row whose
     * column equals userValue, ignoring case. If several rows match, the last one wins. With no
     * match or a null userValue, the spinner stays on whatever the adapter shows first. The cursor
     * is left past its last row, and the adapter moves it again for each item it reads.
     */
    void setUserValues(Cursor data, String spinnerType, String userValue) {
        // Resets to before the first row so that moveToNext visits row 0. Otherwise the scan would
        // start from wherever the adapter or an earlier scan left the cursor.
        data.moveToPosition(-1);
        while (data.moveToNext()) {

            if (spinnerType.equalsIgnoreCase("district_name")) {
                if (userValue != null
                        && userValue
                        .equalsIgnoreCase(data
                                .getString(data
                                        .getColumnIndex("district_name")))) {
                    // The cursor position equals the spinner position because the adapter shows
                    // the cursor's rows in order. Passing false sets the selection without
                    // animation.
                    mDistics.setSelection(data.getPosition(), false);
                }
            } else if (spinnerType.equalsIgnoreCase("constituency")) {
                Log.d(TAG, "cooo:" + data.getString(data.getColumnIndex("constituency")));
                if (userValue != null
                        && userValue
                        .equalsIgnoreCase(data
                                .getString(data
                                        .getColumnIndex("constituency")))) {
                    mConstency.setSelection(data.getPosition(), false);
                }
            } else if (spinnerType.equalsIgnoreCase("mandal")) {
                Log.d(TAG, "mooo:" + data.getString(data.getColumnIndex("mandal")));
                if (userValue != null
                        && userValue
                        .equalsIgnoreCase(data
                                .getString(data
                                        .getColumnIndex("mandal")))) {
                    mMandal.setSelection(data.getPosition(), false);
                }
            } else if (spinnerType.equalsIgnoreCase("village")) {
                Log.d(TAG, "vooo:" + data.getString(data.getColumnIndex("village")));
                if (userValue != null
                        && userValue
                        .equalsIgnoreCase(data
                                .getString(data
                                        .getColumnIndex("village")))) {
                    mVillage.setSelection(data.getPosition(), false);
                }
            }

        }

    }

    /**
     * Shows a chooser dialog and starts the matching picker. The result comes back in
     * onActivityResult.
     */
    private void uploadItems() {

        final CharSequence[] items = {"Upload Photo", "Upload Video",
                "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Upload !");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The tapped index is mapped back to its label, so the comparisons must match the
                // items array text exactly.
                if (items[item].equals("Upload Photo")) {
                    selectImages();
                } else if (items[item].equals("Upload Video")) {
                    selectVideo();
                } else if (items[item].equals("Upload PDF")) {
                    selectPDF();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Asks any gallery app to pick one image. The Uri arrives in onActivityResult under
     * REQUEST_IMAGE.
     */
    public void selectImages() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * Same as selectImages, for a video under REQUEST_VIDEO.
     */
    public void selectVideo() {
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(intent, REQUEST_VIDEO);
    }

    /**
     * Asks for an openable PDF through the document picker under REQUEST_PDF_FILE.
     */
    public void selectPDF() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/pdf");
        startActivityForResult(intent, REQUEST_PDF_FILE);
    }

    /*
     * Image or Video Upload
     * @param map Uri of each attachment mapped to its type
     * @param uploadType 2 for video, anything else for image
     */
    void uploadImageOrVideo(final HashMap<Uri, Integer> map,
                            final int uploadType, String message, final String title) {

        // Creates the post with uploadType deciding its shape. Type 2 sets message type 2 and puts
        // the placeholder in the slot after the image slot. Anything else sets type 1 with the
        // placeholder in the image slot. The description is read again from the field here, not
        // taken from message.
        UsersContent usersContent = null;
        if (uploadType == 2) {
            usersContent = new UsersContent(
                    mPerfs.getPhoneNumber(), 2, mEdtContentDes
                    .getText().toString(),
                    VolunteerUtils.getMessageTime(), null,
                    "https://www.google.com/images/spin-32.gif", null, title, mPerfs.getUserId());
        } else {
            usersContent = new UsersContent(mPerfs.getPhoneNumber(), 1, mEdtContentDes.getText()
                    .toString(), VolunteerUtils.getMessageTime(), "https://www.google.com/images/spin-32.gif",
                    null, null, title, mPerfs.getUserId());
        }

        // The entry is written first with a placeholder image or video URL. The generated push key
        // then names both the storage folder and the database child that the later upload
        // callbacks overwrite with real download URLs. Each upload keeps the dis/con/mandal/village
        // it started with, so changing a spinner while it runs does not move the URL.
        mFirebaseDatabaseReference.child(USERS_CONTENT_BANK).child(dis)
                .child(con).child(mandal).child(village)
                .push()
                .setValue(usersContent, new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                        // Files are uploaded only after the database write succeeds, because their
                        // storage path and their later URL updates both need the push key.
                        if (databaseError == null) {
                            String key = databaseReference.getKey();
                            int imageloop = 0;
                            // Walks the attachments in HashMap order, which is not the order they
                            // were picked. Which photo becomes contentImageUrl and which
                            // contentImageUrl1 therefore depends on that iteration order.
                            for (Map.Entry<Uri, Integer> entry : map.entrySet()) {
                                StorageReference storageReference = FirebaseStorage
                                        .getInstance()
                                        .getReference(mPerfs.getPhoneNumber())
                                        .child(key)
                                        .child(entry.getKey()
                                                .getLastPathSegment());
                                uploadFile(storageReference, entry.getKey(),
                                        key, entry.getValue(), imageloop);

                                // imageloop counts only photos. Two photos get 0 and 1 whatever
                                // their position among the entries. A video does not advance it
                                // and ignores it, since type 2 always writes contentVideoUrl.
                                if (entry.getValue() == 1)
                                    imageloop++;

                            }
                        } else {
                            // If the entry cannot be written, no file is uploaded. The progress
                            // bar is hidden, but the screen stays open with the attachments still
                            // set.
                            Log.w(TAG,
                                    "Unable to write message to database.",
                                    databaseError.toException());
                            hideProgressDialog();
                            Toast.makeText(mContext, "Unable to upload data.",
                                    Toast.LENGTH_SHORT).show();

                        }

                    }
                });

    }

    /**
     * Uploads one file with its own progress dialog. On success, it writes the download URL into
     * the entry's contentVideoUrl, contentImageUrl or contentImageUrl1 field, chosen by
     * messageType and imageloop. A null uri uploads nothing and does not advance uploaded.
     */
    private void uploadFile(StorageReference imageReference, Uri uri, final String key,
                    final int messageType, final int imageloop) {
        if (uri != null) {
            final String entryDis = dis;
            final String entryCon = con;
            final String entryMandal = mandal;
            final String entryVillage = village;
            // Each file gets its own dialog, so a post with a photo and a video shows two dialogs
            // at once, and each closes when its own file ends.
            final ProgressDialog progressDialog = new ProgressDialog(mContext);
            progressDialog.setTitle("Uploading");
            progressDialog.show();
            // The "images" child is appended for videos too, so every file is stored as
            // phone/key/segment/images.
            imageReference.child("images")
                    .putFile(uri)
                    .addOnSuccessListener(
                            new OnSuccessListener<UploadTask.TaskSnapshot>() {

                                @Override
                                public void onSuccess(
                                        UploadTask.TaskSnapshot taskSnapshot) {

                                    progressDialog.dismiss();
                                    // Type 2 is the video entry. It fills the video URL and leaves
                                    // the image fields as the entry was written.
                                    if (messageType == 2) {
                                        mFirebaseDatabaseReference
                                                .child(USERS_CONTENT_BANK)
                                                .child(entryDis).child(entryCon)
                                                .child(entryMandal).child(entryVillage)
                                                .child(key)
                                                .child("contentVideoUrl")
                                                .setValue(
                                                        taskSnapshot
                                                                .getTask()
                                                                .getResult()
                                                                .getDownloadUrl()
                                                                .toString());
                                    } else {
                                        // The first photo (imageloop 0) overwrites the placeholder
                                        // in contentImageUrl. Any later photo goes to
                                        // contentImageUrl1, which the entry was created without.
                                        if (imageloop == 0) {
                                            mFirebaseDatabaseReference
                                                    .child(USERS_CONTENT_BANK)
                                                    .child(entryDis)
                                                    .child(entryCon)
                                                    .child(entryMandal)
                                                    .child(entryVillage)
                                                    .child(key)
                                                    .child("contentImageUrl")
                                                    .setValue(
                                                            taskSnapshot
                                                                    .getTask()
                                                                    .getResult()
                                                                    .getDownloadUrl()
                                                                    .toString());
                                        } else {
                                            mFirebaseDatabaseReference
                                                    .child(USERS_CONTENT_BANK)
                                                    .child(entryDis)
                                                    .child(entryCon)
                                                    .child(entryMandal)
                                                    .child(entryVillage)
                                                    .child(key)
                                                    .child("contentImageUrl1")
                                                    .setValue(
                                                            taskSnapshot
                                                                    .getTask()
                                                                    .getResult()
                                                                    .getDownloadUrl()
                                                                    .toString());
                                        }
                                    }
                                    // length is the number of attachments (up to three); the
                                    // screen closes once each of them has finished.
                                    if (++uploaded == length) {
                                        hideProgressDialog();
                                        popBackStack();
                                    }

                                }

                            })
                    .addOnFailureListener(new OnFailureListener() {

                        // A failed file shows the exception message but still counts toward
                        // length. The screen closes after the last attachment finishes, whichever
                        // way each one ended, and its URL field keeps what the entry was written
                        // with.
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            // Handle unsuccessful uploads
                            progressDialog.dismiss();
                            Toast.makeText(
                                    FacebookSdk.getApplicationContext(),
                                    exception.getMessage(), Toast.LENGTH_LONG)
                                    .show();
                            if (++uploaded == length) {
                                hideProgressDialog();
                                popBackStack();
                            }
                        }
                    })
                    .addOnProgressListener(
                            new OnProgressListener<UploadTask.TaskSnapshot>() {

                                // Percent is transferred bytes over total. For example, 512 of
                                // 2048 bytes gives 25.0, shown as "Please wait..25%...".
                                @Override
                                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {

                                    // getting upload progress in percentage
                                    double progress = (100.00 * taskSnapshot
                                            .getBytesTransferred())
                                            / taskSnapshot.getTotalByteCount();

                                    // updating progress bar
                                    progressDialog.setMessage("Please wait.."
                                            + (int) progress + "%...");
                                }
                            });
        }
    }

    private void putImageInStorage(StorageReference storageReference,
                                   Uri uri, final String key,
                                   final int messageType, final int imageloop) {

        storageReference.putFile(uri).addOnCompleteListener(getActivity(),
                new OnCompleteListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<UploadTask.TaskSnapshot> task) {
                        if (task.isSuccessful()) {
                            if (messageType == 2) {
                                mFirebaseDatabaseReference
                                        .child(USERS_CONTENT_BANK)
                                        .child(dis).child(con).child(mandal)
                                        .child(village).child(key)
                                        .child("contentVideoUrl")
                                        .setValue(
                                                task.getResult()
                                                        .getDownloadUrl()
                                                        .toString());
                            } else {
                                if (imageloop == 0) {
                                    mFirebaseDatabaseReference
                                            .child(USERS_CONTENT_BANK)
                                            .child(dis).child(con)
                                            .child(mandal)
                                            .child(village).child(key)
                                            .child("contentImageUrl")
                                            .setValue(
                                                    task.getResult()
                                                            .getDownloadUrl()
                                                            .toString());
                                } else {
                                    mFirebaseDatabaseReference
                                            .child(USERS_CONTENT_BANK)
                                            .child(dis).child(con)
                                            .child(mandal)
                                            .child(village).child(key)
                                            .child("contentImageUrl1")
                                            .setValue(
                                                    task.getResult()
                                                            .getDownloadUrl()
                                                            .toString());
                                }
                            }
                            hideProgressDialog();
                            popBackStack();
                        } else {
                            Log.w(TAG,
                                    "Image upload task was not successful.",
                                    task.getException());
                            hideProgressDialog();
                            popBackStack();

                        }

                    }
                });
    }

    /**
     * The up arrow is forwarded to the host's back handling, which assumes the host is a
     * HomeActivity. Other items fall through to the default handling, which is also what the
     * result comes from.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Respond to a click on the up button
            case android.R.id.home:
                ((HomeActivity) mContext).onBackPressed();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a photo preview in the slot chosen by imageViewId. Any other id shows nothing.
     */
    private void setImageView(int viewResId, Bitmap bitmap) {
        switch (viewResId) {
            case R.id.img_one:
                mImageOne.setVisibility(View.VISIBLE);
                // The preview is cropped to a quarter of each side. For example, a 1200x1600 photo
                // becomes 300x400.
                mImageOne.setImageBitmap(VolunteerUtils.centerCropBitmap(bitmap, bitmap.getWidth() / 4, bitmap.getHeight() / 4));
                break;
            case R.id.img_two:
                mImageTwo.setVisibility(View.VISIBLE);
                mImageTwo.setImageBitmap(VolunteerUtils.centerCropBitmap(bitmap, bitmap.getWidth() / 4, bitmap.getHeight() / 4));
                break;
            default:
                break;
        }
    }

    /**
     * Stores the picked Uri in the next free slot and updates the preview. Photos fill imageUri
     * first and imageUri1 after it. A cancelled pick or missing data leaves every slot as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request image gallery
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri contentUri = data.getData();
                // Chooses the slot before decoding, so even a photo whose preview fails to load is
                // still kept for upload.
                if (imageUri == null) {
                    imageViewId = R.id.img_one;
                    imageUri = contentUri;
                } else {
                    imageViewId = R.id.img_two;
                    imageUri1 = contentUri;
                }
                onSelectFromGalleryResult(data);

            }
        } else if (requestCode == REQUEST_VIDEO) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri contentUri = data.getData();
                Log.d(TAG, "Uri: " + contentUri.toString());
                videoUri = contentUri;
                // Used for the thumbnail. If the media store has no DATA
                // column value, this becomes "Not found".
                selectedVideoPath = getPath(mContext, data.getData());
                // createVideoThumbnail works on a file path. When getPath returns "Not found", no
                // thumbnail can be made and the view gets whatever it returns.
                Bitmap bmThumbnail = ThumbnailUtils.createVideoThumbnail(selectedVideoPath, MediaStore.Video.Thumbnails.MINI_KIND);
                ivVideoUpload.setImageBitmap(bmThumbnail);
                showVideoLayout();
            }
        }
    }

    /**
     * Shows the video thumbnail area that playVideo is attached to. The null check covers calls
     * made before the view exists.
     */
    public void showVideoLayout() {
        if (mRelVideoLayout != null) {
            mRelVideoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Decodes the picked photo from its file path, turns it upright, and shows it in the chosen
     * slot. If the path cannot be resolved, "Not found" is not a decodable file, so decodeFile
     * returns null and the toast is shown instead.
     */
    private void onSelectFromGalleryResult(Intent data) {

        if (data != null) {
            Uri selectedImageUri = data.getData();
            String imgpath = getPath(mContext, selectedImageUri);
            Bitmap bm = BitmapFactory.decodeFile(imgpath);
            if (bm != null) {
			/*
			 * Rotate if image is in LANDSCAPE MODE
			 */
                bm = VolunteerUtils.getPortraitOrientation(imgpath, bm);
                setImageView(imageViewId, bm);
            } else {
                Toast.makeText(mContext, "Selected image is unable load", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Looks up the Uri's file path through the MediaStore DATA column. Only the first row is read,
     * and the cursor is always closed once it is obtained. A null cursor, an empty result or a
     * null column value all give the literal "Not found", so callers never get null.
     */
    @SuppressWarnings("deprecation")
    private static String getPath(final Context context, final Uri uri) {
        // resolve the file path through the media store
        String[] imgProj = {MediaStore.MediaColumns.DATA};
        Cursor cursor = context.getContentResolver().query(uri, imgProj,
                null, null, null);
        String path = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(imgProj[0]);
                path = cursor.getString(column_index);
            }
            cursor.close();
        }
        return ((path == null) ? "Not found" : path);
    }

    /**
     * Checks the title first, then the description, then that at least one attachment is set. The
     * first failure shows a toast and, for text fields, an error on that field. When all checks
     * pass, it builds the Uri-to-type map (1 for photo, 2 for video), resets the counters and
     * starts the upload.
     */
    private void uploadData() {
        final String message = mEdtContentDes.getText().toString();
        final String title = mEdtContentTitle.getText().toString();
        if (title != null && !title.isEmpty()) {
            if (message != null && !message.isEmpty()) {

                if (imageUri == null && imageUri1 == null
                        && videoUri == null) {
                    Toast.makeText(mContext, "Please attache Photo or Video",
                            Toast.LENGTH_SHORT).show();
                } else if (imageUri != null || imageUri1 != null
                        || videoUri != null) {
                    // Because the map is keyed by Uri, the same photo picked into both slots
                    // becomes one entry, so length counts it once and only one image URL is
                    // written.
                    final HashMap<Uri, Integer> Map = new HashMap<Uri, Integer>();
                    List<Uri> imageUris = new ArrayList<Uri>();
                    if (imageUri != null) {
                        imageUris.add(imageUri);
                        Map.put(imageUri, 1);
                    }
                    if (imageUri1 != null) {
                        imageUris.add(imageUri1);
                        Map.put(imageUri1, 1);
                    }
                    if (videoUri != null) {
                        Map.put(videoUri, 2);
                    }
                    // The progress bar stays visible until the last file's callback, or a failed
                    // database write, hides it.
                    showProgressDialog();
                    // Captured before the upload starts and read by every success callback to
                    // decide when the last attachment has finished.
                    length = Map.size();
                    uploaded = 0;
                    // A post with only a video is created as a video (type 2, the placeholder in
                    // its video URL); with a photo it is an image post, and a video's URL is added
                    // later under contentVideoUrl.
                    uploadImageOrVideo(Map, imageUris.isEmpty() ? 2 : 1, message, title);
                }
            } else {
                Toast.makeText(mContext, "Please enter description.",
                        Toast.LENGTH_SHORT).show();
                mEdtContentDes.setError("Please enter description.");
            }
        } else {
            Toast.makeText(mContext, "Please enter title.",
                    Toast.LENGTH_SHORT).show();
            mEdtContentTitle.setError("Please enter title.");
        }
    }

    /**
     * Reports success and leaves the screen. getFragmentManager is null once the fragment is
     * detached, in which case only the toast appears.
     */
    private void popBackStack() {

        Toast.makeText(mContext, "Data Uploaded successfully",
                Toast.LENGTH_SHORT).show();
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            fm.popBackStack();
        }
    }

    /**
     * Pushes an entry under the location currently selected in the spinners, without a completion
     * listener, so nothing is told whether it was stored.
     */
    public void insertData(UsersContent data) {
        mFirebaseDatabaseReference.child(USERS_CONTENT_BANK).child(dis)
                .child(con).child(mandal).child(village)
                .push()
                .setValue(data);
    }

    /**
     * Launches a viewer for the picked video. A missing viewer is caught and reported with a toast.
     */
    public void playVideo() {
        // FLAG_GRANT_READ_URI_PERMISSION lets the viewer read the picked content Uri, which
        // belongs to the picker's provider and not to the viewer.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(videoUri, "video/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            Toast.makeText(mContext, "Video not available.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Shows the inline progress bar. The null check lets this run safely before onCreateView has
     * bound it.
     */
    void showProgressDialog() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    void hideProgressDialog() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The title is set on every resume, so it is restored after returning from a picker or from
     * another screen.
     */
    @Override
    public void onResume() {
        ((HomeActivity) mContext)
                .setActionBarTitle(getString(R.string.users_content_bank));

        super.onResume();
    }
}
