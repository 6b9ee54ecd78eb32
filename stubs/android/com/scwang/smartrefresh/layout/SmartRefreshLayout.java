// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout): a vertical container that
// turns a pull down at the top of its list into onRefresh and a pull up at its end into onLoadMore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * The content follows the finger by half the drag; a drag longer than 64dp when released starts a
 * refresh (downwards, list at its top) or a load-more (upwards, list at its end).
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int triggerDistance;
    private OnRefreshLoadMoreListener listener;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int dragDirection;

    private final Runnable endLoadMore = () -> loading = false;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * Starts a refresh: the listener's onRefresh runs on the main thread's next turn.
     */
    public boolean autoRefresh() {
        // Unlike the library, whose autoRefresh does nothing and returns false unless the layout
        // is idle, this stub always sets the flag, posts onRefresh and returns true, even
        // mid-refresh.
        refreshing = true;
        handler.post(() -> {
            if (listener != null) {
                listener.onRefresh(this);
            }
        });
        return true;
    }

    /**
     * Starts a load-more: the listener's onLoadMore runs on the main thread's next turn.
     */
    public boolean autoLoadMore() {
        // No idle check here either; the library's autoLoadMore gives false unless idle.
        loading = true;
        handler.removeCallbacks(endLoadMore);
        handler.post(() -> {
            if (listener != null) {
                listener.onLoadMore(this);
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        handler.removeCallbacks(endLoadMore);
        handler.postDelayed(endLoadMore, Math.max(0, delayed));
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                updateDragDirection(ev.getY() - downY);
                break;
            default:
                break;
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                updateDragDirection(dy);
                if (dragDirection != 0) {
                    // Only the direction the drag started in moves the content.
                    scrollTo(0, (int) (dragDirection > 0 ? -Math.max(dy, 0) : -Math.min(dy, 0)) / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dy = ev.getY() - downY;
                scrollTo(0, 0);
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (released && dragDirection > 0 && dy > triggerDistance) {
                    autoRefresh();
                } else if (released && dragDirection < 0 && -dy > triggerDistance) {
                    autoLoadMore();
                }
                dragDirection = 0;
                return true;
            default:
                return true;
        }
    }

    /** Decides, once the drag passes the touch slop, whether it is a pull down or a pull up. */
    private void updateDragDirection(float dy) {
        if (dragDirection != 0) {
            return;
        }
        if (dy > touchSlop && !refreshing && !canContentScroll(-1)) {
            dragDirection = 1;
        } else if (dy < -touchSlop && !loading && !canContentScroll(1)) {
            dragDirection = -1;
        }
    }

    /** Whether a visible child (the list) can still scroll in the direction (-1 up, 1 down). */
    private boolean canContentScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && child.canScrollVertically(direction)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        scrollTo(0, 0);
    }
}
