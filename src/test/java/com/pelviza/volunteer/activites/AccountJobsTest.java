package com.pelviza.volunteer.activites;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.pelviza.volunteer.start.AppStart.launch;
import static com.pelviza.volunteer.start.AppStart.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The volunteer's account jobs, through the real activities and the server stand-in: sign up, OTP,
 * profile, Facebook and Twitter, invite code, approval, log in, forgotten password, the start's
 * lookups and routing; then the error paths these screens check. The server is read through the
 * app's HttpHelper, and the OTPs it "sends" through its log.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static final Random RANDOM = new Random();
    private final VolunteerPrefernces prefs = new VolunteerPrefernces(RuntimeEnvironment.getApplication());
    private static final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
    private PrintStream console;

    /** Android creates the app's content provider on the main thread when the app starts. */
    @Before
    public void setUp() {
        Robolectric.setupContentProvider(RegisterationProvider.class, RegisterationProvider.AUTHORITY);
        console = System.out;
        System.setOut(new PrintStream(console, true) {
            @Override
            public void write(byte[] b, int off, int len) {
                super.write(b, off, len);
                synchronized (serverLog) {
                    serverLog.write(b, off, len);
                }
            }
        });
    }

    @After
    public void restoreConsole() {
        System.setOut(console);
    }

    @Test
    public void signUpStoresTheSessionAndOpensOtp() throws Exception {
        String phone = newPhone();
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.edt_name, "Ravi");
        type(register, R.id.edt_phone_number, phone);
        type(register, R.id.edt_password, "secret1");
        type(register, R.id.edt_email, "ravi@example.com");
        register.findViewById(R.id.btn_register).performClick();

        Intent otp = nextStarted(5000);
        assertEquals(OtpActivity.class.getName(), otp.getComponent().getClassName());
        assertEquals(phone, otp.getStringExtra("number"));
        assertEquals("ravi@example.com", otp.getStringExtra("email"));
        assertFalse(otp.getBooleanExtra("isFirebase", true));
        assertEquals(user(phone).getString("id"), prefs.getUserId());
        assertTrue(prefs.getLoginState());
        assertFalse(prefs.getOTPVerified());
        waitUntil(() -> user(phone).has("gcmId") && otpOf(phone) != null);
        assertEquals("No", user(phone).getString("otpVerified"));

        // OtpActivity has the code sent again on opening: the code of the first SMS still works.
        String first = otpOf(phone);
        Activity verify = launch(otp);
        waitUntil(() -> otpsOf(phone).size() == 2);
        type(verify, R.id.edt_otp, first);
        verify.findViewById(R.id.btn_verify_otp).performClick();
        assertEquals(UpdateActivty.class, nextScreen(5000));
        assertEquals("Yes", user(phone).getString("otpVerified"));
    }

    @Test
    public void otpSentAgainAndCheckedOpensTheProfile() throws Exception {
        String phone = registered("Sita", "pw");
        Activity otp = launch(new Intent(RuntimeEnvironment.getApplication(), OtpActivity.class).putExtra("number", phone));
        waitUntil(() -> otpOf(phone) != null);
        String first = otpOf(phone);
        otp.findViewById(R.id.txt_resend_otp).performClick();
        waitUntil(() -> otpsOf(phone).size() == 2);
        assertEquals(first, otpOf(phone));
        type(otp, R.id.edt_otp, first);
        otp.findViewById(R.id.btn_verify_otp).performClick();

        assertEquals(UpdateActivty.class, nextScreen(5000));
        assertTrue(prefs.getOTPVerified());
        assertEquals("Yes", user(phone).getString("otpVerified"));
    }

    @Test
    public void otpOutsideIndiaGoesThroughFirebase() throws Exception {
        String phone = "44" + newPhone();
        new HttpHelper().postRegisterUser("{\"name\":\"Anil\",\"phoneNumber\":\"" + phone + "\",\"password\":\"pw\"}");
        Activity otp = launch(new Intent(RuntimeEnvironment.getApplication(), OtpActivity.class)
                .putExtra("number", phone).putExtra("isFirebase", true));
        // The code is in the server's log before the app hears back (onCodeSent) that it was sent.
        Field verificationId = OtpActivity.class.getDeclaredField("mVerificationId");
        verificationId.setAccessible(true);
        waitUntil(() -> otpOf(phone) != null && verificationId.get(otp) != null);
        type(otp, R.id.edt_otp, otpOf(phone));
        otp.findViewById(R.id.btn_verify_otp).performClick();

        assertEquals(UpdateActivty.class, nextScreen(5000));
        assertEquals("Yes", user(phone).getString("otpVerified"));
    }

    @Test
    public void profileIsSavedAndShownAgain() throws Exception {
        String phone = verified("Lakshmi", "pw");
        prefs.setUserId(user(phone).getString("id"));
        Activity form = launch(new Intent(RuntimeEnvironment.getApplication(), UpdateActivty.class));
        ((Spinner) form.findViewById(R.id.spn_state)).setSelection(2);
        waitUntil(() -> shown(form, R.id.spn_village, "village") != null);
        String district = shown(form, R.id.spn_district, "district_name");
        String constituency = shown(form, R.id.spn_constituency, "constituency");
        String village = shown(form, R.id.spn_village, "village");
        type(form, R.id.edt_name, "Lakshmi Devi");
        type(form, R.id.edt_voter_id, "ABC1234567");
        form.findViewById(R.id.btn_update).performClick();

        assertEquals(FaceBookTwitterActivity.class, nextScreen(5000));
        JSONObject saved = user(phone);
        assertEquals("Telangana", saved.getString("state"));
        assertEquals(district, saved.getString("district"));
        assertEquals(village, saved.getString("village"));
        assertEquals("Student", saved.getString("employment"));
        assertEquals("ABC1234567", saved.getString("voterId"));
        assertEquals("Lakshmi Devi", saved.getString("name"));
        assertTrue(prefs.getIsProfileUpdate());
        assertEquals(constituency + " - " + district, prefs.getUserArea());

        Activity again = launch(new Intent(RuntimeEnvironment.getApplication(), UpdateActivty.class));
        waitUntil(() -> village.equals(shown(again, R.id.spn_village, "village")));
        assertEquals("Telangana", ((Spinner) again.findViewById(R.id.spn_state)).getSelectedItem());
        assertEquals("Student", ((Spinner) again.findViewById(R.id.spn_profession)).getSelectedItem());
        assertEquals("ABC1234567", text(again, R.id.edt_voter_id));
    }

    @Test
    public void nriProfileKeepsItsCountryAndCityOnUpdate() throws Exception {
        String phone = verified("Suresh", "pw");
        new HttpHelper().postUpDateUserDetails(new JSONObject().put("id", user(phone).getInt("id"))
                .put("state", "ANDHRA PRADESH").put("district", "GUNTUR").put("constancy", "MANGALAGIRI")
                .put("mandal", "MANGALAGIRI").put("village", "NAVULURU")
                .put("userResident", "NRI").put("address1", "Canada").put("currentCity", "Toronto").toString());
        prefs.setUserId(user(phone).getString("id"));
        Activity form = launch(new Intent(RuntimeEnvironment.getApplication(), UpdateActivty.class));
        waitUntil(() -> "NAVULURU".equals(shown(form, R.id.spn_village, "village")));
        assertEquals("Toronto", text(form, R.id.edt_current_city));
        type(form, R.id.edt_name, "Suresh");
        form.findViewById(R.id.btn_update).performClick();

        assertEquals(FaceBookTwitterActivity.class, nextScreen(5000));
        assertEquals("Canada", user(phone).getString("address1"));
    }

    @Test
    public void facebookAndTwitterAreLinkedAndSent() throws Exception {
        String phone = verified("Kiran", "pw");
        prefs.setUserId(user(phone).getString("id"));
        Activity links = launch(new Intent(RuntimeEnvironment.getApplication(), FaceBookTwitterActivity.class));
        links.findViewById(R.id.btn_link_facebook).performClick();
        waitUntil(() -> prefs.getFacebookUserId() != null);

        links.findViewById(R.id.btn_link_twitter).performClick();
        WebView web = links.findViewById(R.id.web_twitter_login);
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        Matcher callback = Pattern.compile("url=([^\"]+)\"").matcher(read(shadowOf(web).getLastLoadedUrl()));
        assertTrue(callback.find());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, callback.group(1));
        waitUntil(() -> prefs.getTwitterTokenSecret() != null);

        links.findViewById(R.id.btn_fb_tw_continue).performClick();
        assertEquals(InviteActivity.class, nextScreen(5000));
        assertTrue(prefs.getIsFBuserIdSent());
        assertTrue(prefs.getIsTwitteruserIdSent());
        assertEquals(prefs.getFacebookUserId(), user(phone).getString("fbUserId"));
        assertTrue(user(phone).getString("twitterUserId").matches("\\d+"));
        assertTrue(prefs.getTwitterToken() != null && prefs.getTwitterTokenSecret() != null);
    }

    @Test
    public void inviteCodeOfAVolunteerIsTaken() throws Exception {
        String inviter = registered("Gopal", "pw");
        String phone = registered("Hari", "pw");
        prefs.setUserId(user(phone).getString("id"));
        Activity invite = launch(new Intent(RuntimeEnvironment.getApplication(), InviteActivity.class));
        type(invite, R.id.edt_invite_code, inviter);
        invite.findViewById(R.id.btn_invite_submit).performClick();

        assertEquals(ApprovedActivity.class, nextScreen(5000));
        assertTrue(prefs.getIsInviteCodeEntered());
        assertEquals(user(inviter).getString("id"), user(phone).getString("referredBy"));
        assertEquals("Gopal", user(phone).getString("referredName"));
    }

    @Test
    public void approvalWaitShowsCoordinatorsAndOpensHome() throws Exception {
        String phone = withProfile(verified("Ramesh", "pw"), "GUNTUR", "MANGALAGIRI");
        String userId = user(phone).getString("id");
        Activity waiting = launch(new Intent(RuntimeEnvironment.getApplication(), ApprovedActivity.class).putExtra("userId", userId));
        TextView district = waiting.findViewById(R.id.txt_dis_number);
        waitUntil(() -> district.isShown());
        assertEquals("Co-Ordinator: 9440000201", district.getText().toString());
        assertEquals("Co-Ordinator: 9440000202", text(waiting, R.id.txt_con_number));
        assertTrue(waiting.findViewById(R.id.txt_con_number).isShown());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        district.performClick();
        Intent call = nextStarted(2000);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9440000201", call.getDataString());

        new HttpHelper().sendUserConfirmUserStatus(userId, user("9440000100").getString("id"), "Approved", "Member");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(HomeActivity.class, nextScreen(5000));
        assertTrue(prefs.getIsApproved());
    }

    @Test
    public void anAlreadyApprovedWaitOpensHomeOnce() throws Exception {
        String userId = user(withProfile(verified("Kavya", "pw"), "GUNTUR", "MANGALAGIRI")).getString("id");
        new HttpHelper().sendUserConfirmUserStatus(userId, user("9440000100").getString("id"), "Approved", "Member");
        launch(new Intent(RuntimeEnvironment.getApplication(), ApprovedActivity.class).putExtra("userId", userId));
        assertEquals(HomeActivity.class, nextScreen(5000));
        assertNull(nextScreen(3000));
    }

    @Test
    public void logInRoutesByTheAccountsState() throws Exception {
        assertEquals(OtpActivity.class, logIn(registered("Vijay", "pw1"), "pw1"));
        assertEquals(UpdateActivty.class, logIn(verified("Vani", "pw2"), "pw2"));
        String pending = withProfile(verified("Uma", "pw3"), "KRISHNA", "GUDIVADA");
        assertEquals(ApprovedActivity.class, logIn(pending, "pw3"));
        assertEquals(ApprovedActivity.class, nextStart());
        String approved = withProfile(verified("Teja", "pw4"), "KRISHNA", "GUDIVADA");
        new HttpHelper().sendUserConfirmUserStatus(user(approved).getString("id"), user("9440000100").getString("id"), "Approved", "Member");
        assertEquals(HomeActivity.class, logIn(approved, "pw4"));
        assertEquals(user(approved).getString("id"), prefs.getUserId());
        assertEquals("GUDIVADA - KRISHNA", prefs.getUserArea());
    }

    @Test
    public void forgottenPasswordIsChangedAfterOtp() throws Exception {
        String phone = verified("Padma", "old");
        Activity login = launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.txt_forget_password).performClick();
        type(login, R.id.edt_phonenumber, phone);
        login.findViewById(R.id.btn_submit).performClick();
        Intent otpIntent = nextStarted(5000);
        assertTrue(otpIntent.getBooleanExtra("isForget", false));

        String used = otpOf(phone);
        Activity otp = launch(otpIntent);
        waitUntil(() -> !used.equals(otpOf(phone)));
        type(otp, R.id.edt_otp, otpOf(phone));
        otp.findViewById(R.id.btn_verify_otp).performClick();
        Activity change = launch(nextStarted(5000));
        assertEquals(ChangePassword.class, change.getClass());
        type(change, R.id.edt_new_password, "new");
        type(change, R.id.edt_confirm_password, "new");
        change.findViewById(R.id.btn_chnage).performClick();

        assertEquals(LoginActivity.class, nextScreen(5000));
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(UpdateActivty.class, logIn(phone, "new"));
    }

    @Test
    public void passwordChangeRefusesAMismatchedConfirmation() throws Exception {
        String phone = verified("Ravi", "old");
        Activity change = launch(new Intent(RuntimeEnvironment.getApplication(), ChangePassword.class).putExtra("number", phone));
        type(change, R.id.edt_new_password, "new");
        type(change, R.id.edt_confirm_password, "nwe");
        change.findViewById(R.id.btn_chnage).performClick();
        assertEquals("Passwords do not match", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(1000));
    }

    @Test
    public void startRefreshesElectionResultAndAcmProfiles() throws Exception {
        prefs.setPhoneNumber("9440000301");
        prefs.isElectionResult(true);
        Robolectric.buildActivity(SplashScreen.class).setup();
        waitUntil(() -> prefs.getIsACM() && !prefs.getIsElectionResult());
        assertEquals("TENALI", prefs.getACMCon());
        assertEquals("GUNTUR", prefs.getACMDis());
    }

    @Test
    public void nextStartResumesAtTheFirstStepNotDone() throws Exception {
        prefs.setLoginState(true);
        prefs.setOTPVerified(false);
        prefs.setPhoneNumber("9876543210");
        prefs.setUserId("7");
        assertEquals(OtpActivity.class, nextStart());
        prefs.setOTPVerified(true);
        assertEquals(UpdateActivty.class, nextStart());
        prefs.isProfileUpdate(true);
        assertEquals(FaceBookTwitterActivity.class, nextStart());
        prefs.setIsFBUserIdSent(true);
        assertEquals(InviteActivity.class, nextStart());
        prefs.isInviteCodeEntered(true);
        assertEquals(ApprovedActivity.class, nextStart());
        prefs.isApproved(true);
        assertEquals(HomeActivity.class, nextStart());
    }

    @Test
    public void signUpAndLogInRefuseWhatTheyCheck() throws Exception {
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.edt_phone_number, newPhone());
        type(register, R.id.edt_password, "pw");
        register.findViewById(R.id.btn_register).performClick();
        assertEquals("Please enter name", ShadowToast.getTextOfLatestToast());
        type(register, R.id.edt_phone_number, "98765432101234567");
        assertEquals("9876543210", text(register, R.id.edt_phone_number));
        assertEquals(10, ((EditText) register.findViewById(R.id.edt_phone_number)).getSelectionStart());

        String phone = registered("Kamala", "pw");
        type(register, R.id.edt_name, "Kamala");
        type(register, R.id.edt_phone_number, phone);
        register.findViewById(R.id.btn_register).performClick();
        assertEquals(LoginActivity.class, nextScreen(5000));
        assertEquals("Profile already registered ", ShadowToast.getTextOfLatestToast());

        Activity login = launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        type(login, R.id.edt_phonenumber, phone);
        login.findViewById(R.id.btn_submit).performClick();
        assertEquals(" Please enter password", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_password, "wrong");
        login.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.edt_phonenumber, newPhone());
        login.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> "This number is not registered. Please register".equals(ShadowToast.getTextOfLatestToast()));
        login.findViewById(R.id.txt_forget_password).performClick();
        type(login, R.id.edt_phonenumber, newPhone());
        login.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> login.getString(R.string.please_register).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextScreen(500));
    }

    @Test
    public void otpProfileLinksAndInviteRefuseWhatTheyCheck() throws Exception {
        String phone = registered("Ganesh", "pw");
        prefs.setUserId(user(phone).getString("id"));
        Activity otp = launch(new Intent(RuntimeEnvironment.getApplication(), OtpActivity.class).putExtra("number", phone));
        waitUntil(() -> otpOf(phone) != null);
        otp.findViewById(R.id.btn_verify_otp).performClick();
        assertEquals("Please enter valid OTP", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        type(otp, R.id.edt_otp, otpOf(phone).equals("000000") ? "111111" : "000000");
        otp.findViewById(R.id.btn_verify_otp).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("Please enter valid OTP", ShadowToast.getTextOfLatestToast());
        assertEquals("No", user(phone).getString("otpVerified"));

        Activity form = launch(new Intent(RuntimeEnvironment.getApplication(), UpdateActivty.class));
        form.findViewById(R.id.btn_update).performClick();
        assertEquals("Please enter name", ShadowToast.getTextOfLatestToast());

        Activity links = launch(new Intent(RuntimeEnvironment.getApplication(), FaceBookTwitterActivity.class));
        links.findViewById(R.id.btn_fb_tw_continue).performClick();
        assertEquals("Please login with Facebook", ShadowToast.getTextOfLatestToast());

        Activity invite = launch(new Intent(RuntimeEnvironment.getApplication(), InviteActivity.class));
        type(invite, R.id.edt_invite_code, newPhone());
        invite.findViewById(R.id.btn_invite_submit).performClick();
        waitUntil(() -> "Invalid invite code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(prefs.getIsInviteCodeEntered());
        assertNull(nextScreen(500));
    }

    /* helpers */

    /** Logs in through LoginActivity and gives the screen it opens. */
    private Class<?> logIn(String phone, String password) throws Exception {
        Activity login = launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        type(login, R.id.edt_phonenumber, phone);
        type(login, R.id.edt_password, password);
        login.findViewById(R.id.btn_submit).performClick();
        return nextScreen(5000);
    }

    /** The screen that LoadingActivity's CBN button opens for the stored state. */
    private Class<?> nextStart() throws Exception {
        Activity loading = launch(new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class));
        loading.findViewById(R.id.btn_loading_cbn_army).performClick();
        return nextScreen(2000);
    }

    /** The screen the app opens next (leaving out other intents, such as permission requests), or null. */
    private static Class<?> nextScreen(long millis) throws Exception {
        Intent next;
        do {
            next = nextStarted(millis);
        } while (next != null && next.getComponent() == null);
        return next == null ? null : Class.forName(next.getComponent().getClassName());
    }

    private static String registered(String name, String password) {
        String phone = newPhone();
        new HttpHelper().postRegisterUser("{\"name\":\"" + name + "\",\"phoneNumber\":\"" + phone + "\",\"password\":\"" + password + "\"}");
        return phone;
    }

    private static String verified(String name, String password) throws Exception {
        String phone = registered(name, password);
        new HttpHelper().postOtpWithMail(phone, null);
        new HttpHelper().postVerifyOTP(phone, otpOf(phone));
        return phone;
    }

    private static String withProfile(String phone, String district, String constituency) throws Exception {
        JSONObject profile = new JSONObject().put("id", user(phone).getInt("id")).put("state", "ANDHRA PRADESH")
                .put("district", district).put("constancy", constituency).put("mandal", constituency).put("village", "V1");
        new HttpHelper().postUpDateUserDetails(profile.toString());
        return phone;
    }

    private static String newPhone() {
        return "98" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** The user as the server keeps it (getIsRegister's "user"). */
    private static JSONObject user(String phone) throws Exception {
        return new JSONObject(new HttpHelper().getIsRegister(phone)).getJSONObject("user");
    }

    /** The last OTP that the server's log tells was sent to the number, or null. */
    private static String otpOf(String phone) {
        List<String> otps = otpsOf(phone);
        return otps.isEmpty() ? null : otps.get(otps.size() - 1);
    }

    /** Each OTP that the server's log tells was sent to the number, in order. */
    private static List<String> otpsOf(String phone) {
        String log;
        synchronized (serverLog) {
            log = serverLog.toString();
        }
        Matcher m = Pattern.compile("OTP (\\d+) sent by SMS to " + phone + "\\b").matcher(log);
        List<String> otps = new ArrayList<>();
        while (m.find()) otps.add(m.group(1));
        return otps;
    }

    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The column of the row a cursor-backed spinner shows, or null while it has none. */
    private static String shown(Activity activity, int id, String column) {
        Spinner spinner = activity.findViewById(id);
        if (spinner.getAdapter() == null || spinner.getSelectedItemPosition() < 0) return null;
        android.database.Cursor cursor = (android.database.Cursor) spinner.getSelectedItem();
        return cursor.getString(cursor.getColumnIndex(column));
    }

    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }
}
