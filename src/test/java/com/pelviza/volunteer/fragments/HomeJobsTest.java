package com.pelviza.volunteer.fragments;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.ContactUsActivity;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.tsreg.TsPrefernes;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import static com.pelviza.volunteer.fragments.HomeTestSupport.home;
import static com.pelviza.volunteer.fragments.HomeTestSupport.idle;
import static com.pelviza.volunteer.fragments.HomeTestSupport.shown;
import static com.pelviza.volunteer.fragments.HomeTestSupport.signIn;
import static com.pelviza.volunteer.fragments.HomeTestSupport.text;
import static com.pelviza.volunteer.fragments.HomeTestSupport.register;
import static com.pelviza.volunteer.fragments.HomeTestSupport.user;
import static com.pelviza.volunteer.fragments.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The home list's dialogs and screens, opened in HomeActivity as the home list opens them: push
 * notifications to an area and the notification list, the master-data mail, the support desk's
 * feedback, the Facebook pages, the top profiles and the TS campaign registration. A tall screen
 * keeps the lists' rows on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class HomeJobsTest {

    /** Users the server stand-in starts with: the start command's state-level volunteer, a district coordinator. */
    static final String STATE_VOLUNTEER = "9440000100";
    static final String GUNTUR_COORDINATOR = "9440000201";
    private PrintStream console;
    private final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();

    @Before
    public void setUp() {
        console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
                serverLog.write(b);
            }
        }, true));
    }

    @After
    public void tearDown() {
        System.setOut(console);
    }

    @Test
    public void notificationsReachTheUsersOfTheAreaNewestFirst() throws Exception {
        JSONObject sender = user(STATE_VOLUNTEER);
        JSONObject inKrishna = register("Krishna Member", "KRISHNA", "VIJAYAWADA EAST", "VIJAYAWADA", "PATAMATA");
        signIn(sender);
        HomeActivity home = home();
        send(home, 1, "GUNTUR", "Guntur meeting at five");
        send(home, 0, null, "State rally tomorrow");

        signIn(inKrishna);
        assertEquals(1, notifications(home()).getAdapter().getItemCount());

        signIn(sender);
        RecyclerView list = notifications(home());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("State rally tomorrow", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.txt_message));
        assertEquals("Guntur meeting at five", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.txt_message));
    }

    @Test
    public void masterDataRefusesAWrongEmailAndMailsTheArea() throws Exception {
        signIn(user(GUNTUR_COORDINATOR));
        HomeActivity home = home();
        DialogFragment dialog = new FragDownloadMasterData();
        dialog.show(home.getSupportFragmentManager(), "dialog");
        idle();
        View view = dialog.getView();
        // A district admin picks District down to Village; the district is locked to its own.
        assertEquals(4, ((Spinner) view.findViewById(R.id.spn_notification_type)).getCount());
        Spinner district = view.findViewById(R.id.district_spinner);
        assertEquals("GUNTUR", district.getSelectedItem());
        assertFalse(district.isEnabled());

        ((EditText) view.findViewById(R.id.edt_mail)).setText("admin@guntur");
        view.findViewById(R.id.btn_send).performClick();
        idle();
        assertEquals("Please enter valid email", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.getShowsDialog() && dialog.getDialog().isShowing());

        ((EditText) view.findViewById(R.id.edt_mail)).setText("admin@guntur.org");
        view.findViewById(R.id.btn_send).performClick();
        waitUntil(() -> serverLog.toString().contains("Master data of district GUNTUR"));
        assertTrue(serverLog.toString().contains("mailed to admin@guntur.org"));
        // The dialog closes once the app has the answer (and nothing of it is left for the next test).
        waitUntil(() -> !dialog.isAdded());
    }

    @Test
    public void masterDataTakesAnyValidEmailAndOutlivesATurnOfTheScreen() throws Exception {
        signIn(user(GUNTUR_COORDINATOR));
        HomeActivity home = home();
        DialogFragment dialog = new FragDownloadMasterData();
        dialog.show(home.getSupportFragmentManager(), "dialog");
        idle();
        ((EditText) dialog.getView().findViewById(R.id.edt_mail)).setText("Ravi.K@mail-2.guntur.ap.gov.in");
        dialog.getView().findViewById(R.id.btn_send).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The screen turns while the request is out: its answer finds the dialog gone.
        home.recreate();
        waitUntil(() -> serverLog.toString().contains("mailed to Ravi.K@mail-2.guntur.ap.gov.in"));
        waitUntil(() -> !progress.isShowing());
    }

    @Test
    public void feedbackReachesTheSupportDesk() throws Exception {
        JSONObject user = register("Feedback Giver", "GUNTUR", "TENALI", "TENALI", "TENALI");
        signIn(user);
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        assertEquals("Feedback Giver", ((EditText) contact.findViewById(R.id.edt_name)).getText().toString());
        ((EditText) contact.findViewById(R.id.edt_subject)).setText("Tasks");
        ((EditText) contact.findViewById(R.id.edt_message)).setText("The task links open slowly");
        contact.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> "feed back submitted successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(serverLog.toString().contains("Feedback from user " + user.getString("id") + ": Tasks"));
    }

    @Test
    public void facebookStatisticsListThePagesAndTheirTotals() throws Exception {
        signIn(user(STATE_VOLUNTEER));
        HomeActivity home = home();
        home.launchFragment(new FragmentFacebookStatistics(), home.getString(R.string.social_media_rank), null);
        idle();
        RecyclerView best = home.findViewById(R.id.rv_facebook_best);
        waitUntil(() -> best.getAdapter() != null && best.getAdapter().getItemCount() > 0);
        View first = best.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("GUNTUR WEST", text(first, R.id.txt_page_name));
        assertEquals("9800", text(first, R.id.txt_page_likes));
        assertEquals("73800", text(home.findViewById(R.id.tr_total_header), R.id.txt_likes_total));
    }

    @Test
    public void rankingListsTheTopProfilesByPoints() throws Exception {
        signIn(user(STATE_VOLUNTEER));
        HomeActivity home = home();
        home.launchFragment(new FragmentRanking(), home.getString(R.string.ranking), null);
        idle();
        RecyclerView list = home.findViewById(R.id.rv_ratings);
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Guntur District Coordinator", text(first, R.id.txt_rating_name));
        assertEquals("Rank: 1", text(first, R.id.txt_state_rank));
    }

    @Test
    public void tsCampaignRegistrationSavesTheTelanganaArea() throws Exception {
        JSONObject user = register("Campaigner", "GUNTUR", "TENALI", "TENALI", "TENALI");
        VolunteerPrefernces prefs = signIn(user);
        HomeActivity home = home();
        FragTsEleectionDialog dialog = new FragTsEleectionDialog();
        dialog.show(home.getSupportFragmentManager(), "dialog");
        idle();
        View view = dialog.getView();
        view.findViewById(R.id.btn_submit).performClick();
        idle();
        assertEquals("Please enter VoterId", ShadowToast.getTextOfLatestToast());

        ((EditText) view.findViewById(R.id.edt_voter_id)).setText("TSV1234567");
        waitUntil(() -> ((Spinner) view.findViewById(R.id.spn_vilaage)).getSelectedItem() != null);
        view.findViewById(R.id.btn_submit).performClick();
        TsPrefernes ts = new TsPrefernes(RuntimeEnvironment.getApplication());
        waitUntil(() -> ts.getTSUserMobileNumber() != null);
        assertEquals("Profile registered", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.isTsElectionsRegisterAlert());
        JSONObject onServer = new JSONObject(new HttpHelper().getTSUserDetails(user.getString("phoneNumber")))
                .getJSONObject("response");
        assertEquals("HYDERABAD", onServer.getString("district"));
        assertEquals(onServer.getString("mandalOrDivision"), ts.getTSUserMandal());
    }

    @Test
    public void tsCampaignReplyAfterTheAppWasLeftOrTurnedClosesQuietly() throws Exception {
        VolunteerPrefernces prefs = signIn(register("Campaigner", "GUNTUR", "TENALI", "TENALI", "TENALI"));
        Robolectric.setupContentProvider(RegisterationProvider.class, RegisterationProvider.AUTHORITY);
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        submitTsCampaign(screen.get());
        screen.pause().stop();
        waitUntil(prefs::isTsElectionsRegisterAlert);
        screen.start().resume();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("dialog"));

        prefs.setTsElectionsRegisterAlert(false);
        submitTsCampaign(screen.get());
        screen.recreate();
        waitUntil(prefs::isTsElectionsRegisterAlert);
    }

    private static void submitTsCampaign(HomeActivity home) throws Exception {
        FragTsEleectionDialog dialog = new FragTsEleectionDialog();
        dialog.show(home.getSupportFragmentManager(), "dialog");
        idle();
        View view = dialog.getView();
        ((EditText) view.findViewById(R.id.edt_voter_id)).setText("TSV1234567");
        waitUntil(() -> ((Spinner) view.findViewById(R.id.spn_vilaage)).getSelectedItem() != null);
        view.findViewById(R.id.btn_submit).performClick();
    }

    /** Sends the message to the level (position in the dialog's list) and district (null: none). */
    private void send(HomeActivity home, int level, String district, String message) throws Exception {
        FragSendNotificationDialog dialog = new FragSendNotificationDialog();
        dialog.show(home.getSupportFragmentManager(), "dialog");
        idle();
        View view = dialog.getView();
        ((Spinner) view.findViewById(R.id.spn_notification_type)).setSelection(level);
        idle();
        if (district != null) {
            Spinner districts = view.findViewById(R.id.district_spinner);
            districts.setSelection(Arrays.asList(home.getResources().getStringArray(R.array.ap_distics_no_all)).indexOf(district));
            idle();
        }
        ((EditText) view.findViewById(R.id.edt_message)).setText(message);
        view.findViewById(R.id.btn_send).performClick();
        waitUntil(() -> serverLog.toString().contains(": " + message));
    }

    private static RecyclerView notifications(HomeActivity home) throws Exception {
        home.launchFragment(new FragmentNotificationList(), home.getString(R.string.notifications), null);
        idle();
        RecyclerView list = home.findViewById(R.id.rv_notifications);
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }
}
