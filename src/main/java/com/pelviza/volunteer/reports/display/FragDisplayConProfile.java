/*
 * Shows one constituency's profile as read-only text. onCreateView inflates the layout, reads a
 * ConProfilePojo from the fragment arguments and passes it to initViews. initViews binds the
 * TextView fields, then calls setData to copy the object's values into them. Candidate names and
 * castes are shown as strings, with a short-form fallback for the Janasena and Congress entries,
 * while voter and caste counts are turned into decimal text. When the host has a support action
 * bar, an up arrow appears, and tapping it forwards to the host's back handling.
 */
package com.pelviza.volunteer.reports.display;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.reports.data.ConProfilePojo;

public class FragDisplayConProfile extends Fragment
{
    private static final String TAG = "FragDisplayConProfile";

    /**
     * Set in onCreateView from getActivity(). onOptionsItemSelected later casts it to
     * HomeActivity, so the up arrow only works when that activity hosts the fragment.
     */
    private Context mContext;

    /**
     * Candidate name and caste for each party plus an others slot, filled as plain strings by
     * setData. Despite the Edt prefix they are declared as TextView, so they only display values.
     */
    private TextView mEdtTdpCanName, mEdtTdpCanCaste,mEdtYSRCPCanName, mEdtYSRCPCanCaste,
            mEdtJanaSenaCanName, mEdtJanaSenaCanCaste, mEdtBJPCanName, mEdtBJPCanCaste, mEdtCongressCanName,
            mEdtCongressCaste, mEdtOthersName, mEdtOtherCaste;

    /**
     * Voter totals, gender split, polling booth count and category totals, each shown as the
     * decimal text of a number.
     */
    private TextView mEdtTotalVoters, mEdtMale, mEdtFemale, mEdtTransGender, mEdtTotalPollingBooth, mEdtOC,
            mEdtBC, mEdtSC, mEdtST, mEdtMinority, mEdtTotalOthers;


    /**
     * Per-caste voter counts, each paired with a view id in initViews and a getter in setData.
     * Adding a caste needs a field, a layout id and a setData line.
     */
    private TextView mEdtBraminis, mEdtKapu, mEdtKamma, mEdtMuslim, mEdtReddy, mEdtRaju, mEdtMala, mEdtMadiga, mEdtRajaka,
               mEdtYadava, mEdtYasya, mEdtVellama, mEdtValmki, mEdtGowda, mEdtSettiBalijja, mEdtVaddara, mEdtCasteOthers;

    /**
     * Empty public constructor, which Android needs to re-create the fragment from saved state.
     * Data arrives through getArguments, not constructor parameters.
     */
    public FragDisplayConProfile()
    {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.frag_display_con_profile, container, false);
        mContext = getActivity();
        Bundle bundle = getArguments();
        // Expects the arguments to carry a ConProfilePojo under FragDisplayReports.CON_PROFILE. If
        // that entry is absent, getSerializable yields null and setData throws on its first
        // getter, so the views keep the text the layout defines.
        ConProfilePojo conPojo = (ConProfilePojo)bundle.getSerializable(FragDisplayReports.CON_PROFILE);
        initViews(view, conPojo);

        // Assumes the host activity is an AppCompatActivity. The up arrow and options menu are
        // only set up when that activity has a support action bar.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_arrow_back);

