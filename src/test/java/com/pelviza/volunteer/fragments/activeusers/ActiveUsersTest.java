package com.pelviza.volunteer.fragments.activeusers;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static com.pelviza.volunteer.fragments.TaskTestSupport.*;
import static com.pelviza.volunteer.fragments.TeamTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The active-user report (FragActiveDays, the home list's active-users card): the percentage of
 * volunteers active in a date range, from the level the role gives down to the villages. Prakasam's
 * one approved volunteer, of the server's start data, was active in the last days (the other still
 * waits for approval). A tall screen keeps every row on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ActiveUsersTest {

    @Test
    public void activeShareFromDistrictToVillage() throws Exception {
        signedIn(12, "GUNTUR", "TENALI", "TENALI", "KATEVARAM");
        HomeActivity home = open(new FragActiveDays(), null);
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, -3);
        pick(home.findViewById(R.id.txt_from_date), from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
        home.findViewById(R.id.btn_get).performClick();
        idle();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals("Andhra Pradesh Report " + day.format(from.getTime()) + " To " + day.format(new Date()),
                text(current(home).getView(), R.id.txt_date));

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
        assertEquals("1", text(rowOf(home, "PELLURU"), R.id.txt_active_users));
        assertEquals("100.00", text(current(home).getView(), R.id.txt_total_active_per));
    }

    @Test
    public void constituencyRoleStartsAtItsMandals() throws Exception {
        signedIn(35, "PRAKASAM", "ONGOLE", "ONGOLE", "PELLURU");
        HomeActivity home = open(new FragActiveDays(), null);
        home.findViewById(R.id.btn_get).performClick();
        idle();
        assertTrue(current(home) instanceof FragManActiveUsers);
        View ongole = rowOf(home, "ONGOLE");
        assertEquals("1", text(ongole, R.id.txt_total_users));
    }

    private static View rowOf(HomeActivity home, String name) throws Exception {
        RecyclerView list = current(home).getView().findViewById(R.id.rv_users);
        waitUntil(() -> row(list, R.id.txt_name, name) != null);
        return row(list, R.id.txt_name, name);
    }
}
