/*
 * Callbacks VolunteerVoterSearchAdapter fires when a voter row or one of its share icons is
 * tapped.
 */
package com.pelviza.volunteer.reports.votersearch;

public interface VoterLisenter {
    void clickVoterItem(VolunteerVote pojo);
    void clickOnWhatsAppMessage(VolunteerVote pojo);
    void clickOnTxtMessage(VolunteerVote pojo);
}
