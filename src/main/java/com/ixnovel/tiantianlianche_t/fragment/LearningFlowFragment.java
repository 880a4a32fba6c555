package com.ixnovel.tiantianlianche_t.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnovel.tiantianlianche_t.R;

/**
 * 学车流程: the second page of ApplyActivity, the steps from enrolment to the licence, plain text.
 */
public class LearningFlowFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_learning_flow, container, false);
    }
}
