/*
 * A ListView that asks for the next page when a scroll ends at the bottom. onScroll records the
 * position of the last visible row, and onScrollStateChanged compares it with the item count once
 * the list stops. A match shows the footer and calls the listener. The isLoading flag stays set
 * until the caller calls loadComplete, so nothing more is requested until then.
 */
package com.zalsafen.pda.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 分页加载的 ListView：滚动到底部并停下时显示“正在加载”并回调 onLoad() 取下一页，
 * 调用方取数后调用 loadComplete() 隐藏提示，之后再滚动到底部可再次加载。
 */
public class PaginationListView extends ListView implements AbsListView.OnScrollListener {

    //加载下一页的回调
    public interface OnLoadListener {
        void onLoad();
    }

    private OnLoadListener onLoadListener;
    //底部“正在加载”视图
    private LinearLayout footerContent;
    //最后一个可见项的位置（不含）和总项数
    private int lastVisible;
    /**
     * Includes the footer row, because a ListView counts footer views in totalItemCount.
     */
    private int total;
    //正在加载时不再回调
    private boolean isLoading = false;

    public PaginationListView(Context context) {
        super(context);
        initView(context);
    }

    public PaginationListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PaginationListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LinearLayout footer = new LinearLayout(context);
        footerContent = new LinearLayout(context);
        footerContent.setOrientation(LinearLayout.HORIZONTAL);
        footerContent.setGravity(Gravity.CENTER);
        // Converts 10 dp to pixels. For example, a density of 2.0 gives 20 px.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        footerContent.setPadding(pad, pad, pad, pad);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        TextView text = new TextView(context);
        text.setText("正在加载...");
        text.setPadding(pad, 0, 0, 0);
        footerContent.addView(progressBar);
        footerContent.addView(text);
        footer.addView(footerContent, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Only the inner content is hidden. The outer footer row stays in the list, so the bottom
        // test in onScrollStateChanged can still reach it.
        footerContent.setVisibility(View.GONE);
        // 底部视图不可选中，点击它不会触发 onItemClick
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    //设置加载回调
    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // One past the last visible position. For example, first 10 and count 6 give 16, which
        // equals a total of 16 only when the footer is on screen.
        lastVisible = firstVisibleItem + visibleItemCount;
        total = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滚动停在底部时加载下一页
        if (scrollState == SCROLL_STATE_IDLE && lastVisible == total
                && !isLoading && onLoadListener != null) {
            // Set before the callback so that another idle scroll during a slow load does not
            // request the same page twice.
            isLoading = true;
            footerContent.setVisibility(View.VISIBLE);
            onLoadListener.onLoad();
        }
    }

    //加载完成：隐藏底部提示，允许再次加载
    public void loadComplete() {
        // Must be called after every onLoad. Without it isLoading stays true and no further pages
        // are requested.
        isLoading = false;
        footerContent.setVisibility(View.GONE);
    }

}
