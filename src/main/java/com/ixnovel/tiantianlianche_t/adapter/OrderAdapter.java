/*
 * Binds order rows for one tab of the order screen. Each row shows the student, status, course,
 * car type, payment type, order number, start time, price and total, plus contact, deny-or-class
 * and confirm buttons. Status, car type and payment type are integer indexes into string arrays
 * loaded once in the constructor. Button taps open dialogs through the hosting OrderActivity. Deny
 * and confirm send a state change through changeOrderState and then ask the activity to switch
 * tabs with doCallback.
 */
package com.ixnovel.tiantianlianche_t.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixnovel.tiantianlianche_t.MyApplication;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.HavingClassActivity;
import com.ixnovel.tiantianlianche_t.activity.OrderActivity;
import com.ixnovel.tiantianlianche_t.activity.base.BaseActivity;
import com.ixnovel.tiantianlianche_t.adapter.base.MyBaseAdapter;
import com.ixnovel.tiantianlianche_t.constant.Consts;
import com.ixnovel.tiantianlianche_t.database.OrderBean;
import com.ixnovel.tiantianlianche_t.http.NewApi;
import com.ixnovel.tiantianlianche_t.util.DateUtil;
import com.ixnovel.tiantianlianche_t.util.VolleyErrorHelper;

import java.util.List;

/**
 * One adapter serves one order tab, given by page. The tab decides, for every row alike, which
 * buttons show and what denyOrClassButton does.
 */
public class OrderAdapter extends MyBaseAdapter {
	/**
	 * Labels looked up by index. Each order's status, course car type and payment method must be a
	 * valid position in these arrays.
	 */
	private String[]					orderStatusArray;
	private String[]					carTypeArray;
	private String[]					payTypeArray;

	/**
	 * Holds the row's views. The constructor looks them up and tags the row with itself, so
	 * getView only reads the tag for recycled rows.
	 */
	class ViewHolder {
		private RelativeLayout		rlView;
		private ImageView			avatar;
		private TextView			studentName, orderStatus, courseName, carType,
										payType, orderNumber, time, price, amount;
		private TextView			contactButton, denyOrClassButton, confirmButton;

		public ViewHolder(View v) {
			rlView = (RelativeLayout) v.findViewById(R.id.rl_order_view);
			avatar = (ImageView) v.findViewById(R.id.order_student_head);
			studentName = (TextView) v.findViewById(R.id.order_student_name);
			orderStatus = (TextView) v.findViewById(R.id.statu_order);
			courseName = (TextView) v.findViewById(R.id.course_item_order);
			carType = (TextView) v.findViewById(R.id.type_item_order);
			payType = (TextView) v.findViewById(R.id.pricemethod_item_order);
			orderNumber = (TextView) v.findViewById(R.id.number_item_order);
			time = (TextView) v.findViewById(R.id.time_item_order);
			price = (TextView) v.findViewById(R.id.price_item_order);
			amount = (TextView) v.findViewById(R.id.amount_item_order);
			contactButton = (TextView) v.findViewById(R.id.btn_1_lv_order);
			denyOrClassButton = (TextView) v.findViewById(R.id.btn_2_lv_order);
			confirmButton = (TextView) v.findViewById(R.id.btn_3_lv_order);

			v.setTag(this);
		}
	}


	/**
	 * The tab this adapter serves. It is fixed at construction and matched against the cases in
	 * getView.
	 */
	private int page;
	/**
	 * This is shared by all rows, not kept per row. Tab 1 sets it to 0 (deny dialog) and tab 3
	 * sets it to 1 (open class screen). It is read when denyOrClassButton is clicked, so the value from the
	 * latest bind applies.
	 */
	private int denyOrClassAction;

