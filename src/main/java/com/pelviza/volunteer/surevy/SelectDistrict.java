/*
 * Lets the user pick a district, constituency, mandal and village from four cascading spinners
 * filled from the registration content provider, then saves the choice to preferences and opens
 * the survey screen. Each level has its own loader: when a row is chosen in one spinner, its
 * listener restarts the next level's loader with the values picked so far, and onLoadFinished
 * hands the cursor to a method that binds it and preselects the stored value. The fields dis, con,
 * mandal and village are shared by the listeners, the loaders and the Next button, and they hold
 * the current choice at each level. Start values come from the last saved survey location or,
 * failing that, from the user's own profile location.
 */
package com.pelviza.volunteer.surevy;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;

public class SelectDistrict extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    private Context mContext;

    private VolunteerPrefernces mPrefs;

    private static final String TAG = "SelectDistrict";

    private Spinner mDistics;

    private Spinner mConstency;
    private Spinner mSpMandal;
    private Spinner mSpVillage;

    /**
     * Fixed state passed as the first path value to every loader query; nothing in this class
     * changes it.
     */
    private String state = "ANDHRA PRADESH";

    /**
     * Current selections at each level; seeded from preferences in onCreate, overwritten by the
     * spinner listeners and written back to preferences by the Next button.
     */
    private String dis;
    private String con;

    private String mandal;
    private String village;

    private Button mBtnNext;

    /**
     * One loader id per level, so restarting one level's loader leaves the other levels' results
     * in place. onCreateLoader matches the id to pick the URI template, and onLoadFinished matches
     * it to pick the spinner.
     */
    private static final int GET_STATE_DISTRICT = 1002;
    private static final int GET_STATE_DIS_CON = 1003;
    private static final int GET_STATE_DIS_CON_MAN = 1004;
    private static final int GET_STATE_DIS_CON_MAN_VILL = 1005;

    /**
     * Holds this activity as the callbacks so the anonymous listeners, where this would mean the
     * listener, can pass it to restartLoader.
     */
    private LoaderManager.LoaderCallbacks mLoaderCallbacks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_district);

        mContext = getApplicationContext();
        mPrefs = new VolunteerPrefernces(mContext);

        mDistics = (Spinner) findViewById(R.id.spn_district);
        mConstency = (Spinner) findViewById(R.id.spn_constituency);
        mSpMandal = (Spinner) findViewById(R.id.spn_mandal);
        mSpVillage = (Spinner) findViewById(R.id.spn_village);
        mLoaderCallbacks = this;

        // A non-null saved survey district means a survey location was stored earlier through
        // Next, and that location is reused. Otherwise the user's own district, constituency,
        // mandal and village are used. These are only the values to preselect once each list
        // loads.
        if (mPrefs.getSurveyDis() != null) {
            dis = mPrefs.getSurveyDis();
            con = mPrefs.getSurveyCon();
            mandal = mPrefs.getSurveyMandal();
            village = mPrefs.getSurveyVillage();
        } else {
            dis = mPrefs.getUserDis();
            con = mPrefs.getUserCon();
            mandal = mPrefs.getUserMandal();
            village = mPrefs.getUserVillage();
        }

        Bundle bundle = new Bundle();
        bundle.putString("state", state);
        // Starts the cascade: only the district list is loaded here, and the lower levels load as
        // selections arrive. restartLoader discards any earlier loader with this id and builds a
        // new one from the bundle.
        getLoaderManager().restartLoader(GET_STATE_DISTRICT, bundle, mLoaderCallbacks);

        mDistics.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // With a SimpleCursorAdapter the item is the adapter's cursor moved to the chosen
                // row, so the column is read from that row.
                Cursor cursor = (Cursor) adapterView.getItemAtPosition(i);

                dis = cursor.getString(cursor.getColumnIndex("district_name"));

                Log.d(TAG, " on seleetd selecet dis " + dis);

                ((TextView) adapterView.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));

                // Reloads constituencies for the new district. restartLoader rather than
                // initLoader makes a later district pick replace the earlier query instead of
                // reusing its result.
                Bundle bundle = new Bundle();
                bundle.putString("state", state);
                bundle.putString("dis", dis);
                getLoaderManager().restartLoader(GET_STATE_DIS_CON, bundle, mLoaderCallbacks);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mConstency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Cursor cursor = (Cursor) adapterView.getItemAtPosition(i);
                String temp = cursor.getString(cursor.getColumnIndex("constituency"));

                // A null constituency value keeps con at its previous value rather than clearing
                // it, and the mandal query is still restarted with that value.
                if (temp != null) {
                    con = temp;
                }

                Bundle bundle = new Bundle();
                bundle.putString("state", state);
                bundle.putString("dis", dis);
                bundle.putString("con", con);
                getLoaderManager().restartLoader(GET_STATE_DIS_CON_MAN, bundle, mLoaderCallbacks);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // With no constituency chosen, the mandal spinner loses its adapter and shows
                // nothing.
                mSpMandal.setAdapter(null);
            }
        });

        mSpMandal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                Cursor cursor = (Cursor) parent.getItemAtPosition(pos);

                mandal = cursor.getString(cursor.getColumnIndex("mandal"));

                // The village query needs all four upper values, so the bundle carries state,
                // district, constituency and the mandal just read.
                Bundle bundle = new Bundle();
                bundle.putString("state", state);
                bundle.putString("dis", dis);
                bundle.putString("con", con);
                bundle.putString("man", mandal);
                getLoaderManager().restartLoader(GET_STATE_DIS_CON_MAN_VILL, bundle, mLoaderCallbacks);


                Log.d(TAG, " on seleetd selecet mandal " + mandal);

            }

            public void onNothingSelected(AdapterView<?> parent) {
                mSpVillage.setAdapter(null);
            }
        });

        mSpVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {
                Cursor cursor = (Cursor) parent.getItemAtPosition(pos);
                village = cursor.getString(cursor.getColumnIndex("village"));
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // With no village selected, Next stores null for the village.
                village = null;
            }
        });

        mBtnNext = (Button) findViewById(R.id.btn_next);

        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the on-screen choice as the survey location. SurevyActivity reads these
                // keys for its request, and the next onCreate here prefers them over the profile
                // values.
                mPrefs.setSurveyDis(dis);
                mPrefs.setSurveyCon(con);
                mPrefs.setSurveyMandal(mandal);
                mPrefs.setSurveyVillage(village);

                Intent intent = new Intent(mContext, SurevyActivity.class);
                startActivity(intent);
            }
        });

        getSupportActionBar().setTitle(getString(R.string.survey));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getSupportActionBar().setDisplayShowTitleEnabled(true);

        // Clears translucent status and enables drawing the system bar background so that, on API
        // 21 and later, setStatusBarColor takes effect; earlier versions skip the color.
        Window window = SelectDistrict.this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(SelectDistrict.this, R.color.banner_color));
        }
    }

    /**
     * Builds each level's query by filling the provider's URI template with String.format, so the
     * number of arguments has to match the template's placeholders. Each argument goes through
     * Uri.encode so spaces and reserved characters stay inside one path segment; for example the
     * state becomes ANDHRA%20PRADESH. An unknown id matches no case and returns null.
     */
    @Override
    public Loader onCreateLoader(int id, Bundle bundle) {
        CursorLoader loader = null;
        switch (id) {
            case GET_STATE_DISTRICT:
                loader = new CursorLoader(mContext,
                        Uri.parse(String.format(
                                RegisterationProvider.URI_LIST_DATA_BY_STATE_DISTRICT,
                                Uri.encode(bundle.getString("state")))), null, null, null, null);

                break;
            case GET_STATE_DIS_CON:
                loader = new CursorLoader(mContext,
                        Uri.parse(String.format(
                                RegisterationProvider.URI_LIST_BY_STATE_DISTRICT_CON,
                                Uri.encode(bundle.getString("state")),
                                Uri.encode(bundle.getString("dis")))), null, null, null, null);

                break;
            case GET_STATE_DIS_CON_MAN:
                loader = new CursorLoader(mContext,
                        Uri.parse(String.format(
                                RegisterationProvider.URI_LIST_BY_STATE_DIS_CON_MANDAL,
                                Uri.encode(bundle.getString("state")),
                                Uri.encode(bundle.getString("dis")),
                                Uri.encode(bundle.getString("con")))), null, null, null, null);
                break;
            case GET_STATE_DIS_CON_MAN_VILL:
                loader = new CursorLoader(mContext,
                        Uri.parse(String.format(
                                RegisterationProvider.URI_LIST_BY_STATE_DIS_CON_MANDAL_VILL,
                                Uri.encode(bundle.getString("state")),
                                Uri.encode(bundle.getString("dis")),
                                Uri.encode(bundle.getString("con")),
                                Uri.encode(bundle.getString("man")))), null, null, null, null);
                break;

        }
        return loader;
    }

    /**
     * Routes each finished cursor to its spinner by loader id; a null cursor leaves that spinner
     * as it was.
     */
    @Override
    public void onLoadFinished(Loader loader, Cursor cursor) {
        switch (loader.getId()) {
            case GET_STATE_DISTRICT:
                if (cursor != null) {
                    setDisticsToSpinner(cursor);
                }
                break;
            case GET_STATE_DIS_CON:
                if (cursor != null) {
                    Log.d(TAG, " curors " + cursor.getCount());
                }
                if (cursor != null) {
                    setConstancesToSpinner(cursor);

                }
                break;
            case GET_STATE_DIS_CON_MAN:
                if (cursor != null) {
                    setMondelsToSpinner(cursor);
                }
                break;
            case GET_STATE_DIS_CON_MAN_VILL:
                if (cursor != null) {
                    setVillagesToSpinner(cursor);
                }
                break;


        }
    }

    /**
     * Binds the district column to the spinner row's text view through a SimpleCursorAdapter, then
     * preselects the stored district. Flag 0 registers no observer on the adapter, so the list
     * changes only when the loader delivers a new cursor. The three lower levels repeat this
     * pattern, differing only in column, spinner and stored value.
     */
    void setDisticsToSpinner(Cursor cursor) {
        Log.d(TAG, " curors " + cursor.getCount());
        String[] fromColumns = {"district_name"};
        int[] toViews = {android.R.id.text1};
        SimpleCursorAdapter dataAdapter = new SimpleCursorAdapter(mContext,
                android.R.layout.simple_spinner_item, cursor, fromColumns, toViews, 0);

        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mDistics.setAdapter(dataAdapter);
        // Selecting the matching row right after setAdapter lets the spinner report that row to
        // the district listener, which then loads constituencies for the stored district rather
        // than for the first row.
        setUserValues(cursor, "district_name", dis);

    }

    void setConstancesToSpinner(Cursor cursor) {
        Log.d(TAG, " curors " + cursor.getCount());
        String[] fromColumns = {"constituency"};
        int[] toViews = {android.R.id.text1};
        SimpleCursorAdapter dataAdapter = new SimpleCursorAdapter(mContext,
                android.R.layout.simple_spinner_item, cursor, fromColumns, toViews, 0);

        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mConstency.setAdapter(dataAdapter);
        // A match against con selects the row whose listener then loads that constituency's
        // mandals.
        setUserValues(cursor, "constituency", con);
    }

    void setMondelsToSpinner(Cursor cursor) {
        Log.d(TAG, " curors " + cursor.getCount());
        String[] fromColumns = {"mandal"};
        int[] toViews = {android.R.id.text1};
        SimpleCursorAdapter dataAdapter = new SimpleCursorAdapter(mContext,
                android.R.layout.simple_spinner_item, cursor, fromColumns, toViews, 0);

        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpMandal.setAdapter(dataAdapter);
        // A match against mandal selects the row whose listener then loads that mandal's villages.
        setUserValues(cursor, "mandal", mandal);
    }

    void setVillagesToSpinner(Cursor cursor) {
        Log.d(TAG, " curors " + cursor.getCount());
        String[] fromColumns = {"village"};
        int[] toViews = {android.R.id.text1};
        SimpleCursorAdapter dataAdapter = new SimpleCursorAdapter(mContext,
                android.R.layout.simple_spinner_item, cursor, fromColumns, toViews, 0);

        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpVillage.setAdapter(dataAdapter);
        // The last level: a match only sets the row that Next will store, and no further load
        // follows.
        setUserValues(cursor, "village", village);

    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    // Preselects the spinner row whose value matches the stored one (case-insensitive).
    void setUserValues(Cursor cursor, String field, String value) {
        // Rewinds to before the first row so the loop visits every row, whatever position the
        // cursor was left at. For example, with rows A, B, C and a stored value b, row 1 is
        // selected because the compare ignores case, and false means no animation. If several rows
        // match, the last one wins because each match calls setSelection. A null value or no match
        // leaves the spinner on its default first row.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {

            // field picks the column and the spinner; a field outside these four names matches no
            // branch, and the loop only walks the cursor.
            if (field.equalsIgnoreCase("district_name")) {
                if (value != null
                        && value.equalsIgnoreCase(cursor.getString(cursor
                        .getColumnIndex("district_name"))))
                    mDistics.setSelection(cursor.getPosition(), false);
            } else if (field.equalsIgnoreCase("constituency")) {

                Log.d(TAG, "cooo:" + cursor.getString(cursor
                        .getColumnIndex("constituency")));
                if (value != null
                        && value.equalsIgnoreCase(cursor.getString(cursor
                        .getColumnIndex("constituency"))))
                    mConstency.setSelection(cursor.getPosition(), false);
            } else if (field.equalsIgnoreCase("mandal")) {
                Log.d(TAG, "mooo:" + cursor.getString(cursor
                        .getColumnIndex("mandal")));
                if (value != null
                        && value.equalsIgnoreCase(cursor.getString(cursor
                        .getColumnIndex("mandal"))))
                    mSpMandal.setSelection(cursor.getPosition(), false);
            } else if (field.equalsIgnoreCase("village")) {
                Log.d(TAG, "vooo:" + cursor.getString(cursor
                        .getColumnIndex("village")));
                if (value != null
                        && value.equalsIgnoreCase(cursor.getString(cursor
                        .getColumnIndex("village"))))
                    mSpVillage.setSelection(cursor.getPosition(), false);
            }
        }
    }

}
