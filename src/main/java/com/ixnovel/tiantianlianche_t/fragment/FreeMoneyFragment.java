/*
 * Money screen that lists placeholder entries and offers three buttons, each of which opens a
 * further screen on top of this one. onClick creates a new GetMoneyFragment, PutMoneyFragment or
 * BankCardFragment according to the clicked id. It hands that fragment to addFragment, which swaps
 * the visible screen in a back-stack transaction.
 */
package com.ixnovel.tiantianlianche_t.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.adapter.CoachMoneyAdapter;

import java.util.ArrayList;
import java.util.List;

public class FreeMoneyFragment extends Fragment implements View.OnClickListener {
    private ListView mListView;
    private TextView tvGetMoney, tvPutMoney, tvBankCard;

    private List<String> data = new ArrayList<String>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.coach_freemoney, container, false);
        mListView = (ListView) v.findViewById(R.id.lv_freemoney);
        mListView.setAdapter(new CoachMoneyAdapter(getData(), getActivity()));

        tvGetMoney = (TextView) v.findViewById(R.id.btn_getmoney_orange);
        tvPutMoney = (TextView) v.findViewById(R.id.btn_putmoney_green);
        tvBankCard = (TextView) v.findViewById(R.id.btn_bankcard_blue);

        tvGetMoney.setOnClickListener(this);
        tvPutMoney.setOnClickListener(this);
        tvBankCard.setOnClickListener(this);

        return v;
    }

    /**
     * Appends five entries to the field list without clearing it, so a second view creation leaves
     * 5 + 5 = 10 entries in the list given to the adapter.
     */
    public List<String> getData() {
        for (int i = 0; i < 5; i++) {
            data.add("test1");
        }
        return data;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_getmoney_orange:
                GetMoneyFragment gmFragment = new GetMoneyFragment();
                addFragment(gmFragment);
                break;
            case R.id.btn_putmoney_green:
                PutMoneyFragment pmFragment = new PutMoneyFragment();
                addFragment(pmFragment);
                break;
            case R.id.btn_bankcard_blue:
                BankCardFragment bcFragment = new BankCardFragment();
                addFragment(bcFragment);
            default:
                break;
        }
    }

    /**
     * Hides this fragment rather than removing it and adds the new one to container_coach_money.
     * The transaction goes on the back stack, so Back reverses both steps and shows this screen
     * again. The hosting layout must contain that container.
     */
    public void addFragment(Fragment fragment) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        tx.hide(this);
        tx.add(R.id.container_coach_money, fragment);
        tx.addToBackStack(null);
        tx.commit();
    }
}
