/*
 * Tracks whether a user is logged in and which user id, with the id setter keeping the two in
 * step.
 */
package com.garritia.babynames.server.beans;

public class AuthentificationBean {

    private Long loggedUserId;
    private boolean isLoggedIn = false;

    public AuthentificationBean() {
    }

    public AuthentificationBean(Long loggedUserId) {
        setLoggedUserId(loggedUserId);
    }

    public boolean isLoggedIn() {
        return isLoggedIn;
    }

    public void setLoggedIn(boolean isLoggedIn) {
        this.isLoggedIn = isLoggedIn;
    }

    public Long getLoggedUserId() {
        return loggedUserId;
    }

    public void setLoggedUserId(Long loggedUserId) {
        this.loggedUserId = loggedUserId;
        // A non-null id marks the user logged in and null marks them logged out, though
        // setLoggedIn can later change the flag on its own.
        isLoggedIn = loggedUserId != null;
    }

}
