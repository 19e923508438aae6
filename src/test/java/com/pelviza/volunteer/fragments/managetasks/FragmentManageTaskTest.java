package com.pelviza.volunteer.fragments.managetasks;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.Spinner;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.pelviza.volunteer.fragments.TaskTestSupport.*;
import static com.pelviza.volunteer.fragments.TeamTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Managing tasks (FragmentManageTask, opened from the home list's upload-task card): adding a task in
 * the dialog, then editing and deleting it through the action mode of its tab. A tall screen keeps
 * every task of the server on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class FragmentManageTaskTest {

    @Test
    public void addedTaskIsListedEditedAndDeleted() throws Exception {
        signedIn(25, "GUNTUR", "TENALI", "TENALI", "KATEVARAM");
        HomeActivity home = open(new FragmentManageTask(), null);
        shadowOf(home).clickMenuItem(R.id.action_create);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spn_task_type)).setSelection(1);
        ((Spinner) dialog.findViewById(R.id.spn_notification_type)).setSelection(1);
        idle();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rela_dis).getVisibility());
        assertEquals("GUNTUR", ((Spinner) dialog.findViewById(R.id.district_spinner)).getSelectedItem());
        ((EditText) dialog.findViewById(R.id.edt_task_link)).setText("https://twitter.com/party/status/4242");
        ((EditText) dialog.findViewById(R.id.edt_task_id)).setText("4242");
        dialog.findViewById(R.id.btn_add).performClick();
        assertEquals("Please Task Name", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edt_task_name)).setText("Share the manifesto");
        dialog.findViewById(R.id.btn_add).performClick();
        waitUntil(() -> serverTask("Share the manifesto") != null);
        JSONObject task = serverTask("Share the manifesto");
        assertEquals(1, task.getInt("mediaType"));
        assertEquals("district", task.getString("level"));
        assertEquals("GUNTUR", task.getString("levelName"));

        ((TabLayout) home.findViewById(R.id.tab_events_layout)).getTabAt(1).select();
        // The tabs are built again once the list is reloaded after the add.
        waitUntil(() -> find(home) != null && row(list(home), R.id.txt_task_name, "Share the manifesto") != null);
        FragmentTwitterTasks twitter = find(home);
        RecyclerView list = list(home);
        longPress(list, row(list, R.id.txt_task_name, "Share the manifesto"));
        twitter.actionMode.getMenu().performIdentifierAction(R.id.action_edit, 0);
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("GUNTUR", ((EditText) edit.findViewById(R.id.edt_task_level_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.edt_task_name)).setText("Share the new manifesto");
        edit.findViewById(R.id.btn_add).performClick();
        waitUntil(() -> row(list, R.id.txt_task_name, "Share the new manifesto") != null);
        assertEquals("4242", serverTask("Share the new manifesto").getString("taskId"));

        longPress(list, row(list, R.id.txt_task_name, "Share the new manifesto"));
        twitter.actionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        waitUntil(() -> serverTask("Share the new manifesto") == null);
        waitUntil(() -> !list.isShown() || row(list, R.id.txt_task_name, "Share the new manifesto") == null);
        assertNull(serverTask("Share the manifesto"));
    }

    @Test
    public void anEmptyReplyToAnAddEditOrDeleteIsReported() throws Exception {
        String admin = signedIn(25, "GUNTUR", "TENALI", "TENALI", "KATEVARAM");
        task(admin, "Like the rally post", 0, "district", "GUNTUR");
        task(admin, "Retweet the rally", 1, "district", "GUNTUR");
        HomeActivity home = open(new FragmentManageTask(), null);
        waitUntil(() -> page(home, FragmentTwitterTasks.class) != null && page(home, FragmentFacebookTasks.class) != null);
        // The server answers every request from here on with an empty body.
        try (AutoCloseable empty = answeringEvery("")) {
            shadowOf(home).clickMenuItem(R.id.action_create);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.edt_task_name)).setText("Share the manifesto");
            ((EditText) dialog.findViewById(R.id.edt_task_link)).setText("https://twitter.com/party/status/4243");
            ((EditText) dialog.findViewById(R.id.edt_task_id)).setText("4243");
            dialog.findViewById(R.id.btn_add).performClick();
            assertReportedAsNoConnection(home);
            assertEditAndDeleteInEachTabReportedAsNoConnection(home);
        }
    }

    @Test
    public void anErrorPageInPlaceOfATaskListOrReplyIsHandled() throws Exception {
        String admin = signedIn(25, "GUNTUR", "TENALI", "TENALI", "KATEVARAM");
        task(admin, "Like the rally post", 0, "district", "GUNTUR");
        task(admin, "Retweet the rally", 1, "district", "GUNTUR");
        HomeActivity home = open(new FragmentManageTask(), null);
        waitUntil(() -> page(home, FragmentTwitterTasks.class) != null && page(home, FragmentFacebookTasks.class) != null);
        try (AutoCloseable errorPage = answeringEvery("<html><body><h1>502 Bad Gateway</h1></body></html>")) {
            assertEditAndDeleteInEachTabReportedAsNoConnection(home);
            // Each tab's reload, then the screen's own, gets the page in place of the task list.
            FragmentFacebookTasks facebook = page(home, FragmentFacebookTasks.class);
            facebook.new GetTasks().execute(admin).get();
            idle();
            assertEquals(View.VISIBLE, facebook.getView().findViewById(R.id.txt_no_completed_tady).getVisibility());
            FragmentTwitterTasks twitter = page(home, FragmentTwitterTasks.class);
            twitter.new GetTasks().execute(admin).get();
            idle();
            assertEquals(View.VISIBLE, twitter.getView().findViewById(R.id.txt_no_completed_tady).getVisibility());
            ((FragmentManageTask) current(home)).new GetTasks().execute(admin).get();
            idle();
            waitUntil(() -> page(home, FragmentFacebookTasks.class) != null);
        }
    }

    private static void assertEditAndDeleteInEachTabReportedAsNoConnection(HomeActivity home) throws Exception {
        for (android.support.v4.app.Fragment tab : new android.support.v4.app.Fragment[]{
                page(home, FragmentFacebookTasks.class), page(home, FragmentTwitterTasks.class)}) {
            RecyclerView list = tab.getView().findViewById(R.id.rv_upload_task);
            String title = tab instanceof FragmentTwitterTasks ? "Retweet the rally" : "Like the rally post";
            for (int action : new int[]{R.id.action_edit, R.id.action_delete}) {
                longPress(list, row(list, R.id.txt_task_name, title));
                (tab instanceof FragmentTwitterTasks ? ((FragmentTwitterTasks) tab).actionMode
                        : ((FragmentFacebookTasks) tab).actionMode).getMenu().performIdentifierAction(action, 0);
                if (action == R.id.action_edit) ShadowDialog.getLatestDialog().findViewById(R.id.btn_add).performClick();
                assertReportedAsNoConnection(home);
            }
        }
    }

    private static void assertReportedAsNoConnection(HomeActivity home) throws Exception {
        waitUntil(() -> home.getString(R.string.internet_connection).equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** The tab's page of that class, once its list is shown. */
    private static <T extends android.support.v4.app.Fragment> T page(HomeActivity home, Class<T> type) {
        for (android.support.v4.app.Fragment f : current(home).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && f.getView() != null) return type.cast(f);
        }
        return null;
    }

    private static FragmentTwitterTasks find(HomeActivity home) {
        for (android.support.v4.app.Fragment f : current(home).getChildFragmentManager().getFragments()) {
            if (f instanceof FragmentTwitterTasks && f.isAdded() && f.getView() != null) return (FragmentTwitterTasks) f;
        }
        return null;
    }

    private static RecyclerView list(HomeActivity home) {
        return find(home).getView().findViewById(R.id.rv_upload_task);
    }

    /** Holds a finger on the row until the list's gesture detector reports a long press. */
    static void longPress(RecyclerView list, View row) {
        assertNotNull(row);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 3L));
        list.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
