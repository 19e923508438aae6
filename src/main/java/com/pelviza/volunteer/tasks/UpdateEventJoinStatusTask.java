/*
 * Posts an event join-status update on a background thread using the first three parameters, then
 * logs the server's reply.
 */
package com.pelviza.volunteer.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.pelviza.volunteer.network.HttpHelper;

public class UpdateEventJoinStatusTask extends AsyncTask<String, Void, String> {
    @Override
    protected String doInBackground(String... params) {
        return new HttpHelper().postUpdateEventJoinStatus(params[0], params[1], params[2]);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Log.d("XXXXXXXXXX ", " update join status " + result);
    }
}
