package com.pelviza.volunteer.chating;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** What the chat tests share: the signed-in user, opening and using the chats, reading rows. */
public class ChatTestSupport {

    public static VolunteerPrefernces signIn(String phone) {
        VolunteerPrefernces prefs = new VolunteerPrefernces(RuntimeEnvironment.getApplication());
        prefs.setPhoneNumber(phone);
        prefs.setFacebookUserId("fb" + phone);
        return prefs;
    }

    /** The chat as FragMyAppContatcs opens it, for the user with the phone number own. */
    public static OneToOneChating openChat(String own, String peer) {
        signIn(own);
        return start(OneToOneChating.class, new Intent().putExtra("child_1", own)
                .putExtra("child_2", peer).putExtra("fb_userId", "fb" + peer));
    }

    public static <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type,
                intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        idle();
        return activity;
    }

    public static void send(OneToOneChating chat, String message) {
        ((EditText) chat.findViewById(R.id.edt_message)).setText(message);
        chat.findViewById(R.id.btn_send).performClick();
        idle();
    }

    /** The row at position of the list, laid out on a tall screen. */
    public static View row(RecyclerView rows, int position) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 5000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
