package com.pelviza.volunteer.services;

import android.database.Cursor;

import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.pelviza.volunteer.fragments.TeamTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/**
 * Contact sync, as the my-contacts section starts it: the constituency's app users paged from the
 * server into constituncey_data, each once.
 */
@RunWith(RobolectricTestRunner.class)
public class ConstituncyUserServiceTest {

    @Test
    public void constituencyUsersFillTheTable() throws Exception {
        Robolectric.setupContentProvider(RegisterationProvider.class, RegisterationProvider.AUTHORITY);
        VolunteerPrefernces prefs = new VolunteerPrefernces(RuntimeEnvironment.getApplication());
        prefs.setUserDis("GUNTUR");
        prefs.setUserCon("MANGALAGIRI");
        Robolectric.buildService(ConstituncyUserService.class).create().startCommand(0, 1);
        waitUntil(() -> rows() > 0);
        Thread.sleep(500);
        try (Cursor stored = RuntimeEnvironment.getApplication().getContentResolver()
                .query(RegisterationProvider.URI_CONSTITUNCEY_DATA_ALL, null, null, null, null)) {
            int coordinator = 0;
            while (stored.moveToNext()) {
                assertEquals("MANGALAGIRI", stored.getString(stored.getColumnIndex("constituency_name")));
                if ("9440000202".equals(stored.getString(stored.getColumnIndex("phone_number")))) coordinator++;
            }
            assertEquals(1, coordinator);
        }
    }

    private static int rows() {
        try (Cursor stored = RuntimeEnvironment.getApplication().getContentResolver()
                .query(RegisterationProvider.URI_CONSTITUNCEY_DATA_ALL, null, null, null, null)) {
            return stored == null ? 0 : stored.getCount();
        }
    }
}
