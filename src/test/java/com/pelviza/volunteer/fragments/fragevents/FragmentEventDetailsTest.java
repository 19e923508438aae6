package com.pelviza.volunteer.fragments.fragevents;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.json.JSONObject;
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

import java.io.File;
import java.io.FileInputStream;
import java.time.LocalDate;

import static com.pelviza.volunteer.fragments.TeamTestSupport.*;
import static com.pelviza.volunteer.fragments.fragevents.EventsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An event's details as the events lists open them (HomeActivity.launchFragment with eventdata,
 * completed and today): accept, members, attendance, the PDF and Excel exports, and the completed
 * event's report with a photo and its leaders.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class FragmentEventDetailsTest {

    private String organiser, member, other;

    @Before
    public void users() {
        Robolectric.setupContentProvider(RegisterationProvider.class, RegisterationProvider.AUTHORITY);
        organiser = registered("Organiser");
        member = registered("Member");
        other = registered("Other");
    }

    @Test
    public void invitedMemberAccepts() throws Exception {
        int id = event(user(organiser).getString("id"), "Youth meet", LocalDate.now().plusDays(2).toString(), "10:00 AM", member);
        String me = signIn(member, 0);
        HomeActivity home = open(new FragmentEventDetails(), opened(forMe(id, me), false, false));
        View buttons = home.findViewById(R.id.buttons_layout);
        waitUntil(() -> buttons.getVisibility() == View.VISIBLE);
        assertEquals("Youth meet", text(home.findViewById(R.id.layout_all), R.id.txt_event_det_name));
        home.findViewById(R.id.btn_accept).performClick();
        waitUntil(() -> "Accept".equals(forMe(id, me).getJoinStatus()) && ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Created Calendar Event"));
    }

    @Test
    public void organiserMarksAttendanceAndExports() throws Exception {
        String me = signIn(organiser, 0);
        int id = event(me, "Ward camp", LocalDate.now().toString(), "09:00 AM", member, other);
        new HttpHelper().postUpdateEventJoinStatus(user(member).getString("id"), id + "", "Accept");
        HomeActivity home = open(new FragmentEventDetails(), opened(forMe(id, me), true, true));
        View attended = home.findViewById(R.id.txt_attended);
        waitUntil(() -> attended.isShown());

        home.findViewById(R.id.txt_accepted).performClick();
        idle();
        TabLayout members = home.findViewById(R.id.tab_members_layout);
        waitUntil(() -> "Accepted - 1".equals(members.getTabAt(0).getText().toString()));
        assertEquals("Pending - 1", members.getTabAt(2).getText().toString());
        home.onBackPressed();
        idle();

        attended.performClick();
        idle();
        View pager = home.findViewById(R.id.events_attende_pager);
        waitUntil(() -> rowOnScreen(pager, R.id.txt_mem_accepted_number, member) != null);
        rowOnScreen(pager, R.id.txt_mem_accepted_number, member).findViewById(R.id.btn_attended).performClick();
        waitUntil(() -> "Attended".equals(invitee(id, member).getString("status")));
        assertEquals("Not Attended", invitee(id, other).getString("status"));
        home.onBackPressed();
        idle();

        shadowOf(home).clickMenuItem(R.id.action_party_spents);
        File xls = new File(Environment.getExternalStorageDirectory(), "Ward camp-" + LocalDate.now() + ".xls");
        waitUntil(() -> sharing(home, "application/vnd.ms-excel"));
        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(xls))) {
            assertEquals(1, book.getSheetAt(0).getLastRowNum());
            assertEquals(member, book.getSheetAt(0).getRow(1).getCell(1).getStringCellValue());
        }

        shadowOf(home).clickMenuItem(R.id.action_event_details);
        File pdf = new File(Environment.getExternalStorageDirectory(), "Ward camp " + LocalDate.now() + ".pdf");
        waitUntil(() -> sharing(home, "application/pdf"));
        assertTrue(pdf.length() > 0);
    }

    @Test
    public void organiserNavigatesAndListsTheFollowUpsAndOrganizers() throws Exception {
        String me = signIn(organiser, 0);
        int id = organised(me, "Street play", LocalDate.now().plusDays(1).toString(), "10:00 AM", organiser, member, other);
        new HttpHelper().postUpdateEventJoinStatus(user(other).getString("id"), id + "", "Accept");
        Intent navigate = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=16.5062,80.648"))
                .setPackage("com.google.android.apps.maps");
        ResolveInfo maps = new ResolveInfo();
        maps.activityInfo = new ActivityInfo();
        maps.activityInfo.packageName = "com.google.android.apps.maps";
        maps.activityInfo.name = "Maps";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(navigate, maps);
        HomeActivity home = open(new FragmentEventDetails(), opened(forMe(id, me), false, false));
        waitUntil(() -> "Street play".equals(text(home.findViewById(R.id.layout_all), R.id.txt_event_det_name)));
        home.findViewById(R.id.img_location).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        while (!started.filterEquals(navigate)) started = shadowOf(home).getNextStartedActivity();

        home.findViewById(R.id.txt_followers_edit).performClick();
        idle();
        RecyclerView follows = current(home).getView().findViewById(R.id.rv_events_followers);
        waitUntil(() -> row(follows, R.id.event_follow_number, member) != null);
        assertNull(row(follows, R.id.event_follow_number, other));
        home.onBackPressed();
        idle();
        home.findViewById(R.id.txt_origanizer_edit).performClick();
        idle();
        RecyclerView organizers = current(home).getView().findViewById(R.id.rv_events_followers);
        waitUntil(() -> row(organizers, R.id.txt_event_contact_name, "Organiser") != null);
        assertNull(row(organizers, R.id.txt_event_contact_name, "Member"));
    }

    @Test
    public void organiserRenamesTheEvent() throws Exception {
        String me = signIn(organiser, 0);
        int id = organised(me, "Street play", LocalDate.now().plusDays(1).toString(), "10:00 AM", organiser, member);
        HomeActivity home = open(new FragmentEventDetails(), opened(forMe(id, me), false, false));
        View edit = home.findViewById(R.id.btn_event_edit);
        waitUntil(() -> edit.getVisibility() == View.VISIBLE);
        edit.performClick();
        idle();
        View editor = current(home).getView();
        ((EditText) editor.findViewById(R.id.edt_event_name)).setText("Street play, second show");
        ((EditText) editor.findViewById(R.id.edt_event_area)).setText("Town hall");
        ((TextView) editor.findViewById(R.id.txt_event_end_time)).setText("12:00 PM");
        editor.findViewById(R.id.btn_create_event).performClick();
        waitUntil(() -> "Street play, second show".equals(forMe(id, me).getName())
                && "Street play, second show".equals(text(home.findViewById(R.id.layout_all), R.id.txt_event_det_name)));
    }

    @Test
    public void aReportSentWhileTheAppIsLeftDoesNotCrashIt() throws Exception {
        String me = signIn(organiser, 0);
        int id = event(me, "Rally", LocalDate.now().minusDays(1).toString(), "08:00 AM");
        Bundle bundle = new Bundle();
        bundle.putSerializable("eventdata", forMe(id, me));
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        home.launchFragment(new FragEventPhotoUpload(), "test", bundle);
        idle();
        ((EditText) home.findViewById(R.id.edt_org)).setText("1");
        ((EditText) home.findViewById(R.id.edt_tra)).setText("1");
        ((EditText) home.findViewById(R.id.edt_mem)).setText("12");
        home.findViewById(R.id.btn_event_completed_submit).performClick();
        // The user leaves the app while the report is on its way; the reply comes after.
        for (int i = 0; i < 200 && forMe(id, me).getMemCount() != 12; i++) Thread.sleep(50);
        Thread.sleep(200);
        controller.pause().stop();
        idle();
        assertTrue(current(home) instanceof FragEventPhotoUpload);
    }

    /** Whether the screen has started sharing a file of the type (other started screens are passed over). */
    private static boolean sharing(HomeActivity home, String type) {
        Intent started = shadowOf(home).getNextStartedActivity();
        return started != null && Intent.ACTION_SEND.equals(started.getAction()) && type.equals(started.getType());
    }

    @Test
    public void completedEventReportWithLeaders() throws Exception {
        String me = signIn(organiser, 0);
        int id = event(me, "Padayatra", LocalDate.now().minusDays(1).toString(), "08:00 AM", member);
        HomeActivity home = open(new FragmentEventDetails(), opened(forMe(id, me), true, false));
        View completed = home.findViewById(R.id.btn_event_completed);
        waitUntil(() -> completed.isShown());
        assertEquals("Update event", text(home.findViewById(R.id.layout_all), R.id.btn_event_completed));
        completed.performClick();
        idle();

        // The form scrolls to its submit button; its empty photo slots show.
        View submit = home.findViewById(R.id.btn_event_completed_submit);
        submit.requestRectangleOnScreen(new Rect(0, 0, submit.getWidth(), submit.getHeight()), true);
        idle();
        assertTrue(submit.getGlobalVisibleRect(new Rect()));
        assertNotNull(((ImageView) current(home).getView().findViewById(R.id.media_three)).getDrawable());
        submit.performClick();
        assertEquals(View.VISIBLE, submit.getVisibility());
        ((EditText) home.findViewById(R.id.edt_org)).setText("3");
        ((EditText) home.findViewById(R.id.edt_tra)).setText("2");
        ((EditText) home.findViewById(R.id.edt_mem)).setText("40");
        ((EditText) home.findViewById(R.id.edt_event_description)).setText("Went well");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        current(home).getView().findViewById(R.id.img_one).performClick();
        shownList().performItemClick(null, 0, 0);
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)));
        home.findViewById(R.id.img_add_leaders).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_name)).setText("K. Rao");
        ((EditText) dialog.findViewById(R.id.edt_des)).setText("MLA");
        dialog.findViewById(R.id.btn_add).performClick();
        home.findViewById(R.id.btn_event_completed_submit).performClick();
        waitUntil(() -> forMe(id, me).getMemCount() == 40);
        assertEquals("Went well", forMe(id, me).getNotes());
        assertEquals("image_one_" + id, forMe(id, me).getEventAttachments().get(0).getName());
        assertEquals("K. Rao", new org.json.JSONArray(forMe(id, me).getLeaders()).getJSONObject(0).getString("name"));

        View leaders = home.findViewById(R.id.txt_leader_edit);
        waitUntil(() -> leaders.getVisibility() == View.VISIBLE);
        assertEquals("40", text(home.findViewById(R.id.layout_all), R.id.txt_attended_mem_count));
        leaders.performClick();
        idle();
        RecyclerView list = home.findViewById(R.id.rv_events_followers);
        waitUntil(() -> row(list, R.id.txt_leader_name, "K. Rao") != null);
        assertEquals("MLA", text(row(list, R.id.txt_leader_name, "K. Rao"), R.id.txt_leaders_des));
    }
}
