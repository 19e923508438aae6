/*
 * Sends a points update through HttpHelper on a background thread and logs the result. execute
 * needs at least two string parameters, or params[1] throws.
 */
package com.pelviza.volunteer.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.pelviza.volunteer.network.HttpHelper;

public class UpdatePoints extends AsyncTask<String, Void, String> {
    private static final String TAG = "UpdatePoints";

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        return new HttpHelper().postUpdatePoints(params[0] , params[1]);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Log.d(TAG , "update points "+result);


    }
}
