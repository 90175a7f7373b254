/*
 * Stand-in for the Facebook SDK's CallbackManager (sign-in/share service; AAR only), not the real one.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
