package com.pelviza.volunteer.tsreg;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.tsreg.frag.FragReferFriend;
import com.pelviza.volunteer.tsreg.frag.FragUpdateTSUserRole;
import com.pelviza.volunteer.tsreg.frag.TSMenuList;
import com.pelviza.volunteer.tsreg.refferal.FragReceviedRefTab;
import com.pelviza.volunteer.tsreg.team.FragTSUserDetails;
import com.pelviza.volunteer.tsreg.team.TSFragAllUsers;
import com.pelviza.volunteer.tsreg.tscommitte.FragTSCommitte;
import com.pelviza.volunteer.tsreg.votersearch.FragVoterSearch;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.pelviza.volunteer.start.AppStart.nextStarted;
import static com.pelviza.volunteer.tsreg.TSTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The TS menu's screens, each opened from its card in the TS host (TSHomeScreen), against the
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TSMenuTest {

    private TSHomeScreen home;

    @Before
    public void setUp() {
        start();
    }

    @After
    public void tearDown() {
        finish();
    }

    @Test
    public void voterSearchFindsByNameAndSendsTheSlipBySmsAndWhatsApp() throws Exception {
        RecyclerView voters = searchRamesh("9100000101", true);
        View row = voters.getChildAt(0);
        assertEquals("Voter id       : TSK1000011", ((TextView) row.findViewById(R.id.txt_vid_no)).getText().toString());

        row.findViewById(R.id.img_text_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog sms = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) sms.findViewById(R.id.edt_mobile_number)).setText("98765");
        sms.findViewById(R.id.btn_confirm).performClick();
        assertEquals("Please enter valid mobile number", ShadowToast.getTextOfLatestToast());
        ((EditText) sms.findViewById(R.id.edt_mobile_number)).setText("9876543210");
        sms.findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> serverLog().contains("SMS to 9876543210:\nS.No"));
        waitUntil(() -> serverLog().contains("Name          : RAMESH KUMAR\nF/M/H/W   : SATYANARAYANA"));

        installWhatsApp();
        row.findViewById(R.id.img_what_message).performClick();
        Intent share = nextStarted(1000).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Voter id       : TSK1000011"));
    }

    @Test
    public void tappingTheStationAddressWithoutAMapsAppKeepsTheResults() throws Exception {
        RecyclerView voters = searchRamesh("9100000108", false);

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        voters.getChildAt(0).findViewById(R.id.txt_polling_station).performClick();
        assertEquals(1, voters.getChildCount());
    }

    /** The TS user's voter search, finding "ramesh"; first, when asked, a search with nothing typed is refused. */
    private RecyclerView searchRamesh(String phone, boolean emptyFirst) throws Exception {
        View view = open(phone, R.id.card_voter_search, FragVoterSearch.class).getView();
        Spinner constituencies = view.findViewById(R.id.spn_constituency);
        waitUntil(() -> constituencies.getChildCount() > 0);
        if (emptyFirst) {
            view.findViewById(R.id.btn_search).performClick();
            assertEquals("Please enter Voter id or Voter name", ShadowToast.getTextOfLatestToast());
        }
        ((EditText) view.findViewById(R.id.edt_voter_name)).setText("ramesh");
        view.findViewById(R.id.btn_search).performClick();
        RecyclerView voters = view.findViewById(R.id.rv_voter_list);
        waitUntil(() -> voters.getChildCount() == 1);
        return voters;
    }

    @Test
    public void referAFriendSavesTheReferralFromThisUser() throws Exception {
        FragReferFriend refer = open("9100000102", R.id.cardview_refer_friend, FragReferFriend.class);
        View view = refer.getView();
        Spinner stations = view.findViewById(R.id.sp_polling_station);
        waitUntil(() -> stations.getChildCount() > 0);

        view.findViewById(R.id.btn_refer).performClick();
        assertEquals("Please enter name", ShadowToast.getTextOfLatestToast());

        ((EditText) view.findViewById(R.id.edt_name)).setText("Friend One");
        ((EditText) view.findViewById(R.id.edt_mobile_number)).setText("9300000102");
        ((EditText) view.findViewById(R.id.edt_voter_id)).setText("TSK7777777");
        view.findViewById(R.id.btn_refer).performClick();
        waitUntil(() -> "Thank you, your referral is saved".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> top() instanceof TSMenuList);

        JSONObject referral = referralOf("9300000102");
        assertEquals("Friend One", referral.getString("voterName"));
        assertEquals("TSK7777777", referral.getString("voterId"));
        assertEquals("KHAIRATABAD", referral.getString("constituency"));
        assertEquals("BANJARA HILLS", referral.getString("pollingStation"));
        assertEquals("9100000102", referral.getString("referredByMobile"));
    }

    @Test
    public void receivedReferralsAreSplitIntoUnassignedAndAssigned() throws Exception {
        registerOnServer("9100000113", "Ward Lead");
        roleOnServer("9100000113", "DivisionCoordinator", "WARANGAL", "WARANGAL EAST", "WARANGAL", null);
        referralOnServer("Covered Voter", "9300000103", "WARANGAL EAST", "WARANGAL", "KASIBUGGA");
        referralOnServer("Open Voter", "9300000104", "WARDHANNAPET", "WARDHANNAPET", "ILLANDA");
        FragReceviedRefTab tabs = open("9100000103", R.id.cardview_ts_unassinged, FragReceviedRefTab.class);
        ViewPager pager = tabs.getView().findViewById(R.id.events_pager);
        waitUntil(() -> pager.getAdapter() != null);

        waitUntil(() -> shows(pageList(tabs, 0), "Open Voter"));
        ((TabLayout) tabs.getView().findViewById(R.id.tab_events_layout)).getTabAt(1).select();
        waitUntil(() -> shows(pageList(tabs, 1), "Covered Voter"));
        assertTrue(shows(pageList(tabs, 1), "Assigned To : 9100000113"));
        assertTrue(!shows(pageList(tabs, 0), "Covered Voter"));
    }

    /** The holder found is one the server starts with. */
    @Test
    public void committeeListsRoleHoldersAndARowsRoleIsUpdated() throws Exception {
        FragTSCommitte committee = open("9100000104", R.id.cardview_commtte, FragTSCommitte.class);
        View view = committee.getView();
        Spinner roles = view.findViewById(R.id.spn_role);
        roles.setSelection(1);
        Spinner constituencies = view.findViewById(R.id.spn_constituency);
        waitUntil(() -> constituencies.getChildCount() > 0 && roles.getChildCount() > 0);

        view.findViewById(R.id.btn_done).performClick();
        RecyclerView members = view.findViewById(R.id.rv_user_role_info);
        waitUntil(() -> shows(members, "Khairatabad Coordinator"));

        members.getChildAt(0).performClick();
        waitUntil(() -> top() instanceof FragTSUserDetails && top().getView() != null && "Khairatabad Coordinator"
                .equals(((TextView) top().getView().findViewById(R.id.txt_user_name)).getText().toString()));
        assertEquals("ConstancyCoordinator",
                ((TextView) top().getView().findViewById(R.id.txt_role_name)).getText().toString());

        top().getView().findViewById(R.id.btn_update_role).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment update = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(update instanceof FragUpdateTSUserRole);
        // The dialog is wide enough for its labels and spinners (the theme's dialog width).
        assertTrue(update.getDialog().getWindow().getDecorView().getWidth()
                > home.getWindow().getDecorView().getWidth() / 2);
        ((Spinner) update.getDialog().findViewById(R.id.spn_role)).setSelection(3);
        Spinner mandals = update.getDialog().findViewById(R.id.spn_mandal);
        waitUntil(() -> mandals.getChildCount() > 0);
        update.getDialog().findViewById(R.id.btn_update).performClick();
        waitUntil(() -> "Role updated".equals(ShadowToast.getTextOfLatestToast()));

        JSONObject role = detailsOnServer("9440000402").getJSONObject("userRoles");
        assertEquals("DivisionCoordinator", role.getString("role"));
        assertEquals("KHAIRATABAD", role.getString("mandal"));
    }

    @Test
    public void committeeSaysNoDataFoundWhenNoOneHoldsTheRole() throws Exception {
        View view = open("9100000107", R.id.cardview_commtte, FragTSCommitte.class).getView();
        Spinner roles = view.findViewById(R.id.spn_role);
        roles.setSelection(6);
        Spinner constituencies = view.findViewById(R.id.spn_constituency);
        waitUntil(() -> constituencies.getChildCount() > 0 && roles.getChildCount() > 0);

        view.findViewById(R.id.btn_done).performClick();
        waitUntil(() -> view.findViewById(R.id.txt_no_data_found).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view.findViewById(R.id.rv_user_role_info).getVisibility());
    }

    @Test
    public void tsTeamListsTheTsUsersWhoAreCalledAndOpened() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        TSFragAllUsers team = open("9100000105", R.id.card_ts_team, TSFragAllUsers.class);
        RecyclerView users = team.getView().findViewById(R.id.rv_ts_all_users);
        waitUntil(() -> users.getChildCount() > 0);
        JSONArray onServer = new JSONObject(new HttpHelper().getTSAllUsers()).getJSONArray("response");
        assertEquals(onServer.length(), users.getAdapter().getItemCount());
        JSONObject first = onServer.getJSONObject(0);
        assertTrue(holds(users.getChildAt(0), first.getString("name")));
        assertTrue(holds(users.getChildAt(0), first.getString("phoneNumber")));

        users.getChildAt(0).findViewById(R.id.img_call).performClick();
        assertEquals("tel:" + first.getString("phoneNumber"), nextStarted(1000).getData().toString());
        String name = first.getString("name");
        users.getChildAt(0).performClick();
        waitUntil(() -> top() instanceof FragTSUserDetails && top().getView() != null && name
                .equals(((TextView) top().getView().findViewById(R.id.txt_user_name)).getText().toString()));
        home.onBackPressed();
        waitUntil(() -> top() == team && !team.isHidden());
        shadowOf(home).clickMenuItem(android.R.id.home);
        waitUntil(() -> top() instanceof TSMenuList);
    }

    @Test
    public void contactUsAddsTheWhatsAppContact() throws Exception {
        TSMenuList menu = openMenu("9100000106");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS);
        installWhatsApp();
        menu.getView().findViewById(R.id.contacs_us).performClick();
        Intent add = nextStarted(1000);
        assertEquals(Intent.ACTION_INSERT, add.getAction());
        assertEquals(home.getString(R.string.whats_app_contact_number),
                add.getStringExtra(android.provider.ContactsContract.Intents.Insert.PHONE));
    }

    /** Signs a user in, opens the TS home and its menu (the action bar's home button). */
    private TSMenuList openMenu(String phone) throws Exception {
        signedIn(phone, "Menu User");
        home = Robolectric.buildActivity(TSHomeScreen.class).setup().get();
        waitUntil(() -> "Menu User".equals(text(home, R.id.txt_user_name)));
        shadowOf(home).clickMenuItem(android.R.id.home);
        waitUntil(() -> top() instanceof TSMenuList);
        return (TSMenuList) top();
    }

    /** Opens the menu and the card's screen, which must come up in the TS host's container. */
    private <T extends Fragment> T open(String phone, int card, Class<T> screen) throws Exception {
        openMenu(phone).getView().findViewById(card).performClick();
        waitUntil(() -> screen.isInstance(top()) && top().getView() != null);
        assertTrue(top().getArguments().getBoolean("isTSUser"));
        return screen.cast(top());
    }

    private Fragment top() {
        return home.getSupportFragmentManager().findFragmentById(R.id.ts_fragment);
    }

    private static RecyclerView pageList(FragReceviedRefTab tabs, int page) {
        Fragment fragment = tabs.getChildFragmentManager().getFragments().size() > page
                ? tabs.getChildFragmentManager().getFragments().get(page) : null;
        return fragment == null || fragment.getView() == null ? null
                : (RecyclerView) fragment.getView().findViewById(R.id.rv_refreals_user);
    }

    /** Whether a row of the list holds the text. */
    private static boolean shows(RecyclerView list, String text) {
        if (list == null) return false;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (holds(list.getChildAt(i), text)) return true;
        }
        return false;
    }

    private static boolean holds(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (holds(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
