/*
 * Wraps the app's default SharedPreferences in typed getter and setter pairs, each bound to one
 * key whose text is looked up through the Context's resources on every call. The constructor
 * stores the context and opens the preference file once, and every method then works against that
 * one store, so a value written through one instance is seen by any other instance in the same
 * process. Setters open a fresh editor, put a single value and commit it on the calling thread.
 * Getters return a fixed fallback when the key was never written: false for most booleans, null
 * for strings and 0 for most ints. Construction is the only ordering the class needs.
 */
package com.pelviza.volunteer.prefernces;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pelviza.volunteer.R;
import com.pelviza.volunteer.sqliteproviders.RegisterationHelper;

/**
 * Caches no values: each getter reads the store directly, so it reflects the latest committed
 * write, including writes made through other instances.
 */
public class VolunteerPrefernces {

	/**
	 * Default preference file for the package, opened once in the constructor and shared by every
	 * accessor below.
	 */
	private SharedPreferences prefs;
	/**
	 * Kept so each accessor can resolve its key text with getResources().getString at call time;
	 * no key string is cached in a field.
	 */
	private Context mContext;

	/**
	 * The context must be non-null, since it supplies both the preference file and every key
	 * string. An Activity passed here stays referenced for as long as this object lives.
	 */
	public VolunteerPrefernces(Context context) {
		this.mContext = context;

		prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
	}

	/**
	 * Unlike most boolean flags here, the fallback is true. A fresh store, where setOTPVerified
	 * was never called, therefore reads true rather than false.
	 */
	public boolean getOTPVerified() {
		// Each key must keep one type. If this key ever held a string, getBoolean throws
		// ClassCastException instead of returning the fallback, and the same holds for every typed
		// getter in the class.
		return prefs.getBoolean(mContext.getResources().getString(
				R.string.prefs_otp_verified), true);
	}

