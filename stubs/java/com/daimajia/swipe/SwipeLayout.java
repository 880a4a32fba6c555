// Stand-in for daimajia's SwipeLayout (com.daimajia.swipe, not served): a FrameLayout whose last child
// (the surface) slides left by the width of the child before it (the bottom view) to reveal it.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    /**
     * This stub's SwipeListener has only onOpen, while the library's listener also reports the
     * start of opening and closing, onClose, onUpdate and the hand release.
     */
    public interface SwipeListener {
        void onOpen(SwipeLayout layout);
    }

    private final List<SwipeListener> mListeners = new ArrayList<>();
    private final int mTouchSlop;
    private float mDownX, mDownY, mStartTranslation;
    private boolean mDragging, mLongPressed;
    /** A press held still on a row of a list is passed on as the list's item long click. */
    private final Runnable mLongPress = new Runnable() {
        @Override
        public void run() {
            if (getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) getParent();
                int position = list.getPositionForView(SwipeLayout.this);
                AdapterView.OnItemLongClickListener l = list.getOnItemLongClickListener();
                if (position != AdapterView.INVALID_POSITION && l != null) {
                    mLongPressed = l.onItemLongClick(list, SwipeLayout.this, position, list.getItemIdAtPosition(position));
                }
            }
        }
    };

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SwipeListener listener) {
        mListeners.add(listener);
    }

    private View surface() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private int bottomWidth() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 2).getWidth() : 0;
    }

    public boolean isOpen() {
        View s = surface();
        return s != null && s.getTranslationX() < 0;
    }

    public void open(boolean smooth) {
        slideTo(-bottomWidth(), smooth);
        // onOpen fires here as soon as the slide starts, while the library reports onOpen only
        // once the surface has reached the open position.
        for (SwipeListener l : new ArrayList<>(mListeners)) l.onOpen(this);
    }

    public void close() {
        close(true);
    }

    public void close(boolean smooth) {
        slideTo(0, smooth);
    }

    private void slideTo(float x, boolean smooth) {
        View s = surface();
        if (s == null) return;
        s.animate().cancel();
        if (smooth) s.animate().translationX(x).setDuration(200).start();
        else s.setTranslationX(x);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            // The bottom view sits at the right edge, under the surface.
            View b = getChildAt(getChildCount() - 2);
            int w = b.getMeasuredWidth();
            b.layout(right - left - getPaddingRight() - w, b.getTop(), right - left - getPaddingRight(), b.getBottom());
        }
    }

    /**
     * This stub tracks the drag by hand with the touch slop and only slides the surface left,
     * while the library drives the drag with ViewDragHelper and can open from any of its drag
     * edges.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                return isHorizontalDrag(ev);
            default:
                removeCallbacks(mLongPress);
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View s = surface();
        if (s == null) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging || isHorizontalDrag(ev)) {
                    float x = mStartTranslation + ev.getX() - mDownX;
                    s.setTranslationX(Math.max(-bottomWidth(), Math.min(0, x)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(mLongPress);
                if (mLongPressed) {
                    mLongPressed = false;
                } else if (mDragging) {
                    if (s.getTranslationX() < -bottomWidth() / 2f) open(true);
                    else close(true);
                } else if (isOpen()) {
                    close(true);
                } else {
                    tap();
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mLongPress);
                if (mDragging) close(true);
                mDragging = false;
                return true;
        }
        return true;
    }

    private void startGesture(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        View s = surface();
        mStartTranslation = s == null ? 0 : s.getTranslationX();
        mDragging = false;
        mLongPressed = false;
        removeCallbacks(mLongPress);
        postDelayed(mLongPress, ViewConfiguration.getLongPressTimeout());
    }

    private boolean isHorizontalDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX, dy = ev.getY() - mDownY;
        if (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop) removeCallbacks(mLongPress);
        if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mDragging = true;
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mDragging;
    }

    /** A tap on a row of a list is passed on as the list's item click, otherwise as this view's click. */
    private void tap() {
        ViewParent p = getParent();
        if (p instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) p;
            int position = list.getPositionForView(this);
            if (position != AdapterView.INVALID_POSITION) {
                list.performItemClick(this, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        performClick();
    }
}
