package com.pelviza.volunteer.chating;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Two users talk in one-to-one chats, each opened as FragMyAppContatcs opens it; the Firebase
 * database and storage stand-ins keep what is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class OneToOneChatingTest {

    @Test
    public void twoUsersTalkAndSendAPicture() throws Exception {
        OneToOneChating asA = open("9100000011", "9100000012");
        send(asA, "");
        assertEquals(asA.getString(R.string.enter_message), ((EditText) asA.findViewById(R.id.edt_message)).getError());
        assertEquals(0, rows(asA).getAdapter().getItemCount());
        send(asA, "Hello B");

        OneToOneChating asB = open("9100000012", "9100000011");
        assertEquals("Hello B", text(row(asB, 0), R.id.txt_message_text));
        assertEquals("9100000011", text(row(asB, 0), R.id.txt_message_sender));
        send(asB, "Hi A");
        assertEquals("Hi A", text(row(asA, 1), R.id.txt_message_text));
        assertEquals(View.GONE, row(asB, 1).findViewById(R.id.txt_message_sender).getVisibility());

        File picture = File.createTempFile("photo", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        asB.findViewById(R.id.btn_attach).performClick();
        Intent pick = shadowOf(asB).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(asB).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();

        row(asA, 2).findViewById(R.id.img_message_photo).performClick();
        Intent view = shadowOf(asA).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), view.getComponent().getClassName());
        File stored = new File(Uri.parse(view.getStringExtra(MessageType.ARG_IMAGE_URL)).getPath());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(stored.toPath()));
        assertNotNull(Robolectric.buildActivity(ImageViewActivity.class, view).setup().get());
    }

    @Test
    public void withoutNetworkNothingIsSent() {
        OneToOneChating chat = open("9100000021", "9100000022");
        ConnectivityManager connectivity = (ConnectivityManager) chat.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        send(chat, "Hello");
        assertEquals(chat.getString(R.string.internet_connection), ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(chat).getAdapter().getItemCount());
    }

    /** The chat as FragMyAppContatcs opens it for the user with the phone number own. */
    private static OneToOneChating open(String own, String peer) {
        new VolunteerPrefernces(RuntimeEnvironment.getApplication()).setPhoneNumber(own);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OneToOneChating.class)
                .putExtra("child_1", own).putExtra("child_2", peer).putExtra("fb_userId", "fb" + peer);
        ActivityController<OneToOneChating> controller = Robolectric.buildActivity(OneToOneChating.class, intent).setup();
        idle();
        return controller.get();
    }

    private static void send(OneToOneChating chat, String message) {
        ((EditText) chat.findViewById(R.id.edt_message)).setText(message);
        chat.findViewById(R.id.btn_send).performClick();
        idle();
    }

    private static RecyclerView rows(OneToOneChating chat) {
        return chat.findViewById(R.id.rv_messages);
    }

    private static View row(OneToOneChating chat, int position) {
        RecyclerView rows = rows(chat);
        rows.measure(0, 0);
        rows.layout(0, 0, 720, 2560);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
