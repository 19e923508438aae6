package com.pelviza.volunteer.fragments.fragtaskdetails;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.fragments.FragmentHomeTabs;
import com.pelviza.volunteer.network.HttpHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static com.pelviza.volunteer.fragments.TaskTestSupport.*;
import static com.pelviza.volunteer.fragments.TeamTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The Twitter task tabs (FragTaskDetailsTabs, opened by the rewards screen with the task type in
 * "type"): pending and done tasks, and the points claimed by themselves for what the user did on
 * Twitter. A tall screen keeps every task of the server on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class FragTaskDetailsTabsTest {

    @Test
    public void retweetOnTwitterIsClaimedAndMovesToDone() throws Exception {
        String userId = signedIn(0, "GUNTUR", "TENALI", "TENALI", "KATEVARAM");
        String retweeted = task(userId, "Retweet the rally", 1, "state", "ANDHRA PRADESH");
        task(userId, "Retweet the pledge", 1, "state", "ANDHRA PRADESH");

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        home.launchFragment(new FragTaskDetailsTabs(), "test", type(FragTaskDetailsTabs.TWITTER_RETWEET));
        idle();
        ViewPager pager = home.findViewById(R.id.pager);
        waitUntil(() -> row(list(pager, 0), R.id.txt_task_title, "Retweet the rally") != null);
        // Retweeted once listed: the task screen below, HomeActivity's first, checks Twitter too.
        twitterSignedIn().retweetStatus(Long.parseLong(retweeted));
        // Coming back to the screen, its Twitter check finds the retweet among the tasks it listed.
        controller.pause().resume();
        waitLong(() -> twitterTask(userId, retweeted).getInt("retweet") == 1);
        assertEquals(0, twitterTask(userId, retweeted).getInt("like"));
        waitUntil(() -> row(list(pager, 1), R.id.txt_task_title, "Retweet the rally") != null);
        assertNotNull(row(list(pager, 0), R.id.txt_task_title, "Retweet the pledge"));
        assertTrue(row(list(pager, 0), R.id.txt_task_title, "Retweet the rally") == null);
    }

    @Test
    public void pendingTaskWithoutTwitterLoginOpensMediaTabs() throws Exception {
        String userId = signedIn(0, "GUNTUR", "TENALI", "TENALI", "KATEVARAM");
        task(userId, "Like the speech", 1, "state", "ANDHRA PRADESH");
        HomeActivity home = open(new FragTaskDetailsTabs(), type(FragTaskDetailsTabs.TWITTER_FAVORITE));
        ViewPager pager = home.findViewById(R.id.pager);
        waitUntil(() -> row(list(pager, 0), R.id.txt_task_title, "Like the speech") != null);
        row(list(pager, 0), R.id.txt_task_title, "Like the speech").performClick();
        idle();
        assertTrue(current(home) instanceof FragmentHomeTabs);
        assertEquals(1, current(home).getArguments().getInt("position"));
    }

    private static Bundle type(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        return bundle;
    }

    /** The list of the tab's page (0 pending, 1 done), once it has rows. */
    private static RecyclerView list(ViewPager pager, int tab) {
        for (Fragment page : current((HomeActivity) pager.getContext()).getChildFragmentManager().getFragments()) {
            boolean pending = page instanceof FragTaskDetailsTab1;
            View view = page.getView();
            if (view != null && page.isAdded() && (tab == 0) == pending) {
                RecyclerView list = view.findViewById(R.id.rv_task_details);
                if (list.getAdapter() != null) return list;
            }
        }
        return new RecyclerView(pager.getContext());
    }

    private static JSONObject twitterTask(String userId, String taskId) throws Exception {
        JSONArray tasks = new JSONObject(new HttpHelper().getTwitterInfo(userId)).getJSONArray("TwitterResponse");
        for (int i = 0; i < tasks.length(); i++) {
            if (tasks.getJSONObject(i).getString("taskId").equals(taskId)) return tasks.getJSONObject(i);
        }
        return null;
    }
}
