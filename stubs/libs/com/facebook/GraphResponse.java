/*
 * Stand-in for the Facebook SDK (com.facebook): the reply to a Graph request, its body as it came
 * and its error, if any.
 */
package com.facebook;

public class GraphResponse {

    private final String rawResponse;
    private final FacebookRequestError error;

    public GraphResponse(String rawResponse, FacebookRequestError error) {
        this.rawResponse = rawResponse;
        this.error = error;
    }

    public String getRawResponse() {
        return rawResponse;
    }

    public FacebookRequestError getError() {
        return error;
    }

    @Override
    public String toString() {
        return rawResponse;
    }
}
