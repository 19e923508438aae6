/*
 * Hosts one contacts fragment, copying the group type from the launching intent into the
 * fragment's arguments, and lets that fragment set the action bar title.
 */
package com.pelviza.volunteer.chating;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.pelviza.volunteer.R;

public class FragActivityContacts extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frag_contacts);
        // A missing extra gives 0, which the fragment treats like its default state-only filter.
        int group_type=getIntent().getIntExtra(GroupChatingActivity.GROUP_TYPE,0);
        Bundle args = new Bundle();
        args.putInt(GroupChatingActivity.GROUP_TYPE,group_type);
        FragGroupContacts contacts=new FragGroupContacts();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        contacts.setArguments(args);
        fragmentTransaction.add(R.id.fragment2, contacts,getResources().getString(R.string.group_contacts));
        fragmentTransaction.commit();

    }

    /**
     * Called from the fragment's onResume; does nothing when there is no action bar.
     */
    public void setActionBarTitle(String titleName) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(titleName);
        }
    }
}
