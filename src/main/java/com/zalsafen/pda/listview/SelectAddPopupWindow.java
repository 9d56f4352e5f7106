/*
 * Builds a two-item popup menu in code and wraps it in a PopupWindow. Each item's tag tells the
 * caller's listener which choice was clicked. A click closes the window first and then hands the
 * clicked view to that listener. showAtLocation only forwards to the wrapped window.
 */
package com.zalsafen.pda.listview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * “选择 / 添加”弹出菜单。内部包装一个 PopupWindow（不继承它，
 * 否则 showAtLocation(findViewById(..), ..) 在新 SDK 下有二义性）。
 * 点击菜单项时把该项交给调用方的监听（项的 tag 为 "select" 或 "add"），然后关闭菜单。
 */
public class SelectAddPopupWindow {

    private final PopupWindow window;

    public SelectAddPopupWindow(Activity context, final View.OnClickListener itemsOnClick) {
        LinearLayout menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.VERTICAL);
        // The last argument makes the window focusable, so it receives key events and touches
        // outside it while it is shown.
        window = new PopupWindow(menuView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // 12 dp in pixels. Items get twice this padding left and right. For example, a density of
        // 1.5 gives 18 px vertically and 36 px horizontally.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        String[] names = {"选择", "添加"};
        String[] tags = {"select", "add"};
        // names and tags must stay the same length and order, since index i pairs a label with its
        // tag.
        for (int i = 0; i < names.length; i++) {
            TextView item = new TextView(context);
            item.setText(names[i]);
            item.setTag(tags[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad * 2, pad, pad * 2, pad);
            item.setTextColor(Color.BLACK);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The window is dismissed before the listener runs, so the listener can open
                    // another window or dialog.
                    window.dismiss();
                    if (itemsOnClick != null) {
                        itemsOnClick.onClick(v);
                    }
                }
            });
            menuView.addView(item);
        }
        //白色背景，点击窗口外部时关闭
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setOutsideTouchable(true);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
    }

}
