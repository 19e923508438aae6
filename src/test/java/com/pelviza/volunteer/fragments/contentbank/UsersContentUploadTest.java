package com.pelviza.volunteer.fragments.contentbank;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.fragments.contentbank.data.UsersContent;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static com.pelviza.volunteer.chating.ChatTestSupport.idle;
import static com.pelviza.volunteer.fragments.TeamTestSupport.galleryPicture;
import static com.pelviza.volunteer.fragments.TeamTestSupport.shownList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A volunteer uploads a photo or a video with its place (FragUsersContentUpload, hosted in
 * HomeActivity as FragmentHomeList opens it); the entry goes to the Firebase database stand-in
 * under UsersContentBank/district/constituency/mandal/village, the file to the storage one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class UsersContentUploadTest {

    private static final String PLACE = "UsersContentBank/GUNTUR/MANGALAGIRI/MANGALAGIRI/NAVULURU";

    /** Drawn natively, as the start draws, so that the photo from the gallery is decoded from its file. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoAndAVideoAreUploadedWithTheirPlace() throws Exception {
        HomeActivity home = open();
        FragUsersContentUpload upload = (FragUsersContentUpload) home.getSupportFragmentManager().findFragmentById(R.id.fragment);
        upload.getView().findViewById(R.id.btn_upload_content).performClick();
        assertEquals("Please enter title.", ShadowToast.getTextOfLatestToast());
        ((EditText) upload.getView().findViewById(R.id.edt_content_title)).setText("Road repair");
        ((EditText) upload.getView().findViewById(R.id.edt_content_message)).setText("Main road fixed");
        upload.getView().findViewById(R.id.btn_upload_content).performClick();
        assertEquals("Please attache Photo or Video", ShadowToast.getTextOfLatestToast());

        Intent photo = galleryPicture();
        attach(home, upload, 0, photo);
        assertEquals(View.VISIBLE, upload.getView().findViewById(R.id.img_one).getVisibility());
        attach(home, upload, 1, video(new byte[]{2, 2, 2}));
        upload.getView().findViewById(R.id.btn_upload_content).performClick();
        idle();
        assertEquals("Data Uploaded successfully", ShadowToast.getTextOfLatestToast());

        List<DataSnapshot> posts = read(PLACE);
        assertEquals(1, posts.size());
        DataSnapshot post = posts.get(0);
        assertEquals("Road repair", post.getValue(UsersContent.class).getContentTitle());
        assertEquals(1, post.getValue(UsersContent.class).getContentType());
        assertEquals(new File(photo.getData().getPath()).length(), size(post.getValue(UsersContent.class).getContentImageUrl()));
        assertEquals(3, size(post.getValue(UsersContent.class).getContentVideoUrl()));
        assertFalse(home.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof FragUsersContentUpload);
    }

    @Test
    public void aVideoAloneIsAVideoPost() throws Exception {
        HomeActivity home = open();
        FragUsersContentUpload upload = (FragUsersContentUpload) home.getSupportFragmentManager().findFragmentById(R.id.fragment);
        ((EditText) upload.getView().findViewById(R.id.edt_content_title)).setText("Rally");
        ((EditText) upload.getView().findViewById(R.id.edt_content_message)).setText("At the centre");
        attach(home, upload, 1, video(new byte[]{5}));
        upload.getView().findViewById(R.id.btn_upload_content).performClick();
        idle();
        for (DataSnapshot post : read(PLACE)) {
            if ("Rally".equals(post.getValue(UsersContent.class).getContentTitle())) {
                assertEquals(2, post.getValue(UsersContent.class).getContentType());
                assertEquals(null, post.getValue(UsersContent.class).getContentImageUrl());
                assertEquals(1, size(post.getValue(UsersContent.class).getContentVideoUrl()));
            }
        }
    }

    private static HomeActivity open() {
        Robolectric.setupContentProvider(RegisterationProvider.class, RegisterationProvider.AUTHORITY);
        VolunteerPrefernces prefs = new VolunteerPrefernces(RuntimeEnvironment.getApplication());
        prefs.setPhoneNumber("9100000071");
        prefs.setUserDis("GUNTUR");
        prefs.setUserCon("MANGALAGIRI");
        prefs.setUserMandal("MANGALAGIRI");
        prefs.setUserVillage("NAVULURU");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.launchFragment(new FragUsersContentUpload(), home.getString(R.string.users_content_bank), null);
        idle();
        return home;
    }

    /** Picks a file from the gallery through the "Upload !" dialog: item 0 a photo, 1 a video. */
    private static void attach(HomeActivity home, FragUsersContentUpload upload, int item, Intent picked) {
        upload.getView().findViewById(R.id.img_attache).performClick();
        idle();
        ListView items = shownList();
        items.performItemClick(items.getChildAt(item), item, item);
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, picked);
        idle();
    }

    private static Intent video(byte[] bytes) throws Exception {
        File file = File.createTempFile("attachment", ".mp4");
        Files.write(file.toPath(), bytes);
        return new Intent().setData(Uri.fromFile(file));
    }

    private static List<DataSnapshot> read(String path) {
        final List<DataSnapshot> children = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot child : snapshot.getChildren()) {
                    children.add(child);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return children;
    }

    private static long size(String url) {
        return new File(Uri.parse(url).getPath()).length();
    }
}
