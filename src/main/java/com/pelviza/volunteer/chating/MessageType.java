/*
 * Integer codes for chat message kinds, matched against FriendlyMessage types, plus the intent
 * extra key for image URLs.
 */
package com.pelviza.volunteer.chating;

public class MessageType {
    public static final int MESSAGE_TEXT = 0;
    public static final int MESSAGE_IMAGE = 1;
    public static final int MESSAGE_VIDEO = 2;
    public static final int MESSAGE_PDF = 3;
    public static final int MESSAGE_AUDIO = 4;
    public static String ARG_IMAGE_URL = "img_url";

}