	public OrderAdapter(List<?> list, Context context, int page) {
		super(list, context);
		orderStatusArray = context.getResources().getStringArray(R.array.order_status);
		carTypeArray = context.getResources().getStringArray(R.array.car_type);
		payTypeArray = context.getResources().getStringArray(R.array.pay_type);
		this.page = page;
		denyOrClassAction = 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_lv_order, null);
			holder = new ViewHolder(convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// These values are captured as finals for the listeners made in this bind. Each bind
		// replaces the listeners, so they act on the order the row currently shows.
		final OrderBean bean = (OrderBean) getItem(position);
		final int status = bean.getStatus();
		final String orderId = bean.getOrderId();
		final int payTypeInt = bean.getCoursePaymentMethod();
		final String phoneNumber = bean.getStudentPhoneNumber();
		// Each branch sets all three visibilities because recycled rows keep the previous state.
		// A page outside 0–4 leaves the buttons as they were.
		switch (page) {
			case Consts.PAGE_ALL_ORDER:
				holder.contactButton.setVisibility(View.VISIBLE);
				holder.denyOrClassButton.setVisibility(View.GONE);
				holder.confirmButton.setVisibility(View.GONE);
				break;
			case Consts.PAGE_PENDING_CONFIRM:
				holder.denyOrClassButton.setText("拒绝");
				holder.contactButton.setVisibility(View.VISIBLE);
				holder.denyOrClassButton.setVisibility(View.VISIBLE);
				holder.confirmButton.setVisibility(View.VISIBLE);
				denyOrClassAction = 0;
				break;
			case 2:
				holder.contactButton.setVisibility(View.VISIBLE);
				holder.denyOrClassButton.setVisibility(View.GONE);
				holder.confirmButton.setVisibility(View.GONE);
				break;
			case 3:
				holder.denyOrClassButton.setText("上课");
				holder.contactButton.setVisibility(View.VISIBLE);
				holder.denyOrClassButton.setVisibility(View.VISIBLE);
				holder.confirmButton.setVisibility(View.GONE);
				denyOrClassAction = 1;
				break;
			case 4:
				holder.contactButton.setVisibility(View.VISIBLE);
				holder.denyOrClassButton.setVisibility(View.GONE);
				holder.confirmButton.setVisibility(View.GONE);
				break;
		}

		// The adapter's context must be an OrderActivity, or this cast fails.
		final OrderActivity orderActivity = (OrderActivity) getContext();
		// Contact asks before calling. Cancel only closes the dialog. OK closes it and calls the
		// student, but only when CALL_PHONE is already granted; otherwise the tap does nothing
		// more.
		holder.contactButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				orderActivity.showDialog(getContext(), "是否拨打" + bean.getStudentPhoneNumber() + "？", new OnClickListener() {

					@Override
					public void onClick(View v) {
						orderActivity.dismissDialog();
					}
				}, new OnClickListener() {

					@Override
					public void onClick(View v) {
						orderActivity.dismissDialog();
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
						if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)
							getContext().startActivity(intent);
					}
				});
			}
		});

		holder.denyOrClassButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dispatches on the shared flag, not on this row. A value of 0 asks to deny; 1
				// opens HavingClassActivity with the whole OrderBean as KEY_ORDER_INFO.
				switch (denyOrClassAction) {
					case 0:
						orderActivity.showDialog(getContext(), getContext().getString(R.string.order_status_deny), new OnClickListener() {

							@Override
							public void onClick(View v) {
								orderActivity.dismissDialog();
							}
						}, new OnClickListener() {

							@Override
							public void onClick(View v) {
								orderActivity.dismissDialog();
								// Denial is sent only for status 0 or 4, and the tab switch
								// follows. Status 0 goes to the all-orders tab. Status 4 goes to
								// tab 2 when the payment method is 0 and to tab 3 otherwise. Any
								// other status only closes the dialog. The tab switch runs right
								// after the request is sent, without waiting for its response.
								if (status == 0) {
									changeOrderState(orderId, Consts.STATU_COURSE_DENY, "已拒绝" + phoneNumber + "用户的订单");
									((OrderActivity) getContext()).doCallback(Consts.PAGE_ALL_ORDER);
								} else if (status == 4) {
									changeOrderState(orderId, Consts.STATU_COURSE_DENY, "已拒绝" + phoneNumber + "用户的订单");
									if (payTypeInt == 0)
										((OrderActivity) getContext()).doCallback(2);
									else ((OrderActivity) getContext()).doCallback(3);
								}
							}
						});
						break;
					case 1:
						Intent intent = new Intent(getContext(), HavingClassActivity.class);
						intent.putExtra("KEY_ORDER_INFO", bean);
						getContext().startActivity(intent);
						break;
				}
			}
		});

		// Confirm sends the confirmed state and then switches to tab 2 for payment method 0, or to
		// tab 3 for any other method, without waiting for the server.
		holder.confirmButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				orderActivity.showDialog(getContext(), getContext().getString(R.string.order_status_confirm), new OnClickListener() {

					@Override
					public void onClick(View v) {
						orderActivity.dismissDialog();
					}
				}, new OnClickListener() {

					@Override
					public void onClick(View v) {
						orderActivity.dismissDialog();
						changeOrderState(orderId, Consts.STATU_COURSE_CONFIRMED, "已确认" + phoneNumber + "用户的订单");
						if (payTypeInt == 0)
							((OrderActivity) getContext()).doCallback(2);
						else ((OrderActivity) getContext()).doCallback(3);
					}
				});
			}
		});

		String headUrl = bean.getStudentHeadImgUrl();
		String studentName = bean.getStudentFullName();
		String orderStatus = orderStatusArray[status];
		String courseName = bean.getCourseName();
		String carType = carTypeArray[bean.getCourseCarType()];
		String payType = payTypeArray[payTypeInt];
		String orderNumber = bean.getTradeNumber();
		// DateUtil reformats the course start time using the given pattern.
		String time = DateUtil.parseStr2Str(bean.getCourseBeginTime(), "yyyy-MM-dd HH:mm:ss");
		String price = null, amount = null;
		// Price text depends on the payment method. Method 0 shows a unit price and the total.
		// Method 1 shows a per-hour price, and its total reads as pending while the order is
		// confirmed or in class. Any other method leaves price and amount null.
		switch (payTypeInt) {
			case 0:
				price = "单价￥" + bean.getCoursePrice();
				amount = "合计: ￥" + bean.getAmount();
				break;
			case 1:
				price = "单价￥" + bean.getCoursePrice() + "/小时";
				if ((status == Consts.STATU_COURSE_CONFIRMED || status == Consts.STATU_COURSE_CLASS_ON)) {
					amount = "待定";
				} else {
					amount = "合计:  ￥" + bean.getAmount();
				}
				break;
		}

		ImageLoader.getInstance().displayImage(headUrl, holder.avatar,
				MyApplication.getInstance().imageOptions);
		holder.studentName.setText(studentName);
		holder.orderStatus.setText(orderStatus);
		holder.courseName.setText(courseName);
		holder.carType.setText(carType);
		holder.payType.setText(payType);
		holder.orderNumber.setText(orderNumber);
		holder.time.setText(time);
		holder.price.setText(price);
		holder.amount.setText(amount);

		return convertView;
	}

	/**
	 * Sends the new state for the order. On success it toasts the given text through the hosting
	 * BaseActivity; on failure it shows the Volley error. Callers do not wait for either callback.
	 */
	private void changeOrderState(String orderId, final int state, final String toast) {
		NewApi.changeOrder(orderId, state, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				((BaseActivity) getContext()).showToast(toast);
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyErrorHelper.showVolleyError(error, getContext());
			}
		});
	}

}
