package com.pelviza.volunteer.chating;

import android.content.ContentValues;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.View;

import com.google.firebase.database.FirebaseDatabase;
import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.chating.data.FriendlyMessage;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.utils.VolunteerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static com.pelviza.volunteer.chating.ChatTestSupport.idle;
import static com.pelviza.volunteer.chating.ChatTestSupport.openChat;
import static com.pelviza.volunteer.chating.ChatTestSupport.row;
import static com.pelviza.volunteer.chating.ChatTestSupport.send;
import static com.pelviza.volunteer.chating.ChatTestSupport.signIn;
import static com.pelviza.volunteer.chating.ChatTestSupport.start;
import static com.pelviza.volunteer.chating.ChatTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The discussion board (FragChatMainTabs, hosted in HomeActivity as FragmentHomeList opens it):
 * the chat list, the app contacts, and a group chat with its member directory.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class ChatJobsTest {

    @Test
    public void chatListShowsTheGroupsThenEachContactsLastMessageNewestFirst() throws Exception {
        send(openChat("9100000031", "9100000033"), "First to C");
        Thread.sleep(20);
        send(openChat("9100000032", "9100000033"), "From B");

        signIn("9100000033").setUserDis("Guntur");
        HomeActivity home = openBoard();
        Fragment board = home.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertTrue(board.getChildFragmentManager().findFragmentByTag(home.getString(R.string.tour)) instanceof FragTourChat);
        RecyclerView list = home.findViewById(R.id.rv_my_ten);
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("State", text(row(list, 0), R.id.txt_contact_name));
        assertEquals("Guntur district", text(row(list, 1), R.id.txt_contact_name));
        assertEquals("9100000032", text(row(list, 5), R.id.txt_contact_name));
        assertEquals("From B", text(row(list, 5), R.id.txt_last_message));
        assertEquals("First to C", text(row(list, 6), R.id.txt_last_message));

        row(list, 6).performClick();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(OneToOneChating.class.getName(), chat.getComponent().getClassName());
        assertEquals("9100000033", chat.getStringExtra("child_1"));
        assertEquals("9100000031", chat.getStringExtra("child_2"));
        assertEquals("fb9100000031", chat.getStringExtra("fb_userId"));
        row(list, 1).performClick();
        assertEquals("district__Guntur", shadowOf(home).getNextStartedActivity().getStringExtra("group_name"));
    }

    @Test
    public void aLastMessageFromTheSameDayOfAnEarlierYearShowsItsDate() {
        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.YEAR, -1);
        String sent = new SimpleDateFormat(VolunteerUtils.MESSAGE_SENT_TIME_FORMAT).format(yearAgo.getTime());
        FirebaseDatabase.getInstance().getReference().child("9100000043").child("9100000041").child("k1")
                .setValue(new FriendlyMessage(MessageType.MESSAGE_TEXT, "Old news", null, sent, "9100000041", "fb9100000041", "fb9100000043"));

        signIn("9100000043");
        RecyclerView list = openBoard().findViewById(R.id.rv_my_ten);
        assertEquals(DateFormat.format("dd/MM/yyyy", yearAgo).toString(), text(row(list, 5), R.id.txt_message_time));
    }

    @Test
    public void appContactsListTheAppUsersAndStartAChat() {
        signIn("9100000041").setChatTour(true);
        addContact("Zara", "9100000042", 1);
        addContact("Arun", "9100000043", 1);
        addContact("Not an app user", "9100000044", 0);
        HomeActivity home = openBoard();
        ViewPager pager = home.findViewById(R.id.pager_chat);
        pager.setCurrentItem(1);
        idle();
        Fragment contacts = null;
        for (Fragment tab : home.getSupportFragmentManager().findFragmentById(R.id.fragment).getChildFragmentManager().getFragments()) {
            if (tab instanceof FragMyAppContatcs) contacts = tab;
        }
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment).getChildFragmentManager()
                .findFragmentByTag(home.getString(R.string.tour)) == null);
        RecyclerView list = contacts.getView().findViewById(R.id.rv_my_ten);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Arun", text(row(list, 0), R.id.txt_contact_name));
        row(list, 1).performClick();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(OneToOneChating.class.getName(), chat.getComponent().getClassName());
        assertEquals("9100000042", chat.getStringExtra("child_2"));
    }

    @Test
    public void groupMembersTalkAndOpenTheDirectory() {
        signIn("9100000051").setUserDis("Guntur");
        GroupChatingActivity asA = start(GroupChatingActivity.class, new Intent().putExtra("group_name", "district__Guntur"));
        send(asA, "Meeting at 5");
        signIn("9100000052");
        GroupChatingActivity asB = start(GroupChatingActivity.class, new Intent().putExtra("group_name", "district__Guntur"));
        RecyclerView messages = asB.findViewById(R.id.rv_messages);
        assertEquals("Meeting at 5", text(row(messages, 0), R.id.txt_message_text));
        assertEquals("9100000051", text(row(messages, 0), R.id.txt_message_sender));

        asB.onOptionsItemSelected(new RoboMenuItem(R.id.action_members));
        Intent members = shadowOf(asB).getNextStartedActivity();
        assertEquals(2, members.getIntExtra(GroupChatingActivity.GROUP_TYPE, 0));
        FragActivityContacts directory = Robolectric.buildActivity(FragActivityContacts.class, members).setup().get();
        RecyclerView list = directory.findViewById(R.id.my_recycler_view);
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            idle();
            sleep();
        }
        // The server's Guntur volunteers, its two coordinators among them; a tap starts a chat.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (text(row(list, i), R.id.txt_assign_name).equals("Mangalagiri Coordinator")) {
                row(list, i).performClick();
            }
        }
        assertEquals("9440000202", shadowOf(directory).getNextStartedActivity().getStringExtra("child_2"));
    }

    private static HomeActivity openBoard() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.launchFragment(new FragChatMainTabs(), home.getString(R.string.discussion_board), null);
        idle();
        return home;
    }

    private static void addContact(String name, String phone, int appUser) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("mobile_number", phone);
        values.put("is_app_user", appUser);
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(RegisterationProvider.URI_MY_TEN_INSERTS_DATA_SINGLE, values);
    }

    private static void sleep() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
