/*
 * Callbacks through which a voter row reports a plain tap, a text-message tap or a WhatsApp tap.
 */
package com.pelviza.volunteer.tsreg.listeners;

import com.pelviza.volunteer.tsreg.data.VoterPojo;

public interface VoterLisenter {
    void clickVoterItem(VoterPojo voterPojo);

    void clickOnTxtMessage(VoterPojo voterPojo);

    void clickOnWhatsAppMessage(VoterPojo voterPojo);
}
