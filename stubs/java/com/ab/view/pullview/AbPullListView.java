// Stand-in for com.ab.view.pullview.AbPullListView from the AndBase library (not served by any
// registry): a ListView with a refresh header (pull down at the top, or tap it) and a load-more
// footer (tap it, or scroll to the end). Only the members this app calls.
package com.ab.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;

public class AbPullListView extends ListView implements AbsListView.OnScrollListener {
    private final AbListViewHeader mHeaderView;
    private final AbListViewFooter mFooterView;
    private AbOnListViewListener mListener;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private float mDownY;

    public AbPullListView(Context context) {
        this(context, null);
    }

    public AbPullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderView = new AbListViewHeader(context);
        mFooterView = new AbListViewFooter(context);
        mHeaderView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        addHeaderView(mHeaderView);
        addFooterView(mFooterView);
        setOnScrollListener(this);
    }

    public AbListViewHeader getHeaderView() {
        return mHeaderView;
    }

    public AbListViewFooter getFooterView() {
        return mFooterView;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        mHeaderView.setShown(enable);
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        mFooterView.setShown(enable);
    }

    public void setAbOnListViewListener(AbOnListViewListener listener) {
        mListener = listener;
    }

    public void stopRefresh() {
        mRefreshing = false;
        mHeaderView.setBusy(false);
    }

    public void stopLoadMore() {
        mLoading = false;
        mFooterView.setBusy(false);
    }

    private void refresh() {
        if (mEnablePullRefresh && !mRefreshing && mListener != null) {
            mRefreshing = true;
            mHeaderView.setBusy(true);
            mListener.onRefresh();
        }
    }

    private void loadMore() {
        if (mEnablePullLoad && !mLoading && mListener != null) {
            mLoading = true;
            mFooterView.setBusy(true);
            mListener.onLoadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && getFirstVisiblePosition() == 0
                && ev.getY() - mDownY > 60 * getResources().getDisplayMetrics().density) {
            refresh();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /** A row with a progress bar and a text; hiding both children collapses it to no height. */
    static class StateRow extends LinearLayout {
        final ProgressBar progressBar;
        final TextView textView;
        private final String idleText;
        private final String busyText;
        private boolean shown = true;

        StateRow(Context context, String idleText, String busyText) {
            super(context);
            this.idleText = idleText;
            this.busyText = busyText;
            setGravity(Gravity.CENTER);
            int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            textView = new TextView(context);
            textView.setPadding(pad, pad, pad, pad);
            addView(progressBar);
            addView(textView);
            setBusy(false);
        }

        void setShown(boolean shown) {
            this.shown = shown;
            textView.setVisibility(shown ? VISIBLE : GONE);
            setBusy(false);
        }

        void setBusy(boolean busy) {
            progressBar.setVisibility(shown && busy ? VISIBLE : GONE);
            textView.setText(busy ? busyText : idleText);
        }
    }

    public static class AbListViewHeader extends StateRow {
        AbListViewHeader(Context context) {
            super(context, "下拉刷新", "正在刷新…");
        }

        public void setHeaderProgressBarDrawable(Drawable drawable) {
            progressBar.setIndeterminateDrawable(drawable);
        }
    }

    public static class AbListViewFooter extends StateRow {
        AbListViewFooter(Context context) {
            super(context, "加载更多", "正在加载…");
        }

        public void setFooterProgressBarDrawable(Drawable drawable) {
            progressBar.setIndeterminateDrawable(drawable);
        }
    }
}
