/*
 * Runs the coach payment page: a table of pay-type checkboxes that act as a single choice, and a
 * bottom popup with a picker for the card to pay from. onCreateView wires the change-card link,
 * builds the popup once through initCardPicker and sets up the pay-type rows. onClick then opens,
 * cancels or confirms the popup, and confirming writes the picked card into mCardResult.
 */
package com.ixnovel.tiantianlianche_t.fragment;

import android.app.Fragment;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TextView;

import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.view.PickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 教练打款
 */

public class PutMoneyFragment extends Fragment implements View.OnClickListener {

    private TextView mCardResult;
    private TextView mCardChange;
    private PickerView mCardPicker;
    private TextView mPopupCancel;
    private TextView mPopupConfirm;
    private PopupWindow mPopupWindow;
    private TextView mTxtChange;
    private List<CheckBox> mPayTypes; // 多选框集合
    private TableLayout mTable;
    /**
     * Index of the checked pay-type row, 0, 1 or 2, in the order the checkboxes are added to
     * mPayTypes. It stays at its default 0 until a row is tapped, which matches the first box
     * being checked at start.
     */
    private int mPayType; //支付方式

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.coach_putmoney, container, false);
        mCardChange = (TextView) v.findViewById(R.id.tv_putmoney_changecard);
        mCardResult = (TextView) v.findViewById(R.id.tv_putmoney_carddetail);
        mCardChange.setOnClickListener(this);
        initCardPicker();
        initPayTypes(v);
        return v;
    }

    // 多选框只能勾选一个,记录选中项位置
    public void initPayTypes(View v) {

        mTable = (TableLayout) v.findViewById(R.id.table_charge_fragment);
        CheckBox cbWx = (CheckBox) v.findViewById(R.id.cb_putmoney_wx);
        CheckBox cbZfb = (CheckBox) v.findViewById(R.id.cb_putmoney_zfb);
        CheckBox cbYl = (CheckBox) v.findViewById(R.id.cb_putmoney_yl);
        mPayTypes = new ArrayList<>();
        mPayTypes.add(cbWx);
        mPayTypes.add(cbZfb);
        mPayTypes.add(cbYl);
        // Row i of the table is paired by position with checkbox i of mPayTypes. The table may
        // therefore have at most three rows, in the same order as the checkboxes, or the lookup in
        // the listener throws IndexOutOfBoundsException.
        for (int i = 0; i < mTable.getChildCount(); i++) {
            View view = mTable.getChildAt(i);
            // Copied into a final local so the anonymous listener keeps the row it belongs to.
            final int row = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping row 1, for example, checks the second box, unchecks the first and
                    // third, and sets mPayType to 1.
                    for (int j = 0; j < mTable.getChildCount(); j++) {
                        CheckBox cb = mPayTypes.get(j);
                        if (j == row) {
                            cb.setChecked(true);
                            mPayType = j;
                        } else {
                            cb.setChecked(false);
                        }
                    }
                }
            });
            Log.i("Log", "child id =" + mTable.getChildAt(i).toString());

        }
        // 默认选中第一项
        mPayTypes.get(0).setChecked(true);
    }

    private void initCardPicker() {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_picker_add_card, null);
        mCardPicker = (PickerView) popupView.findViewById(R.id.picker_card);
        mPopupCancel = (TextView) popupView.findViewById(R.id.cancel_popup_putmoney);
        mPopupConfirm = (TextView) popupView.findViewById(R.id.confirm_popup_putmoney);
        mPopupCancel.setOnClickListener(this);
        mPopupConfirm.setOnClickListener(this);
        List<String> data_card = new ArrayList<>();
        String cards[] = getResources().getStringArray(R.array.card_changed);
        for (int i = 0; i < cards.length; i++) {
            data_card.add(cards[i]);
        }
        mCardPicker.setData(data_card);
        // The last argument makes the popup focusable, and a background drawable is set so that a
        // touch outside the popup dismisses it.
        mPopupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.popup_bottom);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_putmoney_changecard:
                mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.cancel_popup_putmoney:
                mPopupWindow.dismiss();
                break;
            case R.id.confirm_popup_putmoney:
                mPopupWindow.dismiss();
                // Uses whatever card the picker holds when confirm is tapped; cancel leaves
                // mCardResult unchanged.
                mCardResult.setText("使用中国" + mCardPicker.getSelected() + "付款");
                break;
            default:
                break;
        }
    }
}
