/*
 * Binds one row per StudentOrderBean in an order list, showing the student's avatar, course name,
 * a time text built from the begin and training times, price, pickup address and distance. Each
 * text is built from a bean field plus a fixed prefix or suffix and then set on the cached holder
 * views.
 */
package com.ixnovel.tiantianlianche_t.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixnovel.tiantianlianche_t.MyApplication;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.adapter.base.MyBaseAdapter;
import com.ixnovel.tiantianlianche_t.database.StudentOrderBean;
import com.ixnovel.tiantianlianche_t.util.DateUtil;

import java.text.DecimalFormat;
import java.util.List;

public class GetOrderAdapter extends MyBaseAdapter {

	public GetOrderAdapter(List<?> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder holder;
		if (v == null) {
			v = LayoutInflater.from(getContext()).inflate(
					R.layout.item_lv_getorder, null);
			holder = new ViewHolder(v);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		StudentOrderBean bean = (StudentOrderBean) getItem(position);

		String headUrl = bean.getHeadImgUrl();
		String courseName = bean.getCourseName();
		// Both the begin time and the training time go into DateUtil, which builds one
		// Chinese-formatted time text.
		String time = DateUtil.getCNFormatOrderTime(bean.getBeginTime(),bean.getTrainTime());
		// Together with the suffix added below, the price shows as "￥" + price + "元".
		String price = "￥" + bean.getPrice();
		String adress = bean.getAddress();
		// The "##0.00" pattern always keeps at least one integer digit and two decimals.
		DecimalFormat df = new DecimalFormat("##0.00");
		// The distance is divided by 1000.0 and shown in km. For example, 1234 shows "1.23km" and
		// 50 shows "0.05km".
		String distance = df.format(bean.getDistance()/1000.0) + "km";

		ImageLoader.getInstance()
				.displayImage(headUrl, holder.avatar,
						MyApplication.getInstance().imageOptions);
		holder.courseName.setText(courseName);
		holder.time.setText(time);
		holder.price.setText(price+"元");
		// The address is shown after a fixed pickup-location prefix.
		holder.adress.setText("上车地点： "+adress);
		holder.distance.setText(distance);

		return v;
	}

	class ViewHolder {
		private ImageView avatar;
		private TextView courseName;
		private TextView time;
		private TextView price;
		private TextView adress;
		private TextView distance;

		public ViewHolder(View v) {
			this.avatar = (ImageView) v.findViewById(R.id.img_lv_getorder);
			this.courseName = (TextView) v
					.findViewById(R.id.getorder_list_coursename);
			this.time = (TextView) v.findViewById(R.id.getorder_list_time);
			this.price = (TextView) v.findViewById(R.id.getorder_list_prise);
			this.adress = (TextView) v.findViewById(R.id.getorder_list_adress);
			this.distance = (TextView) v.findViewById(R.id.getorder_list_distance);
			v.setTag(this);
		}

	}

}
