package com.pelviza.volunteer.fragments.activeusers;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.pelviza.volunteer.fragments.TaskTestSupport.*;
import static com.pelviza.volunteer.fragments.TeamTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The active-user report: the percentage of volunteers active in a date range, from the districts
 * down to the villages. A tall screen keeps every row on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ActiveUsersTest {

    @Test
    public void activeShareFromDistrictToVillage() throws Exception {
        signedIn(12, "GUNTUR", "TENALI", "TENALI", "KATEVARAM");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        String from = day.format(new Date(System.currentTimeMillis() - 3 * 24 * 3600 * 1000L)), to = day.format(new Date());
        Bundle dates = new Bundle();
        dates.putString("from_date", from);
        dates.putString("to_date", to);
        HomeActivity home = open(new FragDisActiveUsers(), dates);
        assertEquals("Andhra Pradesh Report " + from + " To " + to, text(current(home).getView(), R.id.txt_date));

        // Prakasam's one approved volunteer was active in the last days (the other still waits for approval).
        for (String[] level : new String[][]{{"PRAKASAM", "PRAKASAM Report"}, {"ONGOLE", "ONGOLE Report"}, {"ONGOLE", "ONGOLE Report"}}) {
            View row = rowOf(home, level[0]);
            assertEquals("1", text(row, R.id.txt_total_users));
            assertEquals("1", text(row, R.id.txt_active_users));
            assertEquals("100.00", text(row, R.id.txt_active_per));
            row.performClick();
            idle();
            assertTrue(text(current(home).getView(), R.id.txt_date).startsWith(level[1]));
        }
        assertTrue(current(home) instanceof FragVillageActiveUser);
        View moturu = rowOf(home, "PELLURU");
        assertEquals("1", text(moturu, R.id.txt_active_users));
        assertEquals("100.00", text(current(home).getView(), R.id.txt_total_active_per));
    }

    private static View rowOf(HomeActivity home, String name) throws Exception {
        RecyclerView list = current(home).getView().findViewById(R.id.rv_users);
        waitUntil(() -> row(list, R.id.txt_name, name) != null);
        return row(list, R.id.txt_name, name);
    }
}
