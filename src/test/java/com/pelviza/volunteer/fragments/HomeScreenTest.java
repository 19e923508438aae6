package com.pelviza.volunteer.fragments;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.provider.ContactsContract;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.ContactUsActivity;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.activites.LoginSinUpActivity;
import com.pelviza.volunteer.chating.FragMyAppContatcs;
import com.pelviza.volunteer.data.feedsdata.rewardsdetails.RewardDetails;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.server.HomeEndpoints;
import com.pelviza.volunteer.services.MyTenService;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.tsreg.TsPrefernes;
import com.pelviza.volunteer.tsreg.frag.FragTSCBNMyUserDetails;
import com.pelviza.volunteer.utils.VolunteerUtils;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Scanner;

import twitter4j.Twitter;

import static com.pelviza.volunteer.fragments.HomeJobsTest.STATE_VOLUNTEER;
import static com.pelviza.volunteer.fragments.HomeTestSupport.home;
import static com.pelviza.volunteer.fragments.HomeTestSupport.idle;
import static com.pelviza.volunteer.fragments.HomeTestSupport.register;
import static com.pelviza.volunteer.fragments.HomeTestSupport.runStarted;
import static com.pelviza.volunteer.fragments.HomeTestSupport.shown;
import static com.pelviza.volunteer.fragments.HomeTestSupport.signIn;
import static com.pelviza.volunteer.fragments.HomeTestSupport.text;
import static com.pelviza.volunteer.fragments.HomeTestSupport.user;
import static com.pelviza.volunteer.fragments.HomeTestSupport.waitUntil;
import static com.pelviza.volunteer.start.AppStart.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * HomeActivity and the screens it opens: the task screen first, the home list over it, the profile
 * and rewards, editing the profile, the ratings and inviting contacts, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class HomeScreenTest {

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
        // The Facebook sign-in of a test is not the next one's.
        AccessToken.setCurrentAccessToken(null);
        System.clearProperty(HomeEndpoints.PUBLISHED_VERSION);
        System.setOut(console);
    }

    @Test
    public void theTaskScreenComesFirstAndItsListIconOpensTheHomeList() throws Exception {
        System.setProperty(HomeEndpoints.PUBLISHED_VERSION, "1.1");
        signIn(user(STATE_VOLUNTEER));
        HomeActivity home = home();
        assertTrue(shown(home) instanceof FragmentTasks);
        // Unread discussion messages from two senders.
        for (String[] sender : new String[][]{{"9811100001", "2"}, {"9811100002", "3"}}) {
            ContentValues unread = new ContentValues();
            unread.put("phone_number", sender[0]);
            unread.put("message_count", Integer.parseInt(sender[1]));
            home.getContentResolver().insert(RegisterationProvider.URI_DISCUSSION_INSERTS_DATA_SINGLE, unread);
        }
        // The task screen checks for an update (the store's page names a newer version than the one installed),
        waitUntil(() -> "Update available".equals(latestDialogTitle()));
        // and it subscribes the user to the party's YouTube channel.
        waitUntil(() -> serverLog.toString().contains("Subscribed to the YouTube channel UCclLEo-UkUpWGHy6VAdYblQ"));

        FragmentHomeList list = openHomeList(home);
        View view = list.getView();
        assertEquals("State Volunteer", text(view, R.id.txt_profile_name));
        assertEquals("MANGALAGIRI - GUNTUR", text(view, R.id.txt_area));
        assertEquals(VolunteerUtils.getRole(11), text(view, R.id.txt_role));
        waitUntil(() -> "5".equals(text(view, R.id.txt_message_count)));
        home.onBackPressed();
        assertTrue(shown(home) instanceof FragmentTasks);
        // The bar's other top screens show their titles, and open the home list with their list icon too.
        for (int item : new int[]{R.id.action_profile, R.id.action_invite}) {
            assertEquals(View.VISIBLE, home.findViewById(item).findViewById(android.support.design.R.id.smallLabel).getVisibility());
            home.findViewById(item).performClick();
            openHomeList(home);
            home.onBackPressed();
        }
    }

    @Test
    public void theHomeListLooksUpTheFacebookIdNotYetStored() throws Exception {
        JSONObject volunteer = register("Facebook User", "GUNTUR", "TENALI", "TENALI", "TENALI");
        new HttpHelper().postSendTwFbId(new JSONObject().put("userId", volunteer.getString("id")).put("fbUserId", "100000000000777").toString());
        VolunteerPrefernces prefs = signIn(volunteer);
        HomeActivity home = home();
        openHomeList(home);
        waitUntil(() -> "100000000000777".equals(prefs.getFacebookUserId()));
        // The list opened again shows the Facebook picture.
        home.onBackPressed();
        ImageView photo = openHomeList(home).getView().findViewById(R.id.img_profile);
        waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable);
        // So does the profile.
        home.onBackPressed();
        home.findViewById(R.id.action_profile).performClick();
        ImageView profile = shown(home).getView().findViewById(R.id.img_rank_profile);
        waitUntil(() -> profile.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void theHomeListShowsTheCardsOfTheRole() throws Exception {
        signIn(register("Member", "GUNTUR", "TENALI", "TENALI", "TENALI"));
        View member = openHomeList(home()).getView();
        for (int card : new int[]{R.id.layout_groups, R.id.card_download_data, R.id.card_send_notification, R.id.card_task_details}) {
            assertEquals(View.GONE, member.findViewById(card).getVisibility());
        }
        signIn(user(STATE_VOLUNTEER));
        View state = openHomeList(home()).getView();
        for (int card : new int[]{R.id.layout_groups, R.id.card_download_data, R.id.card_send_notification, R.id.card_task_details,
                R.id.card_upload_task, R.id.card_discussion_data, R.id.card_my_ten}) {
            assertEquals(View.VISIBLE, state.findViewById(card).getVisibility());
        }
    }

    @Test
    public void theCardsOpenTheirScreens() throws Exception {
        // The tours were seen before.
        signIn(user(STATE_VOLUNTEER)).setMytenTour(true);
        HomeActivity home = home();
        View list = openHomeList(home).getView();
        // Each card the role shows opens its screen over the list; Back shows the list again.
        Object[][] cards = {{R.id.card_reports, "FragReportsMain"}, {R.id.card_elections_2019, "Frag2019"},
                {R.id.card_reports_count, "FragReportsAll"}, {R.id.card_display_reports, "FragDisplayReports"},
                {R.id.cardview_active_users, "FragActiveDays"}, {R.id.card_nri_team_details, "FragNRIDis"},
                {R.id.card_team_stats, "FragTeamPerf"}, {R.id.card_task_details, "FragDays"},
                {R.id.card_whats_app_details, "FragWhatsAppCreated"}, {R.id.card_connect_nra, "FragNRADetails"},
                {R.id.card_connect_nri, "FragNRIDetails"}, {R.id.card_find_ps, "FragFindPS"},
                {R.id.card_voter_search, "FragVoterSearch"}, {R.id.cardview_ts_unassinged, "FragReceviedRefTab"},
                {R.id.cardview_refer_friend, "FragReferFriend"}, {R.id.cardview_commtte, "FragTSCommitte"},
                {R.id.card_ts_team, "FragTSTeamDis"}, {R.id.card_discussion_data, "FragChatMainTabs"},
                {R.id.card_my_ten, "FragMyTenTabs"}, {R.id.card_dash_board, "ListViewMultiChartFragment"},
                {R.id.layout_pending_otps, "FragmentPendingOTPs"}, {R.id.card_youtube, "FragYoutubeChannels"},
                {R.id.card_youtube_all_channel, "FragAllChannels"}, {R.id.card_users_content, "FragUsersContentUpload"},
                {R.id.card_content_bank_fire, "FragConbankFirebase"}, {R.id.layout_cbn_army_team, "FragmentCBNTeam"},
                {R.id.layout_cbn_army_committe, "FragmentCBNCommittee"}, {R.id.layout_upload_task, "FragmentManageTask"},
                {R.id.layout_ranking_linaer, "FragmentRanking"}, {R.id.layout_pending_linear, "FragmentApprovedTaps"},
                {R.id.linear_layout_groups, "FragmentFacebookStatistics"}};
        for (Object[] card : cards) {
            list.findViewById((Integer) card[0]).performClick();
            assertEquals(card[1], shown(home).getClass().getSimpleName());
            home.onBackPressed();
            assertTrue((String) card[1], shown(home) instanceof FragmentHomeList);
        }
        list.findViewById(R.id.card_send_notification).performClick();
        assertTrue(dialog(home) instanceof FragSendNotificationDialog);
        list.findViewById(R.id.card_download_data).performClick();
        assertTrue(dialog(home) instanceof FragDownloadMasterData);
        list.findViewById(R.id.card_ts_elections_feedback).performClick();
        assertTrue(dialog(home) instanceof FragTsEleectionDialog);
        new TsPrefernes(home).setTSUserMobileNumer(STATE_VOLUNTEER);
        list.findViewById(R.id.card_ts_elections_feedback).performClick();
        assertTrue(shown(home) instanceof FragTSCBNMyUserDetails);
        home.onBackPressed();
        // The sample group call dials its three participants.
        list.findViewById(R.id.card_call).performClick();
        waitUntil(() -> serverLog.toString().matches("(?s).*dialling 919000000005.*dialling 919000000006.*dialling 919000000001.*"));
        list.findViewById(R.id.layout_send_feedback).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ContactUsActivity.class.getName(), next.getComponent().getClassName());
        // The support desk: its conference number is offered to the contacts first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        list.findViewById(R.id.layout_contact_us).performClick();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ContactsContract.Intents.Insert.ACTION, next.getAction());
        assertEquals("04000000007", next.getStringExtra(ContactsContract.Intents.Insert.PHONE));
    }

    @Test
    public void logOutClearsTheSession() throws Exception {
        VolunteerPrefernces prefs = signIn(user(STATE_VOLUNTEER));
        HomeActivity home = home();
        openHomeList(home).getView().findViewById(R.id.img_log_out).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginSinUpActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(prefs.getLoginState());
        assertNull(prefs.getUserId());
        assertNull(prefs.getPhoneNumber());
    }

    @Test
    public void facebookLikesAndTwitterFavouritesCompleteTheTasks() throws Exception {
        JSONObject volunteer = register("Task Doer", "GUNTUR", "TENALI", "TENALI", "TENALI");
        signIn(volunteer);
        String admin = user(STATE_VOLUNTEER).getString("id");
        String post = TaskTestSupport.task(admin, "Like the rally post", 0, "district", "GUNTUR");
        String tweet = TaskTestSupport.task(admin, "Favourite the rally tweet", 1, "state", "ANDHRA PRADESH");
        // The volunteer is signed in to Facebook and Twitter, and likes and favourites the posts there.
        String token = "token-" + volunteer.getString("id");
        String fbId = new JSONObject(read(HttpHelper.BASE_URL + "me?access_token=" + token)).getString("id");
        AccessToken.setCurrentAccessToken(new AccessToken(token, fbId));
        read(HttpHelper.BASE_URL + "graph?path=/" + post + "/likes&method=POST&access_token=" + token);
        Twitter twitter = TaskTestSupport.twitterSignedIn();
        twitter.createFavorite(Long.parseLong(tweet));

        // The task screen finds both done and reports them.
        home();
        waitUntil(() -> completed(volunteer, post) && completed(volunteer, tweet));
    }

    @Test
    public void aTaskTappedWithoutItsNetworkOpensTheMediaLogins() throws Exception {
        // A volunteer of a district of its own, not signed in to Facebook, with a task there.
        String area = "District " + System.nanoTime();
        signIn(register("Not On Facebook", area, "TENALI", "TENALI", "TENALI"));
        TaskTestSupport.task(user(STATE_VOLUNTEER).getString("id"), "Like the area post", 0, "district", area);
        HomeActivity home = home();
        RecyclerView facebook = home.findViewById(R.id.rv_facebook_events);
        View[] row = new View[1];
        waitUntil(() -> {
            for (int k = 0; k < facebook.getChildCount(); k++) {
                if ("Like the area post".equals(text(facebook.getChildAt(k), R.id.txt_task))) row[0] = facebook.getChildAt(k);
            }
            return row[0] != null;
        });
        row[0].findViewById(R.id.txt_task_link).performClick();
        Fragment tabs = shown(home);
        assertTrue(tabs instanceof FragmentHomeTabs);
        assertEquals(0, tabs.getArguments().getInt("position"));
    }

    @Test
    public void theBellShowsTheUnreadCountAndOpensTheNotifications() throws Exception {
        VolunteerPrefernces prefs = signIn(user(STATE_VOLUNTEER));
        prefs.setNotificationCount(150);
        HomeActivity home = home();
        shadowOf(home).getOptionsMenu();
        home.invalidateOptionsMenu();
        idle();
        TextView badge = home.findViewById(R.id.cart_badge);
        assertEquals("99", badge.getText().toString());
        shadowOf(home).clickMenuItem(R.id.action_notification);
        assertTrue(shown(home) instanceof FragmentNotificationList);
        assertEquals(0, prefs.getNotificationCount());
    }

    @Test
    public void theProfileShowsTheRoleAndLeadsToTheRewards() throws Exception {
        JSONObject volunteer = register("Rewarded", "GUNTUR", "TENALI", "TENALI", "TENALI");
        signIn(volunteer);
        String admin = user(STATE_VOLUNTEER).getString("id");
        String post = TaskTestSupport.task(admin, "Share the rally video", 0, "state", "ANDHRA PRADESH");
        new HttpHelper().postUpdateUserTask(volunteer.getString("id"), post, "Completed", "2");
        HomeActivity home = home();
        home.findViewById(R.id.action_profile).performClick();
        assertTrue(shown(home) instanceof FragmentUserRank);
        waitUntil(() -> VolunteerUtils.getRole(0).equals(text(home.findViewById(R.id.fragment), R.id.txt_user_role)));

        home.findViewById(R.id.rewards_layout).performClick();
        assertTrue(shown(home) instanceof FragmentRewardsDetails);
        waitUntil(() -> "2".equals(text(shown(home).getView(), R.id.txt_reward_total)));
        assertEquals("0", text(shown(home).getView(), R.id.txt_face_share));
        // The Twitter section opens the breakdown of the Twitter tasks.
        home.findViewById(R.id.relative_twitter).performClick();
        assertEquals(3, shown(home).getArguments().getInt("type"));
        home.onBackPressed();
        home.onBackPressed();
        home.findViewById(R.id.layout_actitvity_completed).performClick();
        assertTrue(shown(home) instanceof FragmentActivitiesCompleted);
        // Its tabs: all tasks, the completed ones (the one done here) and the pending ones.
        ViewPager tabs = shown(home).getView().findViewById(R.id.pager);
        waitUntil(() -> {
            for (int i = 0; i < tabs.getChildCount(); i++) {
                RecyclerView rows = tabs.getChildAt(i).findViewById(R.id.rv_tab_one);
                if (rows != null && rows.getChildCount() == 1 && rows.getAdapter().getItemCount() == 1
                        && "Share the rally video".equals(text(rows.getChildAt(0), R.id.txt_reward_name))) return true;
            }
            return false;
        });
        home.onBackPressed();
        home.findViewById(R.id.layout_activity_pending).performClick();
        assertTrue(shown(home) instanceof FragmentActiviesPending);
        home.onBackPressed();
        home.findViewById(R.id.layout_leaders_points).performClick();
        assertTrue(shown(home) instanceof FragmentLeaderPoints);
    }

    @Test
    public void aRewardsTabKeepsItsRowsWhenTheScreenIsRecreated() throws Exception {
        signIn(user(STATE_VOLUNTEER));
        Robolectric.setupContentProvider(RegisterationProvider.class, RegisterationProvider.AUTHORITY);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // A tab as the rewards pager makes it, with one completed task.
        RewardDetails row = new RewardDetails();
        row.setRewardName("Share the rally video");
        FragmentTabOne tab = new FragmentTabOne();
        tab.setType(FragmentRewardsDetails.TASKS, new ArrayList<>(Collections.singletonList(row)));
        controller.get().getSupportFragmentManager().beginTransaction().add(R.id.fragment, tab, "tab").commitNow();
        // Rotating the screen: Android builds the tab again from what it saved.
        controller.recreate();
        RecyclerView rows = controller.get().getSupportFragmentManager().findFragmentByTag("tab").getView().findViewById(R.id.rv_tab_one);
        assertEquals(1, rows.getAdapter() == null ? 0 : rows.getAdapter().getItemCount());
    }

    @Test
    public void editingTheProfileRestartsHomeWithTheMessage() throws Exception {
        JSONObject volunteer = register("Old Name", "GUNTUR", "MANGALAGIRI", "MANGALAGIRI", "NAVULURU");
        signIn(volunteer);
        HomeActivity home = home();
        openHomeList(home).getView().findViewById(R.id.edt_Profile).performClick();
        Fragment edit = shown(home);
        assertTrue(edit instanceof FragmentEditUserDetails);
        waitUntil(() -> "Old Name".equals(text(edit.getView(), R.id.edt_name)));
        ((EditText) edit.getView().findViewById(R.id.edt_name)).setText("New Name");
        edit.getView().findViewById(R.id.btn_update).performClick();
        Intent next;
        do {
            next = nextStarted(5000);
        } while (next != null && !next.hasExtra("isEdit"));
        assertTrue(next != null && next.getBooleanExtra("isEdit", false));
        assertEquals("New Name", user(volunteer.getString("phoneNumber")).getString("name"));
        Robolectric.buildActivity(HomeActivity.class, next).setup();
        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratingsListTheBestPerformers() throws Exception {
        signIn(user(STATE_VOLUNTEER));
        HomeActivity home = home();
        openHomeList(home).getView().findViewById(R.id.layout_cbn_army_rating).performClick();
        assertTrue(shown(home) instanceof FragmentCBNArmyRatings);
        RecyclerView best = home.findViewById(R.id.rv_performers);
        waitUntil(() -> best.getAdapter() != null && best.getAdapter().getItemCount() > 0);
    }

    @Test
    public void anInterruptedContactsRequestClosesTheInviteScreensLoadingDialog() throws Exception {
        signIn(user(STATE_VOLUNTEER));
        HomeActivity home = home();
        home.findViewById(R.id.action_invite).performClick();
        assertTrue(shown(home) instanceof FragmentInviteFriends);
        // Android answers a request that the user did not finish with no results.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        home.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void thePhoneBooksContactsAreInvitedAndItsAppUsersAreChatContacts() throws Exception {
        signIn(user(STATE_VOLUNTEER));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        String appUser = register("App Friend", "GUNTUR", "MANGALAGIRI", "MANGALAGIRI", "NAVULURU").getString("phoneNumber");
        PhoneBook.of("Friend One", "+91 98480 12345", "App Friend", appUser, "Friend Two", "98480 54321");
        HomeActivity home = home();
        runStarted(MyTenService.class);
        home.findViewById(R.id.action_invite).performClick();
        assertTrue(shown(home) instanceof FragmentInviteFriends);
        RecyclerView list = home.findViewById(R.id.rv_invite_friends);
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals("Friend Two", text(list.getChildAt(1), R.id.txt_invite_name));
        // The search field narrows the list (cleared, it lists all again).
        EditText search = shown(home).getView().findViewById(R.id.contacts_search);
        search.setText("Two");
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && "Friend Two".equals(text(list.getChildAt(0), R.id.txt_invite_name)));
        search.setText("");
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        TextView invite = list.getChildAt(0).findViewById(R.id.btn_invite);
        invite.performClick();
        // The reply (its progress dialog then closes) hides the check boxes, so it must come before multi-select.
        waitUntil(() -> serverLog.toString().contains("Invitation SMS sent to 9848012345")
                && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Resend", invite.getText().toString());
        // The call icon dials the contact.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        list.getChildAt(0).findViewById(R.id.imge_call).performClick();
        Intent call;
        do {
            call = shadowOf(app).getNextStartedActivity();
        } while (call != null && !Intent.ACTION_CALL.equals(call.getAction()));
        assertEquals("tel:9848012345", call.getDataString());
        // Several are invited at once.
        shadowOf(home).clickMenuItem(R.id.action_select_multiple);
        waitUntil(() -> list.getChildCount() == 2 && list.getChildAt(1).findViewById(R.id.check_contact).isShown());
        list.getChildAt(0).findViewById(R.id.check_contact).performClick();
        list.getChildAt(1).findViewById(R.id.check_contact).performClick();
        shadowOf(home).clickMenuItem(R.id.action_send);
        waitUntil(() -> serverLog.toString().contains("Invitation SMS sent to 9848054321"));
        // The search icon, once it has been tapped, opens the search bar.
        Menu bar = ((Toolbar) home.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
        bar.performIdentifierAction(R.id.action_search, 0);
        bar.performIdentifierAction(R.id.action_search, 0);
        assertTrue(home.findViewById(R.id.search_view).isShown());
        // The discussion board's contacts tab lists the app user.
        openHomeList(home).getView().findViewById(R.id.card_discussion_data).performClick();
        Fragment board = shown(home);
        ((ViewPager) board.getView().findViewById(R.id.pager_chat)).setCurrentItem(1);
        RecyclerView contacts = board.getChildFragmentManager().getFragments().stream()
                .filter(tab -> tab instanceof FragMyAppContatcs).findFirst().get().getView().findViewById(R.id.rv_my_ten);
        waitUntil(() -> contacts.getAdapter() != null && contacts.getAdapter().getItemCount() == 1);
        assertEquals("App Friend", text(contacts.getChildAt(0), R.id.txt_contact_name));
    }

    @Test
    public void invitesOwnContactsRequestReadsThePhoneBookOnceGranted() throws Exception {
        signIn(user(STATE_VOLUNTEER));
        PhoneBook.of("Friend One", "+91 98480 12345");
        HomeActivity home = home();
        home.findViewById(R.id.action_invite).performClick();
        idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        runStarted(MyTenService.class);
        home.findViewById(R.id.action_tasks).performClick();
        home.findViewById(R.id.action_invite).performClick();
        RecyclerView list = home.findViewById(R.id.rv_invite_friends);
        waitUntil(() -> list.getChildCount() == 1 && "Friend One".equals(text(list.getChildAt(0), R.id.txt_invite_name)));
    }

    private static FragmentHomeList openHomeList(HomeActivity home) {
        shadowOf(home).clickMenuItem(android.R.id.home);
        Fragment list = shown(home);
        assertTrue(list instanceof FragmentHomeList);
        return (FragmentHomeList) list;
    }

    private static String latestDialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog == null ? null : dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        return title == null ? null : title.getText().toString();
    }

    private static DialogFragment dialog(HomeActivity home) {
        idle();
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog");
        dialog.dismiss();
        idle();
        return dialog;
    }

    private static boolean completed(JSONObject user, String taskId) throws Exception {
        JSONObject reply = new JSONObject(new HttpHelper().getTasks(user.getString("id")));
        for (int i = 0; i < reply.getJSONArray("response").length(); i++) {
            JSONObject task = reply.getJSONArray("response").getJSONObject(i);
            if (task.getString("taskId").equals(taskId)) return task.getString("status").equals("Completed");
        }
        return false;
    }

    private static String read(String url) throws Exception {
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }
}
