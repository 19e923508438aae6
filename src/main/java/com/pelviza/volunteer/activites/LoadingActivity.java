package com.pelviza.volunteer.activites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.tsreg.TSHomeScreen;
import com.pelviza.volunteer.tsreg.TSOTPVerify;
import com.pelviza.volunteer.tsreg.TSRegActitvity;
import com.pelviza.volunteer.tsreg.TSUpdateReg;
import com.pelviza.volunteer.tsreg.TsPrefernes;

/**
 * Opened by SplashScreen, which has finished by then. Shows the choice SplashScreen keeps hidden:
 * CBN Army resumes the volunteer flow at its first incomplete step, TS Election the TS flow. Both
 * routings are the ones of SplashScreen.goToCBNArmy and goTSElection.
 */
public class LoadingActivity extends AppCompatActivity {

    private Context mContext;
    private VolunteerPrefernces volunteerPrefernces;
    private TsPrefernes mTsPrefernes;
    private Button mBtnCBNArmy, mBtnTSElection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        mContext = this;
        volunteerPrefernces = new VolunteerPrefernces(mContext);
        mTsPrefernes = new TsPrefernes(mContext);
        mBtnCBNArmy = (Button) findViewById(R.id.btn_loading_cbn_army);
        mBtnTSElection = (Button) findViewById(R.id.btn_loading_ts_election);

        mBtnCBNArmy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToCBNArmy();
            }
        });

        mBtnTSElection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTSElection();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getSupportActionBar() != null && getSupportActionBar().isShowing()) {
            getSupportActionBar().hide();
        }
    }

    /**
     * Same order as SplashScreen.goTSElection: registration, OTP verification, profile update,
     * home. This screen stays open.
     */
    public void goTSElection() {
        if (mTsPrefernes.isTSRegistered()) {
            if (mTsPrefernes.isTSOTPVerified()) {
                if (mTsPrefernes.isTSProfileUpdated()) {
                    startActivity(new Intent(getApplicationContext(), TSHomeScreen.class));
                } else {
                    startActivity(new Intent(getApplicationContext(), TSUpdateReg.class));
                }
            } else {
                startActivity(new Intent(getApplicationContext(), TSOTPVerify.class));
            }
        } else {
            startActivity(new Intent(getApplicationContext(), TSRegActitvity.class));
        }
    }

    /**
     * Same order as SplashScreen.goToCBNArmy: login, OTP, profile, approval, Facebook id sent,
     * invite code. This screen is finished after routing.
     */
    public void goToCBNArmy() {
        if (volunteerPrefernces.getLoginState()) {
            if (volunteerPrefernces.getOTPVerified()) {
                if (volunteerPrefernces.getIsProfileUpdate()) {
                    if (volunteerPrefernces.getIsApproved()) {
                        startActivity(new Intent(mContext, HomeActivity.class));
                    } else {
                        if (volunteerPrefernces.getIsFBuserIdSent()) {
                            if (volunteerPrefernces.getIsInviteCodeEntered()) {
                                startActivity(new Intent(mContext, ApprovedActivity.class));
                            } else {
                                startActivity(new Intent(mContext, InviteActivity.class));
                            }
                        } else {
                            Intent intent = new Intent(mContext, FaceBookTwitterActivity.class);
                            intent.putExtra("userId", volunteerPrefernces.getUserId());
                            startActivity(intent);
                        }
                    }
                } else {
                    startActivity(new Intent(mContext, UpdateActivty.class));
                }
            } else {
                Intent intent = new Intent(mContext, OtpActivity.class);
                intent.putExtra("number", volunteerPrefernces.getPhoneNumber());
                startActivity(intent);
            }
        } else {
            startActivity(new Intent(mContext, LoginSinUpActivity.class));
        }
        finish();
    }
}
