/*
 * Extends BaseActivity with a shared title bar. After the base sets the content view, initLayout
 * binds the title text and the back button, which finishes the activity by default. The right-side
 * buttons and text are looked up and made visible only when a subclass asks for them, so every
 * layout used here must contain the title text and back button views.
 */
package com.ixnovel.tiantianlianche_t.activity.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnovel.tiantianlianche_t.R;

public abstract class TitleBaseActivity extends BaseActivity {
    private TextView txtTitle;
    private ImageView imgBack;
    private ImageView imgRight1;
    private ImageView imgRight2;
    private TextView txtRight;

    public void setCustomTitle(String title) {
        // Valid only after onCreate has run initLayout; before that txtTitle is null.
        txtTitle.setText(title);
    }

    public void setCustomTitle(int resID) {
        txtTitle.setText(getString(resID));
    }

    @Override
    public void initLayout() {
        super.initLayout();

        txtTitle = (TextView) findViewById(R.id.txt_title);
        imgBack = (ImageView) findViewById(R.id.img_back_title);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public ImageView getTitleRight1View() {
        // The view is looked up again on each call and switched to visible, so a right button
        // stays hidden unless some code asks for it.
        imgRight1 = (ImageView) findViewById(R.id.img_right_title);
        imgRight1.setVisibility(View.VISIBLE);
        return imgRight1;
    }

    public ImageView getTitleRight2View() {
        imgRight2 = (ImageView) findViewById(R.id.img_right_2_title);
        imgRight2.setVisibility(View.VISIBLE);
        return imgRight2;
    }

    public TextView getTxtRight() {
        txtRight = (TextView) findViewById(R.id.txt_right_title);
        txtRight.setVisibility(View.VISIBLE);
        return txtRight;
    }

    public void setBackClickListener(View.OnClickListener listener) {
        // Replaces the default listener that calls finish.
        imgBack.setOnClickListener(listener);
    }
}
