/*
 * Inflates fragment_apply_note without attaching it to the container, leaving the attach to the
 * fragment manager; there is no state or logic here.
 */
package com.ixnovel.tiantianlianche_t.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnovel.tiantianlianche_t.R;

/**
 * 报名须知: the first page of ApplyActivity, plain text.
 */
public class ApplyNoteFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_apply_note, container, false);
    }
}
