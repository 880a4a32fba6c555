package com.ixnovel.tiantianlianche_t.chat.fragment;

import android.support.v4.app.Fragment;
import android.widget.EditText;

public class ContactsFragment extends Fragment {

    public void bindSearch(EditText search) {
    }
}
