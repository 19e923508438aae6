/*
 * Sends an event attendance update through HttpHelper off the main thread and logs the reply. The
 * caller must pass at least three strings.
 */
package com.pelviza.volunteer.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.pelviza.volunteer.network.HttpHelper;

public class UpdateEventAttendanceStatusTask extends AsyncTask<String , Void , String>{
    @Override
    protected String doInBackground(String... params) {
        return new HttpHelper().postUpdateEventAttendanceStatus(params[0], params[1], params[2]);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Log.d("XXXXXXXXXXXXxx " , "event attendance task result "+result);
    }
}
