/*
 * Holds one activity and the public response to it as two strings, mapped by Gson to the keys
 * activity and publicResponse; each stays null when its key is absent.
 */
package com.pelviza.volunteer.reports.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ListOfIssue  implements Serializable {

@SerializedName("activity")
@Expose
private String activity;
@SerializedName("publicResponse")
@Expose
private String publicResponse;

public String getActivity() {
return activity;
}

public void setActivity(String activity) {
this.activity = activity;
}

public String getPublicResponse() {
return publicResponse;
}

public void setPublicResponse(String publicResponse) {
this.publicResponse = publicResponse;
}

}
