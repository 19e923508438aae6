package com.pelviza.volunteer.surevy;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.pelviza.volunteer.start.AppStart.launch;
import static com.pelviza.volunteer.start.AppStart.nextStarted;
import static com.pelviza.volunteer.tsreg.ElectionTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The voter survey, started as the home list's card_survey starts SelectDistrict, and the survey
 * dashboard, hosted in HomeActivity as Frag2019's survey row opens it (neither opener is in the
 * build yet), against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyJobsTest {

    private VolunteerPrefernces prefs;

    @Before
    public void setUp() {
        start();
        prefs = new VolunteerPrefernces(RuntimeEnvironment.getApplication());
        prefs.setPhoneNumber("9300000001");
        prefs.setUserDis("GUNTUR");
        prefs.setUserCon("MANGALAGIRI");
        prefs.setUserMandal("TADEPALLE");
        prefs.setUserVillage("PENUMAKA");
    }

    @After
    public void tearDown() {
        finish();
    }

    @Test
    public void oneAnswerIsSavedAtTheChosenPlaceAndTheNextVoterIsWelcomed() throws Exception {
        // The user's own area first.
        Activity select = Robolectric.buildActivity(SelectDistrict.class).setup().get();
        waitUntil(() -> "PENUMAKA".equals(selected(select, R.id.spn_village, "village")));
        assertEquals("TADEPALLE", selected(select, R.id.spn_mandal, "mandal"));

        // Another mandal; its first village is taken.
        Spinner mandals = select.findViewById(R.id.spn_mandal);
        mandals.setSelection(0, false);
        waitUntil(() -> "ATMAKUR".equals(selected(select, R.id.spn_village, "village")));
        select.findViewById(R.id.btn_next).performClick();
        Intent next = nextStarted(5000);
        assertEquals(SurevyActivity.class.getName(), next.getComponent().getClassName());

        Activity survey = launch(next);
        survey.findViewById(R.id.rd_female).performClick();
        survey.findViewById(R.id.rd_41_50).performClick();
        survey.findViewById(R.id.linear_jsp).performClick();
        Intent welcome = nextStarted(5000);
        assertEquals(WelcomeScreen.class.getName(), welcome.getComponent().getClassName());
        assertTrue(survey.isFinishing());
        JSONObject mangalagiri = surveyRow("GUNTUR", "MANGALAGIRI");
        assertEquals(1, mangalagiri.getInt("janasenaCount"));

        // The welcome screen tells the place and starts the next voter's answer.
        Activity thanks = launch(welcome);
        assertEquals("ATMAKUR, MANGALAGIRI, MANGALAGIRI, GUNTUR", text(thanks.getWindow().getDecorView(), R.id.txt_survey_place));
        thanks.findViewById(R.id.btn_start_survey).performClick();
        assertEquals(SurevyActivity.class.getName(), nextStarted(5000).getComponent().getClassName());

        // The saved survey place comes before the user's own area next time.
        Activity again = Robolectric.buildActivity(SelectDistrict.class).setup().get();
        waitUntil(() -> "ATMAKUR".equals(selected(again, R.id.spn_village, "village")));
        assertEquals("MANGALAGIRI", selected(again, R.id.spn_mandal, "mandal"));
    }

    @Test
    public void dashboardCountsTheAnswersOfTheChosenDistrict() throws Exception {
        prefs.setUserDis("KRISHNA");
        HomeActivity home = open(new SurveyFragment(), "survey");
        RecyclerView rows = home.findViewById(R.id.rv_survey_dash_board);
        waitUntil(() -> rows.getChildCount() == 1);
        View gudivada = rows.getChildAt(0);
        assertEquals("GUDIVADA", text(gudivada, R.id.txt_district_name));
        assertEquals("1", text(gudivada, R.id.txt_congress));
        assertEquals("0", text(gudivada, R.id.txt_tdp));
        assertEquals("1", text(gudivada, R.id.txt_total));

        Spinner districts = home.findViewById(R.id.spn_district);
        districts.setSelection(0, false);
        waitUntil(() -> row(rows, R.id.txt_district_name, "TENALI") != null);
        assertEquals("1", text(row(rows, R.id.txt_district_name, "TENALI"), R.id.txt_janasena));
    }

    /** The server's survey counts of the constituency, as the dashboard reads them. */
    private static JSONObject surveyRow(String district, String constituency) throws Exception {
        JSONArray rows = new JSONObject(new HttpHelper().getSurveyConCount(district)).getJSONArray("response");
        for (int i = 0; i < rows.length(); i++) {
            if (constituency.equals(rows.getJSONObject(i).getString("name"))) return rows.getJSONObject(i);
        }
        return null;
    }

    private static String selected(Activity activity, int spinnerId, String column) {
        Cursor row = (Cursor) ((Spinner) activity.findViewById(spinnerId)).getSelectedItem();
        return row == null || row.isClosed() ? null : row.getString(row.getColumnIndex(column));
    }
}
