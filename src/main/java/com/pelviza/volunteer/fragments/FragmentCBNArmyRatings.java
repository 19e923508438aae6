/*
 * Shows best and least performer rating lists for a district, constituency and mandal picked from
 * three cascading spinners. The district spinner is filled from a string array. Each pick restarts
 * a cursor loader whose content-provider query fills the next spinner, with an "All" row put
 * first. Picks also start GetRatingUser, which fetches ratings over HTTP, parses them with Gson
 * and binds them to two RecyclerViews. The user's role, read from preferences, decides which
 * spinners are locked to the user's own area and which picks refetch. Tapping a performer row
 * calls back into callListener, which opens a details fragment over this one.
 */
package com.pelviza.volunteer.fragments;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.adapters.CBNArmyRatingAdapter;
import com.pelviza.volunteer.data.feedsdata.userratings.UserPerformance;
import com.pelviza.volunteer.data.feedsdata.userratings.UserRatings;
import com.pelviza.volunteer.fragments.fragcommittee.FragUserCommDetails;
import com.pelviza.volunteer.listeners.CallListener;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

/**
 * Acts as its own loader callbacks for the two spinner queries and as the CallListener handed to
 * each rating adapter.
 */
public class FragmentCBNArmyRatings extends Fragment implements
        LoaderManager.LoaderCallbacks<Cursor>, CallListener{

    /**
     * Set from getActivity() in onCreateView; other methods cast it to HomeActivity, so the host
     * must be a HomeActivity.
     */
    private Context mContext;
    private VolunteerPrefernces mVolunteerPrefernces;
    private CallListener mCallListener;
    private RecyclerView mRvCBNRating;
    private ProgressBar mProgressBar;
    private RecyclerView mRvCBNRatingLeast;
    private TextView mTxtNoRanks;
    private TableLayout mTableBest;
    private TableLayout mTableLeast;
    private Spinner mSpDistrict, mSpConstituncey, mSpMandal;
    private ImageView mImgArrowDis, mImgArrowCon, mImgArrowMan;
    /**
     * Passed as the first cursor of both spinner adapters. No shown code assigns it, so those
     * spinners only get rows once onLoadFinished swaps in a cursor.
     */
    private Cursor data;
    /**
     * Spinner adapters whose cursors are replaced by onLoadFinished rather than rebuilt.
     */
    private SimpleCursorAdapter conSAdapter, manAdapter;
    /**
     * Sent with the district and constituency in every loader Bundle; it is never changed here.
     */
    private String state = "ANDHRA PRADESH";
    /**
     * Current spinner picks. The constituency and mandal listeners read dis and con, so each level
     * depends on the level above having been picked first.
     */
    private String dis = "All", con = "All", mandal = "All";
    private static final String TAG = "FragmentCBNArmyRatings";
    /**
     * Read from preferences in onCreateView. Its numeric ranges gate spinner locking and rating
     * fetches throughout the class.
     */
    int role = 0;
    String userDistrict, userCon, userMan, userVillage;
    /**
     * Holds this fragment so the anonymous listeners, where `this` means the listener, can pass
     * the fragment to restartLoader.
     */
    LoaderManager.LoaderCallbacks mLoaderCallbacks;
    /**
     * Loader ids must differ within this fragment's LoaderManager; here they are 1010 for
     * constituencies and 1011 for mandals.
     */
    private static final int CBN_ARMY_GET_STATE_DIS_CON = 1010;
    private static final int CBN_ARMY_GET_STATE_DIS_CON_MAN = CBN_ARMY_GET_STATE_DIS_CON + 1;
    /**
     * Kept in a field so changeSpinnerValuesBasedOnRoles can find the user's district index in it.
     */
    private String[] disArray;
    /**
     * Builds the view, reads the user's role and area, locks spinners by role, attaches the
     * spinner listeners, sets up the action bar and, for roles 9, 10 and 11 to 18, starts an
     * unfiltered rating fetch.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cbn_amry_rating,
                container, false);
        mContext = getActivity();
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        // Given to every CBNArmyRatingAdapter so row taps reach callListener.
        mCallListener=this;
        mSpDistrict = (Spinner) rootView.findViewById(R.id.spn_district_cbn_army);
        mSpConstituncey = (Spinner) rootView.findViewById(R.id.spn_constituency_cbn_army);
        mSpMandal = (Spinner) rootView.findViewById(R.id.spn_mandal_cbn_army);
        mRvCBNRating = (RecyclerView) rootView.findViewById(R.id.rv_performers);
        mRvCBNRatingLeast = (RecyclerView) rootView.findViewById(R.id.rv_least_performers);
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progress_rating);
        mTxtNoRanks = (TextView) rootView.findViewById(R.id.txt_no_ranks);
        mLoaderCallbacks = this;
        mTableBest = (TableLayout) rootView.findViewById(R.id.table_best);
        mTableLeast = (TableLayout) rootView.findViewById(R.id.table_least);
        mImgArrowDis = (ImageView) rootView.findViewById(R.id.img_dis);
        mImgArrowCon = (ImageView) rootView.findViewById(R.id.img_con);
        mImgArrowMan = (ImageView) rootView.findViewById(R.id.img_man);

         disArray= getResources().getStringArray(R.array.ap_distics);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, disArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);         mSpDistrict.setAdapter(adapter);


        // These must be read before changeSpinnerValuesBasedOnRoles, which compares userDistrict
        // against the district array.
        role = mVolunteerPrefernces.getUserRole();
        userDistrict = mVolunteerPrefernces.getUserDis();
        userCon = mVolunteerPrefernces.getUserCon();
        userMan = mVolunteerPrefernces.getUserMandal();
        userVillage = mVolunteerPrefernces.getUserVillage();

        // The locked selection is set before the listener is attached. Spinner reports its
        // selection after layout, so the district listener still runs once with this value and
        // starts the constituency load.
        changeSpinnerValuesBasedOnRoles();

        // Adapters must exist before any loader finishes, because onLoadFinished swaps cursors
        // into them without a null check.
        setConDataSpinner();
        setManDataSpinner();
        mSpDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity() != null) {
                    dis = parent.getItemAtPosition(position).toString();
                    // A real district restarts only the constituency loader; restartLoader drops
                    // the old loader so the new Bundle's district takes effect.
                    if (dis != null && !(dis.equalsIgnoreCase("All"))) {
                        ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                        Bundle b = new Bundle();
                        b.putString("state", state);
                        b.putString("dis", dis);
                        getLoaderManager().restartLoader(CBN_ARMY_GET_STATE_DIS_CON,
                                b, mLoaderCallbacks);
                    } else {
                        // For "All", both loaders restart with an empty Bundle, so no state,
                        // district or constituency values reach onCreateLoader.
                        getLoaderManager().restartLoader(CBN_ARMY_GET_STATE_DIS_CON,
                                new Bundle(), mLoaderCallbacks);
                        getLoaderManager().restartLoader(CBN_ARMY_GET_STATE_DIS_CON_MAN,
                                new Bundle(), mLoaderCallbacks);

                    }

                    // Only roles 9, 10 and 11 to 18 refetch ratings on a district change. The
                    // constituency listener uses the range 11 to 28.
                    if (role == 10 || role == 9 || (role >= 11 && role <= 18)) {
                        new GetRatingUser().execute(dis,"All","All");
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mSpConstituncey.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity() != null) {
                    Cursor c = (Cursor) parent.getItemAtPosition(position);
                    ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                    // The row comes from the MatrixCursor built by updateConCursor, so its first
                    // row gives "All".
                    con = c.getString(c.getColumnIndex("constituency"));
                    Bundle b = new Bundle();
                    b.putString("state", state);
                    b.putString("dis", dis);
                    b.putString("con", con);

                    // A new constituency reloads the mandal list for the same state and district.
                    getLoaderManager().restartLoader(CBN_ARMY_GET_STATE_DIS_CON_MAN,
                            b, mLoaderCallbacks);
                    // Roles 11 to 28 refetch with the mandal reset to "All"; other roles only
                    // refresh the mandal list.
                    if (role >= 11 && role <= 28) {
                        new GetRatingUser().execute(dis, con,"All");
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mSpMandal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity() != null) {
                    Cursor c = (Cursor) parent.getItemAtPosition(position);
                    ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                    mandal = c.getString(c.getColumnIndex("mandal"));
                    // Every role refetches on a mandal pick, filtered by all three current
                    // selections.
                    new GetRatingUser().execute(dis, con,mandal);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Shows the action bar with a back arrow, which onOptionsItemSelected handles through
        // android.R.id.home.
        if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
        setHasOptionsMenu(true);


        // The first fetch passes "All" for all three levels. Other roles wait for a spinner pick,
        // which happens once the locked selections are reported.
        if (role == 10 || role == 9 || (role >= 11 && role <= 18)){
            new GetRatingUser().execute("All", "All","All");
        }

        return rootView;
    }

    /**
     * The home arrow is forwarded to the activity's back handling, which can pop the back stack;
     * super's result is still returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            ((HomeActivity) mContext).onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Runs the ratings request off the UI thread. The arguments are district, constituency and
     * mandal, in that order, as passed to HttpHelper.getUserRatings.
     */
    public class GetRatingUser extends AsyncTask<String, Void, String> {

        /**
         * Runs on the UI thread before the request, so the progress bar can be shown directly.
         */
        @Override
        protected void onPreExecute() {
            showProgressBar();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.d(TAG, "XXXXXXXXX "+params[0]+" "+params[1]+"   "+params[2]);
            return new HttpHelper().getUserRatings(params[0], params[1],params[2]);
        }

        /**
         * On the UI thread: hides the progress bar, then shows both tables or the no-ranks text
         * depending on the response.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideProgressBar();
            Log.d(TAG, " XXXXXXXX result " + s);
            // A null response hides both tables and shows the no-ranks text.
            if (s != null) {
                UserRatings userRatings;
                // Malformed JSON gives a null result. Like a non-200 status, it leaves the tables
                // as they were.
                try {
                    userRatings = new Gson().fromJson(s, UserRatings.class);
                } catch (JsonParseException e) {
                    userRatings = null;
                }
                // Only status 200 is rendered; getStatus is unboxed here with intValue.
                if (userRatings != null && userRatings.getStatus().intValue() == 200) {
                    List<UserPerformance> leastPerformersList = userRatings.getLeastUsers();
                    List<UserPerformance> bestPerformersList = userRatings.getTopUsers();
                    // The task may finish after the fragment has detached, so views are touched
                    // only while an activity is attached.
                    if (getActivity() != null) {
                        // Only the best list decides visibility. With one or more best performers,
                        // both lists are bound, even an empty least list.
                        if((bestPerformersList!=null&&bestPerformersList.size()!=0)) {
                            setDataToRecyecleView(mContext, bestPerformersList, mRvCBNRating);
                            setDataToRecyecleView(mContext, leastPerformersList, mRvCBNRatingLeast);
                            mTableBest.setVisibility(View.VISIBLE);
                            mTableLeast.setVisibility(View.VISIBLE);
                            mTxtNoRanks.setVisibility(View.GONE);
                        }else {
                            mTableBest.setVisibility(View.GONE);
                            mTableLeast.setVisibility(View.GONE);
                            mTxtNoRanks.setVisibility(View.VISIBLE);
                        }

                    }
                }

            }else{
                mTableBest.setVisibility(View.GONE);
                mTableLeast.setVisibility(View.GONE);
                mTxtNoRanks.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Turns the state, district and, for mandals, constituency from the Bundle into a provider URI
     * by filling the format string with URI-encoded values. An unknown id returns null.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = null;
        switch (id) {
            case CBN_ARMY_GET_STATE_DIS_CON:
                cursorLoader = new CursorLoader(mContext, Uri.parse(String.format(
                        RegisterationProvider.URI_LIST_BY_STATE_DISTRICT_CON,
                        Uri.encode(args.getString("state")),
                        Uri.encode(args.getString("dis")))),
                        null, null, null, null);
                break;
            case CBN_ARMY_GET_STATE_DIS_CON_MAN:
                cursorLoader = new CursorLoader(mContext,
                        Uri.parse(String.format(
                                RegisterationProvider.URI_LIST_BY_STATE_DIS_CON_MANDAL,
                                Uri.encode(args.getString("state")),
                                Uri.encode(args.getString("dis")),
                                Uri.encode(args.getString("con")))),
                        null, null, null, null);
                break;
        }
        return cursorLoader;
    }

    /**
     * Each result is copied into a MatrixCursor with a leading "All" row. That cursor is swapped
     * into the matching spinner adapter. For locked roles, the user's own value is then selected
     * and the spinner disabled.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case CBN_ARMY_GET_STATE_DIS_CON:
                // An empty or null result clears the previous constituency list from the spinner.
                if (data == null || data.getCount() == 0) {
                    conSAdapter.swapCursor(null);
                }
                if (data != null&&data.getCount()!=0) {
                    MatrixCursor matrixCursor = updateConCursor(data);
                    conSAdapter.swapCursor(matrixCursor);
                    // Roles 0 and 31 to 58 are locked to their own constituency. Selecting it
                    // fires the constituency listener, which loads mandals for it.
                    if (role == 0 || (role >= 31 && role <= 58)) {
                        if (userCon != null) {
                            setUserValues(matrixCursor, "constituency", userCon);
                        }
                        mSpConstituncey.setEnabled(false);
                        mImgArrowCon.setVisibility(View.GONE);
                    }
                }
                break;
            case CBN_ARMY_GET_STATE_DIS_CON_MAN:
                // An empty or null result likewise clears the previous mandal list.
                if (data == null || data.getCount() == 0) {
                    manAdapter.swapCursor(null);
                }
                if (data != null&&data.getCount()!=0) {
                    MatrixCursor matrixCursor = updateMandalCursor(data);
                    manAdapter.swapCursor(matrixCursor);
                    // Mandal locking covers role 0 and the narrower range 41 to 58.
                    if (role == 0 || (role >= 41 && role <= 58)) {
                        if (userMan != null) {
                            setUserValues(matrixCursor, "mandal", userMan);
                        }
                        mSpMandal.setEnabled(false);
                        mImgArrowMan.setVisibility(View.GONE);
                    }
                }
                break;
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Maps the cursor's "mandal" column to the spinner text. The MatrixCursor from
     * updateMandalCursor supplies the "_id" column the adapter needs.
     */
    private void setManDataSpinner() {
        String[] starFrom = {"mandal"};
        int[] subView = {android.R.id.text1};
        manAdapter = new SimpleCursorAdapter(
                mContext, android.R.layout.simple_spinner_item,
                data, starFrom, subView, 0);

        manAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpMandal.setAdapter(manAdapter);
    }

    /**
     * Same as setManDataSpinner but for the "constituency" column.
     */
    private void setConDataSpinner() {
        String[] starFrom = {"constituency"};
        int[] subView = {android.R.id.text1};
        conSAdapter = new SimpleCursorAdapter(
                mContext, android.R.layout.simple_spinner_item,
                data, starFrom, subView, 0);
        conSAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpConstituncey.setAdapter(conSAdapter);
    }


    /**
     * Scans the cursor from the start and selects, without animation, the first row whose key
     * column equals userValue, ignoring case. Cursor position equals spinner position because this
     * cursor backs the adapter. No match leaves the selection unchanged.
     */
    void setUserValues(Cursor data, String key, String userValue) {
        if (data != null) {
            // Rewinds before the scan, since the cursor may have been left at any row.
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                if (key.equalsIgnoreCase("constituency")) {
                    Log.d(TAG, "cooo:" + data.getString(data.getColumnIndex("constituency")));
                    if (userValue != null &&
                            userValue.equalsIgnoreCase(data.getString(
                                    data.getColumnIndex("constituency")))) {
                        mSpConstituncey.setSelection(data.getPosition(), false);
                        break;
                    }
                } else if (key.equalsIgnoreCase("mandal")) {
                    Log.d(TAG, "mooo:" + data.getString(data.getColumnIndex("mandal")));
                    if (userValue != null &&
                            userValue.equalsIgnoreCase(data.getString(
                                    data.getColumnIndex("mandal")))) {
                        mSpMandal.setSelection(data.getPosition(), false);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Builds a fresh adapter and layout manager on each call, so a new fetch fully replaces the
     * previous list.
     */
    public void setDataToRecyecleView(Context context, List<UserPerformance> memberList,
                                      RecyclerView mRecycleView) {

        CBNArmyRatingAdapter memberAdapter = new CBNArmyRatingAdapter(context, memberList, mCallListener);
        mRecycleView.setLayoutManager(new LinearLayoutManager(context));
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        mRecycleView.setAdapter(memberAdapter);
        memberAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the title on each resume, so it comes back when a fragment opened over this one is
     * popped.
     */
    @Override
    public void onResume() {
        ((HomeActivity) mContext).setActionBarTitle(getResources().
                getString(R.string.cbn_army_rating));
        super.onResume();
    }

    // The first row is replaced by an "All" entry
    public MatrixCursor updateConCursor(Cursor c) {

        // Trace for a three-row cursor A, B, C: the first pass adds (1, "All") while the cursor is
        // still before the first row, then adds (2, A), (3, B) and (4, C). All source rows are
        // kept behind "All". A null or empty cursor gives a cursor with only the column names.
        MatrixCursor matrixCursor = new MatrixCursor(
                new String[]{
                        "_id",
                        "constituency"});

        // moveToNext is used only to test for a first row; moveToPosition(-1) below rewinds before
        // copying.
        if (c != null && c.moveToNext()) {
            if (c.getCount() >= 1) {
                int counBit = 0;
                c.moveToPosition(-1);
                counBit++;
                do {
                    // On the first pass the cursor is still at -1 and is not read, which keeps the
                    // first source row for the next pass.
                    if (counBit == 1) {
                        matrixCursor.addRow(new Object[]{counBit, "All"});
                    } else {
                        matrixCursor.addRow(new Object[]{counBit,
                                (c.getString(c.getColumnIndex("constituency")))});
                    }
                    counBit++;
                } while (c.moveToNext());

            }
        }
        return matrixCursor;
    }

    // The first row is replaced by an "All" entry
    public MatrixCursor updateMandalCursor(Cursor c) {
        // Same layout and trace as updateConCursor but for the "mandal" column: rows A, B give (1,
        // "All"), (2, A), (3, B).
        MatrixCursor matrixCursor = new MatrixCursor(
                new String[]{
                        "_id",
                        "mandal"});

        if (c != null && c.moveToNext()) {
            if (c.getCount() >= 1) {
                int counBit = 0;
                c.moveToPosition(-1);

                counBit++;
                do {
                    if (counBit == 1) {
                        matrixCursor.addRow(new Object[]{counBit, "All"});
                    } else {
                        matrixCursor.addRow(new Object[]{counBit,
                                (c.getString(c.getColumnIndex("mandal")))});
                    }
                    counBit++;
                } while (c.moveToNext());

            }
        }

        return matrixCursor;

    }


    /**
     * Called by CBNArmyRatingAdapter with a performer's phone number. With network and a non-empty
     * number it opens FragUserCommDetails; otherwise it shows a toast.
     */
    @Override
    public void callListener(String mPhoneNumber) {
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            if (mPhoneNumber!=null&&!mPhoneNumber.isEmpty()){
                if(getActivity()!=null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("phoneNumber", mPhoneNumber);
                    FragUserCommDetails fragUserCommDetails = new FragUserCommDetails();
                    // Adds rather than replaces and hides this fragment, so its spinners and lists
                    // stay as they are. The back stack entry lets back return here.
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.add(R.id.fragment, fragUserCommDetails, "users pending");
                    transaction.hide(this);
                    // Arguments are set before commit runs, so the new fragment has them when it
                    // is created.
                    fragUserCommDetails.setArguments(bundle);
                    transaction.addToBackStack(null);
                    // This commit also works after the activity has saved its state, but then the
                    // transaction can be lost on restore.
                    transaction.commitAllowingStateLoss();
                    if (getActivity().getCurrentFocus() != null) {
                        VolunteerUtils.closeKeyboard(mContext, getActivity().getCurrentFocus().getWindowToken());
                    }
                }
            }else{
                Toast.makeText(mContext, "User details not available", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The null checks let these run from a task that finishes before or after the view exists.
     */
    public void showProgressBar(){
        if(mProgressBar!=null){
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }
    public void hideProgressBar(){
        if(mProgressBar!=null){
            mProgressBar.setVisibility(View.GONE);
        }

    }

    // Users below state level are locked to their own district
    public void changeSpinnerValuesBasedOnRoles() {
        // Roles other than 9, 10 and 11 to 18 get the district spinner set to their own district
        // and disabled.
        if (role != 10 && role != 9 && (role < 11 || role > 18) && disArray != null) {
            int position = 0;
            for (int i = 0; i < disArray.length; i++) {
                // The match ignores case. If nothing matches, position stays 0, the first array
                // entry.
                if (userDistrict.equalsIgnoreCase(disArray[i])) {
                    position = i;
                    break;
                }
            }
            mSpDistrict.setSelection(position);
            mSpDistrict.setEnabled(false);
            mImgArrowDis.setVisibility(View.GONE);
        }


    }
}
