package com.pelviza.volunteer.result;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static com.pelviza.volunteer.tsreg.ElectionTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Election-result vote counts, opened as the home list's card_elec_result opens FragElectionResult
 * (the home list is not in the build yet), for a user with the election-result profile of
 * Mangalagiri (AC 87), whose candidates and three rounds the server stand-in holds. A tall screen
 * keeps every candidate's row on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class FragElectionResultTest {

    private VolunteerPrefernces prefs;

    @Before
    public void setUp() {
        start();
        prefs = new VolunteerPrefernces(RuntimeEnvironment.getApplication());
        prefs.isElectionResult(true);
        prefs.setElectionResultDis("Guntur");
        prefs.setElectionResultCon("Mangalagiri");
    }

    @After
    public void tearDown() {
        finish();
    }

    @Test
    public void countsOfARoundAreSentPerCandidate() throws Exception {
        HomeActivity home = open(new FragElectionResult(), "result");
        Spinner districts = home.findViewById(R.id.spn_dis);
        Spinner constituencies = home.findViewById(R.id.spn_constituency);
        RecyclerView parties = home.findViewById(R.id.rv_paties);
        waitUntil(() -> parties.getChildCount() == 3);
        assertEquals("Guntur", districts.getSelectedItem());
        assertEquals("Mangalagiri", constituencies.getSelectedItem());
        assertFalse(districts.isEnabled());
        assertFalse(constituencies.isEnabled());

        Spinner rounds = home.findViewById(R.id.spn_round);
        assertEquals(3, rounds.getCount());
        RecyclerView.Adapter<?> firstRound = parties.getAdapter();
        rounds.setSelection(1, false);
        waitUntil(() -> parties.getAdapter() != firstRound && parties.getChildCount() == 3);
        // The parties' loads run one after another: the last one started, for round 2, ends last.
        Thread.sleep(500);
        idle();
        waitUntil(() -> parties.getChildCount() == 3);
        Map<String, Integer> votes = new HashMap<>();
        votes.put("TDP - K. Srinivasa Rao", 5230);
        votes.put("YSRCP - P. Venkata Reddy", 4810);
        votes.put("JSP - M. Ravi Teja", 1200);
        for (int i = 0; i < 3; i++) {
            String party = text(parties.getChildAt(i), R.id.party_name);
            ((EditText) parties.getChildAt(i).findViewById(R.id.party_count)).setText(String.valueOf(votes.get(party)));
        }
        home.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> "Votes saved".equals(ShadowToast.getTextOfLatestToast()));

        for (Map.Entry<String, Integer> count : votes.entrySet()) {
            assertTrue(serverLog().contains("Votes of round 2: " + count.getKey() + ": " + count.getValue()));
        }
    }

    @Test
    public void aCountClearedBeforeSubmittingIsSentAsZero() throws Exception {
        HomeActivity home = open(new FragElectionResult(), "result");
        RecyclerView parties = home.findViewById(R.id.rv_paties);
        waitUntil(() -> parties.getChildCount() == 3);
        String party = text(parties.getChildAt(0), R.id.party_name);
        EditText count = parties.getChildAt(0).findViewById(R.id.party_count);
        count.setText("5230");
        count.setText("");
        home.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> "Votes saved".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(serverLog().contains("Votes of round 1: " + party + ": 0"));
    }

    @Test
    public void areaPickersAreOpenToStateAndDistrictRoles() throws Exception {
        prefs.setUserRoleType(12);
        HomeActivity home = open(new FragElectionResult(), "result");
        waitUntil(() -> ((RecyclerView) home.findViewById(R.id.rv_paties)).getChildCount() == 3);
        assertTrue(home.findViewById(R.id.spn_dis).isEnabled());
        assertTrue(home.findViewById(R.id.spn_constituency).isEnabled());
    }
}
