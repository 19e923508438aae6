/*
 * Shows a form where the user picks a group type and narrows it to a place through cascading
 * district, constituency, mandal and village spinners, each filled from a content provider. The
 * role stored in preferences decides which group types are offered, and the chosen type decides
 * which location rows are visible. Picking a value in one location spinner stores it in a field
 * and restarts the loader for the next level, passing every higher level in a Bundle. When each
 * query finishes, its cursor is routed by loader id to a setter that binds it to its spinner and
 * preselects the row matching the user's stored location.
 */
package com.pelviza.volunteer.fragments.whatsapp;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own loader callbacks. Each loader id picks a URI template in onCreateLoader and a
 * result branch in onLoadFinished.
 */
public class FragWhatsAppDetails extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final java.lang.String TAG = "FragWhatsAppDetails";
    private Context mContext;
    /**
     * The ids must stay distinct because restartLoader with an id already in use replaces that
     * loader's query instead of starting a parallel one.
     */
    private static final int GET_ALL_DATA=1001;
    private static final int GET_STATE_DISTRICT=1002;
    private static final int GET_STATE_DIS_CON=1003;
    private static final int GET_STATE_DIS_CON_MAN=1004;
    private static final int GET_STATE_DIS_CON_MAN_VILL=1006;
    private static final int GET_STATE_DIS_CON_MAN_VILL_POSION=1007;
    private LinearLayout mLinerDis, mLinearCon, mLinearMandal, mLinearVillage;
    private Spinner mSpDis, mSpCon, mSpMandal, mSpVillage, mSpGroup;
    /**
     * This fixed value is the only one ever put under the "state" key, so every location query is
     * scoped to it.
     */
    private String state="ANDHRA PRADESH";
    /**
     * Holds the current value of each level. The values are seeded from preferences, overwritten
     * by spinner selections, and read both when building the next level's Bundle and as the
     * preselection target in setUserValues.
     */
    private String dis, con, mandal, village;
    private VolunteerPrefernces mVolunteerPrefernces;
    /**
     * Holds this fragment so the anonymous listeners can pass it to restartLoader, where a bare
     * this would refer to the listener.
     */
    private LoaderManager.LoaderCallbacks mLoaderCallbacks;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_whatsapp_details, container, false);
        // The activity serves as the Context for adapters and loaders and is later cast to
        // HomeActivity for the up button.
        mContext = getActivity();
        mLoaderCallbacks = this;
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        mSpGroup = (Spinner) rootView.findViewById(R.id.spGroupType);
        mSpDis = (Spinner) rootView.findViewById(R.id.sp_district);
        mSpCon = (Spinner) rootView.findViewById(R.id.sp_con);
        mSpMandal = (Spinner) rootView.findViewById(R.id.sp_mandal);
        mSpVillage = (Spinner) rootView.findViewById(R.id.sp_village);
        mLinerDis = (LinearLayout) rootView.findViewById(R.id.linear_dis);
        mLinearCon = (LinearLayout) rootView.findViewById(R.id.linear_con);
        mLinearMandal = (LinearLayout) rootView.findViewById(R.id.linear_mandal);
        mLinearVillage = (LinearLayout) rootView.findViewById(R.id.linear_village);
        // Seeding the fields from the saved user location lets the first load of each level
        // preselect the user's own place.
        dis = mVolunteerPrefernces.getUserDis();
        con = mVolunteerPrefernces.getUserCon();
        mandal = mVolunteerPrefernces.getUserMandal();
        village = mVolunteerPrefernces.getUserVillage();
        int Role = mVolunteerPrefernces.getUserRole();
        // Higher-level roles can choose wider group types
        List<String> groupNames = new ArrayList<>();
        // Example: role 9 or 15 gets all four types, role 25 gets three starting at Constituency,
        // and role 35 gets two. Roles such as 19, 29 or 50 fall outside every range and reach the
        // else branch, which offers only Village Group.
        if ((Role == 7 || Role == 10 || Role == 9) || (Role >= 11 && Role <= 18)) {
            groupNames.add("District Group");
            groupNames.add("Constituency Group");
            groupNames.add("Mandal Group");
            groupNames.add("Village Group");
        } else if (Role >= 21 && Role <= 28) {
            groupNames.add("Constituency Group");
            groupNames.add("Mandal Group");
            groupNames.add("Village Group");
        } else if (Role >= 31 && Role <= 38) {
            groupNames.add("Mandal Group");
            groupNames.add("Village Group");
        } else if (Role >= 41 && Role <= 48) {
            groupNames.add("Village Group");
        } else  {
            groupNames.add("Village Group");
        }
        // The spinner shows the strings themselves, and the group listener compares them by text,
        // so these labels and the ones in the listener must match.
        ArrayAdapter groupAdp = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, groupNames);
        groupAdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpGroup.setAdapter(groupAdp);
        Bundle bundle = new Bundle();
        bundle.putString("state", state);
        // Only the district query starts here. The lower levels load one after another as each
        // spinner's selection fires its listener.
        getLoaderManager().restartLoader(GET_STATE_DISTRICT, bundle, mLoaderCallbacks);
        // Shows only the location rows above the chosen group level. For example, Mandal Group
        // shows the district and constituency rows and hides mandal and village. Any label not
        // matched earlier, which here is Village Group, shows all four. The spinners keep loading
        // even while hidden.
        mSpGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Selection callbacks can arrive after the fragment is detached. Skipping them
                // then avoids calling getResources or getLoaderManager without an activity.
                if (getActivity() != null) {
                    String spitem = (String) adapterView.getItemAtPosition(position);
                    if (spitem.equalsIgnoreCase("District Group")) {
                        mLinerDis.setVisibility(View.GONE);
                        mLinearCon.setVisibility(View.GONE);
                        mLinearMandal.setVisibility(View.GONE);
                        mLinearVillage.setVisibility(View.GONE);
                    } else if (spitem.equalsIgnoreCase("Constituency Group")) {
                        mLinerDis.setVisibility(View.VISIBLE);
                        mLinearCon.setVisibility(View.GONE);
                        mLinearMandal.setVisibility(View.GONE);
                        mLinearVillage.setVisibility(View.GONE);
                    } else if (spitem.equalsIgnoreCase("Mandal Group")) {
                        mLinerDis.setVisibility(View.VISIBLE);
                        mLinearCon.setVisibility(View.VISIBLE);
                        mLinearMandal.setVisibility(View.GONE);
                        mLinearVillage.setVisibility(View.GONE);
                    } else {
                        mLinerDis.setVisibility(View.VISIBLE);
                        mLinearCon.setVisibility(View.VISIBLE);
                        mLinearMandal.setVisibility(View.VISIBLE);
                        mLinearVillage.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        mSpDis.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (getActivity() != null) {
                    // A SimpleCursorAdapter returns its cursor moved to the selected row, so the
                    // column is read straight from this row.
                    Cursor cr = (Cursor) adapterView.getItemAtPosition(position);
                    // Child 0 is the view shown in the closed spinner, and it is recoloured black
                    // after each pick.
                    TextView tv = (TextView) adapterView.getChildAt(0);
                    tv.setTextColor(getResources().getColor(R.color.black));
                    String colname;
                    colname = "district_name";

                    // dis is stored before the reload so that the constituency and mandal
                    // listeners later put the current district into their Bundles.
                    dis = cr.getString(cr.getColumnIndex(colname));
                    Bundle bundle = new Bundle();
                    bundle.putString("state", state);
                    bundle.putString("dis", dis);
                    // The constituency result rebinds mSpCon. Its selection then reloads mandals,
                    // so one district change cascades down through every lower level.
                    getLoaderManager().restartLoader(GET_STATE_DIS_CON, bundle, mLoaderCallbacks);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        mSpCon.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (getActivity() != null) {
                    Cursor cr = (Cursor) adapterView.getItemAtPosition(position);
                    TextView tv = (TextView) adapterView.getChildAt(0);
                    tv.setTextColor(getResources().getColor(R.color.black));
                    String colname;
                    colname = "constituency";

                    con = cr.getString(cr.getColumnIndex(colname));
                    Bundle bundle = new Bundle();
                    bundle.putString("state", state);
                    bundle.putString("dis", dis);
                    bundle.putString("con", con);
                    // This query carries state, district and constituency, which are the three
                    // placeholders of the mandal URI template.
                    getLoaderManager().restartLoader(GET_STATE_DIS_CON_MAN, bundle, mLoaderCallbacks);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        mSpMandal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (getActivity() != null) {
                    Cursor cr = (Cursor) adapterView.getItemAtPosition(position);
                    TextView tv = (TextView) adapterView.getChildAt(0);
                    tv.setTextColor(getResources().getColor(R.color.black));
                    String colname;
                    colname = "mandal";
                    mandal = cr.getString(cr.getColumnIndex(colname));
                    Bundle bundle = new Bundle();
                    bundle.putString("state", state);
                    bundle.putString("dis", dis);
                    bundle.putString("con", con);
                    bundle.putString("man", mandal);
                    // The village query needs all four higher levels. Its result goes to
                    // setVillageDataSpinner.
                    getLoaderManager().restartLoader(GET_STATE_DIS_CON_MAN_VILL, bundle, mLoaderCallbacks);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Village is the last level, so this listener only records the choice and starts no
        // loader.
        mSpVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (getActivity() != null) {
                    Cursor cr = (Cursor) adapterView.getItemAtPosition(position);
                    TextView tv = (TextView) adapterView.getChildAt(0);
                    tv.setTextColor(getResources().getColor(R.color.black));
                    String colname;
                    colname = "village";
                    village = cr.getString(cr.getColumnIndex(colname));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Makes sure the support action bar is visible and shows an up arrow. Clicks on the arrow
        // arrive in onOptionsItemSelected as android.R.id.home.
        if(!((AppCompatActivity)getActivity()).getSupportActionBar().isShowing() ) {
            ((AppCompatActivity)getActivity()).getSupportActionBar().show();
        }
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
        // Without this call the fragment's onOptionsItemSelected would not be invoked for the up
        // arrow.
        setHasOptionsMenu(true);

        return rootView;
    }
    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // Each case fills a provider URI template with String.format, passing every argument
        // through Uri.encode. For example, "ANDHRA PRADESH" becomes "ANDHRA%20PRADESH", so spaces
        // in place names survive the path.
        CursorLoader cl = null;
        switch (id) {
            case GET_ALL_DATA:
                // This query reads no arguments, so it works with a null Bundle.
                cl = new CursorLoader(mContext, RegisterationProvider.URI_GETT_ALL_PATTERN,null,null,null,null);
                break;
            case GET_STATE_DISTRICT:
                // Only the state is substituted, producing the list of districts for that state.
                cl = new CursorLoader(mContext, (Uri.parse(String.format(RegisterationProvider.URI_LIST_DATA_BY_STATE_DISTRICT, Uri.encode(args.getString("state"))))),null,null,null,null);
                break;
            case GET_STATE_DIS_CON:
                cl = new CursorLoader(mContext, (Uri.parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DISTRICT_CON, Uri.encode(args.getString("state")),Uri.encode(args.getString("dis"))))),null,null,null,null);
                break;
            case GET_STATE_DIS_CON_MAN:
                cl = new CursorLoader(mContext, (Uri.parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DIS_CON_MANDAL, Uri.encode(args.getString("state")),Uri.encode(args.getString("dis")),Uri.encode(args.getString("con"))))),null,null,null,null);
                break;
            case GET_STATE_DIS_CON_MAN_VILL:
                cl = new CursorLoader(mContext, (Uri.parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DIS_CON_MANDAL_VILL, Uri.encode(args.getString("state")),Uri.encode(args.getString("dis")),Uri.encode(args.getString("con")),Uri.encode(args.getString("man"))))),null,null,null,null);
                break;
            case GET_STATE_DIS_CON_MAN_VILL_POSION:
                cl = new CursorLoader(mContext, (Uri.parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DIS_CON_MANDAL_VILL_PATTERN, Uri.encode(args.getString("state")),Uri.encode(args.getString("distric")),Uri.encode(args.getString("con")),Uri.encode(args.getString("man")),Uri.encode(args.getString("con")),Uri.encode(args.getString("vill"))))),null,null,null,null);
                break;
        }
        return cl;
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // Null cursors are ignored. An empty but non-null cursor is still bound, which leaves that
        // spinner with no rows.
        switch (loader.getId()) {
            // These results are only logged and do not touch any spinner.
            case GET_ALL_DATA:
                if (data != null && data.getCount() != 0 ) {
                    Log.d(TAG, " curors " + data.getCount());
                }
                break;
            // This result feeds mSpDis, the first link in the district-to-village chain.
            case GET_STATE_DISTRICT:
                if (data != null) {
                    setDistrictDataSpinner(data);
                }
                break;
            case GET_STATE_DIS_CON:
                if (data != null) {
                    setConDataSpinner(data);
                }
                break;
            case GET_STATE_DIS_CON_MAN:
                if (data != null) {
                    setManDataSpinner(data);
                }
                break;
            case GET_STATE_DIS_CON_MAN_VILL:
                if (data != null) {
                    setVillageDataSpinner(data);
                }
                break;
            case GET_STATE_DIS_CON_MAN_VILL_POSION:
                if (data != null && data.getCount() != 0 ) {
                    Log.d(TAG, "alldata");
                }
                break;
        }
    }


    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
    }

    /**
     * Each of these setters binds one column to text1 of the platform spinner layout. The
     * CursorAdapter family requires an _id column in the cursor. A flags value of 0 registers no
     * automatic requery or content observer.
     */
    private void setVillageDataSpinner(Cursor data) {
        Log.d(TAG, " curors " + data.getCount());
        String[] fromColumns;
        fromColumns = new String[]{"village"};
        int[] toVillageViews = new int[]{android.R.id.text1};
        SimpleCursorAdapter spVillageAdp = new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item, data, fromColumns, toVillageViews, 0);
        spVillageAdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Setting a new adapter replaces the previous list of villages entirely before the stored
        // value is looked up.
        mSpVillage.setAdapter(spVillageAdp);
        // Preselects the village saved in preferences, or the one last picked, if it appears in
        // this cursor.
        setUserValues(data, "village", village);
    }

    private void setManDataSpinner(Cursor data) {
        Log.d(TAG, " curors " + data.getCount());
        String[] fromColumns;
        fromColumns = new String[]{"mandal"};
        int[] toManViews = new int[]{android.R.id.text1};
        SimpleCursorAdapter spManAdp = new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item, data, fromColumns, toManViews, 0);
        spManAdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpMandal.setAdapter(spManAdp);
        // The value passed is the current mandal field, which reflects any selection made since
        // the preferences were read.
        setUserValues(data, "mandal", mandal);
    }

    private void setConDataSpinner(Cursor data) {
        Log.d(TAG, " curors " + data.getCount());
        String[] fromColumns;
        fromColumns = new String[]{"constituency"};
        int[] toConViews = new int[]{android.R.id.text1};
        SimpleCursorAdapter spConAdp = new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item, data, fromColumns, toConViews, 0);
        spConAdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpCon.setAdapter(spConAdp);
        // The column name passed here chooses the constituency branch inside setUserValues.
        setUserValues(data, "constituency", con);
    }

    private void setDistrictDataSpinner(Cursor data) {
        Log.d(TAG, " curors " + data.getCount());
        String[] fromColumns;
        fromColumns = new String[]{"district_name"};
        int[] toDiseViews = new int[]{android.R.id.text1};
        SimpleCursorAdapter spDisAdp = new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item, data, fromColumns, toDiseViews, 0);
        spDisAdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpDis.setAdapter(spDisAdp);
        // If the stored district is absent from the list, the spinner keeps the adapter's default
        // first row.
        setUserValues(data, "district_name", dis);
    }

    // Preselects the spinner row whose column value matches the user's stored value
    void setUserValues(Cursor data, String col_Name, String value) {
        // Rewinds to before the first row so the loop starts at row 0, wherever the adapter or an
        // earlier pass left the cursor.
        data.moveToPosition(-1);
        while (data.moveToNext()) {
            // col_Name chooses which spinner and column to check. A name matching none of the four
            // branches walks the rows and changes nothing. Because every match calls setSelection,
            // the last matching row wins if several rows are equal ignoring case.
            if (col_Name.equalsIgnoreCase("district_name")) {
                String dis1 = data.getString(data.getColumnIndex("district_name"));
                // A null stored value, meaning no saved location, never matches, so the spinner
                // stays where the adapter put it. Example: value "b" against rows "A","B" matches
                // row 1 and selects position 1.
                if (value != null && (value.equalsIgnoreCase(dis1))) {
                    // Passing false selects the row without an animated jump.
                    mSpDis.setSelection(data.getPosition(), false);
                }
            } else if (col_Name.equalsIgnoreCase("constituency")) {
                Log.d(TAG, "cooo:" + data.getString(data.getColumnIndex("constituency")));
                String con1 = data.getString(data.getColumnIndex("constituency"));
                if (value != null && (value.equalsIgnoreCase(con1))) {
                    // The cursor position equals the adapter position because the adapter is
                    // backed by this same cursor.
                    mSpCon.setSelection(data.getPosition(), false);
                }
            } else if (col_Name.equalsIgnoreCase("mandal")) {
                Log.d(TAG, "mooo:" + data.getString(data.getColumnIndex("mandal")));
                String man1 = data.getString(data.getColumnIndex("mandal"));
                if (value != null && (value.equalsIgnoreCase(man1))) {
                    mSpMandal.setSelection(data.getPosition(), false);
                }
            } else if (col_Name.equalsIgnoreCase("village")) {
                Log.d(TAG, "vooo:" + data.getString(data.getColumnIndex("village")));
                String vil1 = data.getString(data.getColumnIndex("village"));
                if (value != null && (value.equalsIgnoreCase(vil1))) {
                    mSpVillage.setSelection(data.getPosition(), false);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes to the host activity's back handling. This cast requires the host to
        // be a HomeActivity. The superclass result is returned for every item, including home.
        if (item.getItemId() == android.R.id.home) {
            ((HomeActivity)mContext).onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
 }
