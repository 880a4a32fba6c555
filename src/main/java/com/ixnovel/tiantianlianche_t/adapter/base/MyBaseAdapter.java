package com.ixnovel.tiantianlianche_t.adapter.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the list adapters: holds the rows and the context that inflates them. Subclasses only
 * write getView. setList swaps the rows; the caller calls notifyDataSetChanged.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
    private List<T> mList;
    private Context mContext;

    public MyBaseAdapter() {
    }

    public MyBaseAdapter(List<T> list, Context context) {
        mList = list;
        mContext = context;
    }

    public void setList(List<T> list) {
        mList = list;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
