package com.pelviza.volunteer.fragments;

import android.support.design.widget.TabLayout;
import android.webkit.WebView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.pelviza.volunteer.fragments.TeamTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Media tabs, opened as the profile and task screens open them when a session is lost
 * (launchTabsFragment with the tab in "position"): logging in to Facebook and Twitter again.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentHomeTabsTest {

    @Test
    public void loginsAgainAreKeptAndSent() throws Exception {
        VolunteerPrefernces prefs = new VolunteerPrefernces(RuntimeEnvironment.getApplication());
        String phone = registered("Mohan");
        prefs.setUserId(user(phone).getString("id"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.launchTabsFragment(new FragmentHomeTabs(), home.getString(R.string.media), 1);
        idle();
        TabLayout tabs = home.findViewById(R.id.tabs_media);
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals("Log in with Twitter", text(home.findViewById(android.R.id.content), R.id.btn_media_login));

        tabs.getTabAt(0).select();
        home.findViewById(R.id.btn_media_login).performClick();
        waitUntil(() -> prefs.getIsFBuserIdSent());
        assertTrue(prefs.getIsFacebookLogin());
        assertEquals(prefs.getFacebookUserId(), user(phone).getString("fbUserId"));
        assertEquals("You are logged in.", text(home.findViewById(android.R.id.content), R.id.txt_media_status));

        tabs.getTabAt(1).select();
        assertEquals("You are not logged in.", text(home.findViewById(android.R.id.content), R.id.txt_media_status));
        home.findViewById(R.id.btn_media_login).performClick();
        WebView web = home.findViewById(R.id.web_media_twitter);
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        Matcher callback = Pattern.compile("url=([^\"]+)\"").matcher(read(shadowOf(web).getLastLoadedUrl()));
        assertTrue(callback.find());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, callback.group(1));
        waitUntil(() -> prefs.getIsTwitteruserIdSent());
        assertTrue(prefs.getIsTwitterLogin());
        assertTrue(user(phone).getString("twitterUserId").matches("\\d+"));
    }
}
