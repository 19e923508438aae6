package com.pelviza.volunteer.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.data.feedsdata.pendinglist.Response;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.utils.VolunteerUtils;

/**
 * Approves or rejects a pending user from the profile of a team member (FragUserProfilePenApprov),
 * as the pending lists do: the arguments are the user's id ("userId") and record ("user"). Approval
 * sends the status and then makes the user a member of the village; rejection asks to confirm
 * first. Either way the dialog closes and the profile goes back.
 */
public class FragmentApproveDialog extends DialogFragment {

    private Context mContext;
    private String userId;
    private Response user;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_approve_dialog, container, false);
        mContext = getActivity();
        userId = getArguments().getString("userId");
        user = (Response) getArguments().getSerializable("user");
        ((TextView) view.findViewById(R.id.txt_approve_name)).setText(user.getName());
        view.findViewById(R.id.btn_approve).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send("Approved", "Member");
            }
        });
        view.findViewById(R.id.btn_reject).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(mContext).setMessage("Are you sure do you want delete ?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                send("Rejected", "");
                            }
                        }).setNegativeButton("No", null).show();
            }
        });
        return view;
    }

    private void send(String status, String level) {
        if (VolunteerUtils.checkForNetworkConnectivity(mContext)) {
            new SendStatus().execute(status, level);
        } else {
            Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the status; an approval also sets the user's role to 0 (member) in the user's village.
     */
    private class SendStatus extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            HttpHelper helper = new HttpHelper();
            String result = helper.sendUserConfirmUserStatus(userId, new VolunteerPrefernces(mContext).getUserId(), params[0], params[1]);
            if (result != null && params[0].equals("Approved")) {
                result = helper.postUpdateRole(userId, "0", user.getVillage());
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            if (s == null) {
                Toast.makeText(mContext, "Please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            FragmentManager manager = getFragmentManager();
            dismissAllowingStateLoss();
            if (manager != null) {
                manager.popBackStack();
            }
        }
    }
}
