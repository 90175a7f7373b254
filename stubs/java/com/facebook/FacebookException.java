/*
 * Stand-in for the Facebook SDK's FacebookException (AAR only), not the real one.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
