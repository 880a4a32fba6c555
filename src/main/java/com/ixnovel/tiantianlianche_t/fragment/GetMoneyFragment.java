/*
 * Withdrawal screen whose card choice comes from a bottom popup picker loaded from a string-array
 * resource. onCreateView finds the change-card link and the result text, then builds the popup
 * once in initCardPicker. onClick opens the popup, closes it on cancel, or on confirm closes it
 * and writes a sentence naming the picked card into the result text.
 */
package com.ixnovel.tiantianlianche_t.fragment;

import android.app.Fragment;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.view.PickerView;

import java.util.ArrayList;
import java.util.List;

public class GetMoneyFragment extends Fragment implements View.OnClickListener {
    private TextView mCardChange, mCardResult;
    private TextView mPopupCancel, mPopupConfirm;

    private PopupWindow mPopupWindow;
    private PickerView mCardPicker;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.coach_getmoney, container, false);
        mCardChange = (TextView) v.findViewById(R.id.tv_getmoney_changecard);
        mCardResult = (TextView) v.findViewById(R.id.tv_getmoney_carddetail);

        mCardChange.setOnClickListener(this);
        initCardPicker();

        return v;
    }

    /**
     * Must run after mCardChange is found, since it registers that view as well; the second
     * registration just replaces the same listener.
     */
    private void initCardPicker() {
        // Inflated with no parent because the popup window, not the fragment layout, owns this
        // view.
        View popupView = LayoutInflater.from(getActivity())
                .inflate(R.layout.popup_picker_add_card, null);

        mCardPicker = (PickerView) popupView.findViewById(R.id.picker_card);

        mPopupCancel = (TextView) popupView.findViewById(R.id.cancel_popup_putmoney);
        mPopupConfirm = (TextView) popupView.findViewById(R.id.confirm_popup_putmoney);

        mCardChange.setOnClickListener(this);
        mPopupCancel.setOnClickListener(this);
        mPopupConfirm.setOnClickListener(this);

        List<String> data_card = new ArrayList<>();
        // Every entry of the card_changed array becomes one picker item, in resource order.
        String[] cards = getResources().getStringArray(R.array.card_changed);
        for (int i = 0; i < cards.length; i++) {
            data_card.add(cards[i]);
        }
        mCardPicker.setData(data_card);

        // Focusable and outside-touchable, so Back or a tap outside closes it as well as the
        // cancel button.
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.popup_bottom);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_getmoney_changecard:
                mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.cancel_popup_putmoney:
                mPopupWindow.dismiss();
                break;
            case R.id.confirm_popup_putmoney:
                mPopupWindow.dismiss();
                // The picked card text is placed between a fixed prefix and suffix; cancel leaves
                // the result text unchanged.
                mCardResult.setText("使用中国" + mCardPicker.getSelected() + "提现，当天24点前到账");
                break;
            default:
                break;
        }
    }
}
