/*
 * Persists the signed-in user's registration state and profile in the app's default
 * SharedPreferences, with one getter and setter pair per value. Each accessor resolves its storage
 * key from a string resource on every call, so a getter and its setter agree only because they
 * name the same resource id. Every setter uses its own editor and commit(), so each value is
 * written before the setter returns and nothing is batched across calls. Unset flags read as false
 * and unset strings as null. The password is kept as a SHA-256 hex digest produced by the private
 * sha256 helper.
 */
package com.pelviza.volunteer.tsreg;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pelviza.volunteer.R;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TsPrefernes {

    /**
     * Kept so key strings can be resolved through getResources() on each access; the preferences
     * themselves are taken from it once, in the constructor.
     */
    private Context mContext;
    private SharedPreferences prefs;

    public TsPrefernes(Context context) {

        mContext = context;
        // The default preferences file is shared by the whole app, so any other code using it sees
        // these same keys and can overwrite them.
        prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    public boolean isTSRegistered() {
        // The key is the resource's text, not its id, so changing that resource's value moves the
        // storage key and leaves earlier saved values unread. Returns false until setTSRegistered
        // has run.
        return prefs.getBoolean(mContext.getResources().getString(R.string.prefs_ts_regsitered), false);
    }

    public void setTSRegistered(boolean istsRegistered) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(mContext.getResources().getString(R.string.prefs_ts_regsitered), istsRegistered);
        // commit() writes synchronously, so a caller on the main thread waits for the disk write.
        editor.commit();
    }

    public boolean isTSOTPVerified() {
        return prefs.getBoolean(mContext.getResources().getString(R.string.prefs_ts_otp_verified), false);
    }

    public void setTSOTPVerified(boolean otpVerified) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(mContext.getResources().getString(R.string.prefs_ts_otp_verified), otpVerified);
        editor.commit();
    }

    public boolean isTSProfileUpdated() {
        return prefs.getBoolean(mContext.getResources().getString(R.string.prefs_ts_profile_update), false);
    }

    public void setTSProfileUpdated(boolean profileUpdated) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(mContext.getResources().getString(R.string.prefs_ts_profile_update), profileUpdated);
        editor.commit();
    }

    public String getTSUserName() {
        // Null means no name is stored; calling the setter with null also makes this return null.
        return prefs.getString(mContext.getResources().getString(R.string.prefs_ts_user_name), null);
    }

    public void setTSUserName(String name) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(mContext.getResources().getString(R.string.prefs_ts_user_name), name);
        editor.commit();

    }

    public void setTSUserDis(String dis) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(mContext.getResources().getString(R.string.prefs_ts_user_dis), dis);
        editor.commit();
    }

    public String getTSUserDis() {
        return prefs.getString(mContext.getResources().getString(R.string.prefs_ts_user_dis), null);
    }

    public void setTSUserCon(String constituency) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(mContext.getResources().getString(R.string.prefs_ts_user_con), constituency);
        editor.commit();
    }

    public String getTSUserCon() {
        return prefs.getString(mContext.getResources().getString(R.string.prefs_ts_user_con), null);
    }

    public void setTSUserMandal(String mandal) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(mContext.getResources().getString(R.string.prefs_ts_user_man), mandal);
        editor.commit();
    }

    public String getTSUserMandal() {
        return prefs.getString(mContext.getResources().getString(R.string.prefs_ts_user_man), null);
    }

    public void setTSUserVillage(String village) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(mContext.getResources().getString(R.string.prefs_ts_user_vill), village);
        editor.commit();
    }

    public String getTSUserVillage() {
        return prefs.getString(mContext.getResources().getString(R.string.prefs_ts_user_vill), null);
    }

    public void setTSUserMobileNumer(String number) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(mContext.getResources().getString(R.string.prefs_ts_mobile_number), number);
        editor.commit();
    }

    public String getTSUserMobileNumber() {
        return prefs.getString(mContext.getResources().getString(R.string.prefs_ts_mobile_number), null);
    }

    public void setTSUserID(String userId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(mContext.getResources().getString(R.string.prefs_ts_user_id), userId);
        editor.commit();
    }

    public String getTSUserID() {
        return prefs.getString(mContext.getResources().getString(R.string.prefs_ts_user_id), null);
    }

    public void setTSEmail(String email) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(mContext.getResources().getString(R.string.prefs_ts_user_mail), email);
        editor.commit();
    }

    public String getTSMail() {
        return prefs.getString(mContext.getResources().getString(R.string.prefs_ts_user_mail), null);
    }

    public void setTSVoterId(String voterId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(mContext.getResources().getString(R.string.prefs_ts_user_voter_id), voterId);
        editor.commit();
    }

    public String getTSVoterID() {
        return prefs.getString(mContext.getResources().getString(R.string.prefs_ts_user_voter_id), null);
    }

    public void setTSPartyMemberId(String partyMemberId) {
        SharedPreferences.Editor editor = prefs.edit();
        // Stored under the prefs_ts_user_adhar_id key, which getTSPartyMemberID reads back, so any
        // other code reading that key gets this value.
        editor.putString(mContext.getResources().getString(R.string.prefs_ts_user_adhar_id), partyMemberId);
        editor.commit();
    }

    public String getTSPartyMemberID() {
        return prefs.getString(mContext.getResources().getString(R.string.prefs_ts_user_adhar_id), null);
    }

    public void setTSPollingBooth(String userBooth) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(mContext.getResources().getString(R.string.prefs_ts_user_booth_no), userBooth);
        editor.commit();
    }

    public String getTSPollingBooth() {
        return prefs.getString(mContext.getResources().getString(R.string.prefs_ts_user_booth_no), null);
    }

    public void setTSPollingStation(String pollingStation) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(mContext.getResources().getString(R.string.prefs_ts_user_polling_station), pollingStation);
        editor.commit();
    }

    public String getTSPollingStation() {
        return prefs.getString(mContext.getResources().getString(R.string.prefs_ts_user_polling_station), null);
    }

    /** Keeps only the password's SHA-256 digest (hex), never the password itself; null clears it. */
    public void setTSUserPassword(String password) {
        SharedPreferences.Editor editor = prefs.edit();
        // Null goes straight through because sha256 would dereference the text; any non-null
        // string is hashed, including an empty one.
        editor.putString(mContext.getResources().getString(R.string.prefs_ts_user_password), password == null ? null : sha256(password));
        editor.commit();
    }

    /** The SHA-256 digest (hex) of the saved password, not the password. */
    public String getTSUserPassword() {
        // The password cannot be recovered from this value; to check a candidate, hash it the same
        // way (UTF-8 bytes, SHA-256, lowercase hex) and compare the two as text.
        return prefs.getString(mContext.getResources().getString(R.string.prefs_ts_user_password), null);
    }

    /**
     * Returns the 32-byte digest as 64 lowercase hex characters, two per byte.
     */
    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            // UTF-8 is named explicitly so the digest does not depend on the device's default
            // charset.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(Charset.forName("UTF-8")))) {
                // %02x pads each byte to two digits and treats a negative byte as unsigned: byte
                // 10 gives "0a" and byte -1 gives "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Wrapping the checked exception as unchecked means setTSUserPassword needs no throws
            // clause; it is thrown only if the platform has no SHA-256 provider.
            throw new IllegalStateException(e);
        }
    }


}
