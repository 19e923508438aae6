/*
 * Stand-in for the Facebook SDK (com.facebook), a sign-in service whose server can't be reached
 * here: a Graph reply, its raw JSON and the error it holds, if any.
 */
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private final String rawResponse;
    private final FacebookRequestError error;

    GraphResponse(String rawResponse) {
        this.rawResponse = rawResponse;
        JSONObject error = null;
        try {
            error = rawResponse == null ? null : new JSONObject(rawResponse).optJSONObject("error");
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.error = rawResponse == null ? new FacebookRequestError(-1, "No reply from Facebook")
                : error == null ? null : new FacebookRequestError(error.optInt("code"), error.optString("message"));
    }

    public String getRawResponse() {
        return error == null ? rawResponse : null;
    }

    public FacebookRequestError getError() {
        return error;
    }

    @Override
    public String toString() {
        return "{GraphResponse: " + rawResponse + "}";
    }
}
