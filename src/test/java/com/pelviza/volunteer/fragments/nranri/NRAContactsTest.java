package com.pelviza.volunteer.fragments.nranri;

import android.view.View;
import android.widget.AutoCompleteTextView;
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
 * The home card that opens FragNRADetails is not in the build yet, so it is opened in HomeActivity
 * as that card does. The NRA's state and city come from the asset cities.json.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class NRAContactsTest {

    @Test
    public void addsAnNRAWithTheStateAndCityOfTheAsset() throws Exception {
        HomeActivity home = home("831", 9);
        open(home, new FragNRADetails(), null);
        clickMenu(home, R.id.action_create);
        assertTrue(top(home) instanceof FragUploadNRA);
        View form = top(home).getView();
        Spinner states = form.findViewById(R.id.spn_nra_state);
        assertEquals(9, states.getCount());
        assertEquals("Delhi", states.getItemAtPosition(0));
        assertEquals("West Bengal", states.getItemAtPosition(8));
        states.setSelection(2);
        idle();
        assertEquals("Karnataka", states.getSelectedItem());
        AutoCompleteTextView city = form.findViewById(R.id.auto_city);
        assertEquals(3, city.getAdapter().getCount());
        assertEquals("Bengaluru", city.getAdapter().getItem(0));
        city.setText("Mysuru");
        type(form, R.id.edt_nri_f_m_g_name, "M Rao");
        type(form, R.id.edt_nri_f_m_g_number, "9848033333");
        type(form, R.id.edt_nri_name, "Mohan");
        type(form, R.id.edt_nri_number, "9845012345");
        waitUntil(() -> ((Spinner) form.findViewById(R.id.spn_village)).getCount() == 2);
        form.findViewById(R.id.btn_submit).performClick();

        waitUntil(() -> "NRA details uploaded".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject nra = uploaded("831").getJSONObject(0);
        assertEquals("Mohan", nra.getString("nraName"));
        assertEquals("Karnataka", nra.getString("nraState"));
        assertEquals("Mysuru", nra.getString("nraCity"));
        assertEquals("GUNTUR", nra.getString("userDist"));
        assertEquals("NAVULURU", nra.getString("userVillage"));
    }

    @Test
    public void editsAnNRAWithItsSavedStateChosen() throws Exception {
        JSONObject saved = new JSONObject().put("userId", "832").put("nraName", "Devi").put("nraMobileNumber", "9840011111")
                .put("fatherOrMotherName", "S Rao").put("fatherOrMotherNumber", "9848044444").put("relation", "Father")
                .put("nraState", "Tamil Nadu").put("nraCity", "Chennai").put("party", "TDP").put("caste", "BC")
                .put("userDist", "GUNTUR").put("userCon", "TENALI").put("userMandal", "TENALI").put("userVillage", "KATEVARAM");
        assertEquals(200, new JSONObject(new HttpHelper().postNRAData(saved.toString())).getInt("Status"));
        HomeActivity home = home("832", 9);
        View list = open(home, new FragNRADetails(), null).getView();
        waitUntil(() -> rows(list, R.id.rv_details) == 1);
        row(list, R.id.rv_details, 0).performClick();
        idle();
        View form = top(home).getView();
        assertEquals("Tamil Nadu", ((Spinner) form.findViewById(R.id.spn_nra_state)).getSelectedItem());
        assertEquals("BC", ((Spinner) form.findViewById(R.id.spn_caste)).getSelectedItem());
        waitUntil(() -> "KATEVARAM".equals(village(form)));
        type(form, R.id.edt_nri_number, "9840022222");
        form.findViewById(R.id.btn_submit).performClick();

        waitUntil(() -> top(home) instanceof FragNRADetails);
        JSONArray mine = uploaded("832");
        assertEquals(1, mine.length());
        assertEquals("9840022222", mine.getJSONObject(0).getString("nraMobileNumber"));
        assertEquals("Tamil Nadu", mine.getJSONObject(0).getString("nraState"));
        assertEquals("TENALI", mine.getJSONObject(0).getString("userCon"));
    }

    @Test
    public void editingAnNRAKeepsItsSavedCity() throws Exception {
        JSONObject saved = new JSONObject().put("userId", "834").put("nraName", "Ravi").put("nraMobileNumber", "9840033333")
                .put("fatherOrMotherName", "K Rao").put("fatherOrMotherNumber", "9848055555").put("relation", "Father")
                .put("nraState", "Tamil Nadu").put("nraCity", "Chennai");
        new HttpHelper().postNRAData(saved.toString());
        HomeActivity home = home("834", 9);
        View list = open(home, new FragNRADetails(), null).getView();
        waitUntil(() -> rows(list, R.id.rv_details) == 1);
        row(list, R.id.rv_details, 0).performClick();
        idle();
        View form = top(home).getView();
        assertEquals("Chennai", ((AutoCompleteTextView) form.findViewById(R.id.auto_city)).getText().toString());
    }

    @Test
    public void refusesAnNRAWithoutItsName() throws Exception {
        HomeActivity home = home("833", 9);
        open(home, new FragNRADetails(), null);
        clickMenu(home, R.id.action_create);
        View form = top(home).getView();
        type(form, R.id.edt_nri_f_m_g_name, "M Rao");
        type(form, R.id.edt_nri_f_m_g_number, "9848033333");
        type(form, R.id.edt_nri_number, "9845012345");
        form.findViewById(R.id.btn_submit).performClick();
        idle();
        assertEquals("Please enter NRI name.", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        assertTrue(top(home) instanceof FragUploadNRA);
        assertEquals(0, uploaded("833").length());
    }

    private static String village(View form) {
        android.database.Cursor row = (android.database.Cursor) ((Spinner) form.findViewById(R.id.spn_village)).getSelectedItem();
        return row == null || row.isClosed() ? null : row.getString(row.getColumnIndex("village"));
    }

    private static JSONArray uploaded(String userId) throws Exception {
        return new JSONObject(new HttpHelper().getNRINRAUsers("nra", "1", userId)).getJSONArray("Users");
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }
}
