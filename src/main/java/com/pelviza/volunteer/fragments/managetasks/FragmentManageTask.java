/*
 * Shows the signed-in user's tasks in two tabs and lets them add or edit a task through a dialog.
 * onCreateView reads the user id and role from VolunteerPrefernces, sets up the tabs and starts
 * GetTasks. GetTasks splits the server's tasks by mediaType and hands the two lists to a
 * ManageTaskAdapter on the ViewPager. showTaskDialog builds the form, and setUpSpinners fills
 * its spinners from the role and from a constituency CursorLoader keyed by state and district. On
 * submit, the dialog serialises a Response with Gson and posts it through AddNewTaskStateLevel or
 * UpdateTaskData, and a success reply runs GetTasks again.
 */
package com.pelviza.volunteer.fragments.managetasks;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.pelviza.volunteer.adapters.ManageTaskAdapter;
import com.pelviza.volunteer.data.feedsdata.CheckStatusPojo;
import com.pelviza.volunteer.data.feedsdata.usertasks.ApiTasksData;
import com.pelviza.volunteer.data.feedsdata.usertasks.Response;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as its own LoaderCallbacks, so the district spinner can restart the constituency
 * loader and get the rows back in onLoadFinished.
 */
public class FragmentManageTask extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = "FragmentManageTask";

    private TextView txtDis, txtCon;
    private Spinner mSpNotificationType, mSpDistrict, mSpCon;
    private Context mContext;

    private RelativeLayout mRelDis, mRelCon;

    /**
     * Read from preferences in onCreateView; it is sent to GetTasks and parsed as an int for
     * createdBy, so it must hold digits whenever it is non-null.
     */
    private String userId;
    /**
     * Picks the notification-type array in setUpSpinners and decides whether the district spinner is
     * locked to the user's own district.
     */
    private int userRole;

    /**
     * Seeded from preferences on every setUpSpinners call, then overwritten by the district and
     * constituency spinners; the dialog's click handler reads these to build levelName.
     */
    private String userDis;
    private String userCon;
    private String userMan;
    private String userVillage;

    /**
     * Created in setConDataSpinner; onLoadFinished swaps in a rebuilt cursor whose first row is
     * "All".
     */
    private SimpleCursorAdapter conSAdapter;
    private ProgressBar mProgressBar;
    private VolunteerPrefernces mVolunteerPrefernces;
    private List<Response> responseList;
    /**
     * Rebuilt from responseList on every GetTasks result: mediaType 0 goes to showFbList and any
     * other value to showTwList.
     */
    private List<Response> showFbList;
    private List<Response> showTwList;

    private ViewPager viewPager;
    /**
     * Index of the last selected tab, kept so GetTasks can return to it after it replaces the
     * pager adapter.
     */
    private int position;

    /**
     * Index chosen in the task-type spinner, sent as mediaType; it is a field, so it keeps its
     * value from one dialog to the next.
     */
    private int taskType = 0;

    public static final String EVENT_ID = "evenId";
    public static final String EVENT_NAME = "eventName";
    public static final String LAT = "lat";
    public static final String LANG = "lang";

    private ImageView mImgDis;

    /**
     * Sent as levelName for "State" tasks and as the state argument of the constituency loader.
     */
    private String state = "ANDHRA PRADESH";

    /**
     * Loader id, checked in onCreateLoader and onLoadFinished.
     */
    private static final int CBN_ARMY_GET_STATE_DIS_CON = 1004;

    /**
     * Initial cursor for the constituency adapter; onLoadFinished later swaps in loaded rows.
     */
    private Cursor conCursor;

    /**
     * Holds this fragment so the anonymous spinner listeners can pass it to restartLoader.
     */
    private LoaderManager.LoaderCallbacks mLoaderCallbacks;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The host activity serves as mContext for preferences, adapters and toasts throughout the
        // fragment.
        View mView = inflater.inflate(R.layout.fragment_manage_task, container, false);
        mContext = getActivity();

        //initiazling Loader manager
        mLoaderCallbacks = FragmentManageTask.this;

        mVolunteerPrefernces = new VolunteerPrefernces(mContext);

        userRole = mVolunteerPrefernces.getUserRole();
        userId = mVolunteerPrefernces.getUserId();

        mProgressBar = (ProgressBar) mView.findViewById(R.id.progressBar);
        final TabLayout tabLayout = (TabLayout) mView.findViewById(R.id.tab_events_layout);
        viewPager = (ViewPager) mView.findViewById(R.id.events_pager);

        Resources res = getActivity().getResources();

        // Tab 0 and tab 1 line up with the adapter pages that GetTasks fills from showFbList and
        // showTwList.
        tabLayout.addTab(tabLayout.newTab().setText(res.getString(R.string.facebook)).setTag(res.getString(R.string.facebook)));
        tabLayout.addTab(tabLayout.newTab().setText(res.getString(R.string.twitter)).setTag(res.getString(R.string.twitter)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Links tabs and pager both ways: a swipe selects the matching tab, and a tab tap moves
        // the pager and records position.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                position = tab.getPosition();
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // The casts assume an AppCompatActivity host with a support action bar; the bar is shown
        // and given an up indicator that onOptionsItemSelected handles as back.
        if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {

            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.stop_list_icon);
        // Needed for onPrepareOptionsMenu and onOptionsItemSelected to be called for this
        // fragment.
        setHasOptionsMenu(true);
        // The list is fetched only when online; offline, a toast is shown and the pager gets no
        // adapter until a later GetTasks succeeds.
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            new GetTasks().execute(userId);
        } else {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

        return mView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes back through HomeActivity, and the create action opens the dialog with null,
        // which means a new task.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                ((HomeActivity) mContext).onBackPressed();
                break;
            case R.id.action_create:
                showTaskDialog(null);
                break;

        }

        // Returns the superclass result even for items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        ((HomeActivity) mContext).setActionBarTitle(getString(R.string.manage_task));
        super.onResume();
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        MenuInflater inflater = getActivity().getMenuInflater();
        // Adds the create_menu items, including action_create, which onOptionsItemSelected
        // handles.
        if (menu.findItem(R.id.action_create) == null)
            inflater.inflate(R.menu.create_menu, menu);
        super.onPrepareOptionsMenu(menu);
    }

    public void showProgressBar() {
        // The null check guards calls from the AsyncTasks before onCreateView has assigned the
        // bar.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Checks name, then link, then id, and stops at the first empty one; with all three empty only
     * the "Please Task Name" toast appears. Returns true only if all three are non-empty.
     */
    public boolean validatingFeilds(String tId, String tName, String tLink) {

        if (tName == null || tName.isEmpty()) {
            Toast.makeText(mContext, "Please Task Name", Toast.LENGTH_SHORT).show();
            return false;
        } else if (tLink == null || tLink.isEmpty()) {
            Toast.makeText(mContext, "Please Task Link", Toast.LENGTH_SHORT).show();
            return false;
        } else if (tId == null || tId.isEmpty()) {
            Toast.makeText(mContext, "Please Task Id", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Builds a new Response and returns its Gson JSON for AddNewTaskStateLevel. createdBy is set
     * only when userId is non-null, and Integer.parseInt throws NumberFormatException if it is not
     * numeric.
     */
    public String addTaskData(String taskId, String title, String link, int mediaType, String level, String level_name) {

        Response mTask = new Response();
        mTask.setTaskId(taskId);
        mTask.setTitle(title);
        mTask.setLink(link);
        mTask.setMediaType(mediaType);

        mTask.setLevel(level);
        mTask.setLevelName(level_name);

        if (userId != null) {
            mTask.setCreatedBy(Integer.parseInt(userId));
        }

        String taskObjet = new Gson().toJson(mTask);

        return taskObjet;
    }

    /**
     * Like addTaskData, but it also sets the existing record id so the update request names the
     * task to change; the JSON goes to UpdateTaskData.
     */
    public String upDateTask(int id, String taskId, String title, String link, int mediaType, String level, String level_name) {

        Response mResponse = new Response();
        mResponse.setId(id);
        mResponse.setTaskId(taskId);
        mResponse.setTitle(title);
        mResponse.setLink(link);
        mResponse.setMediaType(mediaType);
        mResponse.setLevel(level);
        mResponse.setLevelName(level_name);
        if (userId != null) {
            mResponse.setCreatedBy(Integer.parseInt(userId));
        }

        String taskObjet = new Gson().toJson(mResponse);

        return taskObjet;
    }

    /**
     * Add/edit dialog: null taskData opens an empty "Add New Task" form, and a non-null one
     * pre-fills the fields and relabels the button "Update".
     */
    public void showTaskDialog(final Response taskData) {

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.add_task_custom_dialog, null);
        dialogBuilder.setView(dialogView);

        // The position chosen in R.array.types becomes taskType, which is sent as mediaType and
        // decides which tab the task lands in.
        Spinner mSpTaskType = (Spinner) dialogView.findViewById(R.id.spn_task_type);
        final String[] types = getResources().getStringArray(R.array.types);
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, types);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpTaskType.setAdapter(adapter);

        final EditText edtTName = (EditText) dialogView.findViewById(R.id.edt_task_name);
        final EditText edtTLink = (EditText) dialogView.findViewById(R.id.edt_task_link);
        final EditText edtTId = (EditText) dialogView.findViewById(R.id.edt_task_id);

        // These fields must be assigned before setUpSpinners runs, because setUpSpinners attaches
        // adapters and listeners to them.
        mSpNotificationType = (Spinner) dialogView.findViewById(R.id.spn_notification_type);
        mSpDistrict = (Spinner) dialogView.findViewById(R.id.district_spinner);
        mSpCon = (Spinner) dialogView.findViewById(R.id.con_spinner);

        mRelDis = (RelativeLayout) dialogView.findViewById(R.id.rela_dis);
        mRelCon = (RelativeLayout) dialogView.findViewById(R.id.rel_con);

        txtDis = (TextView) dialogView.findViewById(R.id.txt_dis);
        txtCon = (TextView) dialogView.findViewById(R.id.txt_con);

        mRelDis = (RelativeLayout) dialogView.findViewById(R.id.rela_dis);
        mRelCon = (RelativeLayout) dialogView.findViewById(R.id.rel_con);

        mImgDis = (ImageView) dialogView.findViewById(R.id.img_dis);

        setUpSpinners();

        // Writes the shared taskType field, which the click handler reads when it builds the
        // request.
        mSpTaskType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                taskType = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        final Button button = (Button) dialogView.findViewById(R.id.btn_add);
        dialogBuilder.setTitle("Add New Task");

        // In edit mode, the stored mediaType is used as the spinner index; setSelection's false
        // argument selects it without animation.
        if (taskData != null) {
            taskType = taskData.getMediaType();
            mSpTaskType.setSelection(taskType, false);
            edtTName.setText(taskData.getTitle());
            edtTLink.setText(taskData.getLink());
            edtTId.setText(taskData.getTaskId());
            button.setText("Update");
            dialogBuilder.setTitle("Add Update Task");
        }

        // The dialog is created before the button listener is set, so the handler can dismiss it.
        final AlertDialog alertDialog = dialogBuilder.create();

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String nType = "";

                // The notification-type spinner sets which level and levelName the task is sent
                // with.
                nType = mSpNotificationType.getSelectedItem().toString();
                String level = "";
                String levelName = "";

                // Unmatched type names fall through to "village". Example: "Constituency" with
                // userCon "All" sends level "district" and levelName userDis; any other
                // constituency sends level "constancy" and levelName userCon.
                if (nType.equalsIgnoreCase("State")) {
                    levelName = state;
                    level = "state";
                } else if (nType.equalsIgnoreCase("District")) {
                    levelName = userDis;
                    level = "district";
                } else if (nType.equalsIgnoreCase("Constituency")) {
                    // userCon must be non-null here; it comes from preferences or from the
                    // constituency spinner.
                    if (userCon.equalsIgnoreCase("All")) {
                        level = "district";
                        levelName = userDis;
                    } else {
                        level = "constancy";
                        Log.d(TAG, " spinner con " + userCon);
                        levelName = userCon;
                    }

                } else if (nType.equalsIgnoreCase("Mandal")) {
                    level = "mandal";
                    levelName = userMan;
                } else {
                    level = "village";
                    levelName = userVillage;
                }

                Log.d(TAG, "level " + level + " levelName " + levelName);

                String taskId = edtTId.getText().toString();
                String taskLink = edtTLink.getText().toString();
                String taskName = edtTName.getText().toString();

                // The dialog stays open on a validation failure or with no network, and it is
                // dismissed only after a request has been started.
                if (validatingFeilds(taskId, taskName, taskLink)) {

                    if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {

                        // An edit of a task whose id is 0 falls into the add branch and posts a
                        // new task.
                        if (taskData != null && taskData.getId() != 0) {
                            String taskObject = upDateTask(taskData.getId(), taskId, taskName, taskLink, taskType, level, levelName);
                            Log.d(TAG, " update object " + taskObject);
                            new UpdateTaskData().execute(taskObject);
                        } else {
                            String addtaskObject = addTaskData(taskId, taskName, taskLink, taskType, level, levelName);
                            Log.d(TAG, " addobject " + addtaskObject);
                            new AddNewTaskStateLevel().execute(addtaskObject);
                        }

                        alertDialog.dismiss();
                    } else {
                        Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        alertDialog.show();

    }

    /**
     * Reloads the user's location from preferences, picks the notification-type list for the role,
     * binds the district list and the constituency adapter, then attaches the listeners that show
     * or hide the location rows and reload constituencies.
     */
    public void setUpSpinners() {

        userDis = mVolunteerPrefernces.getUserDis();
        userCon = mVolunteerPrefernces.getUserCon();
        userMan = mVolunteerPrefernces.getUserMandal();
        userVillage = mVolunteerPrefernces.getUserVillage();

        String[] types = null;

        // Examples: role 12 gets the state-level list, role 25 the district list, role 45 the
        // mandal list, and role 0 or 50 falls to the village list.
        if (userRole == 7 || userRole == 10 || userRole == 9 || (userRole >= 11 && userRole <= 18)) {

            types = getResources().getStringArray(R.array.notification_types_state);
        } else if (userRole >= 21 && userRole <= 28) {

            types = getResources().getStringArray(R.array.notification_types_dis);
        } else if (userRole >= 31 && userRole <= 38) {

            types = getResources().getStringArray(R.array.notification_types_con);
        } else if (userRole >= 41 && userRole <= 48) {

            types = getResources().getStringArray(R.array.notification_types_man);
        } else {
            types = getResources().getStringArray(R.array.notification_types_vill);
        }
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, types);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpNotificationType.setAdapter(adapter);

        final String[] disArray = getResources().getStringArray(R.array.ap_distics_no_all);
        ArrayAdapter<CharSequence> disVievAdapter = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, disArray);
        disVievAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpDistrict.setAdapter(disVievAdapter);

        // Starts the constituency adapter with conCursor; its rows are replaced once the district
        // listener's loader finishes.
        setConDataSpinner(conCursor);

        mSpNotificationType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String nType = parent.getItemAtPosition(position).toString();
                // Only District and Constituency show the district and constituency pickers; every
                // other type hides them.
                if (nType.equalsIgnoreCase("District") || nType.equalsIgnoreCase("Constituency")) {

                    // For role 0 or roles 21 to 58, the district is fixed to the user's own. A
                    // case-insensitive match against disArray finds its index and falls back to 0,
                    // so a district at index 3 selects 3. userDis must be non-null here.
                    if (userRole == 0 || (userRole >= 21 && userRole <= 58)) {

                        if (disArray != null) {
                            int index = 0;
                            for (int i = 0; i < disArray.length; i++) {
                                if (userDis.equalsIgnoreCase(disArray[i])) {
                                    index = i;
                                    break;
                                }
                            }

                            // The selection fires the district listener, which reloads
                            // constituencies for that district.
                            mSpDistrict.setSelection(index);
                            mSpDistrict.setEnabled(false);
                            mSpDistrict.setEnabled(false);
                            mImgDis.setVisibility(View.GONE);
                        }
                    }
                    txtDis.setVisibility(View.VISIBLE);
                    txtCon.setVisibility(View.VISIBLE);

                    mRelDis.setVisibility(View.VISIBLE);
                    mRelCon.setVisibility(View.VISIBLE);
                } else {

                    txtDis.setVisibility(View.GONE);
                    txtCon.setVisibility(View.GONE);

                    mRelDis.setVisibility(View.GONE);
                    mRelCon.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Every district pick overwrites userDis and restarts the loader, so the constituency list
        // always matches the current district.
        mSpDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String dis = parent.getItemAtPosition(position).toString();

                userDis = dis;

                Bundle bundle = new Bundle();
                bundle.putString("state", state);
                bundle.putString("dis", userDis);

                // restartLoader drops any loader still running under this id, so only the newest
                // district's rows reach onLoadFinished.
                getLoaderManager().restartLoader(CBN_ARMY_GET_STATE_DIS_CON, bundle, mLoaderCallbacks);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });

        mSpCon.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Items of the SimpleCursorAdapter are cursor rows; the "constituency" column
                // holds either "All" or a name, and the click handler reads it from userCon.
                Cursor mCursor = (Cursor) parent.getItemAtPosition(position);
                String cName = mCursor.getString(mCursor.getColumnIndex("constituency"));
                userCon = cName;

                Log.d(TAG, "xxxxx mSpinner con " + userCon);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Fetches all tasks for the user id and rebuilds the pager. A null result changes nothing; a
     * non-200, empty or non-JSON reply leaves both tabs with empty lists.
     */
    public class GetTasks extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            showProgressBar();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return new HttpHelper().getAllTasks(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hideProgressBar();
            Log.d(TAG, "task Result " + result);
            if (result != null) {
                showFbList = new ArrayList<Response>();
                showTwList = new ArrayList<Response>();
                // A body that is not JSON, such as an error page, counts as a failed reply.
                ApiTasksData mResult = VolunteerUtils.fromJsonOrNull(result, ApiTasksData.class);
                if (mResult != null && mResult.getStatus() == 200) {
                    responseList = mResult.getResponse();

                    if (responseList != null && responseList.size() != 0) {
                        if (responseList != null && responseList.size() != 0) {
                            for (int i = 0; i < responseList.size(); i++) {
                                if (responseList.get(i).getMediaType() == 0) {
                                    showFbList.add(responseList.get(i));
                                } else {
                                    showTwList.add(responseList.get(i));
                                }
                            }
                        }
                    }
                }
                // The request can outlive the fragment's attachment, so the adapter is built only
                // while an activity is present, as getChildFragmentManager needs one.
                if (getActivity() != null) {
                    final ManageTaskAdapter adapter = new ManageTaskAdapter(getChildFragmentManager(), showFbList, showTwList);
                    viewPager.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    // A new adapter starts on page 0, so the last selected tab is restored.
                    if (position != 0)
                        viewPager.setCurrentItem(position, true);
                }
            }
        }
    }

    /**
     * Posts a task JSON to postTaskBasedOnLevel and reloads the list on status 200; a non-200
     * reply shows the server's description.
     */
    public class AddNewTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressBar();

        }

        @Override
        protected String doInBackground(String... params) {
            return new HttpHelper().postTaskBasedOnLevel(params[0]);
        }

        @Override
        protected void onPostExecute(String results) {
            hideProgressBar();
            Log.d("XXXXX ", " XXXX add task " + results);
            if (results != null && getActivity() != null) {
                CheckStatusPojo response = VolunteerUtils.fromJsonOrNull(results, CheckStatusPojo.class);
                if (response != null && response.getStatus() == 200) {
                    if (getActivity() != null) {
                        new GetTasks().execute(userId);
                    }
                } else {
                    Toast.makeText(mContext, response != null ? response.getDescription() : getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            } else if (getActivity() != null) {
                // A null result is reported as a connectivity problem while the fragment is
                // attached.
                Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same request and handling as AddNewTask, except that any exception in the handling is only
     * printed; it is the task the dialog starts for new tasks.
     */
    public class AddNewTaskStateLevel extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressBar();

        }

        @Override
        protected String doInBackground(String... params) {
            return new HttpHelper().postTaskBasedOnLevel(params[0]);
        }

        @Override
        protected void onPostExecute(String results) {
            hideProgressBar();
            Log.d("XXXXX ", " XXXX add task " + results);
            if (results != null && getActivity() != null) {

                // A parse failure or any other exception here is only printed: no toast appears
                // and the list is not reloaded.
                try {
                    CheckStatusPojo response = new Gson().fromJson(results, CheckStatusPojo.class);
                    if (response != null && response.getStatus() == 200) {
                        if (getActivity() != null) {
                            new GetTasks().execute(userId);
                        }
                    } else {
                        Toast.makeText(mContext, response != null ? response.getDescription() : getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (getActivity() != null) {
                Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the JSON from upDateTask to postUpdateTask and reloads the list when the reply has
     * status 200.
     */
    public class UpdateTaskData extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressBar();
        }

        @Override
        protected String doInBackground(String... param) {
            return new HttpHelper().postUpdateTask(param[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hideProgressBar();
            Log.d("XXX ", " task update  " + result);
            if (result != null && getActivity() != null) {
                CheckStatusPojo response = VolunteerUtils.fromJsonOrNull(result, CheckStatusPojo.class);
                // An empty or non-JSON reply leaves it null and is reported as a null result is.
                if (response != null && response.getStatus() == 200) {

                    if (getActivity() != null) {
                        new GetTasks().execute(userId);
                    }
                } else {
                    Toast.makeText(mContext, response != null ? response.getDescription() : getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            } else if (getActivity() != null) {
                Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the constituency query by filling the provider's URI pattern with encoded state and
     * district, so a space becomes %20. Any other id returns null.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        Loader<Cursor> loader = null;
        switch (id) {

            case CBN_ARMY_GET_STATE_DIS_CON:

                String state = args.getString("state");
                String dist = args.getString("dis");

                loader = new CursorLoader(mContext, Uri.parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DISTRICT_CON, Uri.encode(state), Uri.encode(dist))),
                        null, null, null, null);
                break;

        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Empty or null results are ignored, so the spinner keeps the previous district's
        // constituencies.
        if (loader.getId() == CBN_ARMY_GET_STATE_DIS_CON && cursor != null && cursor.getCount() != 0) {

            // The rows are copied into a new cursor with "All" in front before the swap.
            MatrixCursor newmCusrsor = updateConCursor(cursor);
            conSAdapter.swapCursor(newmCusrsor);

        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Copies the "constituency" column into a new two-column cursor with sequential ids and an
     * "All" row in front. Example: rows A, B, C give (1, All), (2, A), (3, B), (4, C). A null or
     * empty cursor gives an empty result.
     */
    public MatrixCursor updateConCursor(Cursor cursor) {

        MatrixCursor updatedCursor = new MatrixCursor(new String[]{"_id", "constituency"});

        // moveToNext doubles as a non-empty check, and the cursor is then rewound to -1 so the
        // loop starts before the first row.
        if (cursor != null && cursor.moveToNext() && cursor.getCount() >= 1) {

            cursor.moveToPosition(-1);
            int i = 1;
            // The first row is the "All" entry, added before the cursor is advanced.
            do {

                if (i == 1) {
                    updatedCursor.addRow(new Object[]{1, "All"});
                } else {
                    updatedCursor.addRow(new Object[]{i, cursor.getString(cursor.getColumnIndex("constituency"))});
                }
                i++;
            } while (cursor.moveToNext());

        }
        return updatedCursor;
    }


    /**
     * Maps the "constituency" column to text1 for both views; SimpleCursorAdapter needs an "_id"
     * column, which updateConCursor always supplies.
     */
    private void setConDataSpinner(Cursor cursor) {
        String[] from = {"constituency"};
        int[] color = new int[]{android.R.id.text1};

        conSAdapter = new SimpleCursorAdapter(mContext, android.R.layout.simple_spinner_item, cursor, from, color, 0);
        conSAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpCon.setAdapter(conSAdapter);

    }

}
