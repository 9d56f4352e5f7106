/*
 * Shows a popup of number pickers for year, month, day, hour and minute, starting at the current
 * time, and writes the chosen value into a TextView when confirmed. The constructor inflates the
 * layout, has init look up the pickers, panels and buttons, fills the pickers and attaches
 * listeners. Changing the month, or the year while February is selected, resets the day picker's
 * maximum to that month's length. setDateTimeType, called after construction, picks which panels
 * show and which format the confirm button writes.
 */
package com.zalsafen.pda.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalsafen.pda.phone.R;

import java.util.Calendar;

/**
 * 选择日期的弹窗
 */
public class PopupWindowSelectDateTime extends PopupWindow {

    private Activity context;

    private final String TAG = "PopupWindowSelectDateTime";

    private View mMenuView;

    private NumberPicker np_yy, np_MM, np_dd, np_hh, np_mm;

    private LinearLayout ll_date, ll_time;

    private Button btn_cancel, btn_determine;

    /**
     *
     * 0 = 返回 "yyyy-MM-dd HH:mm:ss" 格式 <br>
     * 1 = 返回 "yyyy-MM-dd" 格式 <br>
     * 2 = 返回 "HH:mm" 格式 <br>
     */
    private int showDateTimeType = 0;

    /**
     * tv receives the formatted text on confirm; the confirm listener captures it, so it must stay
     * usable while the popup can be shown.
     */
    public PopupWindowSelectDateTime(Activity context, final TextView tv) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.slection_datetime, null);
        init();

        // 初始化数据
        Calendar c = Calendar.getInstance();
        int yy = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added below to fit the picker's 1 to 12 range;
        // for example March reads as 2 and shows as 3.
        int MM = c.get(Calendar.MONTH);
        int dd = c.get(Calendar.DAY_OF_MONTH);
        int hh = c.get(Calendar.HOUR_OF_DAY);
        int mm = c.get(Calendar.MINUTE);

        // 年
        np_yy.setDividerDrawable(context.getResources().getDrawable(R.drawable.selection_divider));
        // The year picker spans 1970 to 2115; the bounds are set before the value so the current
        // year falls inside them.
        np_yy.setMaxValue(2115);
        np_yy.setMinValue(1970);
        np_yy.setValue(yy);


        // 月
        np_MM.setDividerDrawable(context.getResources().getDrawable(R.drawable.selection_divider));
        np_MM.setMaxValue(12);
        np_MM.setMinValue(1);
        np_MM.setValue(MM + 1);

        // 日
        np_dd.setDividerDrawable(context.getResources().getDrawable(R.drawable.selection_divider));
        np_dd.setMaxValue(31);
        np_dd.setMinValue(1);
        np_dd.setValue(dd);

        // 时
        np_hh.setDividerDrawable(context.getResources().getDrawable(R.drawable.selection_divider));
        np_hh.setMaxValue(23);
        np_hh.setMinValue(0);
        np_hh.setValue(hh);

        // 分
        np_mm.setDividerDrawable(context.getResources().getDrawable(R.drawable.selection_divider));
        np_mm.setMaxValue(59);
        np_mm.setMinValue(0);
        np_mm.setValue(mm + 1);

        // Sets the day limit for the current month once, before any listener exists; otherwise the
        // day picker would keep its 31-day maximum in a shorter month.
        initData(MM + 1);

        // 监听器
        np_yy.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int newVal) {
                int yy = newVal;
                // Only February depends on the year, so other months keep their limit; for example
                // year 2000 or 2024 gives 29, while 1900 or 2023 gives 28.
                if (np_MM.getValue() == 2) {
                    if ((yy % 100 != 0 && yy % 4 == 0) || yy % 100 == 0 && yy % 400 == 0) {
                        np_dd.setMaxValue(29);
                    } else {
                        np_dd.setMaxValue(28);
                    }
                }
            }
        });

        // Recomputes the day limit on every month change, reading the current year when the month
        // is February.
        np_MM.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker np, int i, int newVal) {
                initData(newVal);
            }
        });

        btn_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String time = "";

                // Each field below 10 gets a leading zero, so month 3 becomes "03" and minute 7
                // becomes "07".
                int npMM = np_MM.getValue();
                String strMM = npMM + "";
                if(npMM < 10){
                    strMM = "0" + npMM;
                }

                int npDD = np_dd.getValue();
                String strDD = npDD + "";
                if(npDD < 10){
                    strDD = "0" + npDD;
                }

                int npHH = np_hh.getValue();
                String strHH = npHH + "";
                if(npHH < 10){
                    strHH = "0" + npHH;
                }

                int npmm = np_mm.getValue();
                String strmm = npmm + "";
                if(npmm < 10){
                    strmm = "0" + npmm;
                }


                // Type 0 appends a fixed ":00" for seconds since there is no seconds picker; type
                // 1 drops the time part and type 2 the date part; any other type leaves the empty
                // string.
                switch (showDateTimeType) {
                    case 0:
                        time = np_yy.getValue() + "-" + strMM + "-" + strDD + " " + strHH +
                                ":" + strmm + ":00";
                        break;
                    case 1:
                        time = np_yy.getValue() + "-" + strMM + "-" + strDD;
                        break;
                    case 2:
                        time = strHH + ":" + strmm;
                        break;
                }
                tv.setText(time);
                dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //设置弹出窗口的View
        this.setContentView(mMenuView);
        //设置弹出窗口的宽
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        //设置弹出窗口的高
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        //设置弹出窗口可获得焦点
        this.setFocusable(true);
        //设置弹出窗口动画
        this.setAnimationStyle(R.style.dialogWindowAnim);
        //实例化一个ColorDrawable颜色为白色
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.white));
        //设置弹出窗口的背景
        this.setBackgroundDrawable(dw);
        //为弹出窗口触摸监听。点击屏幕之外消失
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Compares the touch y, given in the content view's own coordinates, with that
                // view's top within its parent; when the finger lifts above that line the popup
                // closes.
                int height = mMenuView.getTop();//选择框界面top
                int y = (int) event.getY();    //点击位置的y坐标
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the content view, not only the
                // ones that dismiss.
                return true;
            }
        });

    }

    /**
     * Sets the day picker's maximum for a month number from 1 to 12; other values change nothing.
     * NumberPicker lowers a current day above the new maximum, so day 31 becomes 30 on moving to
     * April.
     */
    public void initData(int newVal) {
        switch (newVal) {
            case 1:
                np_dd.setMaxValue(31);
                break;
            case 2:
                int yy = np_yy.getValue();
                // Leap year rule: divisible by 4 but not by 100, or divisible by 400.
                if ((yy % 100 != 0 && yy % 4 == 0) || yy % 100 == 0 && yy % 400 == 0) {
                    np_dd.setMaxValue(29);
                } else {
                    np_dd.setMaxValue(28);
                }
                break;
            case 3:
                np_dd.setMaxValue(31);
                break;
            case 4:
                np_dd.setMaxValue(30);
                break;
            case 5:
                np_dd.setMaxValue(31);
                break;
            case 6:
                np_dd.setMaxValue(30);
                break;
            case 7:
                np_dd.setMaxValue(31);
                break;
            case 8:
                np_dd.setMaxValue(31);
                break;
            case 9:
                np_dd.setMaxValue(30);
                break;
            case 10:
                np_dd.setMaxValue(31);
                break;
            case 11:
                np_dd.setMaxValue(30);
                break;
            case 12:
                np_dd.setMaxValue(31);
                break;
        }
    }

    /**
     * 设置显示的时间类型
     *
     * @param dateTimeType<br>
     *                      0 = 返回 "yyyy-MM-dd HH:mm:ss" 格式<br>
     *                      1 = 返回 "yyyy-MM-dd" 格式<br>
     *                      2 = 返回 "HH:mm" 格式<br>
     */
    public void setDateTimeType(int dateTimeType) {
        // Only hides panels and never shows them again, so type 0 relies on the layout's
        // visibility, and calling this with 1 and then 2 hides both panels.
        showDateTimeType = dateTimeType;
        if (dateTimeType == 1) {
            ll_time.setVisibility(View.GONE);
        } else if (dateTimeType == 2) {
            ll_date.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before the constructor configures any picker or button, because these fields stay
     * null until the lookups here fill them from the inflated layout.
     */
    private void init() {
        np_yy = (NumberPicker) mMenuView.findViewById(R.id.np_yy);
        np_MM = (NumberPicker) mMenuView.findViewById(R.id.np_MM);
        np_dd = (NumberPicker) mMenuView.findViewById(R.id.np_dd);
        np_hh = (NumberPicker) mMenuView.findViewById(R.id.np_hh);
        np_mm = (NumberPicker) mMenuView.findViewById(R.id.np_mm);

        ll_date = (LinearLayout) mMenuView.findViewById(R.id.ll_date);
        ll_time = (LinearLayout) mMenuView.findViewById(R.id.ll_time);

        btn_cancel = (Button) mMenuView.findViewById(R.id.btn_select_cancel);
        btn_determine = (Button) mMenuView.findViewById(R.id.btn_select_determine);

    }
}
