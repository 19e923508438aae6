package com.pelviza.volunteer.fragments.nranri;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.network.HttpHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.pelviza.volunteer.fragments.OutreachTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The home card that opens FragNRIDetails is not in the build yet, so it is opened in HomeActivity
 * as that card does. Each test is its own volunteer, so the server's lists are its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class NRIContactsTest {

    @Test
    public void createsAnNRIContactFromTheList() throws Exception {
        HomeActivity home = home("821", 9);
        View list = open(home, new FragNRIDetails(), null).getView();
        waitUntil(() -> list.findViewById(R.id.txt_no_data_found).getVisibility() == View.VISIBLE);
        clickMenu(home, R.id.action_create);
        assertTrue(top(home) instanceof FragConnectNRI);
        View form = top(home).getView();
        type(form, R.id.edt_nri_f_m_g_name, "K Venkat Rao");
        type(form, R.id.edt_nri_f_m_g_number, "9848011111");
        type(form, R.id.edt_nri_name, "Kiran Rao");
        type(form, R.id.edt_nri_number, "+14155550199");
        type(form, R.id.edt_nri_country, "USA");
        type(form, R.id.edt_nri_state_city, "California");
        ((Spinner) form.findViewById(R.id.spn_party)).setSelection(5);
        idle();
        type(form, R.id.edt_party, "Independent");
        waitUntil(() -> ((Spinner) form.findViewById(R.id.spn_village)).getCount() == 2);
        form.findViewById(R.id.btn_submit).performClick();

        waitUntil(() -> "NRI details uploaded".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> top(home) instanceof FragNRIDetails);
        JSONObject nri = uploaded("821").getJSONObject(0);
        assertEquals("Kiran Rao", nri.getString("nriName"));
        assertEquals("USA", nri.getString("NRICountry"));
        assertEquals("Independent", nri.getString("party"));
        assertEquals("Independent", nri.getString("Party"));
        assertEquals("Father", nri.getString("relation"));
        assertEquals("MANGALAGIRI", nri.getString("userCon"));
        assertEquals("NAVULURU", nri.getString("userVillage"));
    }

    @Test
    public void refusesAnNRIWithoutTheGuardiansNumber() throws Exception {
        HomeActivity home = home("822", 9);
        open(home, new FragNRIDetails(), null);
        clickMenu(home, R.id.action_create);
        View form = top(home).getView();
        type(form, R.id.edt_nri_f_m_g_name, "K Venkat Rao");
        type(form, R.id.edt_nri_name, "Kiran Rao");
        form.findViewById(R.id.btn_submit).performClick();
        idle();
        assertEquals("Please enter father/mother/guardian number.", ShadowToast.getTextOfLatestToast());
        assertEquals("Please enter father/mother/guardian number.",
                ((EditText) form.findViewById(R.id.edt_nri_f_m_g_number)).getError().toString());
        Thread.sleep(200);
        assertTrue(top(home) instanceof FragConnectNRI);
        assertEquals(0, uploaded("822").length());
    }

    @Test
    public void editsAnNRIOpenedFromItsRow() throws Exception {
        upload("823", "Latha", "Mother");
        HomeActivity home = home("823", 9);
        View list = open(home, new FragNRIDetails(), null).getView();
        waitUntil(() -> rows(list, R.id.rv_details) == 1);
        row(list, R.id.rv_details, 0).performClick();
        idle();
        View form = top(home).getView();
        assertEquals("Latha", ((EditText) form.findViewById(R.id.edt_nri_name)).getText().toString());
        assertEquals("Mother", ((Spinner) form.findViewById(R.id.spn_relation)).getSelectedItem());
        type(form, R.id.edt_nri_number, "+6591230000");
        waitUntil(() -> ((Spinner) form.findViewById(R.id.spn_village)).getCount() == 2);
        form.findViewById(R.id.btn_submit).performClick();

        waitUntil(() -> "Contact details updated".equals(ShadowToast.getTextOfLatestToast()));
        JSONArray mine = uploaded("823");
        assertEquals(1, mine.length());
        assertEquals("+6591230000", mine.getJSONObject(0).getString("NRIMobileNumber"));
        assertEquals("Latha", mine.getJSONObject(0).getString("nriName"));
    }

    @Test
    public void asksForTheNextPageFromTheRowAfterTheLast() throws Exception {
        for (int i = 1; i <= 25; i++) upload("824", String.format("NRI %02d", i), "Father");
        HomeActivity home = home("824", 9);
        View list = open(home, new FragNRIDetails(), null).getView();
        // The first 20 rows fit on the screen, so the next page is asked for at once.
        waitUntil(() -> rows(list, R.id.rv_details) == 25);
        for (int i = 0; i < 25; i++) {
            assertEquals(String.format("NRI %02d", i + 1), text(row(list, R.id.rv_details, i), R.id.txt_name));
        }
    }

    private static void upload(String userId, String name, String relation) throws Exception {
        JSONObject nri = new JSONObject().put("userId", userId).put("nriName", name).put("NRIMobileNumber", "+15550100")
                .put("fatherOrMotherName", "K Rao").put("fatherOrMotherNumber", "9848022222").put("relation", relation)
                .put("userDist", "GUNTUR").put("userCon", "MANGALAGIRI").put("userMandal", "MANGALAGIRI")
                .put("userVillage", "NAVULURU");
        assertEquals(200, new JSONObject(new HttpHelper().postNRIData(nri.toString())).getInt("Status"));
    }

    /** The first page of the NRIs the volunteer uploaded, as the server lists them. */
    private static JSONArray uploaded(String userId) throws Exception {
        return new JSONObject(new HttpHelper().getNRINRAUsers("nri", "1", userId)).getJSONArray("Users");
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }
}
