package com.pelviza.volunteer.chating;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.pelviza.volunteer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.pelviza.volunteer.chating.ChatTestSupport.idle;
import static com.pelviza.volunteer.chating.ChatTestSupport.openChat;
import static com.pelviza.volunteer.chating.ChatTestSupport.send;
import static com.pelviza.volunteer.chating.ChatTestSupport.text;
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
        OneToOneChating asA = openChat("9100000011", "9100000012");
        send(asA, "");
        assertEquals(asA.getString(R.string.enter_message), ((EditText) asA.findViewById(R.id.edt_message)).getError());
        assertEquals(0, rows(asA).getAdapter().getItemCount());
        send(asA, "Hello B");

        OneToOneChating asB = openChat("9100000012", "9100000011");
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
        OneToOneChating chat = openChat("9100000021", "9100000022");
        ConnectivityManager connectivity = (ConnectivityManager) chat.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        send(chat, "Hello");
        assertEquals(chat.getString(R.string.internet_connection), ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(chat).getAdapter().getItemCount());
    }

    private static RecyclerView rows(OneToOneChating chat) {
        return chat.findViewById(R.id.rv_messages);
    }

    private static View row(OneToOneChating chat, int position) {
        return ChatTestSupport.row(rows(chat), position);
    }
}
