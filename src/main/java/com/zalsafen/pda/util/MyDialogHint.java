package com.zalsafen.pda.util;

import android.content.Context;

/**
 * 双段条码确认对话框: MyDialog with a (multi-line) message. Texts may be set before show();
 * a button click only calls its listener, which dismisses the dialog itself.
 */
public class MyDialogHint extends MyDialog {

    public MyDialogHint(Context context) {
        super(context);
    }

    public void setMessage(String message) {
        // The message is stored on the inherited dialog and then applied, so the text shown
        // follows the last call.
        messageStr = message;
        applyTexts();
    }

    /**
     * These nested interfaces declare nothing of their own; they only let callers name MyDialog's
     * listener types through MyDialogHint.
     */
    public interface onYesOnclickListener extends MyDialog.onYesOnclickListener {
    }

    public interface onNoOnclickListener extends MyDialog.onNoOnclickListener {
    }
}
