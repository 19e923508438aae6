package com.pelviza.volunteer.surevy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;

/**
 * The survey's screen between two voters. SurevyActivity opens it, with finishAffinity, once an
 * answer is saved: it thanks the voter, welcomes the next one at the same place (the survey place
 * that SelectDistrict saved) and starts SurevyActivity again for the next answer.
 */
public class WelcomeScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_screen);
        getSupportActionBar().setTitle(getString(R.string.survey));

        VolunteerPrefernces prefs = new VolunteerPrefernces(this);
        ((TextView) findViewById(R.id.txt_survey_place)).setText(prefs.getSurveyVillage() + ", "
                + prefs.getSurveyMandal() + ", " + prefs.getSurveyCon() + ", " + prefs.getSurveyDis());

        findViewById(R.id.btn_start_survey).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WelcomeScreen.this, SurevyActivity.class));
            }
        });
    }
}
