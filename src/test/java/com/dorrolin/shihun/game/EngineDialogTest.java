package com.dorrolin.shihun.game;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.engine.EngineLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dialogs the engine asks for through IcefireHelper (GameApp is its IcefireHelperListener, IcefireHandler
 * shows them) and GameResLoadErrorHandle's dialog. The engine calls them from its own thread, the GameThread.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineDialogTest {
    @Before
    public void startGame() {
        StartedGame.ensure();
    }

    private static AlertDialog latestDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("a dialog is showing", dialog != null && dialog.isShowing());
        return dialog;
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showDialogShowsTitleAndMessage() throws Exception {
        StartedGame.fromEngine(() -> IcefireHelper.showDialog("Title", "A message"));

        AlertDialog dialog = latestDialog();
        assertEquals("Title", shadowOf(dialog).getTitle().toString());
        assertEquals("A message", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void editTextDialogHandsTheTypedTextToTheEngine() throws Exception {
        StartedGame.fromEngine(() -> IcefireHelper.showEditTextDialog("Nick", "old", 0, 0, 0, 20));

        AlertDialog dialog = latestDialog();
        assertEquals("Nick", shadowOf(dialog).getTitle().toString());
        EditText edit = (EditText) shadowOf(dialog).getView();
        assertEquals("old", edit.getText().toString());
        edit.setText("typed");
        click(dialog, DialogInterface.BUTTON_POSITIVE);

        StartedGame.engineGets("nativeSetEditTextDialogResult typed Nick");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void editTextDialogKeepsToMaxLength() throws Exception {
        StartedGame.fromEngine(() -> IcefireHelper.showEditTextDialog("Max", "abcdefgh", 0, 0, 0, 5));

        AlertDialog dialog = latestDialog();
        EditText edit = (EditText) shadowOf(dialog).getView();
        assertEquals("the engine's text is cut too", "abcde", edit.getText().toString());
        edit.setText("123456789");
        click(dialog, DialogInterface.BUTTON_POSITIVE);

        StartedGame.engineGets("nativeSetEditTextDialogResult 12345 Max");
    }

    @Test
    public void editTextDialogCancelHandsNothingToTheEngine() throws Exception {
        StartedGame.fromEngine(() -> IcefireHelper.showEditTextDialog("Cancelled", "", 0, 0, 0, 0));

        AlertDialog dialog = latestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("never");
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        StartedGame.drainGameThread();

        assertFalse(dialog.isShowing());
        assertFalse(EngineLog.calls().contains("Cancelled"));
    }

    @Test
    public void runOnGLThreadRunsOnTheGameThreadInOrder() {
        List<String> ran = Collections.synchronizedList(new ArrayList<>());
        IcefireHelper.runOnGLThread(() -> ran.add("1 " + Thread.currentThread().getName()));
        IcefireHelper.runOnGLThread(() -> ran.add("2 " + Thread.currentThread().getName()));

        StartedGame.until("both ran", () -> ran.size() == 2);
        assertEquals(Arrays.asList("1 GameThread", "2 GameThread"), ran);
    }

    @Test
    public void resLoadErrorShowsTheMessageAndTheVerifyButton() throws Exception {
        StartedGame.fromEngine(GameResLoadErrorHandle::showMessageBox);

        AlertDialog dialog = latestDialog();
        GameApp app = GameApp.getApp();
        assertEquals(app.getString(R.string.strinfo_res_error), shadowOf(dialog).getMessage().toString());
        assertEquals(app.getString(R.string.strinfo_res_error_verify),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertFalse("only the button (which ends the process) closes it", shadowOf(dialog).isCancelable());
        // the button is not clicked: it calls System.exit(0)
    }
}
