package com.pelviza.volunteer.reports.assigned;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.reports.pollingboothassigment.FragConsPBList;
import com.pelviza.volunteer.reports.pollingboothassigment.FragPBCons;
import com.pelviza.volunteer.reports.pollingboothassigment.FragPollingBothDistricts;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import static com.pelviza.volunteer.reports.ReportsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Polling booths of a constituency and their volunteers (FragAsignUserToPollingBooth, FragListUsers)
 * and the polling-booth dashboard (FragPollingBothDistricts, FragPBCons, FragConsPBList), against the
 * server stand-in's booths, opened as Frag2019 opens them, by a user of role 9.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2560dp")
public class PollingBoothTest {

    @Before
    public void setUp() {
        signIn(9, false);
    }

    @Test
    public void assignsAtMostTwoVolunteersToABooth() throws Exception {
        HomeActivity home = open(new FragAsignUserToPollingBooth());
        FragAsignUserToPollingBooth booths = top(home, FragAsignUserToPollingBooth.class);
        choose(booths.getView().findViewById(R.id.spn_dis), "Guntur");
        choose(booths.getView().findViewById(R.id.spn_constituency), "Mangalagiri");
        RecyclerView list = booths.getView().findViewById(R.id.rv_polling_booth);
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 3);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("PB No              : 101", text(first, R.id.txt_polling_no));

        first.findViewById(R.id.txt_assign_team).performClick();
        FragListUsers users = top(home, FragListUsers.class);
        Spinner villages = users.getView().findViewById(R.id.spn_village);
        waitUntil(() -> villages.getCount() > 0);
        choose(villages, "NAVULURU");
        RecyclerView people = users.getView().findViewById(R.id.my_recycler_view);
        waitUntil(() -> people.getAdapter() != null && people.getChildCount() >= 3);
        for (int i = 0; i < 3; i++) {
            people.findViewHolderForAdapterPosition(i).itemView.performClick();
            idle();
        }
        assertEquals("We can select only two members ", ShadowToast.getTextOfLatestToast());
        users.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));

        waitUntil(() -> "Polling booth assigned".equals(ShadowToast.getTextOfLatestToast()));
        top(home, FragAsignUserToPollingBooth.class);
        JSONObject booth = new JSONObject(new HttpHelper().getPollingBoothsNames("87")).getJSONArray("response").getJSONObject(0);
        assertEquals("9440000501", booth.getString("assignedPhoneNumber"));
        assertEquals("9440000502", booth.getString("phoneNumber1"));
        assertEquals("9440000301", booth.getString("assignedByName"));
    }

    @Test
    public void theDashboardDrillsDownToAConstituencysBooths() throws Exception {
        HomeActivity home = open(new FragPollingBothDistricts());
        FragPollingBothDistricts districts = top(home, FragPollingBothDistricts.class);
        RecyclerView rows = districts.getView().findViewById(R.id.rv_polling_booth);
        waitUntil(() -> rows.getAdapter() != null && rows.getChildCount() == 2);
        View krishna = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Krishna", text(krishna, R.id.txt_team_name));

        krishna.performClick();
        FragPBCons cons = top(home, FragPBCons.class);
        RecyclerView conRows = cons.getView().findViewById(R.id.rv_polling_booth);
        waitUntil(() -> conRows.getAdapter() != null && conRows.getChildCount() == 1);
        conRows.findViewHolderForAdapterPosition(0).itemView.performClick();

        FragConsPBList booths = top(home, FragConsPBList.class);
        RecyclerView list = booths.getView().findViewById(R.id.rv_polling_booth);
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 1);
        assertTrue(text(list.getChildAt(0), R.id.txt_polling_name).endsWith("ZPHS Gunadala Room 1"));
    }

    @Test
    public void searchFindsABoothByItsVolunteersName() throws Exception {
        HomeActivity home = open(new FragAsignUserToPollingBooth());
        FragAsignUserToPollingBooth booths = top(home, FragAsignUserToPollingBooth.class);
        choose(booths.getView().findViewById(R.id.spn_dis), "Guntur");
        choose(booths.getView().findViewById(R.id.spn_constituency), "Tenali");
        RecyclerView list = booths.getView().findViewById(R.id.rv_polling_booth);
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 1);

        ((EditText) booths.getView().findViewById(R.id.edt_pb)).setText("acm");
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
    }

    private static void choose(Spinner spinner, String item) {
        SpinnerAdapter adapter = spinner.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object row = adapter.getItem(i);
            String name = row instanceof android.database.Cursor
                    ? ((android.database.Cursor) row).getString(((android.database.Cursor) row).getColumnIndex("village"))
                    : row.toString();
            if (name.equals(item)) spinner.setSelection(i);
        }
        idle();
    }
}
