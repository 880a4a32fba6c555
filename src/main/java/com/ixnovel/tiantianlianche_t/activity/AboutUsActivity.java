/*
 * Titled screen showing the activity_about_us layout; beyond the title and the layout id it adds
 * no behaviour of its own.
 */
package com.ixnovel.tiantianlianche_t.activity;

import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.base.TitleBaseActivity;

public class AboutUsActivity extends TitleBaseActivity {

    @Override
    public void initViewAndListener() {
        setCustomTitle(R.string.about_us);
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_about_us;
    }
}
