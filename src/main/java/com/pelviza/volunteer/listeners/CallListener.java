/*
 * Callback that passes a mobile number string to its implementer.
 */
package com.pelviza.volunteer.listeners;

public interface CallListener {
    void callListener(String mobileNumber);
}
