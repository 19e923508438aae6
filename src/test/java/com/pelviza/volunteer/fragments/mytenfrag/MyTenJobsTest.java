package com.pelviza.volunteer.fragments.mytenfrag;

import android.Manifest;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.services.MyTenService;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.sqliteproviders.data.MyTenTable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.pelviza.volunteer.fragments.TeamTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My Ten, opened as the home list opens it (FragMyTenTabs): the one-time tour, the team with the
 * requests received and sent, a request accepted; and the phone book read by MyTenService once the
 * contacts permission that its contacts tab asks for is granted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class MyTenJobsTest {

    private final VolunteerPrefernces prefs = new VolunteerPrefernces(RuntimeEnvironment.getApplication());
    private String me;

    @Before
    public void signedIn() throws Exception {
        me = registered("Leader");
        prefs.setPhoneNumber(me);
        prefs.setUserRoleType(21);
        prefs.setUserId(user(me).getString("id"));
    }

    @Test
    public void theTeamAndItsRequestsAreShownAndARequestAccepted() throws Exception {
        String member = registered("Member");
        String sent = registered("Invited");
        String asking = registered("Asking");
        HttpHelper helper = new HttpHelper();
        helper.assignUser(prefs.getUserId(), member, "Requested");
        helper.assignUser(user(member).getString("id"), me, "Accepted");
        helper.assignUser(prefs.getUserId(), sent, "Requested");
        helper.assignUser(user(asking).getString("id"), me, "Requested");

        HomeActivity home = open(new FragMyTenTabs(), null);
        DialogFragment tour = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog");
        tour.getDialog().findViewById(R.id.img_cross).performClick();
        idle();
        assertTrue(prefs.isMytenTour());

        RecyclerView list = home.findViewById(R.id.rv_my_ten_assined);
        waitUntil(() -> named(list, R.id.txt_assign_name, "Invited") != null);
        assertEquals("Requested", text(named(list, R.id.txt_assign_name, "Invited"), R.id.txt_status));
        assertTrue(named(list, R.id.txt_assign_name, "Member") != null);
        named(list, R.id.txt_pending_name, "Asking").findViewById(R.id.btn_approve).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> new JSONObject(helper.getAssignedUsers(user(asking).getString("id")))
                .getJSONArray("list").toString().contains(me));
    }

    @Test
    public void receivedRequestsLeaveTheStoredTeamCount() throws Exception {
        String member = registered("Member");
        HttpHelper helper = new HttpHelper();
        helper.assignUser(prefs.getUserId(), member, "Requested");
        helper.assignUser(user(member).getString("id"), me, "Accepted");
        helper.assignUser(user(registered("Asking")).getString("id"), me, "Requested");
        helper.assignUser(user(registered("Asking too")).getString("id"), me, "Requested");
        prefs.setMytenTour(true);

        HomeActivity home = open(new FragMyTenTabs(), null);
        RecyclerView list = home.findViewById(R.id.rv_my_ten_assined);
        waitUntil(() -> named(list, R.id.txt_pending_name, "Asking too") != null);
        assertEquals(1, prefs.getAssignedCount());
    }

    @Test
    public void aMemberIsDeletedFromTheTeamByALongPress() throws Exception {
        String member = registered("Member");
        HttpHelper helper = new HttpHelper();
        helper.assignUser(prefs.getUserId(), member, "Requested");
        helper.assignUser(user(member).getString("id"), me, "Accepted");

        HomeActivity home = open(new FragMyTen(), null);
        RecyclerView list = home.findViewById(R.id.rv_my_ten);
        waitUntil(() -> named(list, R.id.txt_assign_name, "Member") != null);
        named(list, R.id.txt_assign_name, "Member").performLongClick();
        idle();
        home.findViewById(R.id.action_delete).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> home.findViewById(R.id.txt_no_data_found).isShown());
        assertFalse(helper.getAssignedUsers(prefs.getUserId()).contains(member));
    }

    @Test
    public void aMemberAcceptsAnotherTeamsRequestAndShiftsToIt() throws Exception {
        String leader = registered("First Leader");
        String other = registered("Other Leader");
        HttpHelper helper = new HttpHelper();
        helper.assignUser(user(leader).getString("id"), me, "Requested");
        helper.assignUser(prefs.getUserId(), leader, "Accepted");
        helper.assignUser(user(other).getString("id"), me, "Requested");

        HomeActivity home = open(new FragMyConatcts(), null);
        current(home).onOptionsItemSelected(new RoboMenuItem(R.id.item_my_requests));
        idle();
        RecyclerView list = home.findViewById(R.id.rv_my_assign_request);
        waitUntil(() -> named(list, R.id.txt_pending_name, "Other Leader") != null);
        assertEquals("You are member of 'First Leader's Team.", text(home.findViewById(android.R.id.content), R.id.txt_assigned_text));
        named(list, R.id.txt_pending_name, "Other Leader").findViewById(R.id.btn_approve).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> current(home).getView().findViewById(R.id.txt_no_data_found).isShown());
        assertTrue(helper.getAssignedUsers(user(other).getString("id")).contains(me));
        assertFalse(helper.getAssignedUsers(user(leader).getString("id")).contains(me));
    }

    @Test
    public void anAppUserAmongTheContactsIsInvited() throws Exception {
        String friend = registered("Friend");
        ContentValues contact = new ContentValues();
        contact.put(MyTenTable.MOBILE_NUMBER, friend);
        contact.put(MyTenTable.NAME, "Friend");
        contact.put(MyTenTable.IS_APP_USER, MyTenTable.YES);
        contact.put(MyTenTable.IS_ASSIGNED, MyTenTable.NO);
        prefs.setMytenTour(true);
        prefs.setClearMyTen(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(RegisterationProvider.class, RegisterationProvider.AUTHORITY).insert(
                RegisterationProvider.URI_MY_TEN_INSERTS_DATA_SINGLE, contact);
        HomeActivity home = open(new FragMyTenTabs(), null);
        ((TabLayout) home.findViewById(R.id.tab_members_layout)).getTabAt(1).select();
        idle();
        RecyclerView list = home.findViewById(R.id.rv_my_ten);
        waitUntil(() -> named(list, R.id.txt_assign_name, "Friend") != null);
        named(list, R.id.txt_assign_name, "Friend").findViewById(R.id.btn_assign).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> new HttpHelper().getIRequstedUsers(prefs.getUserId()).contains(friend));
    }

    @Test
    public void theContactsPermissionAskedByTheContactsTabStartsReadingThePhoneBook() throws Exception {
        prefs.setMytenTour(true);
        HomeActivity home = open(new FragMyTenTabs(), null);
        ((TabLayout) home.findViewById(R.id.tab_members_layout)).getTabAt(1).select();
        idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        List<Intent> started = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
        assertEquals(MyTenService.class.getName(), started.get(started.size() - 1).getComponent().getClassName());
    }
}
