package com.pelviza.volunteer.services;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.fragments.mytenfrag.FragMyTenTabs;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.sqliteproviders.VolunteerHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import static com.pelviza.volunteer.fragments.TeamTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Contact sync: the my-contacts tab of My Ten (FragSectionMyContacts) starts ConstituncyUserService,
 * which pages the constituency's app users from the server into constituncey_data, each once; the
 * tab lists them when it is opened again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class ConstituncyUserServiceTest {

    @Test
    public void theContactsTabSyncsAndListsTheConstituencysUsers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VolunteerPrefernces prefs = new VolunteerPrefernces(app);
        prefs.setUserDis("GUNTUR");
        prefs.setUserCon("MANGALAGIRI");
        prefs.setMytenTour(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        HomeActivity home = open(new FragMyTenTabs(), null);
        Intent sync = shadowOf(app).getNextStartedService();
        while (!ConstituncyUserService.class.getName().equals(sync.getComponent().getClassName())) {
            sync = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildService(ConstituncyUserService.class, sync).create().startCommand(0, 1);
        waitUntil(() -> stored("9440000502") == 1);
        assertEquals(1, stored("9440000202"));

        home.onBackPressed();
        home.launchFragment(new FragMyTenTabs(), "test", null);
        idle();
        ((TabLayout) home.findViewById(R.id.tab_members_layout)).getTabAt(1).select();
        idle();
        RecyclerView list = home.findViewById(R.id.rv_my_ten);
        waitUntil(() -> named(list, R.id.txt_assign_name, "Mangalagiri Coordinator") != null);
        assertEquals("MANGALAGIRI Constituency", text(list.getChildAt(0), R.id.txt_header));
    }

    @Test
    public void aDatabaseKeptFromVersion8GetsTheConstituencyTable() {
        Application app = RuntimeEnvironment.getApplication();
        File file = app.getDatabasePath(VolunteerHelper.DB_NAME);
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.setVersion(8);
        old.close();
        Robolectric.setupContentProvider(RegisterationProvider.class, RegisterationProvider.AUTHORITY);
        assertEquals(0, stored("9440000502"));
    }

    /** How many rows of constituncey_data hold the number. */
    private static int stored(String phone) {
        try (Cursor rows = RuntimeEnvironment.getApplication().getContentResolver().query(Uri.parse(
                String.format(RegisterationProvider.URI_CON_CHECK_PHONE_NUMBER, phone)), null, null, null, null)) {
            return rows.getCount();
        }
    }
}
