package com.pelviza.volunteer.calls;

import com.pelviza.volunteer.calls.gruopusersresponse.GroupParticipants;

/**
 * What CallAdapter's rows report to FragCall.
 */
public interface checkBoxlisteners {

    void addToCallUser(CallAdapterPojo callAdapterPojo);

    void clickOnCheckBox();

    void muteOrUnMute(GroupParticipants groupParticipants, String label, String number);
}
