package com.pelviza.volunteer.fragments.uploadednridetails;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.fragments.nranri.FragNRIDetails;
import com.pelviza.volunteer.network.HttpHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.pelviza.volunteer.fragments.OutreachTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The NRI count drill-down, opened by FragNRIDetails' data action at the level the volunteer's role
 * gives. The server holds one NRI in Krishna from the start (ANIL P of Moturu); the other tests
 * add theirs in Guntur.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class NRIDrillDownTest {

    @Test
    public void drillsFromTheDistrictsDownToAPersonToCall() throws Exception {
        HomeActivity home = home("841", 9);
        open(home, new FragNRIDetails(), null);
        clickMenu(home, R.id.action_data);
        assertTrue(top(home) instanceof FragNRIDis);

        View con = tap(home, "KRISHNA", FragNRICon.class);
        waitUntil(() -> "1".equals(text(con, R.id.txt_total_count)));
        tap(home, "GUDIVADA", FragNRIMan.class);
        tap(home, "GUDIVADA", FragNRIVillage.class);
        View people = tap(home, "MOTURU", FragNRIVillageUserList.class);
        waitUntil(() -> names(people).equals(List.of("ANIL P")));
        View details = tap(home, "ANIL P", FragNRIUserDetails.class);
        waitUntil(() -> text(details, R.id.txt_nri_name).endsWith("ANIL P"));
        assertEquals("Mobile     : +971501230103", text(details, R.id.txt_nri_number));
        assertEquals("Mobile    : 9848030103", text(details, R.id.txt_rel_number));
        assertEquals(View.VISIBLE, details.findViewById(R.id.rel_phone_layout).getVisibility());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        details.findViewById(R.id.img_rel_call).performClick();
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9848030103", call.getDataString());
        details.findViewById(R.id.img_text_message).performClick();
        assertEquals("sms:+971501230103", shadowOf(home).getNextStartedActivity().getDataString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS);
        details.findViewById(R.id.img_what_message).performClick();
        assertEquals("whatsapp not there in your device", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startsAtTheLevelOfTheRoleAndAVillageRoleSeesOnlyItsVillage() throws Exception {
        JSONObject nri = new JSONObject().put("userId", "842").put("nriName", "PRASAD").put("NRIMobileNumber", "+15550142")
                .put("fatherOrMotherName", "K Rao").put("fatherOrMotherNumber", "9848042424")
                .put("userDist", "GUNTUR").put("userCon", "MANGALAGIRI").put("userMandal", "MANGALAGIRI").put("userVillage", "ATMAKUR");
        assertEquals(200, new JSONObject(new HttpHelper().postNRIData(nri.toString())).getInt("Status"));

        HomeActivity mandalLeader = home("842", 31);
        open(mandalLeader, new FragNRIDetails(), null);
        clickMenu(mandalLeader, R.id.action_data);
        assertTrue(top(mandalLeader) instanceof FragNRIMan);
        View villages = tap(mandalLeader, "MANGALAGIRI", FragNRIVillage.class);
        waitUntil(() -> names(villages).containsAll(List.of("NAVULURU", "ATMAKUR")));

        HomeActivity villageLeader = home("842", 51);
        open(villageLeader, new FragNRIDetails(), null);
        clickMenu(villageLeader, R.id.action_data);
        View own = top(villageLeader).getView();
        assertTrue(top(villageLeader) instanceof FragNRIVillage);
        waitUntil(() -> names(own).equals(List.of("NAVULURU")));
    }

    /** Taps the row named name once the rows are loaded, and returns the screen it opens. */
    private static View tap(HomeActivity home, String name, Class<? extends Fragment> next) throws Exception {
        View screen = top(home).getView();
        waitUntil(() -> names(screen).contains(name));
        row(screen, R.id.rv_nri_list_data, names(screen).indexOf(name)).performClick();
        idle();
        assertTrue(next.isInstance(top(home)));
        return top(home).getView();
    }

    private static List<String> names(View screen) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows(screen, R.id.rv_nri_list_data); i++) {
            names.add(text(row(screen, R.id.rv_nri_list_data, i), R.id.txt_nri_name));
        }
        return names;
    }
}
