/*
 * Shows the bill payment screen: it sets a custom title from a string resource and supplies its
 * layout, binding no views and adding no listeners.
 */
package com.ixnovel.tiantianlianche_t.activity;

import android.os.Bundle;

import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.base.TitleBaseActivity;

public class PaymentActivity extends TitleBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomTitle(R.string.pay_bill);
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_payment;
    }

    @Override
    public void initViewAndListener() {

    }
}
