/*
 * Picks an image through a proxy activity. chooseFile stores the callback and opens SdkActivity
 * with the action "openFileChooser". onCreate then launches the system image picker, and
 * onActivityResult passes the picked Uri, or null, to the callback and finishes the activity.
 */
package com.welvaren.sdk.base.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.ValueCallback;

public class FileChooserDelegate extends ActivityDelegate {

    /**
     * Static so the callback, stored from the caller's context, reaches the delegate instance
     * created for the new activity. A second chooseFile before a result replaces the first
     * callback.
     */
    private static ValueCallback filePathCallback = null;

    public FileChooserDelegate(Activity a) {
        super(a);
    }

    public static void chooseFile(Context context, ValueCallback callback){
        filePathCallback = callback;
        Intent data = new Intent();
        openSdkActivity(context, data, "openFileChooser");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (filePathCallback != null) {

            // No data, as on a cancelled pick, is reported to the callback as null.
            if (data == null) {
                filePathCallback.onReceiveValue(null);
            } else
                filePathCallback.onReceiveValue(data.getData());

            // Cleared so a later result cannot reach the same callback twice.
            filePathCallback = null;
        }
        // The proxy activity finishes on every result, with or without a callback.
        getActivity().finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 0 is not checked in onActivityResult; any result ends the pick.
        getActivity().startActivityForResult(Intent.createChooser(i, "Select Image"), 0);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
