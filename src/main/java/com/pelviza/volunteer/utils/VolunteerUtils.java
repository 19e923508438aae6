/*
 * Gathers static helpers that screens call directly: network and permission checks, phone-number
 * cleanup and lookups, role labels and tests on integer levels, date strings, bitmap work,
 * calendar events, and starting calls, texts, contacts and WhatsApp. The only shared values are
 * the constants, and MESSAGE_SENT_TIME_FORMAT links getMessageTime, which writes message times, to
 * formatMessageTime, getFormattedDate and getMessageListTimeDate, which parse that pattern back.
 * Some helpers chain: addContact runs checkContactsPermission, isAppAvailable and contactExists
 * before it opens either the insert screen or openWhatsApp, and getPortraitOrientation hands
 * rotation to rotateImage. The permission checks only start a request and return false, so callers
 * must try again once the grant arrives.
 */
package com.pelviza.volunteer.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.data.feedsdata.CommitteContstants;
import com.pelviza.volunteer.data.feedsdata.events.Leaders;
import com.pelviza.volunteer.network.HttpHelper;
import com.pelviza.volunteer.sqliteproviders.RegisterationProvider;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hbb20.CountryCodePicker;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Common usage methods throughout the application will be implemented here
 */

public class VolunteerUtils {

    private static final String TAG = "VolunteerUtils";
    /**
     * Shared by the writer getMessageTime and the three readers below, so any change here changes
     * both sides. In SimpleDateFormat, SS is milliseconds padded to at least two digits: 5 ms
     * prints as "05" and 123 ms prints as "123".
     */
    public static final String MESSAGE_SENT_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss.SS";
    /**
     * 1024 * 1024 bytes. It sets the size of the copy buffer that downloadFile allocates on each
     * call.
     */
    private static final int MEGABYTE = 1048576;

