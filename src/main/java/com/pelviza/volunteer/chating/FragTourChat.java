/*
 * Dialog that shows the chat tour layout. It marks the tour as seen in VolunteerPrefernces as soon
 * as its view is created, so the flag is set even if the dialog is closed some other way.
 */
package com.pelviza.volunteer.chating;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;

public class FragTourChat extends DialogFragment {

    private Context mContext;
    private VolunteerPrefernces mPrefs;
    private ImageView imageCross;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.frag_tour_chat, container, false);
        mContext = getActivity();
        mPrefs = new VolunteerPrefernces(mContext);
        mPrefs.setChatTour(true);


        imageCross = (ImageView) view.findViewById(R.id.img_cross);

        // The cross icon sets the same flag and then closes the dialog.
        imageCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mPrefs.setChatTour(true);
                dismiss();

            }
        });

        return view;
    }
}
