package com.ixnovel.tiantianlianche_t.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of a template's courses. Its rows are swipe layouts that open to edit or delete a
 * course; the list itself behaves as a plain ListView.
 */
public class DeletableListView extends ListView {

    public DeletableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
