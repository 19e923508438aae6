package com.pelviza.volunteer.utils;

import com.pelviza.volunteer.data.feedsdata.committeedetails.CommitteNumber;

import java.util.List;

/**
 * One section of a sectioned list: its label and the committee members under it.
 */
public class SectionModel {

    private final String sectionLabel;
    private final List<CommitteNumber> itemArrayList;

    public SectionModel(String sectionLabel, List<CommitteNumber> itemArrayList) {
        this.sectionLabel = sectionLabel;
        this.itemArrayList = itemArrayList;
    }

    public String getSectionLabel() {
        return sectionLabel;
    }

    public List<CommitteNumber> getItemArrayList() {
        return itemArrayList;
    }
}
