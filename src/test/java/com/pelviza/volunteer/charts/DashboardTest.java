package com.pelviza.volunteer.charts;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.network.HttpHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static com.pelviza.volunteer.fragments.TaskTestSupport.*;
import static com.pelviza.volunteer.fragments.TeamTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dashboards the home list's dashboard card opens: ListViewMultiChartFragment for roles above 0
 * (with its district filter), UserChartFrag for role 0. A tall screen keeps every chart on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class DashboardTest {

    @Test
    public void stateDashboardFiltersToADistrict() throws Exception {
        signedIn(12, "GUNTUR", "TENALI", "TENALI", "KATEVARAM");
        HomeActivity home = open(new ListViewMultiChartFragment(), null);
        ListView list = home.findViewById(R.id.listView1);
        waitUntil(() -> list.getChildCount() == 3);
        assertEquals("Active Users", title(list, 0));
        assertEquals("Social Media Accounts", ((TextView) list.getChildAt(2).findViewById(R.id.txt_pie_chat_name)).getText().toString());

        shadowOf(home).clickMenuItem(R.id.action_prakasam);
        waitUntil(() -> title(list, 0).equals("Active Users - Prakasam"));
        // Prakasam's volunteers: one active this week (yesterday, or today after doing a task of another
        // test), one registered today; one on Facebook only, one on both.
        assertTrue(bars(list, 0).endsWith(", 1, 1]"));
        assertEquals("Registered Users - Prakasam", title(list, 1));
        assertEquals("[1, 1, 1]", bars(list, 1));
        PieChart pie = list.getChildAt(2).findViewById(R.id.chart);
        assertEquals("[1, 0, 1]", values(pie.getData().getDataSet().getEntries()));
    }

    @Test
    public void ownDashboardCountsTheUsersTasks() throws Exception {
        String userId = signedIn(0, "GUNTUR", "TENALI", "TENALI", "KATEVARAM");
        String liked = task(userId, "Like the page", 0, "state", "ANDHRA PRADESH");
        new HttpHelper().postUpdateUserTask(userId, liked, "Completed", "2");
        JSONObject expected = new JSONObject(new HttpHelper().getUserStatsGraph(userId));
        HomeActivity home = open(new UserChartFrag(), null);
        ListView list = home.findViewById(R.id.listView1);
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("Facebook Tasks", title(list, 0));
        JSONObject fb = expected.getJSONObject("Facebook"), tw = expected.getJSONObject("Twitter");
        assertEquals("[" + fb.getInt("Total") + ", " + fb.getInt("Pending") + ", " + fb.getInt("Completed") + "]", bars(list, 0));
        assertEquals("[" + tw.getInt("Total") + ", " + tw.getInt("Pending") + ", " + tw.getInt("Completed") + "]", bars(list, 1));
        assertEquals("Last Active : " + expected.getString("lastActive"), text(home.findViewById(android.R.id.content), R.id.txt_user_last_active));
    }

    private static String title(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.txt_bar_chat_name)).getText().toString();
    }

    private static String bars(ListView list, int row) {
        View item = list.getChildAt(row);
        return values(((BarChart) item.findViewById(R.id.chart)).getData().getDataSets().get(0).getEntries());
    }

    private static String values(List<? extends Entry> entries) {
        StringBuilder out = new StringBuilder("[");
        for (Entry e : entries) out.append(out.length() > 1 ? ", " : "").append((int) e.getY());
        return out.append("]").toString();
    }
}
