package com.ixnovel.tiantianlianche_t.fragment;

import android.app.Fragment;

public class LearningFlowFragment extends Fragment {
}
