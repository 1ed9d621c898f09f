// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served): a layout around one content view; a pull
// down past the threshold while the content is at its top starts a refresh (a pull up at its bottom a load-more),
// a ClassicsHeader shows the state, and finishRefresh/finishLoadmore end it.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Unlike the library, where the content and header slide with the finger and a footer shows
 * load-more progress, this stub leaves the content in place, only shows or hides a text header
 * above it, and shows nothing while a load-more runs.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private ClassicsHeader header;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SmartRefreshLayout(Context context) {
        super(context);
        init();
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        header = new ClassicsHeader(getContext());
        header.setVisibility(GONE);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    /** Starts a refresh as a pull down would. */
    public boolean autoRefresh() {
        if (refreshing || refreshListener == null) {
            return false;
        }
        refreshing = true;
        header.setText(ClassicsHeader.REFRESH_HEADER_REFRESHING);
        header.setVisibility(VISIBLE);
        refreshListener.onRefresh(this);
        return true;
    }

    private void startLoadmore() {
        if (loading || loadmoreListener == null) {
            return;
        }
        loading = true;
        loadmoreListener.onLoadmore(this);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshing = false;
                header.setText(ClassicsHeader.REFRESH_HEADER_FINISH);
                header.setVisibility(GONE);
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore(int delayed) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loading = false;
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    private View content() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            View content = content();
            boolean atTop = content == null || !content.canScrollVertically(-1);
            boolean atBottom = content == null || !content.canScrollVertically(1);
            return (dy > 0 && atTop) || (dy < 0 && atBottom);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float threshold = 60 * getResources().getDisplayMetrics().density;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing && ev.getY() - downY > 0) {
                    header.setVisibility(VISIBLE);
                    header.setText(ev.getY() - downY >= threshold
                            ? ClassicsHeader.REFRESH_HEADER_RELEASE : ClassicsHeader.REFRESH_HEADER_PULLDOWN);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (ev.getY() - downY >= threshold) {
                    autoRefresh();
                } else if (downY - ev.getY() >= threshold) {
                    startLoadmore();
                }
                if (!refreshing) {
                    header.setVisibility(GONE);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
