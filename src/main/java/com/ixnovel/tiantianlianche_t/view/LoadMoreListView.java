/*
 * Extends ListView with a load-more footer and pauses ImageLoader while the list scrolls or
 * flings. When scrolling stops with the last row fully visible, the footer is revealed and the
 * LoadDataListener asked for more data. The caller must then call onLoadComplete to hide the
 * footer again. After setHasMore(false), reaching the bottom shows a toast instead of loading.
 * setLoadDataListener must be set before the bottom is reached while more data is available.
 */
package com.ixnovel.tiantianlianche_t.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.ixnovel.tiantianlianche_t.R;

public class LoadMoreListView extends ListView {

    private boolean mHasMore = true;
    private ViewGroup mFooterView;
    private LoadDataListener loadDataListener;
    private Context mContext;
    private int mFootHeight;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initFooterView();

        setOnScrollListener(new MyOnScrollListener(ImageLoader.getInstance(),
                true, true));
    }

    public void setLoadDataListener(LoadDataListener loadDataListener) {
        this.loadDataListener = loadDataListener;
    }

    private void initFooterView() {
        mFooterView = (ViewGroup) LayoutInflater.from(mContext).inflate(
                R.layout.footer_layout_loadmore, null);
        // Measuring with 0 specs, which is UNSPECIFIED mode, gives the footer its natural height,
        // later used as the hiding offset.
        mFooterView.measure(0, 0);
        mFootHeight = mFooterView.getMeasuredHeight();
        // negative top padding keeps the footer hidden until loading starts
        mFooterView.setPadding(0, -mFootHeight, 0, 0);

        addFooterView(mFooterView);
    }

    public void setHasMore(boolean hasMore) {
        mHasMore = hasMore;
    }

    class MyOnScrollListener extends PauseOnScrollListener {

        public MyOnScrollListener(ImageLoader imageLoader,
                                  boolean pauseOnScroll, boolean pauseOnFling) {
            super(imageLoader, pauseOnScroll, pauseOnFling);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            super.onScrollStateChanged(view, scrollState);

            // The check runs only once scrolling has come to rest, not while the list is moving.
            if (scrollState == SCROLL_STATE_IDLE) {
                if (isBottomReached()) {
                    if (mHasMore) {
                        mFooterView.setPadding(0, 0, 0, 0);
                        Log.i("keithLog", "getFirstVisiblePosition: "
                                + getFirstVisiblePosition());
                        loadDataListener.onLoadMore();
                    } else {
                        Toast.makeText(mContext, "没有数据...", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        }

    }

    /**
     * getCount includes the footer, so the threshold count - 2 is the last data row. Example: 20
     * rows plus the footer give a count of 21 and a threshold of 19. The last visible child must
     * also end within the list height.
     */
    private boolean isBottomReached() {
        Log.i("keithLog", "isBottomReached");
        boolean isBottom = false;
        int totalItemCount = getCount();
        int itemLastVisbleIndex = totalItemCount - 1;
        int lastVisibleIndex = getLastVisiblePosition();
        if (lastVisibleIndex >= itemLastVisbleIndex - 1) {
            int iVisisbleCount = lastVisibleIndex - getFirstVisiblePosition();

            // Child views are indexed from the first visible position, so the last visible item's
            // child index is the difference between the two positions.
            View lastVisibleChild = getChildAt(iVisisbleCount);
            if (lastVisibleChild != null
                    && lastVisibleChild.getBottom() <= getHeight()) {
                isBottom = true;
            }
        }
        return isBottom;
    }

    public interface LoadDataListener {
        public void onLoadMore();
    }

    public void onLoadComplete() {
        mFooterView.setPadding(0, -mFootHeight, 0, 0);
        Log.i("MyLog", "onLoadComplete: " + mFootHeight);
    }

}
