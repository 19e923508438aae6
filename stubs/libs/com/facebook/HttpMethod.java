/*
 * Stand-in for the Facebook SDK (com.facebook), a sign-in service whose server can't be reached
 * here: the HTTP method of a Graph request.
 */
package com.facebook;

public enum HttpMethod {
    GET, POST, DELETE
}
