/*
 * Hosts three apply-related fragments in a ViewPager under a PagerSlidingTabStrip, with page
 * titles taken from the apply_title array. setTabTextColor colours the current tab yellow and the
 * others dark, once at setup and on every page selection. onCreate then jumps to the page named by
 * the "Page" intent extra, which defaults to 0.
 */
package com.ixnovel.tiantianlianche_t.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.base.TitleBaseActivity;
import com.ixnovel.tiantianlianche_t.fragment.ApplyNoteFragment;
import com.ixnovel.tiantianlianche_t.fragment.ApplyOnlineFragment;
import com.ixnovel.tiantianlianche_t.fragment.LearningFlowFragment;

import java.util.ArrayList;
import java.util.List;

public class ApplyActivity extends TitleBaseActivity {

    private ViewPager mPager;
    private List<Fragment> mList;
    private PagerSlidingTabStrip mTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // mPager is assigned only in initViewAndListener, which must have run by this point.
            // ViewPager clamps a page number outside 0 to 2 into that range.
            int page = intent.getIntExtra("Page", 0);
            mPager.setCurrentItem(page);
        }
    }

    @Override
    public void initViewAndListener() {
        setCustomTitle(R.string.apply);
        mPager = (ViewPager) findViewById(R.id.pager_apply);
        mTab = (PagerSlidingTabStrip) findViewById(R.id.tab_apply);

        mList = new ArrayList<Fragment>();
        Fragment applyNoteFrament = new ApplyNoteFragment();
        Fragment learningFlowFragment = new LearningFlowFragment();
        Fragment applyOnlineFragment = new ApplyOnlineFragment();

        mList.add(applyNoteFrament);
        mList.add(learningFlowFragment);
        mList.add(applyOnlineFragment);

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getFragmentManager()) {

            // Titles are indexed by position, so the array needs at least three entries, one per
            // fragment in mList.
            private String[] title = getResources().getStringArray(
                    R.array.apply_title);

            @Override
            public Fragment getItem(int position) {
                return mList.get(position);
            }

            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return title[position];
            }
        };
        // Recolours the tabs whenever a page is selected; the scroll callbacks are unused.
        mTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTabTextColor(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mPager.setAdapter(adapter);
        mTab.setViewPager(mPager);
        // Page 0 is coloured directly here, so the strip has its colours before any page event
        // arrives.
        mPager.setCurrentItem(0);
        setTabTextColor(0);

    }

    /**
     * Assumes the strip's first child is the LinearLayout holding the tabs and that every tab is a
     * TextView. For position 1, the second tab turns status_bar_yellow and the rest black_25.
     */
    private void setTabTextColor(int position) {
        LinearLayout ll = (LinearLayout) mTab.getChildAt(0);
        for (int i = 0; i < ll.getChildCount(); i++) {
            TextView tv = (TextView) ll.getChildAt(i);
            if (i == position) {
                tv.setTextColor(getResources().getColor(
                        R.color.status_bar_yellow));
            } else {
                tv.setTextColor(getResources().getColor(R.color.black_25));
            }
        }

    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_apply;
    }

}
