/*
 * Tap callbacks the list fragments pass to their adapters: one for an NRA row, one for an NRI row.
 */
package com.pelviza.volunteer.fragments.nranri;

import com.pelviza.volunteer.fragments.nranri.data.NRAPojo;
import com.pelviza.volunteer.fragments.nranri.data.NRIPojo;

public interface RvItemClick {
    void clickOnNRAItem(NRAPojo data);
    void clickOnNRIIItem(NRIPojo data);
}
