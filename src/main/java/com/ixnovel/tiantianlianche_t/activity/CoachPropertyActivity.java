/*
 * Shows the asset overview under a custom title, where tapping the money row opens
 * CoachMoneyActivity.
 */
package com.ixnovel.tiantianlianche_t.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.base.TitleBaseActivity;

public class CoachPropertyActivity extends TitleBaseActivity implements
		View.OnClickListener {
	private RelativeLayout showCoachMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCustomTitle("我的资产");

	}

	@Override
	public void initViewAndListener() {
		showCoachMoney = (RelativeLayout) findViewById(R.id.show_coachmoney);
		showCoachMoney.setOnClickListener(this);
	}

	@Override
	public int getContentViewID() {
		return R.layout.activity_property;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show_coachmoney:
			// After starting the activity, execution continues into default, which only breaks, so
			// nothing else happens.
			goToActivity(CoachMoneyActivity.class);
		default:
			break;
		}
	}
}
