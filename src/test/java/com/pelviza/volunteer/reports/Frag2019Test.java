package com.pelviza.volunteer.reports;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.reports.assigned.FragAsignUserToPollingBooth;
import com.pelviza.volunteer.reports.display.FragDisplayReports;
import com.pelviza.volunteer.reports.display.FragReportsAll;
import com.pelviza.volunteer.reports.pollingboothassigment.FragConsPBList;
import com.pelviza.volunteer.reports.pollingboothassigment.FragPBCons;
import com.pelviza.volunteer.reports.pollingboothassigment.FragPollingBothDistricts;
import com.pelviza.volunteer.reports.votersearch.FragVoterDetails;
import com.pelviza.volunteer.reports.votersearch.FragVoterSearch;
import com.pelviza.volunteer.surevy.SurveyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.pelviza.volunteer.reports.ReportsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Elections 2019 menu (Frag2019), hosted in HomeActivity as the home list opens it: its rows by
 * role and ACM flag, and the screens they open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2560dp")
public class Frag2019Test {

    private static final int[] ROWS = {R.id.linear_acm_reports, R.id.linear_felid_reports, R.id.linear_reports_status,
            R.id.linear_voter_search, R.id.linear_polling_booth, R.id.linear_pb_dash_board, R.id.card_survey_dash_board};

    @Test
    public void showsTheRowsOfTheRole() throws Exception {
        // ACM, field reports, report status, voter search, polling booth, PB dashboard, survey
        assertRows(9, false, "1111111");
        assertRows(21, false, "1111110");
        assertRows(38, false, "1001110");
        assertRows(48, false, "0001110");
        assertRows(58, false, "0001000");
        assertRows(60, true, "1000000");
    }

    @Test
    public void theDashboardRowStartsAtTheLevelOfTheRole() throws Exception {
        assertTrue(openDashboard(9) instanceof FragPollingBothDistricts);
        assertTrue(openDashboard(25) instanceof FragPBCons);
        assertTrue(openDashboard(35) instanceof FragConsPBList);
    }

    @Test
    public void eachRowOpensItsScreen() throws Exception {
        signIn(9, false);
        HomeActivity home = open(new Frag2019());
        assertOpens(home, R.id.linear_acm_reports, FragReportsMain.class);
        assertOpens(home, R.id.linear_felid_reports, FragDisplayReports.class);
        assertOpens(home, R.id.linear_reports_status, FragReportsAll.class);
        assertOpens(home, R.id.linear_polling_booth, FragAsignUserToPollingBooth.class);
        assertOpens(home, R.id.card_survey_dash_board, SurveyFragment.class);
    }

    @Test
    public void theVoterRowFindsAVoterWhoseSlipIsSentBySmsOrWhatsApp() throws Exception {
        VolunteerPrefernces prefs = signIn(50, false);
        prefs.setUserDis("Krishna");
        prefs.setUserCon("Vijayawada East");
        HomeActivity home = open(new Frag2019());
        click(top(home, Frag2019.class), R.id.linear_voter_search);
        FragVoterSearch search = top(home, FragVoterSearch.class);
        ((EditText) search.getView().findViewById(R.id.edt_voterid)).setText("apv0810011");
        click(search, R.id.btn_search);
        RecyclerView voters = search.getView().findViewById(R.id.rv_voter_list);
        waitUntil(() -> voters.getAdapter() != null && voters.getChildCount() == 1);
        voters.getChildAt(0).performClick();
        top(home, FragVoterDetails.class);

        shadowOf(home).clickMenuItem(R.id.action_message);
        Intent sms = shadowOf(home).getNextStartedActivity();
        assertEquals("sms:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("Voter id       : APV0810011"));

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);
        shadowOf(home).clickMenuItem(R.id.action_whatsapp);
        Intent shared = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", shared.getPackage());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("Name          : RAMESH KUMAR"));
    }

    private static void assertOpens(HomeActivity home, int row, Class<? extends Fragment> screen) throws Exception {
        click(top(home, Frag2019.class), row);
        top(home, screen);
        home.onBackPressed();
        idle();
    }

    private static void assertRows(int role, boolean acm, String shown) throws Exception {
        signIn(role, acm);
        HomeActivity home = open(new Frag2019());
        View menu = top(home, Frag2019.class).getView();
        StringBuilder rows = new StringBuilder();
        for (int row : ROWS) rows.append(menu.findViewById(row).getVisibility() == View.VISIBLE ? '1' : '0');
        assertEquals("role " + role, shown, rows.toString());
    }

    private static Object openDashboard(int role) throws Exception {
        signIn(role, false);
        HomeActivity home = open(new Frag2019());
        Frag2019 menu = top(home, Frag2019.class);
        click(menu, R.id.linear_pb_dash_board);
        waitUntil(() -> menu.isHidden());
        return top(home, Fragment.class);
    }
}
