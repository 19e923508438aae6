/*
 * Activity that hosts the TS home fragment in its container and manages the action bar title. On a
 * fresh start it adds TSHomeFrag. setActionBarTitle lets fragments change the title, and a back
 * press resets the title to the app name after hiding the keyboard.
 */
package com.pelviza.volunteer.tsreg;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.tsreg.frag.TSHomeFrag;
import com.pelviza.volunteer.utils.VolunteerUtils;

public class TSHomeScreen extends AppCompatActivity {
    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tshome_screen);
        mContext = this;

        // After recreation the fragment manager restores the earlier fragment, so adding only when
        // the container is empty avoids stacking a second TSHomeFrag.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.ts_fragment);
        if(fragment == null) {
            TSHomeFrag tsHomeFrag = new TSHomeFrag();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.ts_fragment, tsHomeFrag, getResources().getString(R.string.ts_elections_reg));
            fragmentTransaction.commit();
        }
    }
    /**
     * Does nothing when the theme provides no support action bar.
     */
    public void setActionBarTitle(String title) {
        if(getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * The back navigation in super runs first. The keyboard is then closed only when a focused
     * view with a window token still exists.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(getCurrentFocus()!=null&&getCurrentFocus().getWindowToken()!=null){
            VolunteerUtils.closeKeyboard(mContext ,getCurrentFocus().getWindowToken() );
        }
        getSupportFragmentManager().findFragmentById(R.id.ts_fragment);
        setActionBarTitle(getResources().getString(R.string.app_name));

    }
}
