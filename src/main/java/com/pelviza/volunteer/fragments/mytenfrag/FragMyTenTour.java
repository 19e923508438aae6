/*
 * Shows the "my ten" tour screen as a dialog and records in preferences that the tour has been
 * seen, both when it opens and when the cross icon closes it.
 */
package com.pelviza.volunteer.fragments.mytenfrag;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;

public class FragMyTenTour extends DialogFragment {
    private Context mContext;
    private ImageView imageCross;
    private VolunteerPrefernces mPrefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_tour_chat, container, false);
        mContext = getActivity();
        mPrefs= new VolunteerPrefernces(mContext);
        // Set on creation, not only on close, so the tour counts as seen even if the dialog is
        // dismissed some other way than the cross icon.
        mPrefs.setMytenTour(true);
        imageCross = (ImageView) rootView.findViewById(R.id.img_cross);
        imageCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPrefs.setMytenTour(true);
                dismiss();
            }
        });
        return rootView;
    }
}
