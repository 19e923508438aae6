/*
 * Stand-in for the Facebook SDK (com.facebook), a sign-in service whose server can't be reached
 * here: the token of a login, holding the Facebook user id. The current one is set by a login and
 * cleared by a log-out.
 */
package com.facebook;

public class AccessToken {

    private static AccessToken current;
    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
