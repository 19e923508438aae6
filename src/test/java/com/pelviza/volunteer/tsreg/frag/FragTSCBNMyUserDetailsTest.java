package com.pelviza.volunteer.tsreg.frag;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.fragments.FragTsEleectionDialog;
import com.pelviza.volunteer.tsreg.TsPrefernes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.pelviza.volunteer.tsreg.ElectionTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * My TS profile inside the volunteer app, opened as the home list's card_ts_elections_feedback
 * opens it when a TS mobile number is stored (the home list is not in the build yet).
 */
@RunWith(RobolectricTestRunner.class)
public class FragTSCBNMyUserDetailsTest {

    @Before
    public void setUp() {
        start();
    }

    @After
    public void tearDown() {
        finish();
    }

    @Test
    public void showsMyProfileRoleAndThePeopleAssignedToMeAndOpensTheUpdate() throws Exception {
        // Living in Hyderabad, coordinating a division of Serilingampally (the team counts go by where users live).
        tsUser("9200000101", "Division Lead", "HYDERABAD", "KHAIRATABAD", "KHAIRATABAD", "SOMAJIGUDA");
        role("9200000101", "DivisionCoordinator", "RANGAREDDY", "SERILINGAMPALLY", "106 MADHAPUR");
        referral("Referred Voter", "9200000199", "SERILINGAMPALLY", "106 MADHAPUR", "PS 111 GOVT SCHOOL AYYAPPA SOCIETY");

        FragTSCBNMyUserDetails profile = new FragTSCBNMyUserDetails();
        Bundle args = new Bundle();
        args.putString("phoneNumber", "9200000101");
        profile.setArguments(args);
        HomeActivity home = open(profile, "ts_profile");
        View view = profile.getView();
        waitUntil(() -> "Division Lead".equals(text(view, R.id.txt_user_name)));
        assertEquals("9200000101", text(view, R.id.txt_phone_number));
        assertEquals("KHAIRATABAD - KHAIRATABAD", text(view, R.id.txt_user_address));
        assertEquals(View.VISIBLE, view.findViewById(R.id.role_card_view).getVisibility());
        assertEquals("DivisionCoordinator", text(view, R.id.txt_role_name));
        assertEquals("RANGAREDDY, SERILINGAMPALLY, 106 MADHAPUR", text(view, R.id.txt_role_address));

        RecyclerView assigned = view.findViewById(R.id.rv_assigned_users);
        waitUntil(() -> assigned.getChildCount() == 1);
        assertEquals(View.VISIBLE, view.findViewById(R.id.assgined_header_layout).getVisibility());
        assertEquals("Referred Voter", text(assigned.getChildAt(0), R.id.txt_ts_ref_name));
        assertEquals(home.getString(R.string.ts_user_profile), home.getSupportActionBar().getTitle());

        // The edit icon opens the TS campaign dialog to update the profile.
        view.findViewById(R.id.edt_Profile).performClick();
        idle();
        Fragment dialog = home.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(dialog instanceof FragTsEleectionDialog);
        assertTrue(dialog.getArguments().getBoolean("update"));
    }

    @Test
    public void anotherUsersProfileKeepsMyNumberAndTheirCallIcon() throws Exception {
        tsUser("9200000102", "Other Voter", "HYDERABAD", "KHAIRATABAD", "KHAIRATABAD", "SOMAJIGUDA");
        TsPrefernes mine = new TsPrefernes(RuntimeEnvironment.getApplication());
        mine.setTSUserMobileNumer("9200000101");
        FragTSCBNMyUserDetails profile = new FragTSCBNMyUserDetails();
        Bundle args = new Bundle();
        args.putString("phoneNumber", "9200000102");
        profile.setArguments(args);
        open(profile, "ts_profile");
        TextView phone = profile.getView().findViewById(R.id.txt_phone_number);
        waitUntil(() -> "9200000102".equals(phone.getText().toString()));
        assertEquals("9200000101", mine.getTSUserMobileNumber());
        assertNotNull(phone.getCompoundDrawables()[2]);
    }
}
