/*
 * Stand-in for the Facebook SDK's CallbackManager (sign-in/share service; AAR only), not the real one.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false; // no Facebook activity here whose result it could take
                }
            };
        }
    }
}
