package com.pelviza.volunteer.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.pelviza.volunteer.fragments.TeamTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The older pending list, as HomeActivity hosts it, for a state-level approver: a registration
 * found by search and approved in the list, another rejected on its details screen after the
 * confirmation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class FragmentPendingApprovalTest {

    @Test
    public void oneIsApprovedInTheListAndAnotherRejectedInItsDetails() throws Exception {
        String tag = "P" + System.nanoTime();
        String ravi = inArea("Ravi " + tag, "GUNTUR", "TENALI", "TENALI", "KATEVARAM");
        String sunitha = inArea("Sunitha " + tag, "GUNTUR", "TENALI", "TENALI", "KATEVARAM");
        HomeActivity home = openAsStateApprover();
        RecyclerView list = home.findViewById(R.id.rv_pending_approval);
        EditText search = home.findViewById(R.id.edt_pending_search);
        waitUntil(() -> list.getAdapter() != null);
        search.setText(tag);
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && named(list, R.id.txt_pending_name, "Ravi " + tag) != null);
        named(list, R.id.txt_pending_name, "Ravi " + tag).findViewById(R.id.btn_approve).performClick();
        waitUntil(() -> "Approved".equals(user(ravi).getString("status")));

        waitUntil(() -> {
            search.setText(tag);
            return list.getAdapter().getItemCount() == 1 && named(list, R.id.txt_pending_name, "Sunitha " + tag) != null;
        });
        named(list, R.id.txt_pending_name, "Sunitha " + tag).performClick();
        waitUntil(() -> current(home) instanceof FragmentPendingUserDetails
                && text(current(home).getView(), R.id.txt_name).contains("Sunitha"));
        current(home).getView().findViewById(R.id.btn_reject).performClick();
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Pending", user(sunitha).getString("status"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "Rejected".equals(user(sunitha).getString("status")) && current(home) instanceof FragmentPendingApproval);
    }

    @Test
    public void twoApprovalsInARowSetEachUsersOwnRoleAndVillage() throws Exception {
        String tag = "Q" + System.nanoTime();
        String asha = inArea("Asha " + tag, "GUNTUR", "TENALI", "TENALI", "KATEVARAM");
        String bala = inArea("Bala " + tag, "GUNTUR", "TENALI", "TENALI", "ANGALAKUDURU");
        HomeActivity home = openAsStateApprover();
        RecyclerView list = home.findViewById(R.id.rv_pending_approval);
        waitUntil(() -> list.getAdapter() != null);
        ((EditText) home.findViewById(R.id.edt_pending_search)).setText(tag);
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && named(list, R.id.txt_pending_name, "Bala " + tag) != null);
        // Bala is approved before Asha's approval has finished.
        named(list, R.id.txt_pending_name, "Asha " + tag).findViewById(R.id.btn_approve).performClick();
        named(list, R.id.txt_pending_name, "Bala " + tag).findViewById(R.id.btn_approve).performClick();
        waitUntil(() -> "ANGALAKUDURU".equals(user(bala).optString("region")));
        assertEquals("KATEVARAM", user(asha).optString("region"));
    }

    @Test
    public void anApprovalEndingAfterTheListClosedShowsNothing() throws Exception {
        String village = "VILLAGE " + System.nanoTime();
        VolunteerPrefernces prefs = new VolunteerPrefernces(RuntimeEnvironment.getApplication());
        prefs.setUserId(user(inArea("Approver", "GUNTUR", "TENALI", "TENALI", village)).getString("id"));
        prefs.setUserRoleType(0);
        String bhanu = inArea("Bhanu", "GUNTUR", "TENALI", "TENALI", village);
        HomeActivity home = open(new FragmentPendingApproval(), null);
        RecyclerView list = home.findViewById(R.id.rv_pending_approval);
        waitUntil(() -> list.getAdapter() != null && named(list, R.id.txt_pending_name, "Bhanu") != null);
        named(list, R.id.txt_pending_name, "Bhanu").findViewById(R.id.btn_approve).performClick();
        stepUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog progress = ShadowDialog.getLatestDialog();
        // The approver leaves while the role update runs.
        home.onBackPressed();
        waitUntil(() -> !progress.isShowing());
        assertEquals("0", user(bhanu).optString("adminRole"));
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof AlertDialog) || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anApprovalTheServerRefusesIsReportedAndNotCarriedOn() throws Exception {
        String tag = "R" + System.nanoTime();
        String ravi = inArea("Ravi " + tag, "GUNTUR", "TENALI", "TENALI", "KATEVARAM");
        HomeActivity home = openAsStateApprover();
        RecyclerView list = home.findViewById(R.id.rv_pending_approval);
        waitUntil(() -> list.getAdapter() != null);
        ((EditText) home.findViewById(R.id.edt_pending_search)).setText(tag);
        waitUntil(() -> named(list, R.id.txt_pending_name, "Ravi " + tag) != null);
        try (AutoCloseable refusing = answeringEvery("{\"Status\":400,\"Description\":\"Unknown user or approver\"}")) {
            named(list, R.id.txt_pending_name, "Ravi " + tag).findViewById(R.id.btn_approve).performClick();
            waitUntil(() -> "Unable to approve. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals("Pending", user(ravi).getString("status"));
    }

    /** Signs in a new state-level approver (role 11) and opens the pending list. */
    private static HomeActivity openAsStateApprover() throws Exception {
        String approver = user(registered("State Approver")).getString("id");
        new HttpHelper().postUpdateRole(approver, "11", "ANDHRA PRADESH");
        VolunteerPrefernces prefs = new VolunteerPrefernces(RuntimeEnvironment.getApplication());
        prefs.setUserId(approver);
        prefs.setUserRoleType(11);
        return open(new FragmentPendingApproval(), null);
    }
}
