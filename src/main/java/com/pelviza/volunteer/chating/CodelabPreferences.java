/*
 * Holds two string constants used as preference keys.
 */
package com.pelviza.volunteer.chating;

public class CodelabPreferences {
    public static final String INSTANCE_ID_TOKEN_RETRIEVED = "iid_token_retrieved";
    public static final String FRIENDLY_MSG_LENGTH = "friendly_msg_length";
}
