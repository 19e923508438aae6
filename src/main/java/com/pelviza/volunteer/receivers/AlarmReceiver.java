/*
 * Relays an alarm broadcast into a start of the VolunteerLocation service, copying the lat, lang,
 * evenId and eventName extras across, with missing numeric extras read as 0. Any exception is
 * printed and swallowed so the receiver never crashes.
 */
package com.pelviza.volunteer.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pelviza.volunteer.services.VolunteerLocation;

public class AlarmReceiver extends BroadcastReceiver {
    public static final String TAG = "AlarmReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG," xxxx  alarm fired");
        try{
            Intent i = new Intent(context, VolunteerLocation.class);
            if(intent!=null){
                i.putExtra("lat",intent.getDoubleExtra("lat",0.0));
                i.putExtra("lang",intent.getDoubleExtra("lang",0.0));
                i.putExtra("evenId",intent.getIntExtra("evenId",0));
                i.putExtra("eventName",intent.getStringExtra("eventName"));

            }
            // This runs even when the incoming intent is null, in which case the service starts
            // with no extras at all.
            context.startService(i);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
