/*
 * A two-button dialog with a title and an optional message. The texts and listeners can be set
 * before or after show(), because each setter stores the value and calls applyTexts. applyTexts
 * does nothing until onCreate has found the views, and onCreate runs it once the views are ready.
 * A button click only calls the matching listener. The dialog stays open unless that listener
 * dismisses it.
 */
package com.zalsafen.pda.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalsafen.pda.phone.R;

/**
 * Two-button choice dialog (title, Yes, No). Title and button labels may be set before show();
 * a button click only calls its listener, which dismisses the dialog itself.
 */
public class MyDialog extends Dialog {

    private TextView titleTv;
    private TextView messageTv;
    private TextView yesBtn;
    private TextView noBtn;

    private String titleStr;
    //提示内容，为空时不显示（MyDialogHint 设置）
    protected String messageStr;
    private String yesStr;
    private String noStr;

    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    public MyDialog(Context context) {
        // Uses the app's Dialog style for the window.
        super(context, R.style.Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my);
        // 必须选择其中一个按钮
        setCanceledOnTouchOutside(false);

        titleTv = (TextView) findViewById(R.id.dialog_title);
        yesBtn = (TextView) findViewById(R.id.dialog_yes);
        noBtn = (TextView) findViewById(R.id.dialog_no);
        messageTv = (TextView) findViewById(R.id.dialog_message);

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
        // Applies any texts that were set before the views existed.
        applyTexts();
    }

    protected void applyTexts() {
        // Before onCreate the views do not exist. The values stay in the fields until onCreate
        // calls this method again.
        if (titleTv == null) {
            return;
        }
        // A null string keeps the layout's default text, not an empty one.
        if (titleStr != null) {
            titleTv.setText(titleStr);
        }
        // With no message the view is GONE, so it takes no space.
        messageTv.setVisibility(messageStr == null ? View.GONE : View.VISIBLE);
        if (messageStr != null) {
            messageTv.setText(messageStr);
        }
        if (yesStr != null) {
            yesBtn.setText(yesStr);
        }
        if (noStr != null) {
            noBtn.setText(noStr);
        }
    }

    /**
     * A String argument resolves to this overload, not to Dialog's setTitle(CharSequence), so the
     * title is stored even before onCreate.
     */
    public void setTitle(String title) {
        titleStr = title;
        applyTexts();
    }

    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        // A null label keeps the earlier or default label and only replaces the listener.
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
        applyTexts();
    }

    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        // A null label keeps the earlier or default label. A null listener makes the button do
        // nothing.
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
        applyTexts();
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
