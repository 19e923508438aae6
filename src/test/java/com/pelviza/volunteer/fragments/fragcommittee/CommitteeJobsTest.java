package com.pelviza.volunteer.fragments.fragcommittee;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.pelviza.volunteer.calls.FragCall;
import com.pelviza.volunteer.chating.OneToOneChating;
import com.pelviza.volunteer.fragments.FragmentHomeTabs;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.pelviza.volunteer.fragments.TeamTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The committee jobs, from the committee hub as the home list opens it, against the server's
 * committee members (TeamEndpoints).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CommitteeJobsTest {

    private final VolunteerPrefernces prefs = new VolunteerPrefernces(RuntimeEnvironment.getApplication());

    @Before
    public void signedIn() {
        prefs.setPhoneNumber("9000000002");
        prefs.setUserRoleType(11);
        prefs.setUserDis("GUNTUR");
        prefs.setUserCon("MANGALAGIRI");
        prefs.setUserMandal("MANGALAGIRI");
    }

    @Test
    public void findsAMemberByNumberOrName() throws Exception {
        HomeActivity home = open(new FragmentCBNCommittee(), null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_cbn_army_state_committe).getVisibility());
        search(home, "9440009103");
        waitUntil(() -> current(home) instanceof FragUserCommDetails
                && "Venkata Ramana".equals(text(current(home).getView(), R.id.txt_user_name)));
        home.onBackPressed();
        idle();

        search(home, "rama");
        RecyclerView names = home.findViewById(R.id.rv_name_suggestions);
        waitUntil(() -> named(names, R.id.txt_name, "Rama Devi") != null);
        assertEquals(View.GONE, home.findViewById(R.id.linear_committes_layout).getVisibility());
        named(names, R.id.txt_name, "Venkata Ramana").performClick();
        waitUntil(() -> current(home) instanceof FragUserCommDetails
                && "Venkata Ramana".equals(text(current(home).getView(), R.id.txt_user_name)));
    }

    @Test
    public void anEmptyOrUnknownSearchFindsNoOne() throws Exception {
        HomeActivity home = open(new FragmentCBNCommittee(), null);
        search(home, "");
        assertEquals("Please enter number", ShadowToast.getTextOfLatestToast());
        search(home, "9999999999");
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null && "No User found with given Number."
                .equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message)));
        assertTrue(current(home) instanceof FragmentCBNCommittee);
    }

    @Test
    public void stateCommitteeListsItsMembersAndCallsThem() throws Exception {
        HomeActivity home = open(new FragmentCBNCommittee(), null);
        home.findViewById(R.id.layout_cbn_army_state_committe).performClick();
        idle();
        Fragment state = current(home);
        RecyclerView list = home.findViewById(R.id.rv_committee_details);
        waitUntil(() -> named(list, R.id.txt_committee_user_name, "Padma Latha") != null);
        assertEquals("State President", text(named(list, R.id.txt_committee_user_name, "Srinivasa Rao"), R.id.txt_committee_user_role));
        assertEquals("State Secretary", text(named(list, R.id.txt_committee_user_name, "Padma Latha"), R.id.txt_committee_user_role));

        state.onOptionsItemSelected(new RoboMenuItem(R.id.con_menu));
        idle();
        RecyclerView call = home.findViewById(R.id.rv_call_users);
        assertTrue(current(home) instanceof FragCall);
        assertEquals(list.getAdapter().getItemCount() + 1, call.getAdapter().getItemCount());
    }

    @Test
    public void villageCommitteeOfTheUsersVillageAndOneSearched() throws Exception {
        String name = "Penumaka Head " + System.nanoTime();
        String phone = inArea(name, "GUNTUR", "MANGALAGIRI", "TADEPALLE", "PENUMAKA");
        new HttpHelper().postUpdateRole(user(phone).getString("id"), "51", "PENUMAKA");
        prefs.setUserVillage("NAVULURU");
        HomeActivity home = open(new FragmentCBNCommittee(), null);
        home.findViewById(R.id.layout_cbn_army_vill_committe).performClick();
        idle();
        RecyclerView list = home.findViewById(R.id.rv_committee_details);
        waitUntil(() -> named(list, R.id.txt_committee_user_name, "Suresh Babu") != null);

        ((EditText) home.findViewById(R.id.edt_search_details)).setText("penu");
        ListView places = home.findViewById(R.id.list_search_suggestions);
        waitUntil(() -> places.isShown() && places.getAdapter().getCount() == 1);
        places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
        waitUntil(() -> named(list, R.id.txt_committee_user_name, name) != null);
        assertNull(named(list, R.id.txt_committee_user_name, "Suresh Babu"));
    }

    @Test
    public void districtCommitteeOfTheUsersDistrictAndAnother() throws Exception {
        HomeActivity home = open(new FragmentCBNCommittee(), null);
        home.findViewById(R.id.layout_cbn_army_dis_committe).performClick();
        idle();
        Fragment district = current(home);
        RecyclerView list = home.findViewById(R.id.rv_dis_committee_details);
        waitUntil(() -> named(list, R.id.txt_committee_user_name, "Venkata Ramana") != null);
        assertTrue(named(list, R.id.txt_committee_user_name, "Guntur District Coordinator") != null);

        // No one sits on Krishna's district committee: the list empties.
        district.onOptionsItemSelected(new RoboMenuItem(R.id.action_krishna));
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void mandalCommitteesAreGroupedByMandal() throws Exception {
        HomeActivity home = open(new FragmentCBNCommittee(), null);
        home.findViewById(R.id.layout_cbn_army_man_committe).performClick();
        idle();
        RecyclerView sections = home.findViewById(R.id.rv_mandal_committee_details);
        waitUntil(() -> sections.getAdapter() != null && named(sections, R.id.section_label, "MANGALAGIRI") != null);
        assertEquals(1, sections.getAdapter().getItemCount());

        ((Spinner) home.findViewById(R.id.spn_mandal_cbn_army)).setSelection(0);
        waitUntil(() -> named(sections, R.id.section_label, "TADEPALLE") != null);
        assertTrue(named(sections, R.id.section_label, "MANGALAGIRI") != null);
        RecyclerView members = named(sections, R.id.section_label, "TADEPALLE").findViewById(R.id.item_recycler_view);
        assertEquals("Rama Devi", text(members.getChildAt(0), R.id.txt_committee_user_name));
    }

    @Test
    public void aMembersRoleAndTShirtAreChanged() throws Exception {
        String phone = inMangalagiri("Gopi");
        Bundle args = new Bundle();
        args.putString("phoneNumber", phone);
        HomeActivity home = open(new FragmentCBNCommittee(), null);
        home.launchFragment(new FragUserCommDetails(), "user", args);
        waitUntil(() -> "Gopi".equals(text(current(home).getView(), R.id.txt_user_name)));
        View profile = current(home).getView();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.btn_change_role).getVisibility());
        ((Spinner) profile.findViewById(R.id.spn_state)).setSelection(5);
        ((Spinner) profile.findViewById(R.id.spn_type)).setSelection(2);
        profile.findViewById(R.id.btn_change_role).performClick();
        waitUntil(() -> "43".equals(user(phone).getString("adminRole")) && current(home) instanceof FragmentCBNCommittee);
        assertEquals("MANGALAGIRI", user(phone).getString("region"));

        home.launchFragment(new FragUserCommDetails(), "user", args);
        waitUntil(() -> "Mandal General Secretary".equals(text(current(home).getView(), R.id.txt_user_role)));
        current(home).getView().findViewById(R.id.btn_yes).performClick();
        waitUntil(() -> user(phone).has("tshirtDistributed"));
        assertEquals("Yes", user(phone).getString("tshirtDistributed"));
    }

    @Test
    public void facebookProfileOpensOrALostSessionGoesToTheMediaTabs() throws Exception {
        String phone = inMangalagiri("Latha");
        new HttpHelper().postSendTwFbId("{\"userId\":" + user(phone).getInt("id") + ",\"fbUserId\":\"100000000000777\"}");
        Bundle args = new Bundle();
        args.putString("phoneNumber", phone);
        HomeActivity home = open(new FragUserCommDetails(), args);
        waitUntil(() -> "Latha".equals(text(home.findViewById(android.R.id.content), R.id.txt_user_name)));
        View link = home.findViewById(R.id.txt_last_facebook_id);

        LoginManager.getInstance().logOut();
        link.performClick();
        waitUntil(() -> current(home) instanceof FragmentHomeTabs);
        assertEquals(0, ((TabLayout) home.findViewById(R.id.tabs_media)).getSelectedTabPosition());

        home.findViewById(R.id.btn_media_login).performClick();
        waitUntil(() -> AccessToken.getCurrentAccessToken() != null);
        home.launchFragment(new FragUserCommDetails(), "user", args);
        waitUntil(() -> "Latha".equals(text(current(home).getView(), R.id.txt_user_name)));
        current(home).getView().findViewById(R.id.txt_last_facebook_id).performClick();
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals("https://www.facebook.com/100000000000777", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void theChatButtonOpensAOneToOneChat() throws Exception {
        Bundle args = new Bundle();
        args.putString("phoneNumber", "9440009105");
        HomeActivity home = open(new FragUserCommDetails(), args);
        waitUntil(() -> "Rama Devi".equals(text(home.findViewById(android.R.id.content), R.id.txt_user_name)));
        home.findViewById(R.id.img_message).performClick();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(OneToOneChating.class.getName(), chat.getComponent().getClassName());
        assertEquals("9000000002", chat.getStringExtra("child_1"));
        assertEquals("9440009105", chat.getStringExtra("child_2"));
    }

    @Test
    public void anErrorPageInPlaceOfASearchReplyFindsNoOne() throws Exception {
        HomeActivity home = open(new FragmentCBNCommittee(), null);
        try (AutoCloseable page = answeringEvery("<html><body>Service Unavailable</body></html>")) {
            search(home, "rama");
            waitUntil(() -> "No User found with given name.".equals(latestMessage()));
            search(home, "9440009103");
            waitUntil(() -> "No User found with given Number.".equals(latestMessage()));
            Bundle args = new Bundle();
            args.putString("phoneNumber", "9440009103");
            home.launchFragment(new FragUserCommDetails(), "user", args);
            waitUntil(() -> current(home) instanceof FragUserCommDetails && !ShadowDialog.getLatestDialog().isShowing());
            assertEquals("", text(current(home).getView(), R.id.txt_user_name));
        }
    }

    @Test
    public void anErrorPageInPlaceOfACommitteeShowsNoCommittee() throws Exception {
        HomeActivity home = open(new FragmentCBNCommittee(), null);
        try (AutoCloseable page = answeringEvery("<html><body>Service Unavailable</body></html>")) {
            home.findViewById(R.id.layout_cbn_army_dis_committe).performClick();
            waitUntil(() -> home.findViewById(R.id.no_committe) != null && home.findViewById(R.id.no_committe).isShown());
            home.onBackPressed();
            home.findViewById(R.id.layout_cbn_army_state_committe).performClick();
            waitUntil(() -> home.findViewById(R.id.txt_no_committees) != null && home.findViewById(R.id.txt_no_committees).isShown());
            home.onBackPressed();
            home.findViewById(R.id.layout_cbn_army_man_committe).performClick();
            waitUntil(() -> home.findViewById(R.id.txt_no_committe) != null && home.findViewById(R.id.txt_no_committe).isShown());
        }
    }

    @Test
    public void leavingWhileASearchRunsShowsNothingAfterwards() throws Exception {
        HomeActivity home = open(new FragmentCBNCommittee(), null);
        search(home, "nobody by this name");
        home.onBackPressed();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void leavingWhileARoleChangeRunsStaysOnTheScreenReturnedTo() throws Exception {
        String phone = inMangalagiri("Kiran");
        Bundle args = new Bundle();
        args.putString("phoneNumber", phone);
        HomeActivity home = open(new FragmentCBNCommittee(), null);
        home.launchFragment(new FragUserCommDetails(), "user", args);
        waitUntil(() -> "Kiran".equals(text(current(home).getView(), R.id.txt_user_name)));
        View profile = current(home).getView();
        ((Spinner) profile.findViewById(R.id.spn_state)).setSelection(5);
        ((Spinner) profile.findViewById(R.id.spn_type)).setSelection(2);
        profile.findViewById(R.id.btn_change_role).performClick();
        home.onBackPressed();
        waitUntil(() -> "43".equals(user(phone).getString("adminRole")) && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(current(home) instanceof FragmentCBNCommittee);
    }

    private static String latestMessage() {
        View message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message == null ? null : text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message);
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void search(HomeActivity home, String text) {
        ((EditText) home.findViewById(R.id.edt_contacts_search)).setText(text);
        home.findViewById(R.id.btn_search).performClick();
    }
}
