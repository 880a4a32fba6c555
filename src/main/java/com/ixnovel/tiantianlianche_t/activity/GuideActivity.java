/*
 * Shows a swipeable introduction of full-screen images, one page for each entry in pageIds, with a
 * row of indicator dots beneath it. initViewAndListener sets up the pager adapter, registers this
 * activity as the page listener and builds the dots. onPageSelected then keeps the dots and the
 * experience button in step with the current page. The button, which is made visible only on the
 * last page, opens LoginActivity.
 */
package com.ixnovel.tiantianlianche_t.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.base.BaseActivity;
import com.ixnovel.tiantianlianche_t.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener{
    private List<ImageView> mDots;
    private LinearLayout mContainer;
    private ViewPager mPager;
    private View mBtnExperience;
    /**
     * Drawable ids for the pages, in order. Its length sets both the page count and the number of
     * dots, so adding an id adds a page and a dot.
     */
    private int[] pageIds = {
            R.drawable.guide_1,
            R.drawable.guide_2 };
    @Override
    public void initViewAndListener() {
        mPager = (ViewPager) findViewById(R.id.pager_guide);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageIds.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                // instantiateItem returns the ImageView itself as the page key, so comparing
                // identity is enough here.
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(getContext());
                // FIT_XY stretches each image to fill the page, ignoring its aspect ratio.
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                image.setImageResource(pageIds[position]);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view stops the container from collecting pages the pager has
                // already discarded.
                container.removeView((View) object);
            }
        });
        mPager.addOnPageChangeListener(this);
        mContainer = (LinearLayout) findViewById(R.id.dot_container_guide);
        mBtnExperience = findViewById(R.id.btn_experience_guide);
        mBtnExperience.setOnClickListener(this);
        addDots();
    }

    private void addDots() {
        // Builds one 5dp square dot per page, each set 10dp from its left neighbour.
        mDots = new ArrayList<ImageView>();
        for (int i = 0; i < pageIds.length; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            margin.setMargins(ScreenUtils.dp2px(this, 10), 0, 0, 0);
            int dia = ScreenUtils.dp2px(getBaseContext(), 5);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dia, dia);
            imageView.setLayoutParams(params);
            imageView.setBackgroundResource(R.drawable.dot_unselected);
            mDots.add(imageView);
            // Only the left margin from the temporary margin params is copied onto the sized
            // params that are actually used.
            params.setMargins(margin.leftMargin, 0, 0, 0);
            mContainer.addView(imageView, params);
        }
        // Page 0 is shown first, so its dot starts marked. mDots must be non-empty here, which
        // holds as long as pageIds has entries.
        mDots.get(0).setImageResource(R.drawable.dot_selected);
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_guide;
    }

    @Override
    public void onClick(View view) {
        if (view == mBtnExperience) {
            goToActivity(LoginActivity.class);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Marks only the dot at the selected position and resets every other dot.
        for (int j = 0; j < mDots.size(); j++) {
            ImageView imageView = mDots.get(j);
            if (j == position) {
                imageView.setImageResource(R.drawable.dot_selected);
            } else {
                imageView.setImageResource(R.drawable.dot_unselected);
            }
        }
        // With two pages the last index is 1, so the button shows only on the second page and
        // hides again when the user swipes back.
        if (position == pageIds.length - 1) {
            mBtnExperience.setVisibility(View.VISIBLE);
        } else {
            mBtnExperience.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
