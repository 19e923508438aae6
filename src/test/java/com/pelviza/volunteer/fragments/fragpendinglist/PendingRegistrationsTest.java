package com.pelviza.volunteer.fragments.fragpendinglist;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.fragments.FragmentPendingUserDetails;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import static com.pelviza.volunteer.fragments.TeamTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The registrations waiting for approval in the approver's village (FragmentApprovedTaps, as the
 * home list opens it), and the users whose OTP is not verified (FragmentPendingOTPs).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class PendingRegistrationsTest {

    private final VolunteerPrefernces prefs = new VolunteerPrefernces(RuntimeEnvironment.getApplication());
    private final String village = "VILLAGE " + new Random().nextInt(1000000);

    @Before
    public void signedIn() throws Exception {
        prefs.setPhoneNumber("9000000002");
        prefs.setUserId(user(inArea("Approver", "GUNTUR", "TENALI", "TENALI", village)).getString("id"));
    }

    @Test
    public void theAreasRegistrationsAreSearchedApprovedAndRejected() throws Exception {
        String bhanu = inArea("Bhanu", "GUNTUR", "TENALI", "TENALI", village);
        String chaitanya = inArea("Chaitanya", "GUNTUR", "TENALI", "TENALI", village);
        inArea("Outsider", "GUNTUR", "TENALI", "TENALI", village + " 2");
        HomeActivity home = open(new FragmentApprovedTaps(), null);
        waitUntil(() -> firstTab(home) != null && named(firstTab(home), R.id.txt_pending_name, "Chaitanya") != null);
        RecyclerView list = firstTab(home);
        assertEquals(2, list.getAdapter().getItemCount());
        assertNull(named(list, R.id.txt_pending_name, "Outsider"));

        EditText search = ((View) list.getParent()).findViewById(R.id.edt_pending_search);
        search.setText("zzz");
        idle();
        assertEquals(0, list.getAdapter().getItemCount());
        search.setText("bha");
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        search.setText("");
        idle();
        named(list, R.id.txt_pending_name, "Bhanu").findViewById(R.id.btn_approve).performClick();
        waitUntil(() -> "0".equals(user(bhanu).optString("adminRole"))
                && ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // A village approver's approval is the first level: Bhanu waits for a second one.
        assertEquals("Pending", user(bhanu).getString("status"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> firstTab(home) != null && firstTab(home) != list && firstTab(home).getAdapter().getItemCount() == 1);

        named(firstTab(home), R.id.txt_pending_name, "Chaitanya").findViewById(R.id.btn_reject).performClick();
        idle();
        assertEquals("Pending", user(chaitanya).getString("status"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "Rejected".equals(user(chaitanya).getString("status")));
    }

    @Test
    public void twoQuickApprovalsUpdateEachApprovedUser() throws Exception {
        String bhanu = inArea("Bhanu", "GUNTUR", "TENALI", "TENALI", village);
        String chaitanya = inArea("Chaitanya", "GUNTUR", "TENALI", "TENALI", village);
        HomeActivity home = open(new FragmentApprovedTaps(), null);
        waitUntil(() -> firstTab(home) != null && firstTab(home).getChildCount() == 2);
        RecyclerView list = firstTab(home);
        // The second tap comes before the first approval has answered.
        named(list, R.id.txt_pending_name, "Bhanu").findViewById(R.id.btn_approve).performClick();
        named(list, R.id.txt_pending_name, "Chaitanya").findViewById(R.id.btn_approve).performClick();
        // Each approval sets its own user's role, with the village as its region.
        waitUntil(() -> village.equals(user(bhanu).optString("region")) && village.equals(user(chaitanya).optString("region")));
    }

    @Test
    public void aSecondApproverApprovesFromTheSecondLevelTab() throws Exception {
        String esha = inArea("Esha", "GUNTUR", "TENALI", "TENALI", village);
        String first = user(inArea("First Approver", "GUNTUR", "TENALI", "TENALI", village)).getString("id");
        new HttpHelper().sendUserConfirmUserStatus(user(esha).getString("id"), first, "Approved", "Member");
        HomeActivity home = open(new FragmentApprovedTaps(), null);
        waitUntil(() -> tab(home, 1) != null);
        ((ViewPager) home.findViewById(R.id.pager_pending)).setCurrentItem(1);
        waitUntil(() -> named(tab(home, 1), R.id.txt_pending_name, "Esha") != null);
        assertNull(named(firstTab(home), R.id.txt_pending_name, "Esha"));
        assertEquals("Pending", user(esha).getString("status"));
        named(tab(home, 1), R.id.txt_pending_name, "Esha").findViewById(R.id.btn_approve).performClick();
        waitUntil(() -> "Approved".equals(user(esha).getString("status")));
    }

    @Test
    public void twoQuickSecondLevelApprovalsUpdateEachApprovedUser() throws Exception {
        String first = user(inArea("First Approver", "GUNTUR", "TENALI", "TENALI", village)).getString("id");
        String esha = firstApproved(inArea("Esha", "GUNTUR", "TENALI", "TENALI", village), first);
        String farah = firstApproved(inArea("Farah", "GUNTUR", "TENALI", "TENALI", village), first);
        HomeActivity home = open(new FragmentApprovedTaps(), null);
        waitUntil(() -> tab(home, 1) != null);
        ((ViewPager) home.findViewById(R.id.pager_pending)).setCurrentItem(1);
        waitUntil(() -> named(tab(home, 1), R.id.txt_pending_name, "Farah") != null);
        named(tab(home, 1), R.id.txt_pending_name, "Esha").findViewById(R.id.btn_approve).performClick();
        named(tab(home, 1), R.id.txt_pending_name, "Farah").findViewById(R.id.btn_approve).performClick();
        waitUntil(() -> village.equals(user(esha).optString("region")) && village.equals(user(farah).optString("region")));
    }

    @Test
    public void aFailedApprovalIsReportedOnBothTabs() throws Exception {
        String first = user(inArea("First Approver", "GUNTUR", "TENALI", "TENALI", village)).getString("id");
        inArea("Bhanu", "GUNTUR", "TENALI", "TENALI", village);
        firstApproved(inArea("Esha", "GUNTUR", "TENALI", "TENALI", village), first);
        HomeActivity home = open(new FragmentApprovedTaps(), null);
        waitUntil(() -> firstTab(home) != null && named(firstTab(home), R.id.txt_pending_name, "Bhanu") != null
                && tab(home, 1) != null && named(tab(home, 1), R.id.txt_pending_name, "Esha") != null);
        String server = HttpHelper.BASE_URL;
        // The approvals' requests fail.
        HttpHelper.BASE_URL = server + "down/";
        try {
            for (String[] row : new String[][]{{"0", "Bhanu"}, {"1", "Esha"}}) {
                ShadowToast.reset();
                named(tab(home, Integer.parseInt(row[0])), R.id.txt_pending_name, row[1]).findViewById(R.id.btn_approve).performClick();
                waitUntil(() -> "Unable to approve. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
            }
        } finally {
            HttpHelper.BASE_URL = server;
        }
        assertNotShowing(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anApprovalEndingAfterTheScreenClosedShowsNothing() throws Exception {
        String first = user(inArea("First Approver", "GUNTUR", "TENALI", "TENALI", village)).getString("id");
        String bhanu = inArea("Bhanu", "GUNTUR", "TENALI", "TENALI", village);
        String esha = firstApproved(inArea("Esha", "GUNTUR", "TENALI", "TENALI", village), first);
        for (String[] row : new String[][]{{"0", "Bhanu", bhanu}, {"1", "Esha", esha}}) {
            int position = Integer.parseInt(row[0]);
            HomeActivity home = open(new FragmentApprovedTaps(), null);
            waitUntil(() -> tab(home, position) != null && named(tab(home, position), R.id.txt_pending_name, row[1]) != null);
            named(tab(home, position), R.id.txt_pending_name, row[1]).findViewById(R.id.btn_approve).performClick();
            stepUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
            Dialog progress = ShadowDialog.getLatestDialog();
            // The approver leaves while the role update runs.
            home.onBackPressed();
            waitUntil(() -> !progress.isShowing());
            assertEquals("0", user(row[2]).optString("adminRole"));
            assertNotShowing(ShadowDialog.getLatestDialog());
        }
    }

    /** The user approved by another approver already, so listed on the second-level tab. */
    private static String firstApproved(String phone, String approverId) throws Exception {
        new HttpHelper().sendUserConfirmUserStatus(user(phone).getString("id"), approverId, "Approved", "Member");
        return phone;
    }

    private static void assertNotShowing(Dialog dialog) {
        assertTrue(!(dialog instanceof AlertDialog) || !dialog.isShowing());
    }

    /** The list of the first tab as the pager shows it now. */
    private static RecyclerView firstTab(HomeActivity home) {
        return tab(home, 0);
    }

    private static RecyclerView tab(HomeActivity home, int position) {
        ViewPager pager = home.findViewById(R.id.pager_pending);
        if (pager.getAdapter() == null) return null;
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
        return page == null ? null : (RecyclerView) page.findViewById(R.id.rv_pending_approval);
    }

    @Test
    public void aRowOpensThePendingUsersDetails() throws Exception {
        inArea("Deepika", "GUNTUR", "TENALI", "TENALI", village);
        HomeActivity home = open(new FragmentApprovedTaps(), null);
        waitUntil(() -> firstTab(home) != null && named(firstTab(home), R.id.txt_pending_name, "Deepika") != null);
        RecyclerView list = firstTab(home);
        named(list, R.id.txt_pending_name, "Deepika").performClick();
        waitUntil(() -> current(home) instanceof FragmentPendingUserDetails
                && text(current(home).getView(), R.id.txt_district).contains("GUNTUR"));
    }

    @Test
    public void unverifiedUsersAreListedFilteredAndSentTheirOtp() throws Exception {
        String phone = registered("Omkar " + village);
        new HttpHelper().postOtpWithMail(phone, null);
        HomeActivity home = open(new FragmentPendingOTPs(), null);
        RecyclerView list = home.findViewById(R.id.rv_pending_otps);
        waitUntil(() -> list.getAdapter() != null);
        ((EditText) home.findViewById(R.id.edt_pending_otp_search)).setText("omkar " + village.toLowerCase());
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("OTP Status : No", text(row, R.id.txt_otp_status));
        assertTrue(text(row, R.id.txt_otp).matches("OTP : \\d{6}"));
        row.findViewById(R.id.img_text_message).performClick();
        Intent sms = shadowOf(home).getNextStartedActivity();
        assertEquals("sms:" + phone, sms.getDataString());
        assertEquals("Demo Team OTP is " + text(row, R.id.txt_otp).substring(6), sms.getStringExtra("sms_body"));
    }
}
