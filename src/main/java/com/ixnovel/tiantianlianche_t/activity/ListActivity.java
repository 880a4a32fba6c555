/*
 * Shows a titled screen holding a SchoolListFragment. The title comes from the launching intent's
 * Consts.KEY_FILTER extra, and the back icon closes the activity.
 */
package com.ixnovel.tiantianlianche_t.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.base.TitleBaseActivity;
import com.ixnovel.tiantianlianche_t.constant.Consts;
import com.ixnovel.tiantianlianche_t.fragment.SchoolListFragment;

public class ListActivity extends TitleBaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initViewAndListener() {
        setCustomTitle(getIntent().getStringExtra(Consts.KEY_FILTER));
        // This activity handles the back icon itself, in onClick.
        setBackClickListener(this);
        replaceFragment(new SchoolListFragment());
    }



    @Override
    public int getContentViewID() {
        return R.layout.activity_list;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back_title:
                finish();
                break;
        }
    }

    private void replaceFragment(Fragment f) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment is added to container_list without removing any fragment already there, so
        // calling this again would stack another fragment in the container.
        transaction.add(R.id.container_list,f);
        transaction.commit();
    }
}
