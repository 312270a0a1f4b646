/*
 * Immutable pair of a username and a realm that says who makes a request. Both values are stored
 * exactly as passed, with no checks.
 */
package com.fenbetia.wps;

/**
 * Who makes a request
 */
public final class WPSAuthentication {
    private final String username;
    private final String realm;

    public WPSAuthentication(String username, String realm) {
        this.username = username;
        this.realm = realm;
    }

    public String getUsername() {
        return username;
    }

    public String getRealm() {
        return realm;
    }
}
