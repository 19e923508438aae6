package com.pelviza.volunteer.reports.votersearch;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * FragVoterSearch is opened from reports/Frag2019, which is not in the build yet, so the test hosts
 * it in HomeActivity the way Frag2019 would. The user's district and constituency (Krishna,
 * Vijayawada East = AC 81) are preselected from the preferences. A tall screen keeps the found rows
 * on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class FragVoterSearchTest {

    @Test
    public void searchByNameListsTheConstituencysVotersAndOpensOne() throws Exception {
        HomeActivity home = open();
        home.findViewById(R.id.rd_voter_name).performClick();
        ((EditText) home.findViewById(R.id.edt_voter_name)).setText("kumar");
        home.findViewById(R.id.btn_search).performClick();

        RecyclerView list = waitForList(home);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Name          : RAMESH KUMAR", text(first, R.id.txt_voter_name));
        assertEquals("Voter id       : APV0810011", text(first, R.id.txt_vid_no));
        assertEquals("Name          : LAKSHMI KUMARI",
                text(list.findViewHolderForAdapterPosition(1).itemView, R.id.txt_voter_name));

        first.performClick();
        idle();
        Fragment details = home.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertTrue(details instanceof FragVoterDetails);
        assertEquals("RAMESH", text(details.getView(), R.id.edt_name));
        assertEquals("PB No. 17", text(details.getView(), R.id.edt_polling_booth));
    }

    @Test
    public void searchWithoutInputOrMatchShowsNoVoters() throws Exception {
        HomeActivity home = open();
        home.findViewById(R.id.btn_search).performClick();
        idle();
        assertEquals("Please enter Voter id.", ShadowToast.getTextOfLatestToast());

        // A voter of Vijayawada West (AC 79) is not found under Vijayawada East.
        ((EditText) home.findViewById(R.id.edt_voterid)).setText("apv0790021");
        home.findViewById(R.id.btn_search).performClick();
        View none = home.findViewById(R.id.txt_no_voter_found);
        // The list's own "no voter" text shows from the start: wait for the search's progress dialog to close.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            idle();
            Thread.sleep(100);
        }
        assertEquals(View.VISIBLE, none.getVisibility());
        assertNull(((RecyclerView) home.findViewById(R.id.rv_voter_list)).getAdapter());
    }

    private static HomeActivity open() {
        VolunteerPrefernces prefs = new VolunteerPrefernces(RuntimeEnvironment.getApplication());
        prefs.setUserDis("Krishna");
        prefs.setUserCon("Vijayawada East");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.launchFragment(new FragVoterSearch(), home.getString(R.string.voter_search), null);
        idle();
        return home;
    }

    private static RecyclerView waitForList(HomeActivity home) throws InterruptedException {
        RecyclerView list = home.findViewById(R.id.rv_voter_list);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getChildCount() == 0); i++) {
            idle();
            Thread.sleep(100);
        }
        return list;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
