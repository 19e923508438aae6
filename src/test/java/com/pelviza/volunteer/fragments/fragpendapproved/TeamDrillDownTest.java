package com.pelviza.volunteer.fragments.fragpendapproved;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.fragments.FragmentApproveDialog;
import com.pelviza.volunteer.fragments.fragcommittee.FragUserCommDetails;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Random;

import static com.pelviza.volunteer.fragments.TeamTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The team's approved and pending counts, drilled down from the team screen (as the home list opens
 * it for state roles) to a village's volunteers, and a pending one approved or rejected there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class TeamDrillDownTest {

    private final VolunteerPrefernces prefs = new VolunteerPrefernces(RuntimeEnvironment.getApplication());
    private final String district = "DISTRICT " + new Random().nextInt(1000000);

    @Before
    public void signedIn() throws Exception {
        prefs.setPhoneNumber("9000000002");
        prefs.setUserRoleType(11);
        prefs.setUserId(user(registered("Approver")).getString("id"));
        new HttpHelper().postUpdateRole(prefs.getUserId(), "11", "ANDHRA PRADESH");
    }

    @Test
    public void countsDrillDownToAVillageAndAPendingVolunteerIsApproved() throws Exception {
        String approved = inArea("Kavya", district, "CON A", "MANDAL A", "VILLAGE A");
        new HttpHelper().sendUserConfirmUserStatus(user(approved).getString("id"), prefs.getUserId(), "Approved", "Member");
        String pending = inArea("Naveen", district, "CON A", "MANDAL A", "VILLAGE A");
        new HttpHelper().postSendTwFbId("{\"userId\":" + user(pending).getInt("id") + ",\"fbUserId\":\"100000000000888\"}");
        HomeActivity home = open(new FragmentCBNTeam(), null);

        View row = area(home, district);
        assertEquals("1", text(row, R.id.txt_team_approved));
        assertEquals("1", text(row, R.id.txt_team_pending));
        row.performClick();
        area(home, "CON A").performClick();
        area(home, "MANDAL A").performClick();
        area(home, "VILLAGE A").performClick();
        idle();
        RecyclerView users = current(home).getView().findViewById(R.id.rv_cbn_village_level);
        waitUntil(() -> named(users, R.id.txt_team_user_name, "Naveen") != null);
        named(users, R.id.txt_team_user_name, "Kavya").performClick();
        waitUntil(() -> current(home) instanceof FragUserCommDetails);
        home.onBackPressed();
        idle();

        named(users, R.id.txt_team_user_name, "Naveen").performClick();
        waitUntil(() -> current(home) instanceof FragUserProfilePenApprov
                && "Naveen".equals(text(current(home).getView(), R.id.txt_user_name)));
        // The pending volunteer's Facebook picture shows.
        ImageView photo = current(home).getView().findViewById(R.id.img_user_profile);
        waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable);
        current(home).getView().findViewById(R.id.linear_user_item).performClick();
        idle();
        FragmentApproveDialog dialog = (FragmentApproveDialog) home.getSupportFragmentManager().findFragmentByTag("dialog");
        dialog.getView().findViewById(R.id.btn_approve).performClick();
        waitUntil(() -> "Approved".equals(user(pending).getString("status")) && !(current(home) instanceof FragUserProfilePenApprov));
        assertEquals("0", user(pending).getString("adminRole"));
    }

    @Test
    public void theNriRowDrillsDownToTheNrisAlone() throws Exception {
        String nri = inArea("Srikanth", district, "CON N", "MANDAL N", "VILLAGE N");
        new HttpHelper().postUpDateUserDetails(new JSONObject().put("id", user(nri).getString("id")).put("userResident", "NRI").toString());
        inArea("Lokesh", district, "CON N", "MANDAL N", "VILLAGE N");
        HomeActivity home = open(new FragmentCBNTeam(), null);
        RecyclerView teams = current(home).getView().findViewById(R.id.rv_cbn_army_team);
        waitUntil(() -> teams.getAdapter() != null && teams.getAdapter().getItemCount() > 0);
        teams.scrollToPosition(teams.getAdapter().getItemCount() - 1);
        area(home, "NRI").performClick();
        idle();
        assertTrue(current(home) instanceof FragNRAorNRIdistricts);
        View row = area(home, district);
        assertEquals("1", text(row, R.id.txt_team_pending));
        row.performClick();
        area(home, "CON N").performClick();
        area(home, "MANDAL N").performClick();
        area(home, "VILLAGE N").performClick();
        idle();
        RecyclerView users = current(home).getView().findViewById(R.id.rv_cbn_village_level);
        waitUntil(() -> named(users, R.id.txt_team_user_name, "Srikanth") != null);
        assertEquals(1, users.getAdapter().getItemCount());
    }

    @Test
    public void aRejectionAsksToConfirm() throws Exception {
        String pending = inArea("Harsha", district, "CON B", "MANDAL B", "VILLAGE B");
        Bundle args = new Bundle();
        args.putString("phoneNumber", pending);
        args.putString("status", "Pending");
        HomeActivity home = open(new FragUserProfilePenApprov(), args);
        waitUntil(() -> "Harsha".equals(text(home.findViewById(android.R.id.content), R.id.txt_user_name)));
        home.findViewById(R.id.linear_user_item).performClick();
        idle();
        FragmentApproveDialog dialog = (FragmentApproveDialog) home.getSupportFragmentManager().findFragmentByTag("dialog");
        dialog.getView().findViewById(R.id.btn_reject).performClick();
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Pending", user(pending).getString("status"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "Rejected".equals(user(pending).getString("status")) && !dialog.isAdded());
    }

    /** Waits for the row of the current list that names the area. */
    private static View area(HomeActivity home, String name) throws Exception {
        idle();
        RecyclerView list = current(home).getView().findViewById(R.id.rv_cbn_army_team);
        waitUntil(() -> named(list, R.id.txt_team_name, name) != null);
        return named(list, R.id.txt_team_name, name);
    }
}
