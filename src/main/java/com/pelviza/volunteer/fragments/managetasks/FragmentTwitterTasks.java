/*
 * Shows the user's tasks in a list and lets a long-press on a row open a contextual action bar to
 * edit or delete that task. Edit opens a dialog that validates the fields, turns them into JSON
 * and posts them from a background task; a successful update or delete refetches all tasks, keeps
 * those with a nonzero media type and rebuilds the list. responseList is shared between the
 * adapter and the long-press handler, so the position pressed picks the matching task. A separate
 * spinner setup lets a district pick restart a loader on the registration provider, and its rows
 * become constituency choices headed by "All".
 */
package com.pelviza.volunteer.fragments.managetasks;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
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
import com.pelviza.volunteer.adapters.UploadTaskAdapter;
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
 * Task List
 */
public class FragmentTwitterTasks extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    private final static String TAG = "FragmentTwitterTasks";

    /**
     * Loader id used both to start the district/constituency query and to recognise its result in
     * onCreateLoader and onLoadFinished; any other id gets no loader.
     */
    private static final int CBN_ARMY_GET_STATE_DIS_CON = 1004;

    private RecyclerView mRvTask;
    private Context mContext;
    private VolunteerPrefernces mVolunteerPrefernces;
    /**
     * userId is read from preferences in onCreateView and is both the createdBy value sent with
     * updates and the argument for every task refetch.
     */
    private String userId, userMan, userVillage;
    private Spinner mSpNotificationType, mSpDistrict, mSpCon;
    /**
     * The row view last long-pressed; it is painted yellow while its action mode is open and
     * repainted white when another row is pressed or the mode ends.
     */
    private View highlightedRow;
    private RelativeLayout mRelDis, mRelCon;
    private ImageView mImgDis;

    private UploadTaskAdapter uploadTaskAdapter;
    /**
     * The long-press listener indexes this list by adapter position, so it must be the same list
     * the adapter was built from; setTasks and GetTasks both keep the two in step.
     */
    private List<Response> responseList;
    private List<Response> showList;
    /**
     * Set by the action mode callback when a mode starts, so the next long-press can finish the
     * previous mode before starting another.
     */
    public ActionMode actionMode;
    /**
     * Spinner position of the media type in the edit dialog; written by the spinner listener and
     * by showTaskDialog for an existing task, then read when the update is submitted.
     */
    int taskType = 0;
    private ProgressBar mProgressBar;
    private TextView mTxtNoComplted, txtDis, txtCon;

    /**
     * Fixed state passed with every district lookup as the first part of the constituency query.
     */
    private String state = "ANDHRA PRADESH";
    /**
     * userDis starts from preferences in setUpSpinners but is overwritten by every district
     * spinner pick, so later district lookups compare against the last picked name.
     */
    private String userDis, userCon;
    private int userRole;
    private LoaderManager.LoaderCallbacks mLoaderCallbacks;
    /**
     * Cursor handed to the constituency adapter when it is first built; loader results later
     * replace it through swapCursor.
     */
    private Cursor conCursor;
    private SimpleCursorAdapter conSAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_upload_task, container, false);

        mContext = getActivity();
        mLoaderCallbacks = this;
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        userRole = mVolunteerPrefernces.getUserRole();
        mRvTask = (RecyclerView) mRootView.findViewById(R.id.rv_upload_task);
        mProgressBar = (ProgressBar) mRootView.findViewById(R.id.progress_bar);
        mTxtNoComplted = (TextView) mRootView.findViewById(R.id.txt_no_completed_tady);

        // responseList is null here unless setTasks ran before the view existed; in that case
        // setTasks only stored the list, and this call is what draws it. A null or empty list
        // shows the no-tasks text instead.
        setDataToRecyecleView(mContext, responseList);

        if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing()) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);
        userId = mVolunteerPrefernces.getUserId();

        // Only the long-press callback acts; a single tap is detected but ignored.
        mRvTask.addOnItemTouchListener(new RecyclerViewTouchListener(mContext, mRvTask, new FragmentFacebookTasks.RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {

            }

            @Override
            public void onLongClick(View view, int position) {

                // Clear the highlight from the previously pressed row so only one row is yellow at
                // a time.
                if (highlightedRow != null) {
                    highlightedRow.setBackgroundColor(getResources().getColor(R.color.white));
                }

                highlightedRow = view;
                // Ending the old mode may repaint highlightedRow white through
                // onDestroyActionMode, and highlightedRow already points at the new row, so the
                // yellow colour is applied after this.
                if (actionMode != null) {
                    actionMode.finish();
                }
                view.setBackgroundColor(getResources().getColor(R.color.yellow_color));
                ((AppCompatActivity) getActivity()).startSupportActionMode(new Toolbar_ActionMode_Callback(getActivity(), responseList.get(position)));
            }
        }));

        return mRootView;
    }

    /**
     * Replaces the stored list and redraws it over the new list only if an adapter already exists.
     * If no adapter exists, nothing is redrawn.
     */
    public void setTasks(List<Response> response) {
        this.responseList = response;
        if (uploadTaskAdapter != null) {
            setDataToRecyecleView(mContext, response);
        }
    }

    /**
     * The host must be HomeActivity, since mContext is cast to it to set the title on each resume.
     */
    @Override
    public void onResume() {
        ((HomeActivity) mContext).setActionBarTitle(getString(R.string.manage_task));
        super.onResume();
    }

    /**
     * Builds a fresh adapter and layout manager on each non-empty call rather than updating the
     * old adapter. On null or empty input the old adapter stays attached but the list is hidden
     * behind the no-tasks text.
     */
    public void setDataToRecyecleView(final Context context, List<Response> list) {

        if (list == null || list.size() == 0) {
            mTxtNoComplted.setVisibility(View.VISIBLE);
            mRvTask.setVisibility(View.GONE);
        } else {
            uploadTaskAdapter = new UploadTaskAdapter(context, list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            mRvTask.setLayoutManager(linearLayoutManager);
            mRvTask.setItemAnimator(new DefaultItemAnimator());
            mRvTask.setAdapter(uploadTaskAdapter);
            uploadTaskAdapter.notifyDataSetChanged();
            mTxtNoComplted.setVisibility(View.GONE);
            mRvTask.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the edit dialog from taskData and posts an update on submit. Level and level name are
     * shown read-only when present and hidden when null.
     */
    public void showTaskDialog(final Response taskData) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.update_task_dialog, null);
        dialogBuilder.setView(dialogView);
        final Spinner spinner = (Spinner) dialogView.findViewById(R.id.spn_task_type);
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

        TextView taskLevel = (TextView) dialogView.findViewById(R.id.txt_task_level);
        TextView txtLevelName = (TextView) dialogView.findViewById(R.id.txt_dis);
        RelativeLayout levelLayout = (RelativeLayout) dialogView.findViewById(R.id.relative_layout);
        RelativeLayout levelNameLayout = (RelativeLayout) dialogView.findViewById(R.id.rela_dis);

        EditText editTaskLevel = (EditText) dialogView.findViewById(R.id.edit_task_level);
        EditText editLevelName = (EditText) dialogView.findViewById(R.id.edt_task_level_name);

        if (taskData.getLevel() != null) {
            editTaskLevel.setText(taskData.getLevel());
            editTaskLevel.setEnabled(false);
        } else {
            taskLevel.setVisibility(View.GONE);
            levelLayout.setVisibility(View.GONE);
        }

        if (taskData.getLevelName() != null) {
            editLevelName.setText(taskData.getLevelName());
            editLevelName.setEnabled(false);
        } else {
            levelNameLayout.setVisibility(View.GONE);
            txtLevelName.setVisibility(View.GONE);
        }

        // Spinner positions map straight to media type numbers: the selected index is stored as
        // taskType, and an existing task's media type is used as the index to select.
        String[] lNotificationType = getResources().getStringArray(R.array.types);
        ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(mContext,
                android.R.layout.simple_spinner_item, lNotificationType);
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter4);

        final EditText edtTaskName = (EditText) dialogView.findViewById(R.id.edt_task_name);
        final EditText edtTaskLink = (EditText) dialogView.findViewById(R.id.edt_task_link);
        final EditText edtTaskId = (EditText) dialogView.findViewById(R.id.edt_task_id);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                taskType = position;
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        final Button btnAdd = (Button) dialogView.findViewById(R.id.btn_add);
        dialogBuilder.setTitle("Add New Task");

        if (taskData != null) {
            taskType = taskData.getMediaType();
            // Passing false selects without animation; whether or not the selection listener
            // fires, taskType ends up equal to the task's media type.
            spinner.setSelection(taskType, false);
            String taskNameString = taskData.getTitle();
            edtTaskName.setText(taskNameString);
            edtTaskLink.setText(taskData.getLink());
            edtTaskId.setText(taskData.getTaskId());
            btnAdd.setText("Update");
            dialogBuilder.setTitle("Update Task");

            // Places the cursor after the prefilled name so typing appends to it.
            changeEditTextCursor(edtTaskName, taskNameString);
        }

        final AlertDialog b = dialogBuilder.create();
        // Submit is handled by this click listener, not a builder button, so the dialog stays open
        // when validation fails or there is no network.
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String feedId = edtTaskId.getText().toString();
                String link = edtTaskLink.getText().toString();
                String nameTask = edtTaskName.getText().toString();

                boolean isValidate = validatingFeilds(feedId, nameTask, link);

                if (isValidate) {
                    if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
                        if (taskData != null) {
                            // A zero id sends nothing, but the dialog is still dismissed below.
                            if (taskData.getId() != 0) {
                                String taskDataString = upDateTask(taskData.getId(), feedId, nameTask, link, taskType);
                                new UpdateTaskData().execute(taskDataString);
                            }
                        }

                        // Dismissed once connectivity is confirmed, before the update result
                        // arrives; failures are reported later by UpdateTaskData through a toast.
                        b.dismiss();

                    } else {
                        Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        b.show();

    }

    /**
     * Null-checked so calls made before onCreateView has bound the bar do nothing.
     */
    public void showProgressBar() {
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
     * Builds the JSON body for an update: id, task id text, title, link and media type, plus
     * createdBy when userId is known. userId must be numeric text, since Integer.parseInt throws
     * NumberFormatException otherwise; "42" becomes 42.
     */
    public String upDateTask(int id, String feedId, String nameTask, String link, int mediaType) {
        Response response = new Response();
        response.setId(id);
        response.setTaskId(feedId);
        response.setTitle(nameTask);
        response.setLink(link);
        response.setMediaType(mediaType);

        if (userId != null) {
            int createdId = Integer.parseInt(userId);
            response.setCreatedBy(createdId);
        }

        Gson gson = new Gson();
        String json = gson.toJson(response);
        return json;
    }

    /**
     * Checks in the order name, link, id and stops at the first null or empty one, so only one
     * toast appears; with name and link both empty only the name message shows.
     */
    public boolean validatingFeilds(String taskId, String taskName, String taskLink) {
        if (taskName == null || taskName.isEmpty()) {
            Toast.makeText(mContext, "Please Task Name", Toast.LENGTH_SHORT).show();
            return false;
        } else if (taskLink == null || taskLink.isEmpty()) {
            Toast.makeText(mContext, "Please Task Link", Toast.LENGTH_SHORT).show();
            return false;
        } else if (taskId == null || taskId.isEmpty()) {
            Toast.makeText(mContext, "Please Task Id", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Moves the cursor to the end of the given text, so a name of "Rally" puts it at position 5; a
     * null field or text leaves the cursor as is.
     */
    public void changeEditTextCursor(EditText editText, String name) {
        if (editText != null && name != null) {
            editText.setSelection(name.length());
        }
    }

    /**
     * Must be called after showTaskDialog has bound the dialog's spinners and layouts,
     * because every field used here comes from that dialog.
     */
    public void setUpSpinners() {

        userDis = mVolunteerPrefernces.getUserDis();
        userCon = mVolunteerPrefernces.getUserCon();
        userMan = mVolunteerPrefernces.getUserMandal();
        userVillage = mVolunteerPrefernces.getUserVillage();

        String[] lNotificationType = null;

        // Roles 7, 9, 10 and 11 to 18 get the state list, 21 to 28 the district list, 31 to 38 the
        // constituency list, 41 to 48 the mandal list; any other value, such as 0, 8, 19 or 50,
        // falls through to the village list.
        if (userRole == 7 || userRole == 10 || userRole == 9) {
            lNotificationType = getResources().getStringArray(R.array.notification_types_state);
        } else if (userRole >= 11 && userRole <= 18) {
            lNotificationType = getResources().getStringArray(R.array.notification_types_state);
        } else if (userRole >= 21 && userRole <= 28) {
            lNotificationType = getResources().getStringArray(R.array.notification_types_dis);
        } else if (userRole >= 31 && userRole <= 38) {
            lNotificationType = getResources().getStringArray(R.array.notification_types_con);
        } else if (userRole >= 41 && userRole <= 48) {
            lNotificationType = getResources().getStringArray(R.array.notification_types_man);
        } else {
            lNotificationType = getResources().getStringArray(R.array.notification_types_vill);
        }

        ArrayAdapter<String> adapter5 = new ArrayAdapter<String>(mContext,
                android.R.layout.simple_spinner_item, lNotificationType);
        adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpNotificationType.setAdapter(adapter5);

        // Captured by the notification type listener below to look up the user's district by name.
        String[] lDisType = getResources().getStringArray(R.array.ap_distics_no_all);
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(mContext,
                android.R.layout.simple_spinner_item, lDisType);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpDistrict.setAdapter(adapter2);

        // Builds the constituency adapter once; loader results reach it later through swapCursor
        // in onLoadFinished.
        setConDataSpinner(conCursor);

        mSpNotificationType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                String item = adapterView.getItemAtPosition(position).toString();
                // Both district and constituency targets show the district and constituency
                // pickers; any other type hides them.
                if (item.equalsIgnoreCase("District") || item.equalsIgnoreCase("Constituency")) {

                    // For role 0 and roles 21 to 58 the district is locked to userDis: the loop
                    // finds its index by case-insensitive name, and when no name matches temp
                    // stays 0, so the first district is selected.
                    if ((userRole == 0 || (userRole >= 21 && userRole <= 58))) {
                        if (lDisType != null) {
                            int size = lDisType.length;
                            int temp = 0;
                            for (int i = 0; i < size; i++) {
                                String s = lDisType[i];
                                if (userDis.equalsIgnoreCase(s)) {
                                    temp = i;
                                    break;
                                }
                            }
                            mSpDistrict.setSelection(temp);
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

        // Each district pick restarts the constituency loader with the fixed state and the picked
        // district; restartLoader replaces any earlier query under the same id, so only the latest
        // district's result arrives.
        mSpDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                userDis = parent.getItemAtPosition(pos).toString();
                Bundle data = new Bundle();
                data.putString("state", state);
                data.putString("dis", userDis);
                getLoaderManager().restartLoader(CBN_ARMY_GET_STATE_DIS_CON, data, mLoaderCallbacks);

            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSpCon.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Rows come from the cursor held by the constituency adapter, so the item is a
                // Cursor positioned at the picked row; picking the leading row sets userCon to
                // "All".
                Cursor oneItem = (Cursor) parent.getItemAtPosition(pos);
                userCon = oneItem
                        .getString(oneItem.getColumnIndex("constituency"));
                Log.d(TAG, "xxxxx mSpinner con " + userCon);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case CBN_ARMY_GET_STATE_DIS_CON:
                return new CursorLoader(
                        mContext,
                        Uri.parse(String.format(RegisterationProvider.URI_LIST_BY_STATE_DISTRICT_CON,
                                Uri.encode(args.getString("state")), Uri.encode(args.getString("dis")))),
                        null, null, null, null);
            default:
                return null;
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cur) {
        // A null or empty result keeps the adapter's previous rows; a non-empty one is rebuilt
        // with a leading "All" row and swapped in.
        switch (loader.getId()) {
            case CBN_ARMY_GET_STATE_DIS_CON:
                if (cur != null && cur.getCount() != 0) {
                    MatrixCursor matrixCursor = updateConCursor(cur);
                    conSAdapter.swapCursor(matrixCursor);
                }
                break;
            default:
        }
    }

    /**
     * Copies the constituency column into a new two-column cursor whose _id values run from 1, the
     * _id column being required by SimpleCursorAdapter. For an input of three rows the result has
     * four: (1, All), then ids 2 to 4 for the three constituencies in order. Null or empty input
     * gives an empty cursor.
     */
    public MatrixCursor updateConCursor(Cursor old) {
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{
                "_id",
                "constituency"});

        int i = 1;

        if (old != null) {
            // The first moveToNext only tests for a row; rewinding to -1 lets the first pass of
            // the loop write "All" without reading, and each later pass reads the row moveToNext
            // has just reached.
            if (old.moveToNext()) {
                if (old.getCount() >= 1) {
                    old.moveToPosition(-1);
                    // The first row is the "All" entry, followed by one row per constituency
                    do {
                        if (i == 1) {
                            matrixCursor.addRow(new Object[]{
                                    i,
                                    "All"
                            });
                        } else {
                            matrixCursor.addRow(new Object[]{
                                    i,
                                    old.getString(old.getColumnIndex("constituency"))
                            });
                        }
                        i++;
                    } while (old.moveToNext());
                }
            }
        }

        return matrixCursor;
    }

    /**
     * Binds the constituency column to the standard spinner text view; the adapter starts on cur
     * and later receives loader results through swapCursor.
     */
    private void setConDataSpinner(Cursor cur) {

        String[] from = new String[]{"constituency"};
        int[] to = new int[]{android.R.id.text1};
        conSAdapter = new SimpleCursorAdapter(mContext,
                android.R.layout.simple_spinner_item, cur, from, to, 0);

        conSAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpCon.setAdapter(conSAdapter);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            case CBN_ARMY_GET_STATE_DIS_CON:
                break;
            default:
                break;
        }
    }


    /**
     * Click callback pair with the same shape as the one the touch listener takes.
     */
    public interface RecyclerViewClickListener {

        public void onClick(View view, int position);

        public void onLongClick(View view, int position);
    }

    /**
     * Turns touches on the list into tap and long-press callbacks through a GestureDetector,
     * without consuming any touch itself.
     */
    public class RecyclerViewTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private FragmentFacebookTasks.RecyclerViewClickListener clickListener;

        public RecyclerViewTouchListener(Context context, final RecyclerView recyclerView, final FragmentFacebookTasks.RecyclerViewClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // The row is found from the press coordinates; a press between rows finds no
                    // child and is ignored.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            // Only events over a row reach the detector, because the child and listener checks run
            // first; returning false leaves every event for the rows and scrolling.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    /**
     * Contextual action bar for one long-pressed task, offering delete and edit for that task
     * only.
     */
    public class Toolbar_ActionMode_Callback implements ActionMode.Callback {

        private Context context;
        private Response taskData;

        public Toolbar_ActionMode_Callback(Context context, Response taskData) {
            this.context = context;
            this.taskData = taskData;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Storing mode lets the fragment finish this mode when another row is long-pressed.
            actionMode = mode;
            mode.getMenuInflater().inflate(R.menu.menu_main, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

            // The framework MenuItem gained setShowAsAction in Honeycomb, so older versions use
            // the compat helper; there the items go to the overflow, while newer versions always
            // show them on the bar.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                MenuItemCompat.setShowAsAction(menu.findItem(R.id.action_delete), MenuItemCompat.SHOW_AS_ACTION_NEVER);
                MenuItemCompat.setShowAsAction(menu.findItem(R.id.action_edit), MenuItemCompat.SHOW_AS_ACTION_NEVER);

            } else {
                menu.findItem(R.id.action_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                menu.findItem(R.id.action_edit).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }

            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

            // Delete sends the task id as a decimal string, so 17 is sent as "17"; edit reopens
            // the dialog prefilled from the same task. Either way the mode is then closed.
            switch (item.getItemId()) {

                case R.id.action_delete:

                    new DeleteTaskData().execute(taskData.getId() + "");
                    mode.finish();
                    break;

                case R.id.action_edit:

                    showTaskDialog(taskData);
                    mode.finish();

                    break;

            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Only repaints the row; highlightedRow and actionMode keep their references.
            if (highlightedRow != null) {
                highlightedRow.setBackgroundColor(getResources().getColor(R.color.white));
            }

        }
    }

    /**
     * Fetches the user's tasks as JSON and redraws the list with only those whose media type is
     * not 0.
     */
    public class GetTasks extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            showProgressBar();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the user id.
            String tasksJson = new HttpHelper().getAllTasks(params[0]);
            return tasksJson;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideProgressBar();
            // A null body leaves the list as is; any non-null body, even one that fails to parse
            // or carries a status other than 200, replaces the list with showList, which is then
            // empty and shows the no-tasks text.
            if (s != null) {
                showList = new ArrayList<Response>();
                ApiTasksData feedsData = VolunteerUtils.fromJsonOrNull(s, ApiTasksData.class);
                if (feedsData != null && feedsData.getStatus() == 200) {
                    responseList = feedsData.getResponse();
                    if (responseList != null && responseList.size() != 0) {
                        int size = responseList.size();
                        for (int i = 0; i < size; i++) {
                            if (responseList.get(i).getMediaType() != 0) {
                                showList.add(responseList.get(i));
                            }
                        }
                    }
                }
                // The rows shown are the ones a long-press picks from.
                responseList = showList;
                setDataToRecyecleView(mContext, showList);
            }
        }
    }

    /**
     * Posts the update JSON built by upDateTask; on status 200 the list is fetched again.
     */
    public class UpdateTaskData extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressBar();
        }

        @Override
        protected String doInBackground(String... params) {
            String s = new HttpHelper().postUpdateTask(params[0]);
            return s;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideProgressBar();
            Log.d("XXX ", " task update  " + s);
            // getActivity() is checked because the fragment may be detached when the request
            // returns. A null body is reported as a connection problem while it is attached.
            if (s != null && getActivity() != null) {
                CheckStatusPojo checkStatusPojo = VolunteerUtils.fromJsonOrNull(s, CheckStatusPojo.class);
                // A reply that does not parse shows the connection message, while a parsed non-200
                // reply shows the server's description.
                if (checkStatusPojo != null && checkStatusPojo.getStatus() == 200) {
                    if (getActivity() != null) {
                        new GetTasks().execute(userId);
                    }
                } else {
                    Toast.makeText(mContext, checkStatusPojo != null ? checkStatusPojo.getDescription() : getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }

            } else if (getActivity() != null) {
                Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts the task id to delete and handles the reply as UpdateTaskData does: status 200
     * refetches the list, any other status shows the server's description, and a null or unparsed
     * reply shows the connection message, all only while the fragment is attached.
     */
    public class DeleteTaskData extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressBar();
        }

        @Override
        protected String doInBackground(String... params) {
            String s = new HttpHelper().postDeleteTask(params[0]);
            return s;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideProgressBar();
            Log.d("XXXXX ", " delete task " + s);
            if (s != null && getActivity() != null) {
                CheckStatusPojo checkStatusPojo = VolunteerUtils.fromJsonOrNull(s, CheckStatusPojo.class);
                if (checkStatusPojo != null && checkStatusPojo.getStatus() == 200) {
                    if (getActivity() != null) {
                        new GetTasks().execute(userId);
                    }
                } else {
                    Toast.makeText(mContext, checkStatusPojo != null ? checkStatusPojo.getDescription() : getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }

            } else if (getActivity() != null) {
                Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
            }
        }

    }

}
