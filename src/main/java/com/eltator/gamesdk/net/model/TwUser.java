/*
 * Holds an immutable signed-in user: its id and token are set once in the constructor.
 */
package com.eltator.gamesdk.net.model;

/**
 * The signed-in channel user.
 */
public class TwUser {
    private final int userID;
    private final String token;

    public TwUser(int userID, String token) {
        this.userID = userID;
        this.token = token;
    }

    public int getUserID() {
        return userID;
    }

    public String getToken() {
        return token;
    }
}