    /**
     * Returns true only when the manager exists and an active network is both available and
     * connected. With no active network, as in airplane mode, getActiveNetworkInfo gives null and
     * the result is false.
     */
    public static boolean checkForNetworkConnectivity(Context context) {
        ConnectivityManager connec = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connec != null && connec.getActiveNetworkInfo() != null && connec.getActiveNetworkInfo().isAvailable() && connec.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Exact match against a fixed list, so the caller must pass a cleaned number such as the
     * output of getNumberChange; "+91" or spaces would make it fail. Ignoring case has no effect
     * on digits. A null argument throws NullPointerException, because equalsIgnoreCase is called
     * on it.
     */
    public static boolean checkUserPhoneNumbers(String userPhoneNumber) {
        return userPhoneNumber.equalsIgnoreCase("9000000001")
                || userPhoneNumber.equalsIgnoreCase("9000000002")
                || userPhoneNumber.equalsIgnoreCase("9000000003")
                || userPhoneNumber.equalsIgnoreCase("9000000004")
                || userPhoneNumber.equalsIgnoreCase("9000000005");
    }

    /**
     * Same exact-match rule as checkUserPhoneNumbers. The list is a different one, though it
     * shares four entries with that one.
     */
    public static boolean checkTSTeamPhoneNumbers(String userPhoneNumber){
        return
                userPhoneNumber.equalsIgnoreCase("9000000006")
                        || userPhoneNumber.equalsIgnoreCase("9000000007")
                        || userPhoneNumber.equalsIgnoreCase("9000000003")
                        || userPhoneNumber.equalsIgnoreCase("9000000004")
                        || userPhoneNumber.equalsIgnoreCase("9000000008")
                        || userPhoneNumber.equalsIgnoreCase("9000000009")
                        || userPhoneNumber.equalsIgnoreCase("9000000002")
                        || userPhoneNumber.equalsIgnoreCase("9000000001");
    }

    /**
     * Reads the font file from assets on every call. If the asset is missing, the error is only
     * printed and the view keeps its current typeface. A null view does nothing.
     */
    public static void setRobotoRegular(TextView textView, Context context) {
        if (textView != null) {
            try {
                Typeface font = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
                textView.setTypeface(font);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null token does nothing. Flags 0 means the keyboard is hidden whatever way it was opened.
     */
    public static void closeKeyboard(Context context, IBinder windowToken) {
        if (windowToken != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }
    /**
     * Strips "+91" everywhere first. A leading "91" is then dropped only when more than 10
     * characters remain, so a ten-digit number that starts with 91 keeps it. Trace: "919876543210"
     * has 12 characters and becomes "9876543210"; "+91 98765-43210" becomes " 98765-43210", and
     * the later steps remove the space and the dash. Null input gives "".
     */
    public static String getNumberChange(String number) {
        String changedNumber = "";
        if (number != null) {
            changedNumber = number.replace("+91", "");
            // The length check runs before spaces are removed. So "91 98765 43210" (14 characters)
            // loses its "91" and then its spaces, which gives "9876543210".
            if (changedNumber.startsWith("91") && changedNumber.length() > 10) {
                changedNumber = changedNumber.replaceFirst("91", "");
            }
            changedNumber = changedNumber.replace(" ", "");
            changedNumber = changedNumber.replace(",", "");
            changedNumber = changedNumber.replace(" ", "");
            changedNumber = changedNumber.replace("(", "");
            changedNumber = changedNumber.replace(")", "");
            changedNumber = changedNumber.replace("-", "");
            // The regex removes each run of asterisks together with one character on either side.
            // Trace: "98*76" loses "8*7" and becomes "96".
            changedNumber = changedNumber.replaceAll(".?\\*+.?", "");
        }
        return changedNumber;
    }

    /**
     * Any level that has no label keeps the default "Volunteer".
     */
    public static String getRole(int level) {

        String leaderRole = "Volunteer";
        // for the committee Constants
        if (level > 7) {
            if (CommitteContstants.fromID(level) != null) {
                leaderRole = CommitteContstants.fromID(level).getName();
            }
        }
        // for the Roles
        else {
            // Only levels 7 and below reach this switch. Level 7 gives "Regional Coordinator" and
            // every other value gives "Volunteer".
            switch (level) {
                case 0:
                    leaderRole = "Volunteer";
                    break;
                case 6:
                    leaderRole = "Volunteer";
                    break;
                case 7:
                    leaderRole = "Regional Coordinator";
                    break;
                case 18:
                    leaderRole = "State Coordinator";
                    break;
                case 28:
                    leaderRole = "District Coordinator";
                    break;
                case 38:
                    leaderRole = "Constituency Coordinator";
                    break;
                case 48:
                    leaderRole = "Mandal Coordinator";
                    break;
                case 58:
                    leaderRole = "Village Coordinator";
                    break;
                default:
                    break;
            }
        }

        return leaderRole;
    }

    /**
     * JPEG quality 20 favours small size over fidelity. Any exception, including
     * NullPointerException from a null bitmap, is printed and gives null.
     */
    public static byte[] convertBitmapToBytes(Bitmap bm) {

        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 20, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();

            return byteArray;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }


    public static double getDistance(double lat1, double lon1, double lat2, double lon2) {
        float[] distance = new float[1];
        // distanceBetween writes the distance in metres into element 0 on the WGS84 ellipsoid.
        // That float is then widened to double.
        Location.distanceBetween(lat1, lon1, lat2, lon2, distance);
        return distance[0];
    }

    /**
     * Selects in the picker the country of the given English name, as getSelectedCountryName gives
     * it (a saved address1, for example "Canada"); an unknown name leaves the choice as it is.
     */
    public static void setCountryFromName(CountryCodePicker picker, String countryName) {
        // getISOCountries gives two-letter codes. Each code's English display name is compared
        // with the trimmed name, ignoring case, and the first match is the one selected.
        for (String code : Locale.getISOCountries()) {
            if (countryName.trim().equalsIgnoreCase(new Locale("", code).getDisplayCountry(Locale.ENGLISH))) {
                picker.setCountryForNameCode(code);
                return;
            }
        }
    }

    public static String getMessageTime() {
        Date date = Calendar.getInstance().getTime();
        // Formats in the device default zone, the zone in which getMessageListTimeDate and the
        // chat list's sort read these values back; formatMessageTime, which reads the same
        // pattern as UTC, is given only the server's dates.
        String timestamp = new SimpleDateFormat(MESSAGE_SENT_TIME_FORMAT).format(date);
        return timestamp;
    }

    /**
     * Parses in UTC and formats in the device's default zone. On a device 5:30 ahead of UTC, a
     * value of 10:00 shows as 3:30 PM. A string that fails to parse gives null, not an exception.
     */
    public static String formatMessageTime(String strDate) {
        String finalDate = null;
        Date date = null;
        SimpleDateFormat spf = new SimpleDateFormat(MESSAGE_SENT_TIME_FORMAT);
        spf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            date = spf.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM dd h:mm a");
        if (date != null) {
            finalDate = sdf.format(date);
        }

        return finalDate;
    }

    /**
     * Parses the leading yyyy-MM-dd in the default zone; SimpleDateFormat.parse ignores trailing
     * text, so a value followed by a time still works. Returns the short month name, or null on a
     * parse failure.
     */
    public static String getMonth(String strDate) {
        String finalDate = null;
        Date date = null;
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = spf.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MMM");
        if (date != null) {
            finalDate = sdf.format(date);
        }

        return finalDate;
    }

    /**
     * Same parse as getMonth; returns the two-digit day of month, or null on a parse failure.
     */
    public static String getDay(String strDate) {
        String finalDate = null;
        Date date = null;
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = spf.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        if (date != null) {
            finalDate = sdf.format(date);
        }

        return finalDate;
    }

    /**
     * Same parse as getMonth; returns the form "dd, MMM, yyyy", or null on a parse failure.
     */
    public static String getYearMonthDay(String strDate) {
        String finalDate = null;
        Date date = null;
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = spf.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("dd, MMM, yyyy");
        if (date != null) {
            finalDate = sdf.format(date);
        }

        return finalDate;
    }

    /**
     * Expects a JSON array. Null or empty input makes Gson return null, so the result is null.
     * Malformed JSON throws JsonSyntaxException to the caller. The returned list is fixed-size and
     * backed by the array, so add or remove throws UnsupportedOperationException.
     */
    public static List<Leaders> getLedaersFrom(String jsonString) {
        Gson gson = new Gson();
        Leaders[] leadersArray = gson.fromJson(jsonString, Leaders[].class);
        if (leadersArray != null){
            return Arrays.asList(leadersArray);
        }
        return null;
    }

    /**
     * Both year and day of year must match, so the same day in different years counts as
     * different.
     */
    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * datePosted must parse with MESSAGE_SENT_TIME_FORMAT in the default zone, which is the zone
     * getMessageTime writes in. Branches: today gives "Today 2:05 PM"; yesterday gives "Yesterday
     * 2:05 PM"; an earlier day this year gives "EEE, MMM d, h:mm aa"; older values give the full
     * month name and year.
     */
    public static String getFormattedDate(String datePosted) {
        SimpleDateFormat sdf = new SimpleDateFormat(MESSAGE_SENT_TIME_FORMAT); // the format of your date
        Date date = null;
        try {
            date = sdf.parse(datePosted);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.setTimeZone(TimeZone.getDefault());
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        // Subtracting a day through Calendar rolls over months and years, so the yesterday test
        // also holds across those boundaries.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Year and day of year are compared, so "Today" and "Yesterday" follow the full date.
        if (isSameDay(today, calendar)) {
            return "Today " + DateFormat.format("h:mm aa", calendar);
        } else if (isSameDay(yesterday, calendar)) {
            return "Yesterday " + DateFormat.format("h:mm aa", calendar);
        } else if ( today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
            return DateFormat.format("EEE, MMM d, h:mm aa", calendar).toString();
        } else {
            return DateFormat.format("MMMM dd yyyy, h:mm aa", calendar).toString();
        }

    }

    /**
     * Builds the short chat-list label. It has the same parse precondition as getFormattedDate:
     * today shows only the time, yesterday shows the word "Yesterday", and every other day shows
     * dd/MM/yyyy.
     */
    public static String getMessageListTimeDate(String messageSentTime) {
        SimpleDateFormat sdf = new SimpleDateFormat(MESSAGE_SENT_TIME_FORMAT); // the format of your date
        Date date = null;
        try {
            date = sdf.parse(messageSentTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        calendar.setTimeZone(TimeZone.getDefault());
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Same full-date comparison as getFormattedDate for "today" and "yesterday".
        if (isSameDay(today, calendar)) {
            return DateFormat.format("h:mm aa", calendar).toString();
        }
        if (isSameDay(yesterday, calendar)) {
            return "Yesterday";
        }
        // This branch and the final return give the same format, so the year test does not change
        // the output.
        if ( today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
            return DateFormat.format("dd/MM/yyyy", calendar).toString();
        }
        return DateFormat.format("dd/MM/yyyy", calendar).toString();
    }

    public static String getFBProfileImageUrl(String facebookID) {
        // Puts the id into the path as given, without encoding, and asks for 720 by 720.
        return HttpHelper.BASE_URL + "graph/" + facebookID + "/picture?type=large&width=720&height=720";
    }

    public static String getFBProfileImageUrl250(String facebookID) {
        // Same path as getFBProfileImageUrl, asking for 35 by 35.
        return HttpHelper.BASE_URL + "graph/" + facebookID + "/picture?type=large&width=35&height=35";
    }

    public static String getFBProfileImageUrl200(String facebookID) {
        // Same path as getFBProfileImageUrl, asking for 200 by 200.
        return HttpHelper.BASE_URL + "graph/" + facebookID + "/picture?type=large&width=200&height=200";
    }

    /**
     * Parses a server reply as type. A null or empty reply gives null, and so does one that is not
     * JSON (an error page, for example), which is only logged.
     */
    public static <T> T fromJsonOrNull(String json, Class<T> type) {
        try {
            // Only JsonSyntaxException is caught here; any other exception from Gson reaches the
            // caller.
            return new Gson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            Log.d(TAG, "reply is not JSON", e);
            return null;
        }
    }

    /** Closes c, if any; a failure to close is only logged. */
    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            Log.e(TAG, "IOException close: " + e.getMessage());
        }
    }

    /** Dismisses the dialog, if any; one whose activity has already gone is let be. */
    public static void dismissQuietly(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        try {
            // The window manager throws IllegalArgumentException when the dialog's window is no
            // longer attached.
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            Log.d(TAG, " dialog already detached");
        }
    }

    /**
     * targetFile is the file itself, not a folder, and is overwritten. Returns true once the body
     * has been copied; every failure is logged and returns false, as the file may then be partial
     * or missing.
     */
    public static boolean downloadFile(String fileUrl, File targetFile){
        try {
            URL url = new URL(fileUrl);
            HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();

            // getInputStream throws for an HTTP error status, such as FileNotFoundException for
            // 404. The catch blocks below log that and return false before any file is created.
            InputStream inputStream = urlConnection.getInputStream();
            FileOutputStream fileOutputStream = null;
            try {
                // If the parent folder is missing, this throws FileNotFoundException, which also
                // leads to false.
                fileOutputStream = new FileOutputStream(targetFile);
                urlConnection.getContentLength();

                byte[] buffer = new byte[MEGABYTE];
                int bufferLength = 0;
                // read returns -1 at end of stream. Each read copies only bufferLength bytes, so a
                // short last chunk is written exactly.
                while((bufferLength = inputStream.read(buffer))>0 ){
                    fileOutputStream.write(buffer, 0, bufferLength);
                }
            } finally {
                // The output is closed first, then the input, then the connection. The steps run
                // whether or not the copy succeeded.
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                inputStream.close();
                urlConnection.disconnect();
            }
            return true;
        }catch (final MalformedURLException e) {
            e.printStackTrace();
        }catch (final FileNotFoundException e) {
            e.printStackTrace();
        }catch (final IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getPdfsFolderName(Context context) {
        // Returns a relative path that the caller must join to a storage root. With package
        // "com.example.app" it gives "Android/data/com.example.app/pdfs".
        return "Android/data/" +context.getPackageName()+File.separator+"pdfs";
    }

    /**
     * Renders only the first page, at one pixel per point. An A4 page of 595 by 842 points gives a
     * bitmap of about 2 MB in ARGB_8888 (4 bytes per pixel). Any failure, from opening the
     * descriptor to rendering, gives null.
     */
    public static Bitmap generateImageFromPdf(Context mContext, Uri myUri ) {
        PdfiumCore pdfiumCore = new PdfiumCore(mContext);
        try {

            PdfDocument pdfDocument = pdfiumCore.newDocument(mContext.getContentResolver().openFileDescriptor(myUri, "r"));
            try {

                // The page must be opened before its size can be read or it can be rendered.
                pdfiumCore.openPage(pdfDocument, 0);

                int width = pdfiumCore.getPageWidthPoint(pdfDocument, 0);
                int height = pdfiumCore.getPageHeightPoint(pdfDocument, 0);

                // ARGB_8888 - best quality, high memory usage, higher possibility of OutOfMemoryError
                // RGB_565 - little worse quality, twice less memory usage
                Bitmap bitmap = Bitmap.createBitmap(width, height,
                        Bitmap.Config.ARGB_8888);
                pdfiumCore.renderPageBitmap(pdfDocument, bitmap, 0, 0,
                        0, width, height);

                return bitmap;
            } finally {
                // Runs after the bitmap is filled and before it is returned. The bitmap does not
                // depend on the open document, so closing here is fine.
                pdfiumCore.closeDocument(pdfDocument);
            }

        } catch(Exception ex) {
            // an unreadable document yields no preview
        }

        return null;
    }

    public static Bitmap createBitmapFromView(View view) {
        // Replaces any layout params the view had, so it can measure as wrap-content even when it
        // has no parent.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // UNSPECIFIED lets the view take its own preferred size. Layout at (0, 0) then gives it
        // that width and height.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // createBitmap throws IllegalArgumentException when the width or height is 0, as with a
        // view that has no content.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        //Lastly you call view's draw method, and pass it a canvas with your bitmap.
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    public static void addEvent(Context mContext, String eventTitle, String startDate, String endDate, String description, String eventLocation){
        // Both strings must match this pattern in US locale, for example "yyyy-MM-dd 09:30 PM",
        // which parses as 21:30. A mismatch is caught as ParseException, and no event is written.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.US);
        try {
            //for calender fest date extraction
            String start = startDate;
            String end = endDate;
            Date dateStart = sdf.parse(start);
            Date dateEnd = sdf.parse(end);
            Calendar beginTime = Calendar.getInstance();
            beginTime.setTime(dateStart);
            Calendar endTime = Calendar.getInstance();
            endTime.setTime(dateEnd);

            final Calendar cal = Calendar.getInstance();
            cal.setTime(dateEnd);
            //for calender fest date extraction
            ContentResolver cr = mContext.getContentResolver();
            ContentValues values = new ContentValues();

            // Writes into the calendar with id 1 and uses the device's default zone as the event
            // zone.
            values.put(CalendarContract.Events.CALENDAR_ID, 1);
            values.put(CalendarContract.Events.TITLE, eventTitle);
            values.put(CalendarContract.Events.DTSTART, beginTime.getTimeInMillis());
            values.put(CalendarContract.Events.DTEND, endTime.getTimeInMillis());
            values.put(CalendarContract.Events.DESCRIPTION, description);
            values.put(CalendarContract.Events.EVENT_LOCATION, eventLocation);
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

            Uri eventUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                eventUri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
            }else {
                eventUri = null;
            }

            //get the event ID that is the last element in the Uri
            int eventID = Integer.parseInt(eventUri.getLastPathSegment());
            // Shows the new event's id to the user.
            Toast.makeText(mContext, "Created Calendar Event " + eventID, Toast.LENGTH_SHORT).show();

            /* add reminder to calendar event*/
            ContentValues reminder15Values = new ContentValues();
            reminder15Values.put(CalendarContract.Reminders.EVENT_ID, eventID);
            reminder15Values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // Alert 15 minutes before the start.
            reminder15Values.put(CalendarContract.Reminders.MINUTES, 15);
            // The permission is checked only after the event itself has been inserted; without
            // WRITE_CALENDAR that insert throws a SecurityException, which is caught below.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                cr.insert(CalendarContract.Reminders.CONTENT_URI, reminder15Values);
                Log.d(TAG, " volunteer utils  reminders inserted");
            }

            ContentValues reminderValues = new ContentValues();
            reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventID);
            reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // 24 * 60 = 1440 minutes, so the second alert fires one day before the start.
            reminderValues.put(CalendarContract.Reminders.MINUTES, 24 * 60);

            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                cr.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues);
                Log.d(TAG, " volunteer utils  reminders inserted");
            }

        } catch (ParseException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * mPhotoUrl must be a file path that ExifInterface can read. If it cannot be read, the bitmap
     * is returned as is.
     */
    public static Bitmap getPortraitOrientation(String mPhotoUrl, Bitmap decodedByte) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(mPhotoUrl);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif == null) {
            return decodedByte;
        }

        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

        // Only the three pure rotations are handled. Undefined, normal and mirrored orientations
        // return the input unchanged.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                decodedByte = rotateImage(decodedByte, 90);
                break;

            case ExifInterface.ORIENTATION_ROTATE_180:
                decodedByte = rotateImage(decodedByte, 180);
                break;

            case ExifInterface.ORIENTATION_ROTATE_270:
                decodedByte = rotateImage(decodedByte, 270);
                break;
        }

        return decodedByte;
    }

    /**
     * Returns a new bitmap and leaves the source as it is. For 90 or 270 degrees, width and height
     * swap, so 400 by 300 becomes 300 by 400. The true flag filters the result.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * Height comes before width in the parameters. Taking the larger of the two ratios makes the
     * scaled image cover the target completely. The overflow is split evenly on both sides and cut
     * off.
     */
    public static Bitmap centerCropBitmap(Bitmap originalBitmap, int height, int width) {

        float scaleFactor = Math.max((float) width / originalBitmap.getWidth(), (float) height / originalBitmap.getHeight());

        // Determine the post-scaled size of the bitmap
        float finalWidth = originalBitmap.getWidth() * scaleFactor;
        float finalHeight = originalBitmap.getHeight() * scaleFactor;

        // Calculate how much to translate the canvas
        float dx = (width - finalWidth) / 2, dy = (height - finalHeight) / 2;

        RectF targetRect = new RectF(dx, dy, finalWidth + dx, finalHeight + dy);

        // Draw the final bitmap
        Bitmap outputBitmap = Bitmap.createBitmap(width, height, originalBitmap.getConfig());
        Canvas canvas = new Canvas(outputBitmap);

        canvas.drawBitmap(originalBitmap, null, targetRect, null);

        return outputBitmap;
    }

    /**
     * Queries RegisterationProvider with the encoded number filled into its URI template. Returns
     * the "name" of the first row. With no cursor or no rows, it returns the number unchanged.
     */
    public static String getNameFromNumber(Context context, String phoneNumber) {
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(Uri.parse(String.format(RegisterationProvider.URI_MY_TEN_CHECK_PHONE_NUMBER, Uri.encode(phoneNumber))), null, null, null, null);
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToFirst();
            phoneNumber = cursor.getString(cursor.getColumnIndex("name"));
        }
        if (cursor != null)
            cursor.close();

        return phoneNumber;
    }

    /**
     * Works only when the view shows a BitmapDrawable. Other drawables, or a write failure, give
     * null.
     */
    public static Uri getLocalBitmapUri(Context context, ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        Uri bmpUri = null;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bmpDrawable = (BitmapDrawable) imageView.getDrawable();
            Bitmap bmp = bmpDrawable.getBitmap();
            try {
                File file;
                // A millisecond timestamp in the file name gives each share a new file, so earlier
                // files are not overwritten.
                file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
                FileOutputStream out = new FileOutputStream(file);
                // PNG is lossless, so the quality value is ignored.
                bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.close();

                // From Android N, file URIs cannot be handed to other apps, so a content URI comes
                // from FileProvider. Its authority must match the provider declared in the
                // manifest.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    bmpUri = FileProvider.getUriForFile(context, "com.pelviza.volunteer.fileprovider", file);
                else
                    bmpUri = Uri.fromFile(file);


            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        return bmpUri;
    }

    /**
     * appName is a package name. getPackageInfo throws NameNotFoundException when that package is
     * not installed, which gives false.
     */
    public static boolean isAppAvailable(Context context, String appName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(appName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void loadPicassoImage(Context context, String mPhotoUrl, ImageView imageView) {
        Log.d(TAG, " image url " + mPhotoUrl);
        // Picasso loads asynchronously and passes the image through CircleTransform before it sets
        // it on the view.
        Picasso.with(context).load(mPhotoUrl).transform(new CircleTransform()).into(imageView);
    }

    public static void loadPicassoImageWithOutCircle(Context context, String mPhotoUrl, ImageView imageView) {
        Log.d(TAG, " image url " + mPhotoUrl);
        Picasso.with(context).load(mPhotoUrl).into(imageView);
    }

    /**
     * Returns true only when the call permission is already granted. Otherwise it starts a request
     * with code 1003 and returns false. The answer comes back through the activity's
     * onRequestPermissionsResult.
     */
    public static boolean checkCallPermission(Activity activity) {

        int onlyCallPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE);

        List<String> permissions = new ArrayList<>();
        if (onlyCallPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CALL_PHONE);
        }

        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(activity, permissions.toArray(new String[permissions.size()]), 1003);
            return false;
        }

        return true;
    }

    public static void dialingNumber(Context context, String voiceNumber) {
        // ACTION_CALL dials straight away, without a confirming dialer screen. Without the
        // permission, the method returns without starting it.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + voiceNumber));
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        context.startActivity(intent);
    }

    public static void sentTextMessage(Activity activity, String phoneNumber, String message) {
        Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + phoneNumber));
        // The sms_body extra fills in the message text. The user still sends it from the messaging
        // app.
        smsIntent.putExtra("sms_body", message);
        activity.startActivity(smsIntent);
    }

