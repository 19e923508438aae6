package com.pelviza.volunteer.fragments.uploadednridetails.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson reply of getNRIOrNRADetailsBasedOnId: the one record, or none.
 */
public class NRIPojoResponse {

    @SerializedName("UserInfo")
    @Expose
    private NRIUsersPojo nriPojo;

    public NRIUsersPojo getNriPojo() {
        return nriPojo;
    }
}
