/*
 * Shows one coach's profile, passed in as a parcelable CoachItem under "KEY_COACH_INFO", and turns
 * taps on its buttons into actions. initViewAndListener binds the views and registers this
 * activity as their click listener. onCreate then reads the coach and fills the header views.
 * onClick reads the same mCoach to dial the coach and to pass it on to the course list. Because
 * onCreate writes into the bound views right after super.onCreate, they must already be bound by
 * then.
 */
package com.ixnovel.tiantianlianche_t.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixnovel.tiantianlianche_t.MyApplication;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.base.BaseActivity;
import com.ixnovel.tiantianlianche_t.model.CoachItem;

/**
 * One click listener serves every clickable view bound in initViewAndListener, and onClick tells
 * them apart by view id.
 */
public class CoachDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBack;
    private ImageView mShare;
    private ImageView mLike;

    private TextView mContact;
    private TextView mCall;
    private TextView mApply;

    private ImageView mCoachHead;
    private TextView mCoachName;
    private TextView mCoachGenderAge;
    private TextView mBelong;
    private TextView mRegion;
    private TextView mWorkingYear;
    private TextView mOrderQuantities;

    private TextView mTxtCourse;


    /**
     * Set in onCreate from the launching intent and read later by onClick, so the dial and course
     * actions use the coach this screen was opened with.
     */
    private CoachItem mCoach;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        if (intent!=null){
            // getIntent() returns the same intent that was already checked against null just
            // above.
            mCoach=getIntent().getParcelableExtra("KEY_COACH_INFO");
            // The avatar is loaded through the shared ImageLoader with the application-wide
            // display options, so the image may arrive after onCreate returns.
            ImageLoader.getInstance().displayImage(mCoach.getHeadImgUrl(),mCoachHead, MyApplication.getInstance().imageOptions);
            mCoachName.setText(mCoach.getUserName());
            mCoachGenderAge.setText("33");
            mBelong.setText(mCoach.getManagWhere());
            mRegion.setText(mCoach.getCityName());
            mWorkingYear.setText(String.valueOf(mCoach.getManagYear()));
        }
    }

    @Override
    public void initViewAndListener() {

        mBack=(ImageView)findViewById(R.id.arrow_back);
        mShare=(ImageView)findViewById(R.id.img_share_coach);
        mLike=(ImageView)findViewById(R.id.img_like_coach);
        mBack.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mLike.setOnClickListener(this);

        mContact=(TextView)findViewById(R.id.contact_online_coach);
        mCall=(TextView)findViewById(R.id.call_coach);
        mApply=(TextView)findViewById(R.id.apply_online);
        mContact.setOnClickListener(this);
        mCall.setOnClickListener(this);
        mApply.setOnClickListener(this);

        mCoachHead=(ImageView)findViewById(R.id.avatar_coach);
        mCoachName=(TextView)findViewById(R.id.name_coach);
        mCoachGenderAge=(TextView)findViewById(R.id.gender_age_coach);
        mBelong=(TextView)findViewById(R.id.belong_coach);
        mRegion=(TextView)findViewById(R.id.region_coach);
        mWorkingYear=(TextView)findViewById(R.id.year_coach);

        mTxtCourse=(TextView)findViewById(R.id.txt_course_coach);
        mTxtCourse.setOnClickListener(this);


    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_coach_details;
    }

    /**
     * An id with no case below, such as the online-contact view, passes through the switch with no
     * effect.
     */
    public void onClick(View v){

        switch (v.getId()){
            case R.id.arrow_back:
                finish();
                break;

            case R.id.img_share_coach:
                //分享
                showToast("share");
                break;

            case R.id.img_like_coach:
                //喜欢
                showToast("like");
                break;

            case R.id.call_coach:
                // ACTION_DIAL with a "tel:" URI opens the dialer with the coach's number filled
                // in, and the user still has to place the call.
                Uri uri = Uri.parse("tel:" + mCoach.getManagTel());
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(dialIntent);
                showToast("call coach");
                break;

            case R.id.apply_online:
                Intent intent = new Intent(getContext(),ApplyActivity.class);
                // The page number 2 is passed to ApplyActivity as an int extra.
                intent.putExtra("Page",2);
                startActivity(intent);
                showToast("apply coach");
                break;

            case R.id.txt_course_coach:
                Bundle data=new Bundle();
                // Passes the coach on under the same key this activity reads it from, so
                // CourseListActivity can read it the same way.
                data.putParcelable("KEY_COACH_INFO",mCoach);
                goToActivity(CourseListActivity.class,data);
                break;
        }
    }

}
