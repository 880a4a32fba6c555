// Stand-in for daimajia's BaseSwipeAdapter (com.daimajia.swipe, not served): a list adapter whose rows
// hold a SwipeLayout; it remembers which positions are open and, in Single mode, keeps one open.
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class BaseSwipeAdapter extends BaseAdapter {

    private Attributes.Mode mMode = Attributes.Mode.Single;
    private final Set<Integer> mOpen = new HashSet<>();
    /** Each row's SwipeLayout and the position it shows now. */
    private final WeakHashMap<SwipeLayout, Integer> mLayouts = new WeakHashMap<>();

    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    public void setMode(Attributes.Mode mode) {
        mMode = mode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = generateView(position, parent);
            final SwipeLayout swipe = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
            if (swipe != null) {
                swipe.addSwipeListener(new SwipeLayout.SwipeListener() {
                    @Override
                    public void onOpen(SwipeLayout layout) {
                        opened(layout);
                    }
                });
            }
        }
        SwipeLayout swipe = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
        if (swipe != null) {
            mLayouts.put(swipe, position);
            if (!mOpen.contains(position)) swipe.close(false);
        }
        fillValues(position, v);
        return v;
    }

    private void opened(SwipeLayout layout) {
        Integer position = mLayouts.get(layout);
        if (mMode == Attributes.Mode.Single) {
            mOpen.clear();
            for (SwipeLayout other : mLayouts.keySet()) {
                if (other != layout && other.isOpen()) other.close();
            }
        }
        if (position != null) mOpen.add(position);
    }

    @Override
    public void notifyDataSetChanged() {
        // Positions move when rows come and go, so every row starts closed again.
        mOpen.clear();
        super.notifyDataSetChanged();
    }
}
