/*
 * Base fragment that keeps its host activity as an ApplyCallBack on attach and hands it to
 * subclasses through getCallBack.
 */
package com.ixnovel.tiantianlianche_t.fragment.base;

import android.app.Activity;

import com.ixnovel.tiantianlianche_t.interfaces.ApplyCallBack;

public class ApplyBaseFragment extends BaseFragment {
    private ApplyCallBack mCallBack;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ApplyCallBack, or this cast throws ClassCastException
        // during attach.
        mCallBack = (ApplyCallBack) activity;

    }

    public ApplyCallBack getCallBack() {
        return mCallBack;
    }
}
