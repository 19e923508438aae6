package com.pelviza.volunteer.calls;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.pelviza.volunteer.fragments.TeamTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The conference call, opened as the committee screens open it with their members in "bundle_call",
 * against the server's telephony stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class FragCallTest {

    @Test
    public void tickedMembersAreCalledMutedAddedAndTheCallEnds() throws Exception {
        VolunteerPrefernces prefs = new VolunteerPrefernces(RuntimeEnvironment.getApplication());
        prefs.setPhoneNumber("9000000001");
        HomeActivity home = open(new FragCall(), members("Ravi", "9000000002", "Kiran", "9000000003", "Anil", "9000000004"));
        View start = home.findViewById(R.id.btn_start_call);
        assertFalse(start.isEnabled());
        RecyclerView list = home.findViewById(R.id.rv_call_users);
        ((CheckBox) row(list, 0).findViewById(R.id.user_check)).setChecked(true);
        ((CheckBox) row(list, 1).findViewById(R.id.user_check)).setChecked(true);
        start.performClick();
        waitUntil(() -> "Ringing".equals(text(row(list, 0), R.id.txt_call_status)));

        assertEquals(View.GONE, row(list, 2).findViewById(R.id.txt_call_status).getVisibility());
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.txt_add_to_call).getVisibility());
        assertEquals(View.INVISIBLE, row(list, 2).findViewById(R.id.user_check).getVisibility());
        // The next read, a few seconds later, finds the calls answered.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil(() -> "In Call".equals(text(row(list, 0), R.id.txt_call_status)));

        row(list, 1).findViewById(R.id.txt_mute).performClick();
        waitUntil(() -> "UnMute".equals(text(row(list, 1), R.id.txt_mute)));
        row(list, 2).findViewById(R.id.txt_add_to_call).performClick();
        waitUntil(() -> "Ringing".equals(text(row(list, 2), R.id.txt_call_status)));

        home.findViewById(R.id.btn_end_call).performClick();
        waitUntil(() -> "Completed".equals(text(row(list, 0), R.id.txt_call_status)));
        assertEquals("Call: Completed", text(home.findViewById(android.R.id.content), R.id.txt_group_call_status));
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.user_check).getVisibility());
        assertTrue(prefs.getCallGroupId() != null);
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Bundle members(String... nameNumber) {
        List<CallAdapterPojo> list = new ArrayList<>();
        for (int i = 0; i < nameNumber.length; i += 2) {
            CallAdapterPojo pojo = new CallAdapterPojo();
            pojo.setName(nameNumber[i]);
            pojo.setNumber(nameNumber[i + 1]);
            list.add(pojo);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_call", (Serializable) list);
        return bundle;
    }
}
