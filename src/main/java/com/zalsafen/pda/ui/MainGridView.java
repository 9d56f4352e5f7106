package com.zalsafen.pda.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that measures itself to show all its rows, so it can sit inside a ScrollView.
 */
public class MainGridView extends GridView {

    public MainGridView(Context context) {
        super(context);
    }

    public MainGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec holds, since its top two bits
        // carry the mode; AT_MOST with it lets the grid grow to fit every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
