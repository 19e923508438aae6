/*
 * Shows the details of one NRI (Non-Resident Indian) user and a relative, fetched by the type and
 * id passed in the fragment arguments. onCreateView binds the views and starts a
 * GetNRIORNRADetails task, which downloads JSON on a background thread, parses it with Gson and
 * hands the result to showDetails on the UI thread. showDetails fills the labels and stores the
 * two phone numbers that the six contact icons later read in onClick. The task's progress dialog
 * is shared with onDestroyView, which dismisses it if the view goes away first.
 */
package com.pelviza.volunteer.fragments.uploadednridetails;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.fragments.uploadednridetails.data.NRIPojoResponse;
import com.pelviza.volunteer.fragments.uploadednridetails.data.NRIUsersPojo;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

public class FragNRIUserDetails extends Fragment implements View.OnClickListener {

    private static final String TAG  = FragNRIUserDetails.class.getSimpleName();
    /**
     * Optional fields are hidden with GONE by showDetails when their value is null or empty, so
     * the layout shrinks to the data present.
     */
    private TextView mTxtNRIName, mTxtNRINumber , mTxtNRIEmail, mTxtParty, mTxtCaste, mTxtAddress,
           mTxtRelName , mTxtRel, mTxtRelNumber;
    private ImageView mImgNriTxtMessage , mImgNriWhatsApp, mImgNriCall;
    private ImageView mImgRelTxtMessage, mImgRelWhatsApp, mImgRelCall;
    private RelativeLayout nriPhoneLayout;
    private RelativeLayout relPhoneLayout;
    private Context mContext;
    /**
     * Both numbers stay null until showDetails runs; relNumber also stays null when the relative
     * has no number.
     */
    private String nriNumber, relNumber ;
    /**
     * Kept so onDestroyView can reach the task's progress dialog; it is null when there were no
     * arguments or no network.
     */
    private GetNRIORNRADetails mDetailsTask;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_nri_user_details, container, false);
        mContext = getActivity();
        mTxtNRIName = (TextView) view.findViewById(R.id.txt_nri_name);
        mTxtNRINumber = (TextView) view.findViewById(R.id.txt_nri_number);
        mTxtNRIEmail = (TextView) view.findViewById(R.id.txt_nri_email);
        mTxtParty = (TextView) view.findViewById(R.id.txt_nri_party);
        mTxtCaste = (TextView) view.findViewById(R.id.txt_nri_caste);
        mTxtAddress = (TextView) view.findViewById(R.id.txt_nri_address);
        mTxtRelName = (TextView) view.findViewById(R.id.txt_nri_rel_name);
        mTxtRel = (TextView) view.findViewById(R.id.txt_nri_rel);
        mTxtRelNumber = (TextView) view.findViewById(R.id.txt_rel_number);
        nriPhoneLayout = (RelativeLayout) view.findViewById(R.id.nri_phone_layout);
        relPhoneLayout = (RelativeLayout) view.findViewById(R.id.rel_phone_layout);

        mImgNriTxtMessage = (ImageView) view.findViewById(R.id.img_text_message);
        mImgNriWhatsApp = (ImageView) view.findViewById(R.id.img_what_message);
        mImgNriCall = (ImageView) view.findViewById(R.id.img_call);

        mImgRelTxtMessage = (ImageView) view.findViewById(R.id.img_rel_text_message);
        mImgRelWhatsApp = (ImageView) view.findViewById(R.id.img_rel_what_message);
        mImgRelCall = (ImageView) view.findViewById(R.id.img_rel_call);

        // One listener serves all six icons, and onClick tells them apart by view id.
        mImgNriTxtMessage.setOnClickListener(this);
        mImgNriWhatsApp.setOnClickListener(this);
        mImgNriCall.setOnClickListener(this);
        mImgRelTxtMessage.setOnClickListener(this);
        mImgRelWhatsApp.setOnClickListener(this);
        mImgRelCall.setOnClickListener(this);

        // Without arguments no request is made and the labels keep their layout defaults.
        if(getArguments() != null) {
            String type = getArguments().getString("type");
            String id = getArguments().getString("id");

            // When offline, a toast is shown and no task is created, so mDetailsTask stays null.
            if(VolunteerUtils.checkForNetworkConnectivity(mContext)){
                mDetailsTask = new GetNRIORNRADetails();
                // The two strings arrive in doInBackground as type[0] and type[1], in this order.
                mDetailsTask.execute(type, id);
            }
            else {
                Toast.makeText(mContext, getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
            }
        }
        // The action bar is shown if hidden and given an up arrow, which onOptionsItemSelected
        // maps to a back press.
        if (!((AppCompatActivity)getActivity()).getSupportActionBar().isShowing()){
            ((AppCompatActivity)getActivity()).getSupportActionBar().show();
        }
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);
        // Needed so onPrepareOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onClick(View view) {
        // The first three ids act on the NRI's number and the last three on the relative's, so
        // both rows reuse the same three helpers.
        switch (view.getId()) {
            case R.id.img_text_message:
                clickOnTxtMessage(nriNumber);
                break;

            case R.id.img_what_message:
                clickOnWhatApp(nriNumber);
                break;

            case R.id.img_call:
                clickOnCallNumber(nriNumber);
                break;

            case R.id.img_rel_text_message:
                clickOnTxtMessage(relNumber);
                break;

            case R.id.img_rel_what_message:
                clickOnWhatApp(relNumber);
                break;

            case R.id.img_rel_call:
                clickOnCallNumber(relNumber);
                break;

        }
    }

    /**
     * Name and mobile are always written; every other label is filled only when its value is
     * non-empty, otherwise hidden.
     */
    public void showDetails(NRIUsersPojo nriPojo){
        mTxtNRIName.setText("Name      : "+nriPojo.getNriName());
        mTxtNRINumber.setText("Mobile     : "+nriPojo.getNRIMobileNumber());
        nriNumber = nriPojo.getNRIMobileNumber();
        if(nriPojo.getNRIEmail() != null && !nriPojo.getNRIEmail().isEmpty()){
            mTxtNRIEmail.setText("Email        : "+nriPojo.getNRIEmail());
        }
        else {
            mTxtNRIEmail.setVisibility(View.GONE);
        }
        if(nriPojo.getParty() != null && !nriPojo.getParty().isEmpty()){
            mTxtParty.setText("Party         : "+nriPojo.getParty());
        }
        else {
            mTxtParty.setVisibility(View.GONE);
        }
        if(nriPojo.getCaste() != null && !nriPojo.getCaste().isEmpty()){
            mTxtCaste.setText("Caste        : "+nriPojo.getCaste());
        }
        else{
            mTxtCaste.setVisibility(View.GONE);
        }
        // Address is built from country, then state or city, then street. A null part is skipped,
        // and the separator is added only after a part already present.
        String address = nriPojo.getNRICountry();
        // For example, country "India", state null and street "12 Main St" give "India, 12 Main
        // St"; all three null leave address null, and the row is hidden.
        if (nriPojo.getNRIStateOrCity() != null) {
            address = (address != null ? address + ", " : "") + nriPojo.getNRIStateOrCity();
        }
        if(nriPojo.getNRIAddress() != null){
            address = (address != null ? address + ", " : "") + nriPojo.getNRIAddress();
        }
        if(address != null && !address.isEmpty()) {
            mTxtAddress.setText("Address    : " + address);
        }
        else {
            mTxtAddress.setVisibility(View.GONE);
        }
        if(nriPojo.getFatherOrMotherName() != null && !nriPojo.getFatherOrMotherName().isEmpty()) {
            mTxtRelName.setText("Name      : " + nriPojo.getFatherOrMotherName());
        }
        else {
            mTxtRelName.setVisibility(View.GONE);
        }
        if(nriPojo.getRelation() != null && !nriPojo.getRelation().isEmpty()){
            mTxtRel.setText("Relation  : " +nriPojo.getRelation());
        }
        else {
            mTxtRel.setVisibility(View.GONE);
        }
        // The whole relative phone row, including its three icons, is shown or hidden together
        // with the relative's number.
        if(nriPojo.getFatherOrMotherNumber() != null && !nriPojo.getFatherOrMotherNumber().isEmpty()){
            mTxtRelNumber.setText("Mobile    : "+nriPojo.getFatherOrMotherNumber());
            relNumber = nriPojo.getFatherOrMotherNumber();
            relPhoneLayout.setVisibility(View.VISIBLE);
        }
        else {
            mTxtRelNumber.setVisibility(View.GONE);
            relPhoneLayout.setVisibility(View.GONE);
        }

    }

    public class GetNRIORNRADetails extends AsyncTask<String, Void, String> {

        /**
         * Created in onPreExecute with the fragment's context and read by onDestroyView as well as
         * onPostExecute.
         */
        ProgressDialog mProgressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.show();

        }

        @Override
        protected String doInBackground(String... type) {
            HttpHelper httpHelper = new HttpHelper();
            // Runs off the UI thread; a null result skips parsing in onPostExecute.
            String result = httpHelper.getNRIOrNRADetailsBasedOnId(type[0], type[1]);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try{
                // The dialog is dismissed here only while the fragment is still attached; after
                // detaching, onDestroyView has already closed it.
                if(getActivity() != null && mProgressDialog != null){
                    mProgressDialog.dismiss();
                }
                if(result != null){
                    Gson gson = new Gson();
                    // A body that is not valid JSON makes Gson throw, which the catch below only
                    // logs, leaving the screen unfilled.
                    NRIPojoResponse nriPojoResponse = gson.fromJson(result, NRIPojoResponse.class);
                    if(nriPojoResponse != null && nriPojoResponse.getNriPojo() != null)
                    {
                        showDetails(nriPojoResponse.getNriPojo());
                    }
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Closes the dialog if the view is torn down while the request is still running.
        if (mDetailsTask != null && mDetailsTask.mProgressDialog != null
                && mDetailsTask.mProgressDialog.isShowing()) {
            mDetailsTask.mProgressDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        ((HomeActivity)mContext).setActionBarTitle("NRI Details");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow triggers the activity's back handling, then the superclass result is still
        // returned.
        if(item.getItemId() == android.R.id.home){
            ((HomeActivity)mContext).onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void clickOnCallNumber(String number){
        // Dialling happens only when the permission check returns true; otherwise nothing happens
        // here.
        if(VolunteerUtils.checkCallPermission(getActivity())) {
            VolunteerUtils.dialingNumber(mContext, number);
        }
    }

    public void clickOnWhatApp(String number)
    {
        // Passes an empty string as the first argument, with only the number filled in.
        VolunteerUtils.addContact("", number, getActivity());
    }

    public void clickOnTxtMessage(String number)
    {
        // A single space is passed as the third argument, the message text, together with the
        // number.
        VolunteerUtils.sentTextMessage(getActivity(), number, " ");
    }
}
