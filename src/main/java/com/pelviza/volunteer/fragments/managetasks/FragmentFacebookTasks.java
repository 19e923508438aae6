/*
 * Shows a user's task list in a RecyclerView, where a long press on a row highlights it and opens
 * an action mode offering edit and delete. Edit opens a dialog prefilled from the chosen task; its
 * button serializes the fields to JSON and posts them through UpdateTaskData. Delete posts the
 * task id through DeleteTaskData. On a status of 200 both start GetTasks, which reloads the tasks
 * for the stored user id, keeps only media type 0 and rebuilds the list. The long-press handler,
 * the dialog and the async tasks share responseList, taskType, highlightedRow and actionMode, and
 * onCreateView must run first because it sets mContext, the views and userId.
 */
package com.pelviza.volunteer.fragments.managetasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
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
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class FragmentFacebookTasks extends Fragment {

    private static final String TAG = FragmentFacebookTasks.class.getSimpleName();
    private RecyclerView mRvTask;
    private VolunteerPrefernces mVolunteerPrefernces;
    /**
     * The list a long press indexes by row position, so it must stay in the same order as the
     * adapter's rows; setTasks and GetTasks replace it.
     */
    private List<Response> responseList;
    private Context mContext;
    private TextView mTxtNoComplted;
    private ProgressBar mProgressBar;
    private String userId;
    private UploadTaskAdapter uploadTaskAdapter;
    /**
     * Spinner position and media type at once: the dialog's spinner listener writes it, opening a
     * dialog for a task overwrites it with that task's media type, and the Update button reads it
     * when building the request.
     */
    int taskType = 0;
    private int userRole;
    /**
     * Kept by onCreateActionMode so the next long press can finish the mode already open.
     */
    public ActionMode actionMode;
    /**
     * The row view currently painted yellow; it is repainted white on the next long press or when
     * the action mode ends.
     */
    private View highlightedRow;
    /**
     * Rebuilt from scratch on every non-null GetTasks response.
     */
    private List<Response> showList;

    private static final int CBN_ARMY_GET_STATE_DIS_CON = 1004;

    @Override
    public View onCreateView(final LayoutInflater inflator, final ViewGroup container, final Bundle savedBundle) {
        final View parentView = inflator.inflate(R.layout.fragment_upload_task, container, false);

        // mContext is the host activity, and onResume later casts it to HomeActivity, so the
        // fragment must be hosted by one.
        mContext = getActivity();

        mRvTask = (RecyclerView) parentView.findViewById(R.id.rv_upload_task);
        mProgressBar = (ProgressBar) parentView.findViewById(R.id.progress_bar);
        mTxtNoComplted = (TextView) parentView.findViewById(R.id.txt_no_completed_tady);

        // responseList is only set through setTasks, so if that has not been called before
        // the view is created, this shows the empty-state text and builds no adapter.
        setDataToRecyecleView(mContext, responseList);

        // Assumes the host is an AppCompatActivity with a support action bar, which is shown if
        // hidden and given a back arrow.
        if (!((AppCompatActivity) getActivity()).getSupportActionBar().isShowing())
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);

        // userId is read only after the first list setup; GetTasks and upDateTask both use it.
        mVolunteerPrefernces = new VolunteerPrefernces(mContext);

        userId = mVolunteerPrefernces.getUserId();

        // Only long presses do anything; the click callback is left empty.
        mRvTask.addOnItemTouchListener(new RecyclerViewTouchListener(mContext, mRvTask, new RecyclerViewClickListener() {
            @Override
            public void onClick(final View view, final int position) {

            }

            @Override
            public void onLongClick(final View view, final int position) {

                // Clears the previous highlight before a new row is chosen.
                if (highlightedRow != null) {
                    highlightedRow.setBackgroundColor(getResources().getColor(R.color.white));

                }

                highlightedRow = view;

                // highlightedRow already points at the new row here, and the old mode's
                // onDestroyActionMode paints highlightedRow white, so the yellow below must be
                // applied after this finish.
                if (actionMode != null) {
                    actionMode.finish();
                }

                // The action mode gets the task at this row's position in responseList, so a stale
                // list would hand the wrong task to edit or delete.
                view.setBackgroundColor(getResources().getColor(R.color.yellow_color));

                ((AppCompatActivity) getActivity()).startSupportActionMode(new Toolbar_ActionMode_Callback(getActivity(), responseList.get(position)));

            }
        }));

        return parentView;

    }

    public void setTasks(List<Response> responseList) {

        // The field is replaced, and an existing adapter is rebuilt over the new list, so the
        // rows shown are the ones a long-press picks from.
        this.responseList = responseList;
        // If the previous list was empty no adapter was ever built, so the new list is only stored
        // here and appears once GetTasks runs or the view is created again.
        if (uploadTaskAdapter != null)
        setDataToRecyecleView(mContext, responseList);
    }

    @Override
    public void onResume() {
        ((HomeActivity) mContext).setActionBarTitle(getString(R.string.manage_task));
        super.onResume();
    }

    /**
     * this method setting the data to adapater
     */
    public void setDataToRecyecleView(Context mContext, List<Response> responseList) {

        // A non-empty list builds a new adapter and layout manager on each call instead of
        // updating the old one; a null or empty list only swaps visibility and leaves
        // uploadTaskAdapter as it was.
        if (responseList != null && responseList.size() != 0) {

            uploadTaskAdapter = new UploadTaskAdapter(mContext, responseList);
            final LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            mRvTask.setLayoutManager(mLayoutManager);
            mRvTask.setItemAnimator(new DefaultItemAnimator());
            mRvTask.setAdapter(uploadTaskAdapter);
            uploadTaskAdapter.notifyDataSetChanged();
            mTxtNoComplted.setVisibility(View.GONE);
            mRvTask.setVisibility(View.VISIBLE);

        } else {
            mTxtNoComplted.setVisibility(View.VISIBLE);
            mRvTask.setVisibility(View.GONE);
        }
    }


    public void showTaskDialog(final Response taskData) {

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
        final View dialogView = getLayoutInflater().inflate(R.layout.update_task_dialog, null);

        dialogBuilder.setView(dialogView);

        final Spinner edtTaskType = (Spinner) dialogView.findViewById(R.id.spn_task_type);
        TextView txt_task_level = (TextView) dialogView.findViewById(R.id.txt_task_level);
        TextView txt_dis = (TextView) dialogView.findViewById(R.id.txt_dis);

        RelativeLayout relative_layout = (RelativeLayout) dialogView.findViewById(R.id.relative_layout);
        RelativeLayout rela_dis = (RelativeLayout) dialogView.findViewById(R.id.rela_dis);

        EditText edt_task_level = (EditText) dialogView.findViewById(R.id.edit_task_level);
        EditText edt_dis = (EditText) dialogView.findViewById(R.id.edt_task_level_name);

        // taskData must be non-null, since its level is read here first; a present level is shown
        // read-only, otherwise its label and row are hidden.
        if (taskData.getLevel() != null) {
            edt_task_level.setText(taskData.getLevel());
            edt_task_level.setEnabled(false);
        }else {
            txt_task_level.setVisibility(View.GONE);
            relative_layout.setVisibility(View.GONE);
        }

        // The level name follows the same rule: read-only when present, hidden when null.
        if (taskData.getLevelName() != null) {
            edt_dis.setText(taskData.getLevelName());
            edt_dis.setEnabled(false);
        } else {
            rela_dis.setVisibility(View.GONE);
            txt_dis.setVisibility(View.GONE);
        }

        // Spinner positions index this array, so a task's media type is used directly as a
        // position and must lie within the array's range.
        final String[] items = getResources().getStringArray(R.array.types);

        // Setting an adapter to this spinner
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, items);
        // Setting a drop down view of this spinner
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        edtTaskType.setAdapter(adapter);

        final EditText edtTaskName = (EditText) dialogView.findViewById(R.id.edt_task_name);
        final EditText edtTaskLink = (EditText) dialogView.findViewById(R.id.edt_task_link);


        final EditText edtTaskId = (EditText) dialogView.findViewById(R.id.edt_task_id);


        // Writes the fragment-wide taskType rather than a local, so the Update button reads
        // whatever the spinner last selected.
        edtTaskType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                taskType = position;
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {

            }
        });

        final Button buttonAdd = (Button) dialogView.findViewById(R.id.btn_add);

        // Default title, replaced with the update wording just below when a task is given.
        dialogBuilder.setTitle("Add New Task");

        if (taskData != null) {

            taskType = taskData.getMediaType();

            // Selecting without animation; the listener may still report this same position
            // afterwards, which leaves taskType unchanged.
            edtTaskType.setSelection(taskType, false);

            String title = taskData.getTitle();

            edtTaskName.setText(title);

            edtTaskLink.setText(taskData.getLink());

            edtTaskId.setText(taskData.getTaskId());

            buttonAdd.setText("Update");

            dialogBuilder.setTitle("Update Task");

            // The title was just set as the text, so its length is a valid cursor position at the
            // end.
            changeEditTextCursor(edtTaskName, title);

        }

        // The Add button lives inside the custom layout, not among the dialog's buttons, so the
        // dialog closes only through the dismiss call in its listener.
        final AlertDialog b = dialogBuilder.create();

        buttonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String taskId = edtTaskId.getText().toString();
                String taskLink = edtTaskLink.getText().toString();
                String taskName = edtTaskName.getText().toString();

                // A failed check or no network keeps the dialog open with a toast, so the user can
                // correct the input.
                if (validatingFeilds(taskId, taskName, taskLink)) {
                    if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {

                        // With an id of 0 no request is sent, yet the dialog still closes.
                        if (taskData != null && taskData.getId() != 0) {
                            new UpdateTaskData().execute(upDateTask(taskData.getId(), taskId, taskName, taskLink, taskType));
                        }

                        b.dismiss();

                    } else
                        Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
        b.show();
    }


    /**
     * The progress bar exists only after onCreateView, so calls made before then do nothing.
     */
    public void showProgressBar() {
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.VISIBLE);

    }

    public void hideProgressBar() {
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Takes the JSON built by upDateTask as params[0] and posts it off the main thread; a null
     * result takes the connection-message branch.
     */
    public class UpdateTaskData extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressBar();
        }

        @Override
        protected String doInBackground(String... params) {
            String taskRespon = new HttpHelper().postUpdateTask(params[0]);
            return taskRespon;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hideProgressBar();
            Log.d("XXX ", " task update  " + result);

            // The check on getActivity skips parsing when the fragment is no longer attached, and
            // the else branch checks it too, because getString needs an attached fragment.
            if (result != null && getActivity() != null) {

                CheckStatusPojo checkStatus = VolunteerUtils.fromJsonOrNull(result, CheckStatusPojo.class);

                // Status 200 reloads the list; any other status shows the server's description,
                // and a body that does not parse shows the connection message.
                if (checkStatus != null && checkStatus.getStatus() == 200) {

                    if (getActivity() != null)
                        new GetTasks().execute(userId);

                } else
                    Toast.makeText(mContext, checkStatus != null ? checkStatus.getDescription() : getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

            } else if (getActivity() != null)
                Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Builds a Response holding only the edited fields and the id, then turns it into a JSON
     * string with Gson. createdBy is filled only when a user id is stored, and that id must be
     * numeric text, since Integer.parseInt throws on anything else.
     */
    public String upDateTask(int id, String taskId, String taskName, String taskLink, int taskType) {

        Response taskData = new Response();

        taskData.setId(id);
        taskData.setTaskId(taskId);
        taskData.setTitle(taskName);
        taskData.setLink(taskLink);
        taskData.setMediaType(taskType);
        if (userId != null)
            taskData.setCreatedBy(Integer.parseInt(userId));

        String taskValue = new Gson().toJson(taskData);

        return taskValue;
    }

    /**
     * This class making get task api called method.
     */
    public class GetTasks extends AsyncTask<String, Void, String> {

        /**
         * Shows the progress bar before the request leaves for the background thread.
         */
        @Override
        protected void onPreExecute() {
            showProgressBar();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            // params[0] is the stored userId passed in by the update and delete tasks.
            HttpHelper mHttp = new HttpHelper();
            String response = mHttp.getAllTasks(params[0]);
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            hideProgressBar();

            // A null response leaves both the list and the screen untouched.
            if (response != null) {
                // Created before parsing, so a non-200 status or an unparsable body still ends in
                // an empty list and the empty-state text.
                showList = new ArrayList<>();

                ApiTasksData apiToslasdata = VolunteerUtils.fromJsonOrNull(response, ApiTasksData.class);

                // The parsed object is checked for null because Gson returns null for an empty
                // body, and a body that is not JSON leaves it null.
                if (apiToslasdata != null && apiToslasdata.getStatus() == 200) {

                    responseList = apiToslasdata.getResponse();

                    // For example, tasks with media types 0, 1 and 0 give a list of two rows, at
                    // positions 0 and 1.
                    if (responseList != null && responseList.size() != 0)

                        for (int i = 0; i < responseList.size(); i++) {
                            // Only entries whose media type is 0 are shown; every other type from
                            // the server is dropped from this list.
                            if (responseList.get(i).getMediaType() == 0)

                                showList.add(responseList.get(i));
                        }
                }

                // The rows shown are the ones a long-press picks from.
                responseList = showList;
                setDataToRecyecleView(mContext, showList);

            }
        }
    }

    /**
     * Checks name, then link, then id, and toasts only the first one that is empty; text made only
     * of spaces passes, since isEmpty does not trim.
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
     * In this method Plcae the cursor at last word from string
     */
    public void changeEditTextCursor(EditText edtName, String title) {

        // Both arguments must be non-null for the cursor to move; otherwise the field is left as
        // it is.
        if (edtName != null && title != null) {

            edtName.setSelection(title.length());

        }
    }


    /**
     * Keeps the task chosen at long-press time, so edit and delete act on that task even if the
     * list is reloaded while the mode is open.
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
            // Storing the mode lets onLongClick finish it before opening another one.
            actionMode = mode;
            mode.getMenuInflater().inflate(R.menu.menu_main, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Older platforms go through MenuItemCompat and newer ones call the menu item
            // directly; menu_main must contain both action_edit and action_delete, or findItem
            // returns null here.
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

            // Each action finishes the mode after starting its work, which runs
            // onDestroyActionMode and clears the row highlight.
            switch (item.getItemId()) {
                case R.id.action_edit:
                    showTaskDialog(taskData);
                    mode.finish();

                    break;

                case R.id.action_delete:
                    // The numeric id is sent to DeleteTaskData as decimal text in params[0].
                    new DeleteTaskData().execute("" + taskData.getId());
                    mode.finish();
                    break;

            }

            // Returns false even after handling an item.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

            // Repaints whichever row highlightedRow points at when the mode ends.
            if (highlightedRow != null) {
                highlightedRow.setBackgroundColor(getResources().getColor(R.color.white));

            }
        }
    }


    public interface RecyclerViewClickListener {

        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Routes touches through a GestureDetector: a tap-up makes onTouchEvent return true, so
     * onInterceptTouchEvent reports a click, while long presses arrive through the onLongPress
     * callback instead.
     */
    public class RecyclerViewTouchListener implements RecyclerView.OnItemTouchListener {

        private RecyclerViewClickListener clickListener;
        private GestureDetector gestureDetector;

        public RecyclerViewTouchListener(Context context, final RecyclerView recyclerView, final RecyclerViewClickListener clickListener) {

            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true here is what makes the detector report the tap-up back to
                    // onInterceptTouchEvent as a click.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Finds the row under the press; getChildPosition gives that row's adapter
                    // position, which onLongClick uses to index responseList.
                    View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (view != null && clickListener != null) {
                        clickListener.onLongClick(view, recyclerView.getChildPosition(view));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Always returns false, so the RecyclerView keeps scrolling and its rows still receive
            // every event.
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
     * Posts the id from params[0] off the main thread, then handles the reply the same way
     * UpdateTaskData does.
     */
    public class DeleteTaskData extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressBar();

        }

        @Override
        protected String doInBackground(String... params) {

            HttpHelper mHttp = new HttpHelper();
            String response = mHttp.postDeleteTask(params[0]);
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            hideProgressBar();
            Log.d("XXXXX ", " delete task " + result);

            if (result != null && getActivity() != null) {

                CheckStatusPojo deleteData = VolunteerUtils.fromJsonOrNull(result, CheckStatusPojo.class);

                // Status 200 reloads the list; any other status shows the server's description,
                // and a body that does not parse shows the connection message.
                if (deleteData != null && deleteData.getStatus() == 200) {

                    if (getActivity() != null)
                        new GetTasks().execute(userId);

                } else {
                    Toast.makeText(mContext, deleteData != null ? deleteData.getDescription() : getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            } else if (getActivity() != null)
                Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
