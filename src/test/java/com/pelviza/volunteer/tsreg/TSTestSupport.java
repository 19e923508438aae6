package com.pelviza.volunteer.tsreg;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.pelviza.volunteer.start.AppStart.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the TS tests share: waiting on the app's tasks, reading the server stand-in (through the
 * app's HttpHelper and the server's log, where the OTPs and SMSs it "sends" appear), and setting up
 * users on it.
 */
class TSTestSupport {

    private static PrintStream console;
    private static ByteArrayOutputStream serverLog;

    /**
     * Starts a test: the app's content provider (Android creates it on the main thread when the app
     * starts) and a fresh copy of the server's log.
     */
    static void start() {
        Robolectric.setupContentProvider(RegisterationProvider.class, RegisterationProvider.AUTHORITY);
        console = System.out;
        serverLog = new ByteArrayOutputStream();
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                console.write(b);
                serverLog.write(b);
            }
        }, true));
    }

    static void finish() {
        System.setOut(console);
    }

    /** What the server printed since the test started. */
    static String serverLog() {
        return serverLog.toString();
    }

    /** The last OTP the server sent to the number. */
    static String otpSentTo(String phone) {
        Matcher m = Pattern.compile("TS OTP for " + phone + ".*: (\\d+)").matcher(serverLog());
        String otp = null;
        while (m.find()) otp = m.group(1);
        return otp;
    }

    /** Polls the main looper (the app's tasks run on real threads) until the condition holds, or fails. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in 5 s", condition.getAsBoolean());
    }

    static Intent expectStarted(Class<? extends Activity> activity) throws InterruptedException {
        Intent next = nextStarted(5000);
        assertEquals(activity.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The value of the column in the spinner's selected row, or null before it has rows. */
    static String selected(Activity activity, int spinnerId, String column) {
        Cursor row = (Cursor) ((Spinner) activity.findViewById(spinnerId)).getSelectedItem();
        return row == null || row.isClosed() ? null : row.getString(row.getColumnIndex(column));
    }

    static void installWhatsApp() {
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);
    }

    /* the server's side, through the app's HttpHelper */

    static void registerOnServer(String phone, String name) throws Exception {
        JSONObject reg = new JSONObject().put("name", name).put("phoneNumber", phone).put("password", "secret");
        assertEquals(200, new JSONObject(new HttpHelper().postTSElectionReg(reg.toString())).getInt("Status"));
    }

    static void verifyOnServer(String phone) {
        new HttpHelper().postTSSendOTP(phone, null);
        new HttpHelper().postTSVerfyOTP(phone, otpSentTo(phone));
    }

    static void profileOnServer(String phone, String dis, String con, String mandal, String village) throws Exception {
        JSONObject profile = new JSONObject().put("phoneNumber", phone).put("state", "Telangana").put("district", dis)
                .put("constituency", con).put("mandalOrDivision", mandal).put("wardOrVillege", village)
                .put("voterId", "TSV" + phone);
        new HttpHelper().postUpdateTSUser(profile.toString());
    }

    static void roleOnServer(String phone, String role, String dis, String con, String mandal, String station)
            throws Exception {
        JSONObject body = new JSONObject().put("phoneNumber", phone).put("role", role).put("district", dis)
                .put("constituency", con).put("mandal", mandal).put("pollingStation", station);
        new HttpHelper().postUpdateTSUserRole(body.toString());
    }

    static void referralOnServer(String name, String phone, String con, String division, String station) throws Exception {
        JSONObject body = new JSONObject().put("voterName", name).put("phoneNumber", phone).put("constituency", con)
                .put("division", division).put("pollingStation", station).put("isAssigned", "No");
        new HttpHelper().postReferFriend(body.toString());
    }

    /** The server's reply to getTSUserDetails: the user's profile, and "userRoles" when there is one. */
    static JSONObject detailsOnServer(String phone) throws Exception {
        return new JSONObject(new HttpHelper().getTSUserDetails(phone));
    }

    /** The referral of this mobile number as getTSUnAssingnedUsers lists it, or null. */
    static JSONObject referralOf(String phone) throws Exception {
        JSONObject reply = new JSONObject(new HttpHelper().getTSUnAssingnedUsers());
        for (String list : new String[]{"assignedusers", "unassignedusers"}) {
            JSONArray rows = reply.getJSONArray(list);
            for (int i = 0; i < rows.length(); i++) {
                if (phone.equals(rows.getJSONObject(i).optString("phoneNumber"))) return rows.getJSONObject(i);
            }
        }
        return null;
    }

    /** A registered, verified user with a profile in HYDERABAD, signed in on this device. */
    static void signedIn(String phone, String name) throws Exception {
        registerOnServer(phone, name);
        verifyOnServer(phone);
        profileOnServer(phone, "HYDERABAD", "KHAIRATABAD", "KHAIRATABAD", "SOMAJIGUDA");
        TsPrefernes prefs = new TsPrefernes(RuntimeEnvironment.getApplication());
        prefs.setTSRegistered(true);
        prefs.setTSOTPVerified(true);
        prefs.setTSProfileUpdated(true);
        prefs.setTSUserMobileNumer(phone);
        prefs.setTSUserName(name);
        prefs.setTSUserID(detailsOnServer(phone).getJSONObject("response").getString("id"));
        prefs.setTSVoterId("TSV" + phone);
    }
}
