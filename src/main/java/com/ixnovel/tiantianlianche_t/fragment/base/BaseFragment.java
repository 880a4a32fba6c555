/*
 * Base fragment whose showToast passes a message to the ToastUtil instance built from the host
 * activity.
 */
package com.ixnovel.tiantianlianche_t.fragment.base;

import android.app.Fragment;

import com.ixnovel.tiantianlianche_t.util.ToastUtil;

public class BaseFragment extends Fragment {
    public void showToast(String msg) {
        ToastUtil.getInstance(getActivity()).showToast(
                msg);
    }
}
