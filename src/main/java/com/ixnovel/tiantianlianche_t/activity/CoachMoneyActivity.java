package com.ixnovel.tiantianlianche_t.activity;

import android.os.Bundle;

import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.base.TitleBaseActivity;
import com.ixnovel.tiantianlianche_t.fragment.FreeMoneyFragment;

/**
 * The balance screen: hosts FreeMoneyFragment, which adds the withdraw, top-up and bank-card
 * pages on top of itself in the same container.
 */
public class CoachMoneyActivity extends TitleBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomTitle("我的余额");
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.container_coach_money, new FreeMoneyFragment())
                    .commit();
        }
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_coach_money;
    }

    @Override
    public void initViewAndListener() {
    }
}
