/*
 * Event posted on login expiry; it holds the boolean given to its constructor.
 */
package com.elnerix.exercise.common.login;

public class LoginStateEvent
{
    private boolean isLoggedIn;
    
    public LoginStateEvent(final boolean isLoggedIn) {
        this.isLoggedIn = isLoggedIn;
    }
}
