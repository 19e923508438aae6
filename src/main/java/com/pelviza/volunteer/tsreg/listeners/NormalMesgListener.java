/*
 * Receives a phone number from a list row, to text it or open WhatsApp.
 */
package com.pelviza.volunteer.tsreg.listeners;

public interface NormalMesgListener {
    void clickTextOnMessage(String phoneNumber);

    void clickWhatsApp(String phoneNumber);
}
