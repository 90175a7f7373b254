/*
 * Shows a blocking alert when game resources fail to load and, once the user confirms, deletes the
 * extracted resource directory and ends the process. Both public entry points run their work on
 * GameApp's UI thread; showMessageBox posts a task that in turn posts again through
 * resLoadErrorHandle before the dialog is built.
 */
package com.dorrolin.shihun.game;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;

import com.dorrolin.shihun.update.UpdateEngineActivity;

public class GameResLoadErrorHandle {
    public static void showMessageBox() {
        GameApp.getApp().runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        resLoadErrorHandle();
                    }
                }
        );
    }

    private static void terminateProcess() {
        FlurryManager.LogEvent("EVENT_GAMERESLOADERROR_TERMINATE_PROCESS");

        // 清空资源目录
        String resOutDir = GameApp.getAssetsOutDir();
        // Deleting the resource output directory before exiting means the next launch starts
        // without any previously extracted resources.
        UpdateEngineActivity.RemoveDir(resOutDir);
        JniProxy.release();
        GameApp.getApp().finish();
        // finish only requests that the activity close, so System.exit is what actually ends the
        // process here.
        System.exit(0);
    }

    public static void resLoadErrorHandle() {
        GameApp.getApp().runOnUiThread(
            new Runnable() {
                public void run() {
                    String title = "";
                    String Ok = GameApp.getApp().getString(
                            GameApp.getApp().getUpdateResourceId("R.string.strinfo_res_error_verify"));
                    String errMsg = GameApp.getApp().getString(
                            GameApp.getApp().getUpdateResourceId("R.string.strinfo_res_error") );
                    Log.d(errMsg, Ok);
                    // setCancelable(false) keeps back presses and outside touches from dismissing
                    // the dialog, so the OK button and its terminate path are the only way out.
                    Dialog dialog = new AlertDialog.Builder(GameApp.getApp())
                            .setTitle(title)
                            .setMessage(errMsg)
                            .setPositiveButton(Ok, new  DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    terminateProcess();
                                }
                            })
                            .setCancelable(false)
                            .create();
                    dialog.show();
                }
            }
        );

    }
}
