package com.pelviza.volunteer.fragments.teamperformers;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.network.HttpHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.pelviza.volunteer.fragments.TaskTestSupport.*;
import static com.pelviza.volunteer.fragments.TeamTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Team performance by constituency (FragTeamPerf, the home list's team-stats card): all
 * constituencies with their totals, or the best and the worst. A tall screen keeps every row on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class FragTeamPerfTest {

    @Test
    public void allConstituenciesWithTotalsThenBestAndWorst() throws Exception {
        signedIn(12, "GUNTUR", "TENALI", "TENALI", "KATEVARAM");
        HomeActivity home = open(new FragTeamPerf(), null);
        RecyclerView best = home.findViewById(R.id.rv_facebook_best);
        waitUntil(() -> row(best, R.id.txt_team_name, "ONGOLE") != null);
        View gudivada = row(best, R.id.txt_team_name, "ONGOLE");
        assertEquals("1", text(gudivada, R.id.txt_team_approved));
        assertEquals("1", text(gudivada, R.id.txt_team_pending));
        JSONArray all = new JSONObject(new HttpHelper().getAllConsCount()).getJSONArray("ActiveUsers");
        int approved = 0, pending = 0;
        for (int i = 0; i < all.length(); i++) {
            approved += all.getJSONObject(i).getInt("approved");
            pending += all.getJSONObject(i).getInt("pending");
        }
        assertEquals(View.VISIBLE, home.findViewById(R.id.tr_total_header).getVisibility());
        assertEquals(String.valueOf(approved), ((TextView) home.findViewById(R.id.txt_total_approved)).getText().toString());
        assertEquals(String.valueOf(pending), ((TextView) home.findViewById(R.id.txt_total_pending)).getText().toString());

        ((Spinner) home.findViewById(R.id.spn_type)).setSelection(1);
        waitUntil(() -> home.findViewById(R.id.rv_facebook_poor).isShown());
        assertEquals("Best Performers", ((TextView) home.findViewById(R.id.txt_best_perf)).getText().toString());
        // The fewest approved come last: Ongole (1 approved, 1 pending) is among the worst.
        assertNotNull(row(home.findViewById(R.id.rv_facebook_poor), R.id.txt_team_name, "ONGOLE"));
    }
}
