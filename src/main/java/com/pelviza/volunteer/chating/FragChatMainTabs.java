package com.pelviza.volunteer.chating;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.adapters.ChatTabsAdapter;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;

/**
 * The discussion board: the chat list (FragMessagesList) and the app contacts (FragMyAppContatcs)
 * in two tabs. The chat tour (FragTourChat) is shown the first time.
 */
public class FragChatMainTabs extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_main_tabs, container, false);
        ((HomeActivity) getActivity()).setActionBarTitle(getString(R.string.discussion_board));
        TabLayout tabs = view.findViewById(R.id.tabs_chat);
        ViewPager pager = view.findViewById(R.id.pager_chat);
        pager.setAdapter(new ChatTabsAdapter(getChildFragmentManager(), 2));
        tabs.setupWithViewPager(pager);
        tabs.getTabAt(0).setText(R.string.chats);
        tabs.getTabAt(1).setText(R.string.contacts);
        if (!new VolunteerPrefernces(getActivity()).isChatTour()) {
            new FragTourChat().show(getChildFragmentManager(), getString(R.string.tour));
        }
        return view;
    }
}
