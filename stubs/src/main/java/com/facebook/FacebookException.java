// Stand-in for the Facebook SDK's exception (com.facebook.android:facebook-core), whose SDK needs
// an app id and its own start-up here.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