            // Without this call the fragment gets no menu callbacks, so onOptionsItemSelected
            // would never see the home item.
            setHasOptionsMenu(true);
        }

        return view;
    }

    /**
     * Looks up each view by id in the freshly inflated layout. It must run before setData, which
     * writes into these fields.
     */
    public void initViews(View view, ConProfilePojo conPojo)
    {
        mEdtTdpCanName      = view.findViewById(R.id.edt_tdp_can_name);
        mEdtTdpCanCaste      = view.findViewById(R.id.edt_tdp_can_caste);

        mEdtYSRCPCanName      = view.findViewById(R.id.edt_ysrcp_can_name);
        mEdtYSRCPCanCaste      = view.findViewById(R.id.edt_ysrcp_can_caste);

        mEdtJanaSenaCanName      = view.findViewById(R.id.edt_janasena_can_name);
        mEdtJanaSenaCanCaste      = view.findViewById(R.id.edt_janasena_can_caste);

        mEdtBJPCanName      = view.findViewById(R.id.edt_bjp_can_name);
        mEdtBJPCanCaste      = view.findViewById(R.id.edt_bjp_can_caste);

        mEdtCongressCanName      = view.findViewById(R.id.edt_congress_can_name);
        mEdtCongressCaste      = view.findViewById(R.id.edt_congress_can_caste);

        mEdtOthersName      = view.findViewById(R.id.edt_others_can_name);
        mEdtOtherCaste      = view.findViewById(R.id.edt_others_can_caste);

        mEdtTotalVoters     = view.findViewById(R.id.edt_total_voters);
        mEdtMale            = view.findViewById(R.id.edt_male_voters);
        mEdtFemale          = view.findViewById(R.id.edt_female_voters);
        mEdtTransGender     = view.findViewById(R.id.edt_transgender);
        mEdtTotalPollingBooth     = view.findViewById(R.id.edt_total_polling_booth);
        mEdtOC                    = view.findViewById(R.id.edt_oc);
        mEdtBC                    = view.findViewById(R.id.edt_bc);
        mEdtSC                    = view.findViewById(R.id.edt_sc);
        mEdtST                    = view.findViewById(R.id.edt_st);
        mEdtMinority            = view.findViewById(R.id.edt_minority);
        mEdtTotalOthers         = view.findViewById(R.id.edt_others_voters);


        mEdtBraminis         = view.findViewById(R.id.edt_braminis);
        mEdtKapu             = view.findViewById(R.id.edt_kapu);
        mEdtKamma            = view.findViewById(R.id.edt_kamma);
        mEdtMuslim           = view.findViewById(R.id.edt_muslims);
        mEdtReddy           = view.findViewById(R.id.edt_reddy);
        mEdtRaju             = view.findViewById(R.id.edt_rajulu);
        mEdtMala             = view.findViewById(R.id.edt_mala);
        mEdtMadiga           = view.findViewById(R.id.edt_madiga);
        mEdtRajaka           = view.findViewById(R.id.edt_rajakalu);
        mEdtYadava           = view.findViewById(R.id.edt_yadava);
        mEdtYasya            = view.findViewById(R.id.edt_vasaya);
        mEdtVellama          = view.findViewById(R.id.edt_velama);
        mEdtValmki           = view.findViewById(R.id.edt_valmaki);
        mEdtGowda            = view.findViewById(R.id.edt_gowda);
        mEdtSettiBalijja     = view.findViewById(R.id.edt_setti_balija);
        mEdtVaddara          = view.findViewById(R.id.edt_vaddara);
        mEdtCasteOthers      = view.findViewById(R.id.edt_caste_others);



        // Filling here means the views already show data when onCreateView returns the view.
        setData(conPojo);
    }

    /**
     * Copies values from conPojo into the views in a fixed order inside one try block. If a getter
     * or setText throws, the views filled so far keep their values and the remaining ones keep
     * their layout text.
     */
    public void setData(ConProfilePojo conPojo)
    {
        try
        {
            String tdpCanName = conPojo.getTDPLeaderName();
            mEdtTdpCanName.setText(tdpCanName);

            String tdpLeaderCaste = conPojo.getTDPLeaderCaste();
            mEdtTdpCanCaste.setText(tdpLeaderCaste);

            String ysrcpLeaderName = conPojo.getYSRCPLeaderName();
            mEdtYSRCPCanName.setText(ysrcpLeaderName);

            String ysrcpLeaderCaste = conPojo.getYSRCPLeaderCaste();
            mEdtYSRCPCanCaste.setText(ysrcpLeaderCaste);

            // Fall back to the short-form fields when the full values are missing
            String janaSenaLeaderName = conPojo.getJanasenaLeaderName();
            // For example, an empty full name "" makes the short-form name show instead. A
            // non-empty full name is shown as is, and the short form is not read.
            if (janaSenaLeaderName == null || janaSenaLeaderName.isEmpty())
                janaSenaLeaderName = conPojo.getSmallJanasenaLeaderName();
            mEdtJanaSenaCanName.setText(janaSenaLeaderName);

            String janaSenaLeaderCaste = conPojo.getJanasenaLeaderCaste();
            if (janaSenaLeaderCaste == null || janaSenaLeaderCaste.isEmpty())
                janaSenaLeaderCaste = conPojo.getSmallJanasenaLeaderCaste();
            mEdtJanaSenaCanCaste.setText(janaSenaLeaderCaste);

            String bjpLeaderName = conPojo.getBJPLeaderName();
            mEdtBJPCanName.setText(bjpLeaderName);

            String bjpLeaderCaste = conPojo.getBJPLeaderCaste();
            mEdtBJPCanCaste.setText(bjpLeaderCaste);

            String congressLeaderName = conPojo.getCongressLeaderName();
            if (congressLeaderName == null || congressLeaderName.isEmpty())
                congressLeaderName = conPojo.getSmallCongressLeaderName();
            mEdtCongressCanName.setText(congressLeaderName);

            String congressLeaderCaste = conPojo.getCongressLeaderCaste();
            if (congressLeaderCaste == null || congressLeaderCaste.isEmpty())
                congressLeaderCaste = conPojo.getSmallCongressLeaderCaste();
            mEdtCongressCaste.setText(congressLeaderCaste);

            String othersLeaderName = conPojo.getOthersLeaderName();
            mEdtOthersName.setText(othersLeaderName);

            String othersLeaderCaste = conPojo.getOthersLeaderCaste();
            mEdtOtherCaste.setText(othersLeaderCaste);


            int totalVoters = conPojo.getTotalVoters();
            // Concatenating with "" turns the int into decimal text, so 1520 becomes "1520".
            // Passing the int straight to setText would select the overload that treats it as a
            // string resource id.
            mEdtTotalVoters.setText("" + totalVoters);

            mEdtMale.setText("" + conPojo.getMale());
            mEdtFemale.setText("" + conPojo.getFemale());
            mEdtTransGender.setText("" + conPojo.getTransgender());
            mEdtTotalPollingBooth.setText("" + conPojo.getTotalPollingBooths());


            // Category totals get the same string conversion. They are displayed as given and are
            // not summed or compared with totalVoters.
            mEdtOC.setText("" + conPojo.getTotalOCVoters());
            mEdtBC.setText("" + conPojo.getTotalBCVoters());
            mEdtSC.setText("" + conPojo.getTotalSCVoters());
            mEdtST.setText("" + conPojo.getTotalSTVoters());
            mEdtMinority.setText("" + conPojo.getTotalMinorityVoters());
            mEdtTotalOthers.setText("" + conPojo.getOtherVoters());

            // Caste counts follow the same pattern, one getter per view bound in initViews.
            mEdtBraminis.setText("" + conPojo.getTotalBrahmins());
            mEdtKapu.setText("" +  conPojo.getTotalKapus());
            mEdtKamma.setText("" + conPojo.getTotalKammas());
            mEdtMuslim.setText("" + conPojo.getTotalMuslims());
            mEdtReddy.setText("" + conPojo.getTotalReddys());
            mEdtRaju.setText("" + conPojo.getTotalRajus());
            mEdtMala.setText("" + conPojo.getTotalMala());
            mEdtMadiga.setText("" + conPojo.getMadiga());
            mEdtRajaka.setText("" + conPojo.getTotalRajakul());
            mEdtYadava.setText("" + conPojo.getTotalYadavas());
            mEdtYasya.setText("" + conPojo.getTotalVishyas());
            mEdtVellama.setText("" + conPojo.getTotalVelama());
            mEdtValmki.setText("" + conPojo.getTotalValmikis());
            mEdtGowda.setText("" + conPojo.getTotalGowdas());
            mEdtSettiBalijja.setText("" + conPojo.getTotalBalijas());
            mEdtVaddara.setText("" + conPojo.getTotalVaddera());
            mEdtCasteOthers.setText("" + conPojo.getOtherCasts());
        }
        catch (Exception e)
        {
            // Failures are only printed to the log. No message reaches the user and the method
            // returns normally.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // android.R.id.home is the id the action bar gives the up arrow, and tapping it calls the
        // host's onBackPressed.
        if(item.getItemId()== android.R.id.home)
        {
            ((HomeActivity) mContext).onBackPressed();
        }


        // The super result is returned for every item, including home, so the home press is not
        // reported as handled by this method itself.
        return super.onOptionsItemSelected(item);
    }
}