	public void setOTPVerified(boolean value) {
		// Every setter follows this pattern: a new editor, one put, then commit. Commit writes to
		// disk on the calling thread and returns a success flag, which is discarded here. Calling
		// several setters in a row therefore makes several separate writes, with no atomicity
		// across them.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(mContext.getResources().getString(
				R.string.prefs_otp_verified), value);
		editor.commit();
	}

	/**
	 * Reads false until setLoginState(true) is committed, so a new or cleared store counts as
	 * logged out.
	 */
	public boolean getLoginState() {
		return prefs.getBoolean(mContext.getResources().getString(
				R.string.prefs_login_state), false);
	}

	public void setLoginState(boolean value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(mContext.getResources().getString(
				R.string.prefs_login_state), value);
		editor.commit();
	}

	/**
	 * Null means the key was never written or was removed, so callers must check for null before
	 * using the string.
	 */
	public String getUserName() {
		return prefs.getString(mContext.getResources().getString(
				R.string.prefs_user_name), null);
	}

	/**
	 * SharedPreferences treats a null value as removing the key. After setUserName(null),
	 * getUserName returns its null fallback rather than a stored value.
	 */
	public void setUserName(String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(mContext.getResources().getString(
				R.string.prefs_user_name), value);
		editor.commit();
	}

	public void setUserArea(String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(mContext.getResources().getString(
				R.string.prefs_area_name), value);
		editor.commit();
	}

	public String getUserArea() {
		return prefs.getString(mContext.getResources().getString(
				R.string.prefs_area_name), null);
	}

	public String getUserImage() {
		return prefs.getString(mContext.getResources().getString(
				R.string.prefs_user_image), null);
	}

	public void setUserImage(String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(mContext.getResources().getString(
				R.string.prefs_user_image), value);
		editor.commit();
	}

	/**
	 * This flag is stored under its own key, separate from the two per-login flags further down.
	 * Writing one of them leaves the others unchanged, so callers must keep them consistent.
	 */
	public boolean getIsTwitterOrFacebook() {
		return prefs.getBoolean(mContext.getResources().getString(
				R.string.prefs_twitter_or_facebook), false);
	}

	public void setIsTwitterOrFacebook(boolean value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(mContext.getResources().getString(
				R.string.prefs_twitter_or_facebook), value);
		editor.commit();
	}

	public void setUserEmail(String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(mContext.getResources().getString(
				R.string.prefs_user_email), value);
		editor.commit();
	}

	public String getUserEmail() {
		return prefs.getString(mContext.getResources().getString(
				R.string.prefs_user_email), null);

	}

	/**
	 * Despite the is-prefix, this method is a setter: it writes the flag that getIsFacebookLogin
	 * reads. The same naming applies to isTwitterLogin, isProfileUpdate, isApproved,
	 * isInviteCodeEntered, isAcm and isElectionResult.
	 */
	public void isFaceBookLogin(boolean value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(mContext.getResources().getString(
				R.string.prefs_is_facebook_login), value);
		editor.commit();
	}

	public void isTwitterLogin(boolean value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(mContext.getResources().getString(
				R.string.prefs_is_twitter_login), value);
		editor.commit();
	}

	public boolean getIsFacebookLogin() {
		return prefs.getBoolean(mContext.getResources().getString(
				R.string.prefs_is_facebook_login), false);

	}

	public boolean getIsTwitterLogin() {
		return prefs.getBoolean(mContext.getResources().getString(
				R.string.prefs_is_twitter_login), false);

	}

	/**
	 * The token is stored as plain text under its own key. Passing null removes it, after which
	 * getGcmToken returns null.
	 */
	public void setGcmToken(String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(
				mContext.getResources().getString(R.string.prefs_gcm), value);
		editor.commit();
	}

	public String getGcmToken() {
		return prefs.getString(mContext.getResources().getString(
				R.string.prefs_gcm), null);

	}

	public void isProfileUpdate(boolean value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(mContext.getResources().getString(
				R.string.prefs_is_profile_edit), value);
		editor.commit();
	}

	public boolean getIsProfileUpdate() {
		return prefs.getBoolean(mContext.getResources().getString(
				R.string.prefs_is_profile_edit), false);
	}

	/**
	 * The user id is kept as a String, so no numeric parsing or range check happens here.
	 * getUserId returns null when the id is unset.
	 */
	public void setUserId(String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(
				mContext.getResources().getString(R.string.prefs_user_id),
				value);
		editor.commit();
	}

	public String getUserId() {
		return prefs.getString(mContext.getResources().getString(
				R.string.prefs_user_id), null);
	}
	
	public void setPhoneNumber(String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(
				mContext.getResources().getString(R.string.prefs_phone_number),
				value);
		editor.commit();
	}

	public String getPhoneNumber() {
		return prefs.getString(mContext.getResources().getString(
				R.string.prefs_phone_number), null);
	}

	public void isApproved(boolean value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(mContext.getResources().getString(
				R.string.prefs_is_approved), value);
		editor.commit();
	}

	public boolean getIsApproved() {
		return prefs.getBoolean(mContext.getResources().getString(
				R.string.prefs_is_approved), false);
	}

	/**
	 * The token and the token secret live under two independent keys. Reading one gives no
	 * guarantee that the other was written, so a caller that needs both should null-check each.
	 */
	public String getTwitterToken() {
		return prefs.getString(mContext.getResources().getString(
				R.string.prefs_token), null);
	}

	public void setTwitterToken(String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(
				mContext.getResources().getString(R.string.prefs_token), value);
		editor.commit();
	}

	public String getTwitterTokenSecret() {
		return prefs.getString(mContext.getResources().getString(
				R.string.prefs_token_secret), null);
	}

	public void setTwitterTokenSecret(String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(mContext.getResources().getString(
				R.string.prefs_token_secret), value);
		editor.commit();
	}

	public void isInviteCodeEntered(boolean value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(mContext.getResources().getString(
				R.string.prefs_invite_code), value);
		editor.commit();
	}

	public boolean getIsInviteCodeEntered() {
		return prefs.getBoolean(mContext.getResources().getString(
				R.string.prefs_invite_code), false);
	}

	/**
	 * Writes the key that getUserRole reads. The two methods have different names but share one
	 * key.
	 */
	public void setUserRoleType(int value) {

		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(
				mContext.getResources().getString(R.string.prefs_user_role),
				value);
		editor.commit();
	}

	public int getUserRole() {

		// Never-set reads as 0, so a role value of 0 cannot be told apart from an unset role.
		return prefs.getInt(mContext.getResources().getString(
				R.string.prefs_user_role), 0);

	}

	/**
	 * The user's Dis, Con, Mandal and Village strings are stored under four independent keys.
	 * Changing one does not clear the others, so stale lower levels remain until they are
	 * overwritten.
	 */
	public void setUserDis(String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(mContext.getResources().getString(
				R.string.prefs_user_dis), value);
		editor.commit();

	}

	public String getUserDis() {
		return prefs.getString(mContext.getResources().getString(
				R.string.prefs_user_dis), null);

	}

	public void setUserCon(String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(mContext.getResources().getString(
				R.string.prefs_user_con), value);
		editor.commit();

	}

	public String getUserCon() {
		return prefs.getString(mContext.getResources().getString(
				R.string.prefs_user_con), null);

	}

	public void setUserMandal(String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(mContext.getResources().getString(
				R.string.prefs_user_man), value);
		editor.commit();

	}

	public String getUserMandal() {
		return prefs.getString(mContext.getResources().getString(
				R.string.prefs_user_man), null);

	}

	public void setUserVillage(String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(mContext.getResources().getString(
				R.string.prefs_user_vill), value);
		editor.commit();

	}

	public String getUserVillage() {
		return prefs.getString(mContext.getResources().getString(
				R.string.prefs_user_vill), null);

	}

	/**
	 * Stores exactly the count passed in and never increments it. To add one, a caller reads
	 * getNotificationCount, for example 3, and writes back 4; two callers doing this at once can
	 * lose an increment.
	 */
	public void setNotificationCount(int value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(mContext.getResources().getString(
				R.string.prefs_notification_count), value);
		editor.commit();

	}

	public int getNotificationCount() {
		return prefs.getInt(mContext.getResources().getString(
				R.string.prefs_notification_count), 0);
	}

	/**
	 * The fallback 0 also means that nothing is stored, so a real event id of 0 cannot be told
	 * apart from an unset one.
	 */
	public void setAttendEventId(int value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(mContext.getResources().getString(
				R.string.prefs_attended_evenId), value);
		editor.commit();

	}

	public int getAttendEventId() {
		return prefs.getInt(mContext.getResources().getString(
				R.string.prefs_attended_evenId), 0);
	}

	public boolean getIsNRI() {
		return prefs.getBoolean(mContext.getResources().getString(
				R.string.prefs_is_nri), false);
	}

	public void setIsNRI(boolean value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(
				mContext.getResources().getString(R.string.prefs_is_nri), value);
		editor.commit();

	}

	/**
	 * setNumber1 and setNumber2 use separate keys and are independent. Either getter returns null
	 * until its own setter has stored a value.
	 */
	public void setNumber1(String number) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(mContext.getResources().getString(
				R.string.prefs_number_one), number);
		editor.commit();

	}

	public String getNumber1() {
		return prefs.getString(mContext.getResources().getString(
				R.string.prefs_number_one), null);
	}

	public void setNumber2(String number) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(mContext.getResources().getString(
				R.string.prefs_number_two), number);
		editor.commit();

	}

	public String getNumber2() {
		return prefs.getString(mContext.getResources().getString(
				R.string.prefs_number_two), null);
	}

	public boolean getIsFBuserIdSent() {
		return prefs.getBoolean(mContext.getResources().getString(
				R.string.prefs_is_fb_user_id), false);
	}

	public void setIsFBUserIdSent(boolean value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(mContext.getResources().getString(
				R.string.prefs_is_fb_user_id), value);
		editor.commit();

	}

	public boolean getIsTwitteruserIdSent() {
		return prefs.getBoolean(mContext.getResources().getString(
				R.string.prefs_is_twitter_user_id), false);
	}

	public void setIsTwitterUserIdSent(boolean value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(mContext.getResources().getString(
				R.string.prefs_is_twitter_user_id), value);
		editor.commit();

	}

	/**
	 * This is the second boolean whose fallback is true. getSaveNumber reports true until
	 * setsaveNumber(false) is committed.
	 */
	public boolean getSaveNumber() {
		return prefs.getBoolean(mContext.getResources().getString(
				R.string.prefs_contact_save), true);
	}

	public void setsaveNumber(boolean value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(mContext.getResources().getString(
				R.string.prefs_contact_save), value);
		editor.commit();

	}

	public boolean getIsMahanaduSent() {
		return prefs.getBoolean(mContext.getResources().getString(
				R.string.prefs_is_mahanadu), false);
	}

	public void setIsMahanaduSent(boolean value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(mContext.getResources().getString(
				R.string.prefs_is_mahanadu), value);
		editor.commit();
	}

	/**
	 * Uses the prefs_db_Version resource, which is a separate resource entry from prefs_db_version
	 * used by setDbVersion and getDbVersion. The two pairs must not be mixed, and their fallbacks
	 * differ: 0 here, and the helper's initial version there.
	 */
	public void setRegDBVersion(int value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(mContext.getResources().getString(
				R.string.prefs_db_Version), value);
		editor.commit();
	}

	public int getRegDBVersion() {
		return prefs.getInt(mContext.getResources().getString(
				R.string.prefs_db_Version), 0);
	}

	public void setAssignedCount(int value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(mContext.getResources().getString(
				R.string.prefs_assigned_count), value);
		editor.commit();
	}

	public int getAssignedCount() {
		return prefs.getInt(mContext.getResources().getString(
				R.string.prefs_assigned_count), 0);
	}

	public void setFacebookUserId(String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(mContext.getResources().getString(
				R.string.prefs_facebook_userId), value);
		editor.commit();
	}

	public String getFacebookUserId() {
		return prefs.getString(mContext.getResources().getString(
				R.string.prefs_facebook_userId), null);
	}

	/**
	 * Unlike the other int getters, the fallback is RegisterationHelper.INTIAL_DB_VERSION. A store
	 * that never recorded a version reports that initial value instead of 0.
	 */
	public int getDbVersion() {
		return prefs.getInt(mContext.getResources().getString(
				R.string.prefs_db_version), RegisterationHelper.INTIAL_DB_VERSION);
	}

	public void setDbVersion(int dbVerion) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(mContext.getResources().getString(
				R.string.prefs_db_version), dbVerion);
		editor.commit();
	}

	/**
	 * The setter is named setBDSize and the getter getDBSize. Both use the prefs_db_size key, so
	 * they stay paired despite the different spelling.
	 */
	public void setBDSize(int size) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(
				mContext.getResources().getString(R.string.prefs_db_size), size);
		editor.commit();
	}

	public int getDBSize() {
		return prefs.getInt(
				mContext.getResources().getString(R.string.prefs_db_size), 0);
	}

	/**
	 * Sizes are stored as int, so only values up to 2147483647 fit. A caller holding a long must
	 * narrow it before calling, and a larger value would wrap.
	 */
	public void setZipSize(int size) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(
				mContext.getResources().getString(R.string.prefs_zip_size),
				size);
		editor.commit();
	}

	public int getZipSize() {
		return prefs.getInt(
				mContext.getResources().getString(R.string.prefs_zip_size), 0);
	}

	/**
	 * Unlike the is-prefixed setters above, this method and the other is-prefixed methods that
	 * take no argument are getters. false means the flag was never set.
	 */
	public boolean isDbExist() {
		return prefs.getBoolean(mContext.getResources().getString(
				R.string.prefs_is_db_exist), false);
	}

	public void setDbExist(boolean isExist) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(mContext.getResources().getString(
				R.string.prefs_is_db_exist), isExist);
		editor.commit();
	}
	
	/**
	 * Reads false until setChatTour(true) is committed. The value persists across restarts until
	 * it is written again.
	 */
	public boolean isChatTour() {
		return prefs.getBoolean(mContext.getResources().getString(
				R.string.prefs_chat_tour), false);
	}

	public void setChatTour(boolean isChatTour) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(mContext.getResources().getString(
				R.string.prefs_chat_tour), isChatTour);
		editor.commit();
	}
	
	/**
	 * Uses its own key, separate from the chat flag above, so each of the two flags is set and
	 * read independently.
	 */
	public boolean isMytenTour() {
		return prefs.getBoolean(mContext.getResources().getString(
				R.string.prefs_myten_tour), false);
	}

	public void setMytenTour(boolean isMytenTour) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(mContext.getResources().getString(
				R.string.prefs_myten_tour), isMytenTour);
		editor.commit();
	}
	
	/**
	 * Reads false on a fresh store. Only setTsElectionsRegisterAlert changes it.
	 */
	public boolean isTsElectionsRegisterAlert() {
		return prefs.getBoolean(mContext.getResources().getString(
				R.string.prefs_ts_election_alert), false);
	}

	public void setTsElectionsRegisterAlert(boolean isShow) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(mContext.getResources().getString(
				R.string.prefs_ts_election_alert), isShow);
		editor.commit();
	}	

	/**
	 * Stored under prefs_ele_zip_size, which is separate from the key used by setZipSize, so the
	 * two sizes never overwrite each other.
	 */
	public void setElectionZipSize(int size) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(
				mContext.getResources().getString(R.string.prefs_ele_zip_size),
				size);
		editor.commit();
	}

	public int getElectionZipSize() {
		return prefs.getInt(
				mContext.getResources().getString(R.string.prefs_ele_zip_size),
				0);
	}	

	/**
	 * The id is stored as a String with a null fallback, following the same commit-per-call
	 * pattern as the other setters.
	 */
	public void setCallGroupId(String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(mContext.getResources().getString(
				R.string.prefs_call_group_id), value);
		editor.commit();
	}

	public String getCallGroupId() {
		return prefs.getString(mContext.getResources().getString(
				R.string.prefs_call_group_id), null);
	}
	
	/**
	 * The getter is named isClearMyTenData while the setter is setClearMyTen. Both read and write
	 * prefs_clear_myten.
	 */
	public boolean isClearMyTenData() {
		return prefs.getBoolean(mContext.getResources().getString(R.string.prefs_clear_myten), false);
	}

	public void setClearMyTen(boolean value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(mContext.getResources().getString(R.string.prefs_clear_myten), value);
		editor.commit();
	}
	
	/**
	 * The code is stored exactly as given. Passing null removes it, so getReferalCode then returns
	 * null.
	 */
	public void setReferalCode(String referalCode) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(
				mContext.getResources().getString(R.string.prefs_user_referal_code),
				referalCode);
		editor.commit();
	}

	public String getReferalCode() {
		return prefs.getString(mContext.getResources().getString(
				R.string.prefs_user_referal_code), null);
	}	
	
	/**
	 * The ACM Dis and Con strings use keys separate from the user's own Dis and Con, so setting
	 * one pair leaves the other untouched.
	 */
	public void setACMDis(String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(mContext.getResources().getString(
				R.string.prefs_acm_dis), value);
		editor.commit();
	}

	public String getACMDis() {
		return prefs.getString(mContext.getResources().getString(
				R.string.prefs_acm_dis), null);
	}
	
	/**
	 * This key resource has the singular pref_ prefix, as do pref_is_acm, pref_survey_con,
	 * pref_survey_village and the election-result Con and flag keys. New callers must refer to
	 * these exact resource names.
	 */
	public void setACMCon(String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(mContext.getResources().getString(
				R.string.pref_acm_con), value);
		editor.commit();
	}

	public String getACMCon() {
		return prefs.getString(mContext.getResources().getString(
				R.string.pref_acm_con), null);
	}
	
	public void isAcm(boolean value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(mContext.getResources().getString(
				R.string.pref_is_acm), value);
		editor.commit();
	}

	public boolean getIsACM() {
		return prefs.getBoolean(mContext.getResources().getString(
				R.string.pref_is_acm), false);
	}
	
	/**
	 * The survey Dis, Con, Mandal and Village values form a third location set, independent of
	 * both the user's set and the ACM set. Each level is written separately.
	 */
	public void setSurveyDis(String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(mContext.getResources().getString(
				R.string.prefs_survey_dis), value);
		editor.commit();
	}

	public String getSurveyDis() {
		return prefs.getString(mContext.getResources().getString(
				R.string.prefs_survey_dis), null);
	}
	
	public void setSurveyCon(String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(mContext.getResources().getString(
				R.string.pref_survey_con), value);
		editor.commit();
	}

	public String getSurveyCon() {
		return prefs.getString(mContext.getResources().getString(
				R.string.pref_survey_con), null);
	}
	
	public void setSurveyMandal(String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(mContext.getResources().getString(
				R.string.prefs_survey_mandal), value);
		editor.commit();
	}

	public String getSurveyMandal() {
		return prefs.getString(mContext.getResources().getString(
				R.string.prefs_survey_mandal), null);
	}
	
	public void setSurveyVillage(String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(mContext.getResources().getString(
				R.string.pref_survey_village), value);
		editor.commit();
	}

	public String getSurveyVillage() {
		return prefs.getString(mContext.getResources().getString(
				R.string.pref_survey_village), null);
	}
	
	/**
	 * The election-result Dis and Con values are stored independently of the survey, ACM and user
	 * location keys.
	 */
	public void setElectionResultDis(String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(mContext.getResources().getString(
				R.string.prefs_elections_result_dis), value);
		editor.commit();
	}

	public String getElectionResultDis() {
		return prefs.getString(mContext.getResources().getString(
				R.string.prefs_elections_result_dis), null);
	}
	
	public void setElectionResultCon(String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(mContext.getResources().getString(
				R.string.pref_elections_result_con), value);
		editor.commit();
	}

	public String getElectionResultCon() {
		return prefs.getString(mContext.getResources().getString(
				R.string.pref_elections_result_con), null);
	}
		
	public void isElectionResult(boolean value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(mContext.getResources().getString(
				R.string.pref_is_elections_result), value);
		editor.commit();
	}

	/**
	 * Reads false until isElectionResult(true) has been committed.
	 */
	public boolean getIsElectionResult() {
		return prefs.getBoolean(mContext.getResources().getString(
				R.string.pref_is_elections_result), false);
	}

}