    public static void openWhatsApp(Context context, String phoneNo) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            // The number goes into the URL as given, and the text parameter is a single space. Any
            // failure to start an activity is only printed.
            String url = "http://api.whatsapp.com/send?phone=" + phoneNo + "&text= ";

            sendIntent.setData(Uri.parse(url));
            context.startActivity(sendIntent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Steps, in order: contacts permission, then WhatsApp installed, then whether the number is
     * already a contact. A missing permission starts a request and returns, so the caller must
     * call again after the grant. A number that is not yet a contact opens the insert screen, and
     * one that is opens the chat.
     */
    public static void addContact(String name, String phone, Activity mActivity) {
        if (checkContactsPermission(mActivity)) {
            if (isAppAvailable(mActivity.getApplicationContext(), "com.whatsapp")){
                if (!contactExists(mActivity, phone)) {
                    Intent intent = new Intent(Intent.ACTION_INSERT);
                    intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
                    intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
                    // Result code 101 comes back to the activity's onActivityResult.
                    mActivity.startActivityForResult(intent, 101);
                } else {
                    openWhatsApp(mActivity, phone);
                }
            } else {
                Toast.makeText(mActivity, "whatsapp not there in your device", Toast.LENGTH_SHORT).show();
            }

        }
    }

    public static boolean contactExists(Context context, String number) {
        // number is the phone number
        Uri lookupUri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number));
        String[] mPhoneNumberProjection = {ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME};
        Cursor cur = context.getContentResolver().query(lookupUri, mPhoneNumberProjection, null, null, null);
        try {
            // A null cursor throws NullPointerException here. The catch prints it and the method
            // returns false.
            if (cur.moveToFirst()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null)
                cur.close();
        }
        return false;
    }

    /**
     * Both missing permissions go into a single request with code 1. It returns false until both
     * are granted.
     */
    public static boolean checkContactsPermission(Activity activity) {
        int readContactsPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS);
        int writeContactsPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CONTACTS);

        List<String> permissions = new ArrayList<>();
        if (readContactsPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_CONTACTS);
        }
        if (writeContactsPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_CONTACTS);
        }

        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(activity, permissions.toArray(new String[permissions.size()]), 1);
            return false;
        }
        return true;
    }

    public static void copyMessage(Context context, String message) {
        ClipboardManager clipboard = (ClipboardManager)
                context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Stores the text as plain text on the clipboard.
        clipboard.setText(message);
    }

    public static void setCasteSpinner(Spinner castSpinner, Context context) {
        String[] arraySpinner = context.getResources().getStringArray(R.array.caste_array);
        // Fills the spinner from R.array.caste_array using the platform's plain item and dropdown
        // layouts.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_item, arraySpinner);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        castSpinner.setAdapter(adapter);
    }

    public static boolean checkMyTenShowingLevel(int level) {
        // False only for levels 0 and 6; every other value, negative ones included, gives true.
        return !(level == 0 || level == 6);
    }

    public static boolean checkUserLevelStateOrNot(int level) {
        // The three parts together cover 9 to 18 inclusive: 9 and 18 give true, while 8 and 19
        // give false.
        return level == 10 || level == 9 || (11 <= level && level <= 18);
    }

    public static boolean isStateOrNormalUser(int level) {
        // This also covers 9 to 18 inclusive, the same set as checkUserLevelStateOrNot.
        return level == 18 || level == 10
                || level == 9 || (11 <= level && level <= 17);
    }

    public static boolean stateLevelUsers(int level) {
        // || binds tighter than ?:, so this reads (level == 0 || level == 6) ? false : range.
        // Since 0 and 6 are outside 9 to 18, the result equals the range test alone.
        return level == 0 || level == 6?false:(9 <= level && level <= 18);
    }
    public static boolean stateORDistrict(int level) {
        // Same form with the range 9 to 28: 28 gives true and 29 gives false.
        return  level == 0 || level == 6?false:(9 <= level && level <=28);
    }
    public static boolean stateORDistrictORMandal(int level) {
        // Same form with the range 9 to 48: 48 gives true and 49 gives false.
        return  level == 0 || level == 6?false:(9 <= level && level <=48);
    }
}
