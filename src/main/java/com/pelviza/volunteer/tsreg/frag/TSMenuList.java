/*
 * Presents the main menu as cards and opens the chosen feature as a fragment added on top of this
 * one in the same container. Each opened fragment's arguments mark it as opened by this kind of
 * user. The contact card instead adds a fixed support number to the contacts, provided the
 * permission check passes and the messaging app is installed. The action bar's back arrow empties
 * the whole back stack, and each time the menu resumes it resets the host's title, which requires
 * the host to be TSHomeScreen.
 */
package com.pelviza.volunteer.tsreg.frag;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.tsreg.TSHomeScreen;
import com.pelviza.volunteer.tsreg.TsPrefernes;
import com.pelviza.volunteer.tsreg.refferal.FragReceviedRefTab;
import com.pelviza.volunteer.tsreg.team.TSFragAllUsers;
import com.pelviza.volunteer.tsreg.tscommitte.FragTSCommitte;
import com.pelviza.volunteer.tsreg.votersearch.FragVoterSearch;
import com.pelviza.volunteer.utils.VolunteerUtils;

public class TSMenuList extends Fragment implements View.OnClickListener {
    private CardView cardTSTeam,cardTSCommitte,cardTSReferfriend,cardTSRefRev,cardSearchVoter,cardContactUs;
    private Context mContext;
    private TsPrefernes mTsPrefernes;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.ts_menu_list, container, false);
        mContext = getActivity();
        mTsPrefernes = new TsPrefernes(mContext);
        cardTSTeam = (CardView)layout.findViewById(R.id.card_ts_team);
        cardTSCommitte = (CardView)layout.findViewById(R.id.cardview_commtte);
        cardTSReferfriend = (CardView)layout.findViewById(R.id.cardview_refer_friend);
        cardTSRefRev = (CardView)layout.findViewById(R.id.cardview_ts_unassinged);
        cardSearchVoter = (CardView)layout.findViewById(R.id.card_voter_search);
        cardContactUs = (CardView)layout.findViewById(R.id.contacs_us);
        cardTSTeam.setOnClickListener(this);
        cardTSCommitte.setOnClickListener(this);
        cardTSReferfriend.setOnClickListener(this);
        cardTSRefRev.setOnClickListener(this);
        cardSearchVoter.setOnClickListener(this);
        cardContactUs.setOnClickListener(this);
        // Shows a back-arrow home button, and setHasOptionsMenu routes its clicks to
        // onOptionsItemSelected.
        if (((AppCompatActivity)getActivity()).getSupportActionBar()!=null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
            setHasOptionsMenu(true);

        }
        return layout;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.card_ts_team:
                launchFragment(new TSFragAllUsers(), getString(R.string.label_ts_team));
                break;
            case R.id.card_voter_search:
                launchFragment(new FragVoterSearch(), getString(R.string.search_voter) );
                break;
            case R.id.cardview_commtte:
                launchFragment(new FragTSCommitte(),getString(R.string.ts_committe) );
                break;
            case R.id.cardview_refer_friend:
                launchFragment(new FragReferFriend(), getString(R.string.refer_voter_friend) );
                break;
            case R.id.cardview_ts_unassinged:
                launchFragment(new FragReceviedRefTab(), getString(R.string.received_referrals) );
                break;
            case R.id.contacs_us:
                // Nothing happens unless the contacts-permission check returns true. The app
                // lookup uses the application context and the package name given here, and a toast
                // is shown when that app is missing.
                if (VolunteerUtils.checkContactsPermission(getActivity())) {
                    boolean whatsappInstalled = VolunteerUtils.isAppAvailable(mContext.getApplicationContext(), "com.whatsapp");
                    if (whatsappInstalled) {
                        VolunteerUtils.addContact("CBN Army", getString(R.string.whats_app_contact_number), getActivity());
                    }else{
                        Toast.makeText(mContext,"whatsapp not there in your device",Toast.LENGTH_SHORT).show();
                    }
                }
                break;


        }
    }


    /**
     * Replaces any arguments the fragment already had with a bundle holding isTSUser=true, and
     * uses title as the fragment's tag. The menu is hidden rather than removed, so Back brings it
     * back with its state.
     */
    public void launchFragment(Fragment fragment,String title){
        Bundle bundle = new Bundle();
        bundle.putBoolean("isTSUser",true);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getActivity()
                .getSupportFragmentManager().beginTransaction();

        transaction.add(R.id.ts_fragment, fragment, title);
        transaction.hide(this);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            clearFragments();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Resets the title each time the menu becomes visible again, including on return from a
     * feature. The cast throws ClassCastException if the menu is hosted by any other activity.
     */
    @Override
    public void onResume() {
        ((TSHomeScreen)mContext).setActionBarTitle(getString(R.string.app_name));
        super.onResume();
    }

    /**
     * popBackStack only queues a pop, so the count read in the loop condition does not drop while
     * looping. Enough pops are queued to empty the stack and return to the activity's base
     * content.
     */
    public void clearFragments(){
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        for (int i=0;i <=fragmentManager.getBackStackEntryCount();i++){
            fragmentManager.popBackStack();
        }

    }
}
