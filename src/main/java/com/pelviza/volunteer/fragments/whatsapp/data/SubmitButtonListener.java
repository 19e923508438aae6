/*
 * Single-method callback that hands a list of AdminInfo values to whoever implements it.
 */
package com.pelviza.volunteer.fragments.whatsapp.data;

import java.util.List;

public interface SubmitButtonListener {
    void clickOnSubmit(List<AdminInfo> adminInfoList);
}
