/*
 * Stand-in for the Facebook SDK (com.facebook.login), a sign-in service whose server can't be
 * reached here: the result of a login.
 */
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {

    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
