package com.pelviza.volunteer.activites;

import android.app.Activity;
import android.content.Intent;

import com.pelviza.volunteer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.pelviza.volunteer.start.AppStart.launch;
import static com.pelviza.volunteer.start.AppStart.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void newUserReachesLoginOrSignUp() throws Exception {
        Robolectric.buildActivity(SplashScreen.class).setup();
        Intent loading = nextStarted(5000);
        assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());

        Activity choice = launch(loading);
        choice.findViewById(R.id.btn_loading_cbn_army).performClick();
        Intent next = nextStarted(2000);
        assertNotNull(next);
        assertEquals(LoginSinUpActivity.class.getName(), next.getComponent().getClassName());
        Activity login = launch(next);
        assertNotNull(login.findViewById(R.id.btn_log_in));
    }
}
