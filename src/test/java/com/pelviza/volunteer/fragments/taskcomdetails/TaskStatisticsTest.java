package com.pelviza.volunteer.fragments.taskcomdetails;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.fragments.fragappanalysis.FragFBAnalysis;
import com.pelviza.volunteer.fragments.fragappanalysis.FragTwitterAnalysis;
import com.pelviza.volunteer.fragments.fragcommittee.FragUserCommDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static com.pelviza.volunteer.fragments.TaskTestSupport.*;
import static com.pelviza.volunteer.fragments.TeamTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Task statistics for a date range (FragDays, the home list's task-details card, then FragTaskList
 * with its Twitter and Facebook tabs) and the drill-down of one task's completion from the districts
 * to a volunteer. Prakasam's one approved volunteer, of the server's start data, does the tasks. A
 * tall screen keeps every row on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class TaskStatisticsTest {

    @Test
    public void weekListsTheTasksDoneOfGiven() throws Exception {
        String userId = signedIn(12, "GUNTUR", "TENALI", "TENALI", "KATEVARAM");
        String tweet = task(userId, "Retweet the week's rally", 1, "state", "ANDHRA PRADESH");
        task(userId, "Like the week's post", 0, "district", "PRAKASAM");
        done("9440000405", tweet, "retweet");
        HomeActivity home = open(new FragDays(), null);
        home.findViewById(R.id.cardview_week).performClick();
        idle();
        Calendar week = Calendar.getInstance();
        String today = new SimpleDateFormat("dd-MM-yyyy").format(week.getTime());
        week.set(Calendar.DAY_OF_WEEK, week.getFirstDayOfWeek());
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(week.getTime()) + " To " + today,
                text(current(home).getView(), R.id.txt_date));

        View twitterRow = rowOfTab(home, FragTwitterAnalysis.class, "Retweet the week's rally");
        assertTrue(text(twitterRow, R.id.txt_count).startsWith("1/"));
        ((TabLayout) home.findViewById(R.id.tab_app_stats_layout)).getTabAt(1).select();
        assertEquals("0/1", text(rowOfTab(home, FragFBAnalysis.class, "Like the week's post"), R.id.txt_count));
    }

    @Test
    public void rangePickedBeforeTheTasksListsNone() throws Exception {
        signedIn(12, "GUNTUR", "TENALI", "TENALI", "KATEVARAM");
        HomeActivity home = open(new FragDays(), null);
        pick(home.findViewById(R.id.txt_from_date), 2020, 0, 1);
        pick(home.findViewById(R.id.txt_to_date), 2020, 0, 31);
        home.findViewById(R.id.btn_get).performClick();
        idle();
        assertEquals("01-01-2020 To 31-01-2020", text(current(home).getView(), R.id.txt_date));
        waitUntil(() -> current(home).getView().findViewById(R.id.txt_no_task).isShown());
    }

    @Test
    public void todayAfterAPickedRangeListsTodaysTasksAndAnEmptyRangeClearsThem() throws Exception {
        String userId = signedIn(12, "GUNTUR", "TENALI", "TENALI", "KATEVARAM");
        task(userId, "Like today's post", 0, "state", "ANDHRA PRADESH");
        HomeActivity home = open(new FragDays(), null);
        pick(home.findViewById(R.id.txt_from_date), 2020, 0, 1);
        pick(home.findViewById(R.id.txt_to_date), 2020, 0, 31);
        home.findViewById(R.id.cardview_to_day).performClick();
        idle();
        ((TabLayout) home.findViewById(R.id.tab_app_stats_layout)).getTabAt(1).select();
        rowOfTab(home, FragFBAnalysis.class, "Like today's post");
        View list = current(home).getView();
        list.findViewById(R.id.img_cal).performClick();
        AlertDialog range = (AlertDialog) ShadowDialog.getLatestDialog();
        pick(range.findViewById(R.id.txt_from_date), 2020, 0, 1);
        pick(range.findViewById(R.id.txt_to_date), 2020, 0, 31);
        range.findViewById(R.id.btn_get).performClick();
        waitUntil(() -> list.findViewById(R.id.txt_no_task).isShown());
        assertNull(tabRow(home, FragFBAnalysis.class, "Like today's post"));
    }

    @Test
    public void taskCompletionFromDistrictToVolunteer() throws Exception {
        String userId = signedIn(12, "GUNTUR", "TENALI", "TENALI", "KATEVARAM");
        String tweet = task(userId, "Comment on the budget", 1, "state", "ANDHRA PRADESH");
        done("9440000405", tweet, "twittercomment");
        HomeActivity home = open(new FragDays(), null);
        home.findViewById(R.id.cardview_to_day).performClick();
        idle();
        rowOfTab(home, FragTwitterAnalysis.class, "Comment on the budget").performClick();
        idle();
        for (String area : new String[]{"PRAKASAM", "ONGOLE", "ONGOLE", "PELLURU"}) {
            View row = rowOf(home, R.id.rv_task_list_data, R.id.txt_team_name, area);
            assertEquals("1", text(row, R.id.txt_team_approved));
            assertEquals("0", text(row, R.id.txt_team_pending));
            row.performClick();
            idle();
        }
        assertTrue(current(home) instanceof FragTaskUsers);
        View volunteer = rowOf(home, R.id.rv_cbn_village_level, R.id.txt_team_user_name, "Lakshmi Prasanna");
        assertEquals("Completed", text(volunteer, R.id.txt_team_user_status));
        volunteer.performClick();
        idle();
        assertTrue(current(home) instanceof FragUserCommDetails);
        assertEquals("9440000405", current(home).getArguments().getString("phoneNumber"));
        waitUntil(() -> "Lakshmi Prasanna".equals(text(current(home).getView(), R.id.txt_user_name)));
    }

    @Test
    public void constituencyRoleStartsAtItsMandals() throws Exception {
        String userId = signedIn(35, "PRAKASAM", "ONGOLE", "ONGOLE", "PELLURU");
        task(userId, "Like the Ongole post", 0, "constancy", "ONGOLE");
        HomeActivity home = open(new FragDays(), null);
        home.findViewById(R.id.cardview_month).performClick();
        idle();
        ((TabLayout) home.findViewById(R.id.tab_app_stats_layout)).getTabAt(1).select();
        rowOfTab(home, FragFBAnalysis.class, "Like the Ongole post").performClick();
        idle();
        assertTrue(current(home) instanceof FragMandalTask);
        View ongole = rowOf(home, R.id.rv_task_list_data, R.id.txt_team_name, "ONGOLE");
        assertEquals("0", text(ongole, R.id.txt_team_approved));
        assertEquals("1", text(ongole, R.id.txt_team_pending));
    }

    /** The row with the title in the statistics tab of that class, once it is listed. */
    private static View rowOfTab(HomeActivity home, Class<?> tab, String title) throws Exception {
        waitUntil(() -> tabRow(home, tab, title) != null);
        return tabRow(home, tab, title);
    }

    private static View tabRow(HomeActivity home, Class<?> tab, String title) {
        for (Fragment page : current(home).getChildFragmentManager().getFragments()) {
            if (page.getClass() == tab && page.getView() != null) {
                View row = row((RecyclerView) page.getView().findViewById(R.id.rv_statics), R.id.txt_title, title);
                if (row != null) return row;
            }
        }
        return null;
    }

    private static View rowOf(HomeActivity home, int listId, int textId, String text) throws Exception {
        waitUntil(() -> row((RecyclerView) current(home).getView().findViewById(listId), textId, text) != null);
        return row((RecyclerView) current(home).getView().findViewById(listId), textId, text);
    }
}
