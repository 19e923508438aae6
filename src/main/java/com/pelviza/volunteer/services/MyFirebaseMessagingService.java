/*
 * Turns incoming Firebase data messages into local notifications and discussion-board records.
 * onMessageReceived reads the message, eventId, phoneNumber and message_send_name keys and bumps a
 * stored unread count that is shown as the launcher badge. It then takes one of three paths: an
 * event notification with Accept and Decline actions, a discussion update with an optional
 * notification titled with the sender, or a plain notification. All three post under notification
 * id 0, on channel "1" from Android O up. mContext and the preferences are set at the start of
 * each message and read by the helpers.
 */
package com.pelviza.volunteer.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.activites.HomeActivity;
import com.pelviza.volunteer.prefernces.VolunteerPrefernces;
import com.pelviza.volunteer.receivers.NotificationActionReceiver;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.pelviza.volunteer.utils.VolunteerUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * These serve both as the broadcast actions NotificationActionReceiver gets and as the labels
     * on the action buttons.
     */
    public static final String ACTION_CONFIRM = "Accept";
    public static final String ACTION_DISMISS = "Decline";
    public static final String ACTION_PENDING = "Pending";

    private static final String TAG = "MyFirebaseMessaging";

    private Context mContext;
    private VolunteerPrefernces mVolunteerPrefernces;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d(TAG, "remote Message" + remoteMessage);
        Log.d(TAG, "message" + remoteMessage.getData().get("message"));
        Log.d(TAG, "evenId " + remoteMessage.getData().get("eventId"));
        Log.d(TAG, "message Id " + remoteMessage.getMessageId());
        Log.d(TAG, "phoneNumber " + remoteMessage.getData().get("phoneNumber"));
        String message = remoteMessage.getData().get("message");
        String evenid = remoteMessage.getData().get("eventId");
        String phoneNumber = remoteMessage.getData().get("phoneNumber");
        String messageSendName = remoteMessage.getData().get("message_send_name");
        // This must be set before insertOrIncrimentData and the three-argument sendNotification,
        // which use it for their context and content resolver.
        mContext = getApplicationContext();

        mVolunteerPrefernces = new VolunteerPrefernces(mContext);

        // Every message is counted, whatever path it takes below. Example: a stored 3 becomes 4,
        // and the badge shows 4.
        int notificationCount = mVolunteerPrefernces.getNotificationCount();
        notificationCount++;
        mVolunteerPrefernces.setNotificationCount(notificationCount);
        ShortcutBadger.applyCount(mContext, notificationCount);


        // An eventId of "0" counts as no event, as does a null or empty one. Example: eventId "0"
        // with a non-empty message_send_name takes the discussion path; with neither, it takes the
        // plain path.
        if (evenid != null && !evenid.isEmpty() && !evenid.equalsIgnoreCase("0")) {
            sendNotification(message, remoteMessage.getMessageId(), evenid);
        } else if (messageSendName != null && !messageSendName.isEmpty()) {
            // The discussion record is updated for every sender message, even when the user's role
            // gets no notification.
            insertOrIncrimentData(messageSendName, message);
            // Only roles that VolunteerUtils.stateORDistrictORMandal accepts get a notification.
            // Its title is the name VolunteerUtils finds for the sender's number.
            if (VolunteerUtils.stateORDistrictORMandal(mVolunteerPrefernces.getUserRole()))
                sendMessageNotifications(message, "message_send_name", VolunteerUtils.getNameFromNumber(mContext, messageSendName));
            else
                Log.d(TAG, " discussion board not showing for low level users ");
        } else {
            // The marker reaches HomeActivity as the isNotification extra, together with the
            // message body.
            sendNotification(message, "notifiaction_screnn");
        }

    }

    private void sendNotification(String messageBody, String isFromNotification) {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("message_body", messageBody);
        intent.putExtra("isNotification", isFromNotification);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 and the same target activity make this the same PendingIntent as the
        // other HomeActivity intents in this class, with FLAG_UPDATE_CURRENT replacing its extras
        // with the latest. FLAG_ONE_SHOT lets it fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // On Android O and up, setChannelId below replaces this channel id with "1". Older
        // versions ignore channels.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "CBN army")
                .setSmallIcon(R.drawable.ic_cbn_army)
                .setContentTitle("CBN Army Message")
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);


        // Channels exist from Android O on. Creating channel "1" again on later messages keeps its
        // existing importance, lights and vibration; only its name and description can change this
        // way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "CBN Army Channel";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel("1", name, importance);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            // Durations in milliseconds that alternate between waiting and vibrating, starting
            // with a wait.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationBuilder.setChannelId("1");
            notificationManager.createNotificationChannel(mChannel);
        }

        // Id 0 is shared by all three notification kinds, so each new notification replaces the
        // one showing.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    private void sendMessageNotifications(String messageBody, String messageSCreen, String name) {
        Intent intent = new Intent(this, HomeActivity.class);
        // Unlike the plain notification, this intent carries no message_body extra; the body
        // appears only in the notification text.
        intent.putExtra("isNotification", messageSCreen);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Titled with the sender's display name rather than a fixed title.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "CBN army")
                .setSmallIcon(R.drawable.ic_cbn_army)
                .setContentTitle(name)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name_channel = "CBN Army Channel";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel("1", name_channel, importance);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationBuilder.setChannelId("1");
            notificationManager.createNotificationChannel(mChannel);
        }

        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());

    }

    private boolean checkMessageTypeGroupOrNot(String userName) {
        // Returns true unless the name is all digits: "98765" gives false, "team" gives true, and
        // an empty string gives true because + needs at least one digit. A null name throws.
        final boolean result = userName.matches("[0-9]+");
        return !result;
    }

    private void sendNotification(String messageBody, String messageId, String eventId) {

        Intent confirmIntent = new Intent(mContext, NotificationActionReceiver.class);
        confirmIntent.setAction(ACTION_CONFIRM);
        confirmIntent.putExtra("messageid", messageId);
        confirmIntent.putExtra("eventId", eventId);
        // The accept and decline broadcasts share request code 12345 but differ in action, so they
        // stay separate PendingIntents. FLAG_UPDATE_CURRENT puts the newest message and event ids
        // into each.
        PendingIntent confirmPendingIntent = PendingIntent.getBroadcast(
                mContext,
                12345, confirmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Intent dismissIntent = new Intent(mContext, NotificationActionReceiver.class);
        dismissIntent.setAction(ACTION_DISMISS);
        dismissIntent.putExtra("messageid", messageId);
        dismissIntent.putExtra("eventId", eventId);
        PendingIntent dismissPendingIntent = PendingIntent.getBroadcast(mContext, 12345, dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent contentIntent = new Intent(mContext, HomeActivity.class);
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Tapping the body opens HomeActivity with no extras. This shares request code 0 with the
        // other HomeActivity PendingIntents, so it replaces their extras.
        PendingIntent mainappIntent = PendingIntent.getActivity(mContext, 0 /* Request code */, contentIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // This builder gets no channel id, so on Android O and up it has one only through the
        // setChannelId call below.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext)
                .setSmallIcon(R.drawable.ic_cbn_army)
                .setContentTitle("CBN Army New Event")
                .setContentText(messageBody)
                .setAutoCancel(true)
                .addAction(0, ACTION_CONFIRM, confirmPendingIntent)
                .addAction(0, ACTION_DISMISS, dismissPendingIntent)
                .setVisibility(Notification.VISIBILITY_PUBLIC)/*make content visible even on locked screen*/
                .setSound(defaultSoundUri)
                .setContentIntent(mainappIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "CBN Army Channel";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel("1", name, importance);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationBuilder.setChannelId("1");
            notificationManager.createNotificationChannel(mChannel);
        }

        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    public void insertOrIncrimentData(String messageSendName, String message) {
        // The sender value is URL-encoded into the provider's lookup URI. A null cursor skips both
        // the update and the insert.
        Cursor curForphone = getContentResolver().query(Uri.parse(String.format(RegisterationProvider.URI_DISCUSSION_CHECK_PHONE_NUMBER, Uri.encode(messageSendName))), null, null, null, null);
        if (null != curForphone) {
            if (curForphone.getCount() != 0) {
                int messageCount = 0;
                curForphone.moveToFirst();
                // Example: a stored message_count of 2 is written back as 3, with this message as
                // last_message.
                messageCount = curForphone.getInt(curForphone.getColumnIndex("message_count"));
                ContentValues values = new ContentValues();
                values.put("phone_number", messageSendName);
                values.put("last_message", message);
                values.put("message_count", ++messageCount);
                // This goes through mContext, so mContext must already be set. No selection is
                // passed, so the provider alone decides which rows change.
                mContext.getContentResolver().update(RegisterationProvider.URI_DISCUSSION_UPDATE, values, null, null);
            } else {
                ContentValues values = new ContentValues();
                values.put("phone_number", messageSendName);
                // A sender's first message starts the count at 1.
                values.put("message_count", 1);
                values.put("last_message", message);
                getContentResolver().insert(RegisterationProvider.URI_DISCUSSION_INSERTS_DATA_SINGLE, values);
            }
        }

        if (null != curForphone)
            curForphone.close();

    }
}
