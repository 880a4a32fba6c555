package com.ixnovel.tiantianlianche_t.fragment;

import android.app.Fragment;

public class ApplyNoteFragment extends Fragment {
}
