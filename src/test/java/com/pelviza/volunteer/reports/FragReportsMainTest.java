package com.pelviza.volunteer.reports;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static com.pelviza.volunteer.fragments.TeamTestSupport.galleryPicture;
import static com.pelviza.volunteer.reports.ReportsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ACM reports menu (FragReportsMain) and its three forms, submitted to the server stand-in by an
 * ACM of Guntur / Tenali. The menu is opened as Frag2019's ACM row opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2560dp")
public class FragReportsMainTest {

    @Before
    public void setUp() {
        signIn(40, true);
    }

    @Test
    public void submitsAConstituencyProfileAndReturnsToTheMenu() throws Exception {
        HomeActivity home = open(new FragReportsMain());
        click(top(home, FragReportsMain.class), R.id.linear_cons_profile);
        FragConsProfile form = top(home, FragConsProfile.class);
        type(form, R.id.edt_tdp_can_name, "Naidu");
        type(form, R.id.edt_total_voters, "210000");
        type(form, R.id.edt_madiga, "5200");
        click(form, R.id.btn_submit);

        top(home, FragReportsMain.class);
        assertEquals("Constituency profile saved", ShadowToast.getTextOfLatestToast());
        JSONArray profiles = reportsOnServer("profile", "GUNTUR", "TENALI");
        JSONObject saved = profiles.getJSONObject(profiles.length() - 1);
        assertEquals(210000, saved.getInt("totalVoters"));
        assertEquals(5200, saved.getInt("totalMadiga"));
        assertEquals("Naidu", saved.getString("TDPLeaderName"));
        assertEquals(ACM_PHONE, saved.getString("createdBy"));
    }

    @Test
    public void aProfileWithoutTheVoterTotalIsRefusedAndTheFormStays() throws Exception {
        HomeActivity home = open(new FragConsProfile());
        FragConsProfile form = top(home, FragConsProfile.class);
        type(form, R.id.edt_male_voters, "1000");
        click(form, R.id.btn_submit);

        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("District, constituency and total voters are required", ShadowToast.getTextOfLatestToast());
        assertEquals(form, top(home, FragConsProfile.class));
    }

    /** Drawn natively, as the start draws, so that a picture from the library is decoded from its file. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void submitsADailyReportWithItsPhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        HomeActivity home = open(new FragReportsMain());
        click(top(home, FragReportsMain.class), R.id.linear_daily_reports);
        FragDailyReports form = top(home, FragDailyReports.class);
        waitForVillages(form);
        // A WhatsApp admin row left empty is refused.
        RecyclerView admins = form.getView().findViewById(R.id.rv_whats_groups);
        admins.getChildAt(0).findViewById(R.id.img_add).performClick();
        assertEquals("Please enter Issue.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, admins.getAdapter().getItemCount());
        type(form, R.id.edt_comments_remarks, "Door to door in Katevaram");
        type(form, R.id.edt_how_many_votes, "64000");

        // The photo, taken with the camera through the form's "Add Photo!" dialog.
        click(form, R.id.img_one);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getListView().performItemClick(null, 0, 0);
        idle();
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, photo);
        idle();
        // Replaced by one chosen from the library, scaled to 512 x 512.
        click(form, R.id.img_one);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, galleryPicture());
        idle();
        assertEquals(512, ((BitmapDrawable) ((ImageView) form.getView().findViewById(R.id.img_one)).getDrawable()).getBitmap().getWidth());
        click(form, R.id.btn_submit);

        top(home, FragReportsMain.class);
        assertEquals("Daily report saved", ShadowToast.getTextOfLatestToast());
        JSONArray reports = reportsOnServer("report", "GUNTUR", "TENALI");
        JSONObject saved = null;
        for (int i = 0; i < reports.length(); i++) {
            if (reports.getJSONObject(i).optString("comments").equals("Door to door in Katevaram")) saved = reports.getJSONObject(i);
        }
        assertEquals(64000, saved.getInt("tdpExpectedVotes"));
        assertEquals("TENALI", saved.getString("mandal"));
        assertTrue(saved.getInt("photoBytes") > 0);
    }

    @Test
    public void aCountBeyondAnIntIsRefusedAndTheFormStays() throws Exception {
        HomeActivity home = open(new FragDailyReports());
        FragDailyReports form = top(home, FragDailyReports.class);
        waitForVillages(form);
        type(form, R.id.edt_how_many_votes, "3000000000");
        click(form, R.id.btn_submit);

        EditText votes = form.getView().findViewById(R.id.edt_how_many_votes);
        assertEquals("Enter a valid number", votes.getError().toString());
        assertEquals(form, top(home, FragDailyReports.class));

        // The village profile is not sent either.
        home = open(new FragVillageProfile());
        FragVillageProfile profile = top(home, FragVillageProfile.class);
        waitForVillages(profile);
        type(profile, R.id.edt_total_voters, "3000000000");
        click(profile, R.id.btn_submit);

        waitUntil(() -> "Please enter valid numbers".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(profile, top(home, FragVillageProfile.class));
    }

    @Test
    public void deletingAnAdminKeepsTheTextTypedInTheEntryRow() throws Exception {
        HomeActivity home = open(new FragDailyReports());
        FragDailyReports form = top(home, FragDailyReports.class);
        waitForVillages(form);
        RecyclerView admins = form.getView().findViewById(R.id.rv_whats_groups);
        ((EditText) admins.getChildAt(0).findViewById(R.id.edt_name)).setText("Ravi");
        ((EditText) admins.getChildAt(0).findViewById(R.id.edt_phone)).setText("9440000601");
        admins.getChildAt(0).findViewById(R.id.img_add).performClick();
        waitUntil(() -> admins.getChildCount() == 2);
        ((EditText) admins.getChildAt(1).findViewById(R.id.edt_name)).setText("Sita");
        ((EditText) admins.getChildAt(1).findViewById(R.id.edt_phone)).setText("9440000602");

        admins.getChildAt(0).findViewById(R.id.img_delete).performClick();
        waitUntil(() -> admins.getChildCount() == 1);
        assertEquals("Sita", text(admins.getChildAt(0), R.id.edt_name));
        assertEquals("9440000602", text(admins.getChildAt(0), R.id.edt_phone));
    }

    @Test
    public void submitsAVillageProfile() throws Exception {
        HomeActivity home = open(new FragReportsMain());
        click(top(home, FragReportsMain.class), R.id.linear_village_profile);
        FragVillageProfile form = top(home, FragVillageProfile.class);
        waitForVillages(form);
        type(form, R.id.edt_total_voters, "3400");
        type(form, R.id.edt_minority, "310");
        type(form, R.id.edt_majority, "420");
        // The profile the submit sends carries the minority count.
        assertEquals(310, new JSONObject(new Gson().toJson(form.validatingVillageProfile())).getInt("minorityVoters"));
        click(form, R.id.btn_submit);

        top(home, FragReportsMain.class);
        assertEquals("Village profile saved", ShadowToast.getTextOfLatestToast());
    }
}
