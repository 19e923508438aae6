package com.pelviza.volunteer.fragments.whatsapp;

import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.pelviza.volunteer.fragments.OutreachTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The home card that opens FragWhatsAppCreated is not in the build yet, so it is opened in
 * HomeActivity as that card does. The volunteer lives in Guntur / Mangalagiri.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class WhatsAppGroupsTest {

    @Test
    public void registersAGroupWithItsAdminsAtTheUsersPlace() throws Exception {
        HomeActivity home = home("801", 9);
        View screen = open(home, new FragWhatsAppCreated(), null).getView();
        Spinner type = screen.findViewById(R.id.spn_group_type);
        assertEquals(4, type.getCount());
        type.setSelection(2);
        waitUntil(() -> "MANGALAGIRI".equals(selected(screen, R.id.spn_mandal, "mandal")));
        assertEquals(View.GONE, screen.findViewById(R.id.linear_village).getVisibility());
        ((EditText) screen.findViewById(R.id.edt_group_name)).setText("Mangalagiri Volunteers");

        View first = row(screen, R.id.rv_group_admins, 0);
        ((EditText) first.findViewById(R.id.edt_name)).setText("Ramu");
        ((EditText) first.findViewById(R.id.edt_phone_number)).setText("9848000001");
        first.findViewById(R.id.float_add).performClick();
        idle();
        assertEquals(2, rows(screen, R.id.rv_group_admins));
        View second = row(screen, R.id.rv_group_admins, 1);
        ((EditText) second.findViewById(R.id.edt_name)).setText("Sita");
        ((EditText) second.findViewById(R.id.edt_phone_number)).setText("9848000002");
        second.findViewById(R.id.btn_submit).performClick();

        waitUntil(() -> "WhatsApp group details uploaded".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject group = group("Mangalagiri Volunteers");
        assertEquals("Mandal Group", group.get("groupType").getAsString());
        assertEquals("GUNTUR", group.get("district").getAsString());
        assertEquals("MANGALAGIRI", group.get("mandal").getAsString());
        assertEquals("801", group.get("userId").getAsString());
        JsonArray admins = group.getAsJsonArray("adminInfo");
        assertEquals(2, admins.size());
        assertEquals("Sita", admins.get(1).getAsJsonObject().get("name").getAsString());
        assertEquals("9848000002", admins.get(1).getAsJsonObject().get("phoneNumber").getAsString());
    }

    @Test
    public void refusesAGroupWithoutNameAndAnAdminWithoutName() throws Exception {
        HomeActivity home = home("802", 41);
        View screen = open(home, new FragWhatsAppCreated(), null).getView();
        assertEquals(1, ((Spinner) screen.findViewById(R.id.spn_group_type)).getCount());

        View first = row(screen, R.id.rv_group_admins, 0);
        first.findViewById(R.id.float_add).performClick();
        idle();
        assertEquals("Please enter name.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(screen, R.id.rv_group_admins));

        int logged = serverLog().length();
        first.findViewById(R.id.btn_submit).performClick();
        idle();
        assertEquals("Please enter group name ", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        assertFalse(serverLog().substring(logged).contains("WhatsApp group stored"));
    }

    @Test
    public void theDataActionOpensTheFilterByPlace() throws Exception {
        HomeActivity home = home("803", 21);
        open(home, new FragWhatsAppCreated(), null);
        assertTrue(optionsMenu(home).findItem(R.id.action_data).isVisible());
        assertFalse(optionsMenu(home).findItem(R.id.action_create).isVisible());

        clickMenu(home, R.id.action_data);
        assertTrue(top(home) instanceof FragWhatsAppDetails);
        View filter = top(home).getView();
        Spinner type = filter.findViewById(R.id.spGroupType);
        assertEquals(3, type.getCount());
        assertEquals("Constituency Group", type.getSelectedItem());
        waitUntil(() -> "NAVULURU".equals(selected(filter, R.id.sp_village, "village")));
        assertEquals("MANGALAGIRI", selected(filter, R.id.sp_con, "constituency"));
        assertEquals(View.GONE, filter.findViewById(R.id.linear_con).getVisibility());
    }

    private static String selected(View screen, int spinnerId, String column) {
        Cursor row = (Cursor) ((Spinner) screen.findViewById(spinnerId)).getSelectedItem();
        return row == null || row.isClosed() ? null : row.getString(row.getColumnIndex(column));
    }

    /** The group as the server stored it (told in its log). */
    private static JsonObject group(String name) {
        Matcher stored = Pattern.compile("WhatsApp group stored: (.*)").matcher(serverLog());
        while (stored.find()) {
            JsonObject group = JsonParser.parseString(stored.group(1)).getAsJsonObject();
            if (name.equals(group.get("groupName").getAsString())) return group;
        }
        throw new AssertionError("no group " + name);
    }
}
