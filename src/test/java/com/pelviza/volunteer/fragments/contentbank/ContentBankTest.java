package com.pelviza.volunteer.fragments.contentbank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.chating.ImageViewActivity;
import com.pelviza.volunteer.chating.MessageType;
import com.pelviza.volunteer.fragments.contentbank.data.Content;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.utils.VolunteerUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.pelviza.volunteer.chating.ChatTestSupport.idle;
import static com.pelviza.volunteer.chating.ChatTestSupport.row;
import static com.pelviza.volunteer.chating.ChatTestSupport.text;
import static com.pelviza.volunteer.fragments.TeamTestSupport.galleryPicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The content bank (FragConbankFirebase, hosted in HomeActivity as FragmentHomeList opens it for a
 * state-level volunteer), kept in the Firebase database stand-in, its pictures in the storage one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class ContentBankTest {

    @Before
    public void emptyBank() {
        FirebaseDatabase.getInstance().getReference().child("content_bank").setValue(null);
    }

    /** Drawn natively, as the start draws, so that the picture from the gallery is decoded from its file. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void postBrowseAndShare() throws Exception {
        HomeActivity home = openBank("9100000061");
        FragContentUpload upload = create(home);
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        post(upload, "Health", "Wash hands");
        assertEquals(home.getString(R.string.internet_connection), ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        post(upload, "", "Wash hands");
        assertEquals("Please enter content subject", ShadowToast.getTextOfLatestToast());
        post(upload, "Health", "Wash hands");

        upload = create(home);
        Intent picture = galleryPicture();
        upload.getView().findViewById(R.id.img_camera).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, picture);
        idle();
        assertEquals(View.VISIBLE, upload.getView().findViewById(R.id.img_one).getVisibility());
        post(upload, "Farming", "New seeds");

        // The subjects in key order, the first one's messages shown; its picture opens full screen.
        RecyclerView subjects = home.findViewById(R.id.rv_content_bank);
        assertEquals(2, subjects.getAdapter().getItemCount());
        assertEquals("Content - Farming", ((TextView) home.findViewById(R.id.txt_content)).getText().toString());
        RecyclerView messages = home.findViewById(R.id.rv_content_message);
        assertEquals("New seeds", text(row(messages, 0), R.id.title));
        row(messages, 0).performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(new File(picture.getData().getPath()).length(),
                new File(Uri.parse(view.getStringExtra(MessageType.ARG_IMAGE_URL)).getPath()).length());

        row(subjects, 1).performClick();
        idle();
        assertEquals("Wash hands", text(row(messages, 0), R.id.title));
        row(messages, 0).performLongClick();
        idle();
        assertEquals(View.GONE, visibility(home, R.id.action_delete));
        home.getWindow().getDecorView().findViewById(R.id.action_forward).performClick();
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Wash hands", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("text/plain", share.getType());
    }

    @Test
    public void anAdminDeletesAMessageForEveryone() {
        HomeActivity home = openBank("9000000001");
        post(create(home), "News", "Old news");
        RecyclerView messages = home.findViewById(R.id.rv_content_message);
        row(messages, 0).performLongClick();
        idle();
        home.getWindow().getDecorView().findViewById(R.id.action_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_delete_for_every_one).performClick();
        idle();
        assertEquals(View.GONE, home.findViewById(R.id.rv_content_bank).getVisibility());
    }

    @Test
    public void aSubjectWithAPeriodIsTurnedAway() {
        HomeActivity home = openBank("9100000061");
        post(create(home), "Dr. Rao", "Visits on Monday");
        assertEquals("Content subject cannot contain . # $ [ or ]", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHighlightStaysWithItsSubjectAsTheStripScrolls() {
        for (int i = 10; i < 40; i++) {
            FirebaseDatabase.getInstance().getReference().child("content_bank").child("Subject " + i).push()
                    .setValue(new Content("9100000061", "Tester", "Subject " + i, "Note " + i, VolunteerUtils.getMessageTime(), null));
        }
        HomeActivity home = openBank("9100000061");
        RecyclerView subjects = home.findViewById(R.id.rv_content_bank);
        int blue = home.getResources().getColor(R.color.blue_color);
        assertEquals(blue, background(row(subjects, 0)));
        subjects.scrollToPosition(29);
        idle();
        for (int i = 0; i < subjects.getChildCount(); i++) {
            assertTrue(background(subjects.getChildAt(i)) != blue);
        }
        subjects.scrollToPosition(0);
        idle();
        assertEquals(blue, background(row(subjects, 0)));
    }

    private static int background(View row) {
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    private static HomeActivity openBank(String phone) {
        VolunteerPrefernces prefs = new VolunteerPrefernces(RuntimeEnvironment.getApplication());
        prefs.setPhoneNumber(phone);
        prefs.setUserRoleType(9);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.launchFragment(new FragConbankFirebase(), home.getString(R.string.content_bank), null);
        idle();
        return home;
    }

    /** The bank's "create" menu item, offered to a state-level volunteer. */
    private static FragContentUpload create(HomeActivity home) {
        home.invalidateOptionsMenu();
        idle();
        assertTrue(shadowOf(home).getOptionsMenu().findItem(R.id.action_create) != null);
        Fragment bank = home.getSupportFragmentManager().findFragmentByTag(home.getString(R.string.content_bank));
        bank.onOptionsItemSelected(new RoboMenuItem(R.id.action_create));
        idle();
        return (FragContentUpload) home.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    private static void post(FragContentUpload upload, String subject, String message) {
        ((EditText) upload.getView().findViewById(R.id.auto_content_sub)).setText(subject);
        ((EditText) upload.getView().findViewById(R.id.edt_content_message)).setText(message);
        upload.getView().findViewById(R.id.btn_upload_content).performClick();
        idle();
    }

    private static int visibility(HomeActivity home, int id) {
        View item = home.getWindow().getDecorView().findViewById(id);
        return item == null ? View.GONE : item.getVisibility();
    }
}
