package com.pelviza.volunteer.chating;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.google.firebase.database.DatabaseReference;
import com.pelviza.volunteer.R;
import com.pelviza.volunteer.adapters.MessageContatcsAdapter;
import com.pelviza.volunteer.chating.data.FriendlyMessage;
import com.pelviza.volunteer.utils.VolunteerUtils;

import java.util.Arrays;
import java.util.List;

/**
 * The chat of a group, the extra FragMessagesList.GROUP_NAME (e.g. "district__Krishna"): its
 * messages are kept in Firebase under /group_name. The menu opens the group's member directory
 * (FragActivityContacts), which gets the group's level as the int extra GROUP_TYPE: 1 state,
 * 2 district, 3 constituency, 4 mandal, 5 village.
 */
public class GroupChatingActivity extends OneToOneChating {

    public static String GROUP_TYPE = "group_type";
    private static final List<String> LEVELS = Arrays.asList(FragMessagesList.STATE_MESSAGES_CBN_AMRY,
            FragMessagesList.DISTRICT_MESSAGES_CBN_AMRY, FragMessagesList.CON_MESSAGES_CBN_AMRY,
            FragMessagesList.MANDAL_MESSAGES_CBN_AMRY, FragMessagesList.VILLAGE_MESSAGES_CBN_ARMY);
    private String mGroupName;

    @Override
    protected DatabaseReference openChat() {
        mGroupName = getIntent().getStringExtra(FragMessagesList.GROUP_NAME);
        setTitle(MessageContatcsAdapter.groupTitle(mGroupName));
        return mRoot.child(mGroupName);
    }

    @Override
    protected void send(String key, int messageType, String text, String photoUrl) {
        mRoot.child(mGroupName).child(key).setValue(new FriendlyMessage(messageType, text, photoUrl,
                VolunteerUtils.getMessageTime(), mOwnNumber, mPrefs.getFacebookUserId(), null));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.action_members, Menu.NONE, R.string.members)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_members) {
            Intent intent = new Intent(this, FragActivityContacts.class);
            intent.putExtra(GROUP_TYPE, LEVELS.indexOf(mGroupName.split("__")[0]) + 1);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
