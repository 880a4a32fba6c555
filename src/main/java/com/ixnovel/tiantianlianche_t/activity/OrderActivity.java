/*
 * Shows the trainer's orders in five tabs, each backed by its own OrderFragment.
 * getOrderFromServer downloads all orders and keeps only those whose trainer phone equals the
 * phone saved at login. It writes them to the local OrderBean table, and loadDataToFragment then
 * filters that table by status for the current tab. Control goes from onCreate to loadPage, which
 * checks a tab. That fires onCheckedChanged, which calls doReplace. The first replace fetches from
 * the server, and later tab switches read only the local table. Fragments ask for refreshes
 * through the doCallback methods.
 */
package com.ixnovel.tiantianlianche_t.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.base.TitleBaseActivity;
import com.ixnovel.tiantianlianche_t.constant.Consts;
import com.ixnovel.tiantianlianche_t.database.OrderBean;
import com.ixnovel.tiantianlianche_t.fragment.OrderFragment;
import com.ixnovel.tiantianlianche_t.http.NewApi;
import com.ixnovel.tiantianlianche_t.model.OrderItem;
import com.ixnovel.tiantianlianche_t.util.InfoUtil;
import com.ixnovel.tiantianlianche_t.util.ProgressUtil;
import com.ixnovel.tiantianlianche_t.util.ScreenUtils;
import com.ixnovel.tiantianlianche_t.util.ToastUtil;
import com.ixnovel.tiantianlianche_t.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class OrderActivity extends TitleBaseActivity implements OrderFragment.OrderCallback {
	private RadioGroup mTabs;
	private List<OrderFragment> mFragmentList;
	/**
	 * Chooses the status filter in loadDataToFragment. It is set together with mCurrentPage
	 * whenever a tab is checked.
	 */
	private int mCurrentFragmentIndex = 0;
	private OrderFragment mCurrentFragment;
	/**
	 * Stays true until doReplace starts the first fetch, and doCallback(int) sets it again. While
	 * it is true, a fetch shows the progress dialog.
	 */
	private boolean mIsFirst;
	private List<OrderBean> mOrderList;

	/**
	 * Starts at -1 so the first loadPage never matches and always checks a tab.
	 */
	private int mCurrentPage = -1;

	private boolean mIsOnClass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCustomTitle("全部订单");
		mIsFirst = true;
		mIsOnClass = true;

		// loadPage uses mTabs, so initViewAndListener must have run before this point.
		Intent intent = getIntent();
		if (intent != null) {
			int page = intent.getIntExtra("KEY_PAGE", Consts.PAGE_ALL_ORDER);
			loadPage(page);
		}
	}


	@Override
	public void initViewAndListener() {
		mOrderList = new ArrayList<OrderBean>();
		mTabs = (RadioGroup) findViewById(R.id.rg_order);

		mFragmentList = new ArrayList<OrderFragment>();

		// Fragment positions match the RadioGroup child order and the cases in loadDataToFragment.
		// The group is expected to hold exactly these five RadioButton children.
		OrderFragment orderFragment1 = new OrderFragment();
		OrderFragment orderFragment2 = new OrderFragment();
		OrderFragment orderFragment3 = new OrderFragment();
		OrderFragment orderFragment4 = new OrderFragment();
		OrderFragment orderFragment5 = new OrderFragment();

		mFragmentList.add(orderFragment1);
		mFragmentList.add(orderFragment2);
		mFragmentList.add(orderFragment3);
		mFragmentList.add(orderFragment4);
		mFragmentList.add(orderFragment5);


		//  顶部tab按钮组件的事件
		mTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The checked button gets a 2dp yellow underline and the rest get a 1dp divider.
				// The checked child's index i becomes both the fragment index and the page.
				for (int i = 0; i < group.getChildCount(); i++) {
					RadioButton radioButton = (RadioButton) group.getChildAt(i);
					if (radioButton.getId() == checkedId) {
						setDrawable(radioButton, true);
						mCurrentFragmentIndex = i;
						mCurrentPage = i;
						doReplace(mCurrentFragmentIndex);
					} else {
						setDrawable(radioButton, false);
					}
				}
			}
		});
	}


	private void doReplace(int index) {
		mCurrentFragment = mFragmentList.get(index);
		// loadId tells the fragment which tab it serves before it replaces the container contents.
		mCurrentFragment.loadId(index);
		getFragmentManager().beginTransaction().replace(R.id.container_order, mCurrentFragment).commit();
		// Only the first replace goes to the server. After that, switching tabs just refilters the
		// rows already stored locally.
		if (mIsFirst) {
			getOrderFromServer();
			mIsFirst = false;
		} else
			loadDataToFragment();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void setDrawable(RadioButton radioButton, boolean checked) {
		if (checked) {
			Drawable drawable = getResources().getDrawable(R.drawable.divider_yellow);
			// The underline width is a fixed 1000px, and its height is converted from dp to
			// pixels.
			drawable.setBounds(0, 0, 1000, ScreenUtils.dp2px(getContext(), 2));
			radioButton.setCompoundDrawables(null, null, null, drawable);
		} else {
			Drawable drawable = getResources().getDrawable(R.drawable.divider_1);
			drawable.setBounds(0, 0, 1000, ScreenUtils.dp2px(getContext(), 1));
			radioButton.setCompoundDrawables(null, null, null, drawable);
		}
	}


	@Override
	public int getContentViewID() {
		return R.layout.activity_order;
	}


	public void getOrderFromServer() {
		// The local table is cleared before the request, and cleared again on error, so a failed
		// fetch leaves every tab empty.
		DataSupport.deleteAll(OrderBean.class);
		if (mIsFirst)
			ProgressUtil.showProgressDialog(this, "订单加载中请稍后~");
		NewApi.getOrder(new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					if (Utils.isEmpty(response.toString())) {
						ToastUtil.getInstance(getApplicationContext()).showToast("数据不存在！");
					} else {
						List<OrderItem> orders = new Gson().fromJson(response, new TypeToken<List<OrderItem>>() {
						}.getType());
						if (orders == null) {
							// A reply that parses to null is treated as no orders.
							orders = new ArrayList<>();
						}
						final String phoneNumber = InfoUtil.getPhoneNumber(getContext());
						List<OrderItem> myOrders = new ArrayList<>();
						for (OrderItem item : orders) {
							// Keeps only orders whose trainer phone equals the number
							// LoginActivity stored at login.
							final String trainerPhone = item.getTrainerInfo().getTrainer().getPhoneNumber();
							if (trainerPhone != null && trainerPhone.equals(phoneNumber)) {
								myOrders.add(item);
							}
						}

						for (OrderItem orderItem : myOrders) {
							OrderBean orderBean = new OrderBean(orderItem);
							orderBean.save();
						}
						loadDataToFragment();

						// doReplace clears mIsFirst right after starting this request, so after a
						// first load this branch also takes the onRefreshComplete path. The
						// unconditional dismiss after it, and the one in finally, close the dialog
						// in every case.
						if (mIsFirst)
							ProgressUtil.dismissProgressDialog();
						else
							mCurrentFragment.onRefreshComplete();
						ProgressUtil.dismissProgressDialog();
					}
				} catch (JsonSyntaxException e) {
					showToast(getString(R.string.no_data));
					mCurrentFragment.onRefreshComplete();
				} finally {
					ProgressUtil.dismissProgressDialog();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				showToast(getString(R.string.no_data));
				DataSupport.deleteAll(OrderBean.class);
				if (mIsFirst)
					ProgressUtil.dismissProgressDialog();
				else
					mCurrentFragment.onRefreshComplete();
				ProgressUtil.dismissProgressDialog();
			}
		});
	}

	/**
	 * 加载本地数据至Fragment
	 */
	private void  loadDataToFragment() {
		switch (mCurrentFragmentIndex) {
			case Consts.PAGE_ALL_ORDER:
				mOrderList = DataSupport.findAll(OrderBean.class);
				break;
			// Status filters per tab: tab 1 shows "0", tab 2 shows "4", tab 3 shows "6" or "7",
			// and tab 4 shows "8". Status "3" rows go to tab 2 when the payment method is 0 and to
			// tab 3 when it is 1. Any other payment method shows them only under all orders.
			case Consts.PAGE_PENDING_CONFIRM:
				mOrderList = DataSupport.where("Status = ?", "0").find(OrderBean.class);
				break;
			case 2:
				mOrderList = DataSupport.where("Status = ?", "4").find(OrderBean.class);
				List<OrderBean> mUnConfirm1 = DataSupport.where("Status = ?", "3").find(OrderBean.class);
				for (OrderBean bean : mUnConfirm1) {
					if (bean.getCoursePaymentMethod() == 0) {
						mOrderList.add(bean);
					}
				}
				break;
			case 3:
				mOrderList = DataSupport.where("Status = ? or Status = ?", "6", "7").find(OrderBean.class);
				List<OrderBean> mUnConfirm2 = DataSupport.where("Status = ?", "3").find(OrderBean.class);
				for (OrderBean bean : mUnConfirm2) {
					if (bean.getCoursePaymentMethod() == 1) {
						mOrderList.add(bean);
					}
				}
				break;
			case 4:
				mOrderList = DataSupport.where("Status = ?", "8").find(OrderBean.class);
				break;
		}
		// An index that matches no case leaves mOrderList unchanged, so the previous list is
		// loaded again.
		if (mOrderList != null)
			mCurrentFragment.loadData(mOrderList);
	}


	private void loadPage(int page) {
		// If the page is already current, its fragment refreshes. Otherwise checking the tab fires
		// onCheckedChanged, which replaces the fragment. mCurrentPage starts at -1, so doRefresh
		// is never reached before a fragment exists.
		if (page == mCurrentPage) {
			mCurrentFragment.doRefresh();
		} else
			((RadioButton) mTabs.getChildAt(page)).setChecked(true);
	}

	public void doCallback(int page) {
		// Setting mIsFirst makes the next doReplace fetch from the server. If the page is already
		// current, only doRefresh runs, and the flag stays set until a later replace.
		mIsFirst = true;
		loadPage(page);
	}

	@Override
	public void doCallback() {
		// This is called by a fragment, normally with mIsFirst false. The fetch then shows no
		// dialog and ends the fragment's refresh when the reply arrives.
		getOrderFromServer();
	}
}
