package com.pelviza.volunteer.fragments.fragevents;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.adapters.ContatctsSelectionAdapter;

import java.util.HashMap;

/**
 * Picks numbers from the phone book, starting from "list" (phone number to name); submit hands
 * the selection back to the target fragment as the extra "list".
 */
public class FragmentConatctsList extends Fragment {

    private ContatctsSelectionAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_conatcts_list, container, false);
        Cursor contacts = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone._ID, "data1", "display_name"}, null, null, "display_name");
        mAdapter = new ContatctsSelectionAdapter(getActivity(), contacts, (HashMap<String, String>) getArguments().getSerializable("list"));
        ((ListView) rootView.findViewById(R.id.lv_contacts)).setAdapter(mAdapter);
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.submit_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_submit) {
            Intent intent = new Intent();
            intent.putExtra("list", mAdapter.getConatctsList());
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
            getFragmentManager().popBackStack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
