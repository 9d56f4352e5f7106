/*
 * Draws a rounded horizontal bar whose filled share follows a 0 to 100 value, with the percentage
 * centred on top. setProgress clamps the value and requests a redraw, and onMeasure fixes the
 * height. onDraw reuses the preallocated paints and rectangles on every frame, so drawing
 * allocates only the label string.
 */
package com.lv.utils.httpUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal download progress bar (0-100) used by UpdateAppManager's download dialog: draws the
 * filled part and the percentage text in the middle.
 */
public class FlikerProgressBar extends View {

    private static final int MAX = 100;

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Rect textBounds = new Rect();

    private int progress;

    public FlikerProgressBar(Context context) {
        this(context, null);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        bgPaint.setColor(Color.parseColor("#E0E0E0"));
        progressPaint.setColor(Color.parseColor("#FF8C00"));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(14 * density);
    }

    /** Sets the progress (0-100, clamped) and redraws. */
    public void setProgress(int progress) {
        // Clamping keeps the fill inside the bar: -5 becomes 0 and 130 becomes 100.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Asks for 30dp of height, converted with the screen density, but resolveSize lets an
        // exact or smaller parent limit win. The width takes whatever the parent offers.
        int wanted = (int) (30 * getResources().getDisplayMetrics().density);
        int height = resolveSize(wanted, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2f;

        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, bgPaint);

        if (progress > 0) {
            // The fill width is proportional, in float math: on a 300px wide bar, progress 40
            // gives 300 * 40 / 100 = 120px.
            rect.set(0, 0, w * progress / MAX, h);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }

        String text = progress + "%";
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        float x = (w - textPaint.measureText(text)) / 2f;
        // exactCenterY of the text bounds is negative because glyphs sit above the baseline.
        // Subtracting it moves the baseline down until the middle of the glyphs lines up with the
        // middle of the bar.
        float y = h / 2f - textBounds.exactCenterY();
        canvas.drawText(text, x, y, textPaint);
    }
}
