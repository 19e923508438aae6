/*
 * IntentService that, for each start intent, copies the user's constituency contacts from the
 * server into a local content provider. onHandleIntent loads preferences, makes a one-slot task
 * queue, queues one API task through startAllTask and drains the queue on its own worker thread
 * through UpdateThread.run. For that task, when the network is up, it requests pages again and
 * again. getURLForContatcs takes the paging index from the row the provider's last-one query
 * returns. insertData adds only phone numbers not yet stored, so the loop stops once a page adds
 * nothing.
 */
package com.pelviza.volunteer.services;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.pelviza.volunteer.chating.data.ContactsData;
import com.pelviza.volunteer.chating.data.ContactsListData;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.gson.Gson;

import java.util.concurrent.ArrayBlockingQueue;

public class ConstituncyUserService extends IntentService {

    public static final String TAG = "ConstitUserService";

    /**
     * Created anew in each onHandleIntent. getURLForContatcs and insertData read the district and
     * constituency from it, so it must be set before they run.
     */
    public VolunteerPrefernces mVolunteerPrefernces;

    public ConstituncyUserService() {
        super("intent service");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;

    }

    private ArrayBlockingQueue<UpdateTask> mUpdate;

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        Log.d(TAG, "XXXX  on handle ");
        mVolunteerPrefernces = new VolunteerPrefernces(getApplicationContext());
        // One slot holds the single task that startAllTask offers. Because the queue already
        // exists here, startAllTask keeps it and does not build a larger one.
        mUpdate = new ArrayBlockingQueue<UpdateTask>(1);
        startAllTask();
        // Runs the queued task on this intent's worker thread and returns once the queue is empty.
        new UpdateThread().run();
    }

    class UpdateThread extends Thread {
        @Override
        public void run() {

            // Any exception, including a null or malformed response, is printed and the loop goes
            // on to the next queued task.
            for (; ; ) {
                try {
                    // poll does not wait, so an empty queue ends the loop and the handling of this
                    // intent.
                    UpdateTask task = mUpdate.poll();
                    if (task == null) {
                        return;
                    }
                    if (task.bCallApi) {
                        // Without connectivity the task is dropped, not retried. A later start
                        // intent queues a new one.
                        if (VolunteerUtils.checkForNetworkConnectivity(getApplicationContext())) {
                            // keep fetching pages until the server stops answering with status 200
                            while (true) {
                                HttpHelper mHelper = new HttpHelper();
                                // The URL is rebuilt on every pass, so after inserts the index
                                // moves to the user_Id of the row the last-one query now returns.
                                String response = mHelper.getGetContacts(getURLForContatcs());

                                Gson gson = new Gson();
                                ContactsListData contactsListData = gson.fromJson(response, ContactsListData.class);
                                // Any status other than 200 ends paging, and so does a page that
                                // adds no new rows.
                                boolean added = false;
                                if (contactsListData.getStatus().intValue() == 200) {
                                    for (ContactsData contactsData : contactsListData.getResponse()) {
                                        // The |= operator still calls insertData for every contact
                                        // after the first success, so a single new row is enough
                                        // to request another page.
                                        added |= insertData(contactsData);

                                    }
                                }
                                if (!added) {
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failure, such as a missing status or an unparsable response, ends the
                    // current task. The loop then polls again and exits once the queue is empty.
                    e.printStackTrace();
                }
            }
        }
    }


    public void startAllTask() {
        UpdateTask taskApiCall = new UpdateTask();
        taskApiCall.bCallApi = true;

        if (mUpdate == null) {
            mUpdate = new ArrayBlockingQueue<UpdateTask>(7);
        }

        // offer returns false instead of blocking when the queue is full, so a task beyond
        // capacity is dropped.
        mUpdate.offer(taskApiCall);
    }


    public class UpdateTask {
        boolean bCallApi = false;
    }

    /**
     * Inserts a contact only when its phone number is not stored yet, so a contact repeated across
     * pages is stored once. Returns whether it was stored.
     */
    public boolean insertData(ContactsData contactsData) {
        boolean inserted = false;
        // The phone number is URL-encoded into the provider's check URI, and any returned row
        // means the number is already stored. A null cursor returns false with no insert.
        Cursor curForphone = getContentResolver().query(Uri.parse(String.format(RegisterationProvider.URI_CON_CHECK_PHONE_NUMBER, Uri.encode(contactsData.getPhoneNumber()))), null, null, null, null);
        if (null != curForphone) {
            if (curForphone.getCount() <= 0) {
                ContentValues values = new ContentValues();
                values.put("phone_number", contactsData.getPhoneNumber());
                values.put("con_user_name", contactsData.getName());
                values.put("fbuser_id", contactsData.getFbUserId());
                values.put("user_Id", contactsData.getUserId());
                // Each row is tagged with the constituency from preferences, not a value from the
                // server response.
                values.put("constituency_name", mVolunteerPrefernces.getUserCon());
                getContentResolver().insert(RegisterationProvider.URI_CONSTITUNCEY_INSERTS_DATA_SINGLE, values);
                inserted = true;
            }
        }

        if (null != curForphone)
            curForphone.close();
        return inserted;
    }

    public String getURLForContatcs() {
        Cursor cursorCon = null;
        // This default covers an empty table or a null cursor, so the first request starts at
        // index 0.
        String indexCount = "0";
        cursorCon = getContentResolver().query(RegisterationProvider.URI_CONSTITUNCEY_DATA_LAST_ONE, null, null, null, null);
        if (cursorCon != null) {

            if (cursorCon.getCount() != 0) {
                cursorCon.moveToFirst();

                indexCount = cursorCon.getString(cursorCon.getColumnIndex("user_Id"));
            }
        }
        if (cursorCon != null)
            cursorCon.close();
        // Example: with a stored user_Id of 57, the query ends in &index=57. District and
        // constituency come from preferences and are URL-encoded; the state is a fixed value.
        return "?state=" + Uri.encode("ANDHRA PRADESH") + "&district=" + Uri.encode(mVolunteerPrefernces.getUserDis()) + "&constancy=" + Uri.encode(mVolunteerPrefernces.getUserCon()) + "&index=" + indexCount;
    }

}
