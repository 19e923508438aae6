package com.pelviza.volunteer.tsreg;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.LoadingActivity;
import com.pelviza.volunteer.activites.SplashScreen;
import com.pelviza.volunteer.network.HttpHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.pelviza.volunteer.start.AppStart.launch;
import static com.pelviza.volunteer.start.AppStart.nextStarted;
import static com.pelviza.volunteer.tsreg.TSTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The TS election app's jobs from registration to its home screen, through its activities and the
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TSJobsTest {

    @Before
    public void setUp() {
        start();
    }

    @After
    public void tearDown() {
        finish();
    }

    @Test
    public void registerSendsOtpAndAKnownNumberGoesToLogin() throws Exception {
        Activity choice = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        choice.findViewById(R.id.btn_loading_ts_election).performClick();
        Activity register = launch(expectStarted(TSRegActitvity.class));

        fillRegistration(register, "9100000001");
        register.findViewById(R.id.btn_register).performClick();
        expectStarted(TSOTPVerify.class);
        waitUntil(() -> otpSentTo("9100000001") != null);
        TsPrefernes prefs = new TsPrefernes(register);
        assertTrue(prefs.isTSRegistered());
        assertEquals("9100000001", prefs.getTSUserMobileNumber());
        assertEquals(detailsOnServer("9100000001").getJSONObject("response").getString("id"), prefs.getTSUserID());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(register).getAll().containsValue("secret"));

        Activity again = launch(new Intent(register, TSRegActitvity.class));
        fillRegistration(again, "9100000001");
        again.findViewById(R.id.btn_register).performClick();
        expectStarted(TSLogin.class);
        assertEquals("Profile already registered ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otpIsResentAndAWrongOneRefused() throws Exception {
        registerOnServer("9100000002", "Ravi");
        TsPrefernes prefs = new TsPrefernes(RuntimeEnvironment.getApplication());
        prefs.setTSUserMobileNumer("9100000002");
        prefs.setTSRegistered(true);
        Activity verify = Robolectric.buildActivity(TSOTPVerify.class).setup().get();

        verify.findViewById(R.id.txt_resend_otp).performClick();
        waitUntil(() -> otpSentTo("9100000002") != null);
        type(verify, R.id.edt_otp, "0000");
        verify.findViewById(R.id.btn_submit_otp).performClick();
        waitUntil(() -> "Please enter valid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(prefs.isTSOTPVerified());

        type(verify, R.id.edt_otp, otpSentTo("9100000002"));
        verify.findViewById(R.id.btn_submit_otp).performClick();
        expectStarted(TSUpdateReg.class);
        assertTrue(prefs.isTSOTPVerified());
        assertEquals("1", login("9100000002").getString("otpVerified"));
    }

    @Test
    public void loginRoutesToTheFirstStepNotDone() throws Exception {
        registerOnServer("9100000003", "Unverified");
        registerOnServer("9100000004", "NoProfile");
        verifyOnServer("9100000004");
        registerOnServer("9100000005", "Complete");
        verifyOnServer("9100000005");
        profileOnServer("9100000005", "WARANGAL", "WARANGAL EAST", "WARANGAL", "MATWADA");
        TsPrefernes prefs = new TsPrefernes(RuntimeEnvironment.getApplication());

        assertEquals(TSOTPVerify.class.getName(), logIn("9100000003").getComponent().getClassName());
        assertEquals("9100000003", prefs.getTSUserMobileNumber());
        assertEquals(TSUpdateReg.class.getName(), logIn("9100000004").getComponent().getClassName());
        assertEquals("NoProfile", prefs.getTSUserName());
        assertEquals(TSHomeScreen.class.getName(), logIn("9100000005").getComponent().getClassName());
        assertTrue(prefs.isTSProfileUpdated());
        assertEquals("WARANGAL EAST", prefs.getTSUserCon());
        assertEquals("WARANGAL", prefs.getTSUserMandal());
        assertEquals("MATWADA", prefs.getTSUserVillage());
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        registerOnServer("9100000006", "Sita");
        Activity login = Robolectric.buildActivity(TSLogin.class).setup().get();
        type(login, R.id.edt_phonenumber, "9100000006");
        type(login, R.id.edt_password, "wrong");
        login.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> "Invalid mobile number or password.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void profileTakesTheAreaPickedAndGoesHomeAndIsShownAgainToEdit() throws Exception {
        registerOnServer("9100000007", "Lakshmi");
        verifyOnServer("9100000007");
        TsPrefernes prefs = new TsPrefernes(RuntimeEnvironment.getApplication());
        prefs.setTSUserMobileNumer("9100000007");
        prefs.setTSUserName("Lakshmi");
        Activity profile = Robolectric.buildActivity(TSUpdateReg.class).setup().get();
        waitUntil(() -> selected(profile, R.id.spn_vilaage, "village") != null
                && ((ViewGroup) profile.findViewById(R.id.spn_vilaage)).getChildCount() > 0);
        assertEquals("HYDERABAD", selected(profile, R.id.spn_district, "district_name"));
        assertEquals("KHAIRATABAD", selected(profile, R.id.spn_constituency, "constituency"));
        assertEquals("KHAIRATABAD", selected(profile, R.id.spn_mandal, "mandal"));
        assertEquals("BANJARA HILLS", selected(profile, R.id.spn_vilaage, "village"));
        type(profile, R.id.edt_voter_id, "TSW5551234");
        profile.findViewById(R.id.btn_submit).performClick();
        expectStarted(TSHomeScreen.class);

        JSONObject user = detailsOnServer("9100000007").getJSONObject("response");
        assertEquals("HYDERABAD", user.getString("district"));
        assertEquals("KHAIRATABAD", user.getString("mandalOrDivision"));
        assertEquals("BANJARA HILLS", user.getString("wardOrVillege"));
        assertTrue(prefs.isTSProfileUpdated());

        prefs.setTSUserDis("WARANGAL");
        prefs.setTSUserCon("WARANGAL EAST");
        prefs.setTSUserMandal("WARANGAL");
        prefs.setTSUserVillage("MATWADA");
        Activity edit = Robolectric.buildActivity(TSUpdateReg.class).setup().get();
        waitUntil(() -> "MATWADA".equals(selected(edit, R.id.spn_vilaage, "village")));
        assertEquals("WARANGAL EAST", selected(edit, R.id.spn_constituency, "constituency"));
        assertEquals("TSW5551234", text(edit, R.id.edt_voter_id));
    }

    @Test
    public void profileWithoutAVoterIdIsNotSent() throws Exception {
        registerOnServer("9100000008", "Anil");
        new TsPrefernes(RuntimeEnvironment.getApplication()).setTSUserMobileNumer("9100000008");
        Activity profile = Robolectric.buildActivity(TSUpdateReg.class).setup().get();
        profile.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please enter VoterId.", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted(0));
        assertFalse(detailsOnServer("9100000008").getJSONObject("response").has("district"));
    }

    /** Drawn natively, so that the avatar's pixels can be read. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeShowsProfileRoleAndAssignedPeopleAndLogsOut() throws Exception {
        signedIn("9100000009", "Padma");
        roleOnServer("9100000009", "PolingSationCoordinator", "HYDERABAD", "KHAIRATABAD", "KHAIRATABAD", "SOMAJIGUDA");
        referralOnServer("Voter One", "9200000009", "KHAIRATABAD", "KHAIRATABAD", "SOMAJIGUDA");
        Activity home = Robolectric.buildActivity(TSHomeScreen.class).setup().get();

        waitUntil(() -> "Padma".equals(text(home, R.id.txt_user_name)));
        assertEquals("KHAIRATABAD - KHAIRATABAD", text(home, R.id.txt_user_address));
        ImageView avatar = home.findViewById(R.id.img_profile);
        Bitmap drawn = Bitmap.createBitmap(avatar.getWidth(), avatar.getHeight(), Bitmap.Config.ARGB_8888);
        avatar.draw(new Canvas(drawn));
        assertEquals(ContextCompat.getColor(home, R.color.colorPrimaryDark),
                drawn.getPixel(avatar.getWidth() / 5, avatar.getHeight() / 2));
        assertEquals(View.VISIBLE, home.findViewById(R.id.role_card_view).getVisibility());
        assertEquals("PolingSationCoordinator", text(home, R.id.txt_role_name));
        assertEquals("HYDERABAD, KHAIRATABAD, KHAIRATABAD", text(home, R.id.txt_role_address));
        RecyclerView assigned = home.findViewById(R.id.rv_assigned_users);
        waitUntil(() -> assigned.getChildCount() == 1);
        View row = assigned.getChildAt(0);
        assertEquals("Voter One", ((TextView) row.findViewById(R.id.txt_ts_ref_name)).getText().toString());
        assertEquals("KHAIRATABAD, KHAIRATABAD, SOMAJIGUDA",
                ((TextView) row.findViewById(R.id.txt_ts_address)).getText().toString());

        row.findViewById(R.id.img_text_message).performClick();
        assertEquals("sms:9200000009", nextStarted(1000).getData().toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        row.findViewById(R.id.txt_ts_ref_number).performClick();
        assertEquals("tel:9200000009", nextStarted(1000).getData().toString());
        installWhatsApp();
        row.findViewById(R.id.img_what_message).performClick();
        assertEquals(Intent.ACTION_INSERT, nextStarted(1000).getAction());

        home.findViewById(R.id.edt_Profile).performClick();
        expectStarted(TSUpdateReg.class);

        home.findViewById(R.id.img_log_out).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        expectStarted(SplashScreen.class);
        TsPrefernes prefs = new TsPrefernes(home);
        assertFalse(prefs.isTSRegistered());
        assertNull(prefs.getTSUserMobileNumber());
        assertNull(prefs.getTSVoterID());
    }

    @Test
    public void homeHidesTheReferredUsersHeaderWhenThereAreNone() throws Exception {
        signedIn("9100000011", "Vani");
        Activity home = Robolectric.buildActivity(TSHomeScreen.class).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !loading.isShowing());
        assertEquals(View.GONE, home.findViewById(R.id.assgined_header_layout).getVisibility());
    }

    @Test
    public void feedbackIsSentWithTheTsUserId() throws Exception {
        signedIn("9100000010", "Geetha");
        Activity home = Robolectric.buildActivity(TSHomeScreen.class).setup().get();
        home.findViewById(R.id.txt_send_feedback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((DialogFragment) ((FragmentActivity) home).getSupportFragmentManager()
                .findFragmentByTag("dialog")).getDialog();
        ((EditText) dialog.findViewById(R.id.edt_subject)).setText("Booth");
        ((EditText) dialog.findViewById(R.id.edt_message)).setText("Booth 12 has no ramp");
        dialog.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> "feed back submitted successfully".equals(ShadowToast.getTextOfLatestToast()));

        String id = new TsPrefernes(home).getTSUserID();
        assertTrue(serverLog().contains("Feedback from user " + id + ": Telangana elections feedback :Booth"));
    }

    @Test
    public void feedbackAnsweredAfterTheAppWasLeftIsStillReported() throws Exception {
        signedIn("9100000012", "Latha");
        ActivityController<TSHomeScreen> screen = Robolectric.buildActivity(TSHomeScreen.class).setup();
        screen.get().findViewById(R.id.txt_send_feedback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        ((EditText) dialog.findViewById(R.id.edt_subject)).setText("Booth");
        ((EditText) dialog.findViewById(R.id.edt_message)).setText("Booth 14 opens late");
        dialog.findViewById(R.id.btn_submit).performClick();
        screen.pause().stop();
        waitUntil(() -> "feed back submitted successfully".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static JSONObject login(String phone) throws Exception {
        return new JSONObject(new HttpHelper().getTSUserLogin(phone, "secret")).getJSONObject("response");
    }

    private static Intent logIn(String phone) throws Exception {
        Activity login = Robolectric.buildActivity(TSLogin.class).setup().get();
        type(login, R.id.edt_phonenumber, phone);
        type(login, R.id.edt_password, "secret");
        login.findViewById(R.id.btn_submit).performClick();
        Intent next = nextStarted(5000);
        assertNotNull(next);
        return next;
    }

    private static void fillRegistration(Activity register, String phone) {
        type(register, R.id.edt_name, "Kiran");
        type(register, R.id.edt_phone_number, phone);
        type(register, R.id.edt_password, "secret");
        type(register, R.id.edt_email, "kiran@example.org");
    }
}
