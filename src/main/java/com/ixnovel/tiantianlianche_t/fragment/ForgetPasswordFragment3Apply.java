/*
 * Third recovery screen: its only control is a button that reports step 3 to the callback supplied
 * by ApplyBaseFragment and leaves what happens next to that callback.
 */
package com.ixnovel.tiantianlianche_t.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.fragment.base.ApplyBaseFragment;

public class ForgetPasswordFragment3Apply extends ApplyBaseFragment {

    private Button mBtnNext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_forget_password_3, container, false);
        mBtnNext = (Button) v.findViewById(R.id.btn_forget_next_3);

        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The step number tells the shared callback which screen finished; this view does
                // no validation and sends no request of its own.
                getCallBack().doNext(3);

            }
        });

        return v;
    }
}
