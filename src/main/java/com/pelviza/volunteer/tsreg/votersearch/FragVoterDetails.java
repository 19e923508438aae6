/*
 * Inflates the voter details layout and keeps the host activity as its context, along with
 * references to its name, address and age text views.
 */
package com.pelviza.volunteer.tsreg.votersearch;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;

public class FragVoterDetails extends Fragment {

    private Context mContext;
    private TextView mTxtName;
    private TextView mTxtAddress;
    private TextView mTxtAge;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with attachToRoot set to false, because the fragment manager adds
        // the returned view to the container itself.
        View view = inflater.inflate(R.layout.frag_voter_details, container, false);
        mContext = getActivity();
        mTxtName = view.findViewById(R.id.txt_voter_name);
        mTxtAddress = view.findViewById(R.id.txt_address_name);
        mTxtAge = view.findViewById(R.id.txt_age);

        return view;
    }
}
