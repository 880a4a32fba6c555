/*
 * Shows the signed-in user's profile card above a fourteen-tile function grid. onCreate reads the
 * stored UserInfoItem through InfoUtil and finishes at once if it or its user entity is missing.
 * Otherwise loadData fills the card and getGridView builds the grid. Both rely on the views and
 * the empty data_list that initViewAndListener sets up, so that method must have run before them.
 * Grid taps are routed by position, and a tap on the card row opens the profile editor.
 */
package com.ixnovel.tiantianlianche_t.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixnovel.tiantianlianche_t.MyApplication;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.base.TitleBaseActivity;
import com.ixnovel.tiantianlianche_t.chat.activity.ContactFriendActivity;
import com.ixnovel.tiantianlianche_t.model.RatingsEntity;
import com.ixnovel.tiantianlianche_t.model.SchoolEntity;
import com.ixnovel.tiantianlianche_t.model.UserInfoItem;
import com.ixnovel.tiantianlianche_t.model.base.UserEntity;
import com.ixnovel.tiantianlianche_t.util.InfoUtil;
import com.ixnovel.tiantianlianche_t.util.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserActivity extends TitleBaseActivity implements View.OnClickListener {

    private ImageView mAvatar;
    private ImageView mCoachGenderBoy;
    private ImageView mCoachGenderGirl;
    private TextView  mCoachName;
    private RatingBar mCoachStar;
    private TextView  mCoachScore;
    private TextView  mSchoolName;

    /**
     * Stored profile, read on create and again on restart; loadData renders only from this field.
     */
    private UserInfoItem mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both checks below return before loadData, which dereferences the item and its user
        // without checking them again.
        mUserInfo = InfoUtil.getUserInfo(this);
        if (mUserInfo == null) {
            finish();
            return;
        }

        UserEntity user = mUserInfo.getUser();
        if (user == null) {
            finish();
            return;
        }

        loadData();

        // getGridView appends to data_list, so it runs once here and not in onRestart, where a
        // second call would add another fourteen tiles.
        getGridView();
    }

    /**
     * Back from another screen, such as the profile editor, the card shows the stored info again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mUserInfo = InfoUtil.getUserInfo(this);
        loadData();
    }

    @Override
    public void initViewAndListener() {
        gview = (GridView) findViewById(R.id.coach_gridview);

        // Starts empty here and is filled later by getData; these views must exist before loadData
        // or getGridView touch them.
        data_list = new ArrayList<Map<String, Object>>();
        rlcoach = (RelativeLayout) findViewById(R.id.rl_coach_list);
        // The whole card row opens the profile editor through onClick, the only click this
        // activity handles itself.
        rlcoach.setOnClickListener(this);

        mAvatar = (ImageView) findViewById(R.id.avatar_coach);
        mCoachGenderBoy = (ImageView) findViewById(R.id.gender_coach_boy);
        mCoachGenderGirl = (ImageView) findViewById(R.id.gender_coach_girl);
        mCoachName = (TextView) findViewById(R.id.name_coach);
        mCoachStar = (RatingBar) findViewById(R.id.star_coach);
        mCoachScore = (TextView) findViewById(R.id.score_coach);
        mSchoolName = (TextView) findViewById(R.id.school_name_coach);
    }

    private void loadData() {
        UserEntity user = mUserInfo.getUser();
        String iconUrl = user.getHeadImgUrl();
        String name = user.getNickName();
        String gender = mUserInfo.getGender();
        // Stays 0 when there are no ratings, so the bar shows no stars and the score reads "0.0分".
        float starCount = 0;
        List<RatingsEntity> ratings = mUserInfo.getRatings();
        if (ratings != null) {
            starCount = Utils.getStar(ratings);
        }
        // The pattern keeps exactly one decimal place and appends the literal suffix, so 4.5f
        // becomes "4.5分" and 3f becomes "3.0分".
        DecimalFormat df = new DecimalFormat("0.0分");
        String score = df.format(starCount);
        // Empty rather than null, so a missing school clears the label instead of keeping old
        // text.
        String schoolName = "";
        SchoolEntity school = mUserInfo.getSchool();
        if (school != null) {
            schoolName = school.getFullName();
        }

        ImageLoader.getInstance().displayImage(iconUrl, mAvatar, MyApplication.getInstance().imageOptions);
        mCoachStar.setRating(starCount);
        mCoachScore.setText(score);
        mSchoolName.setText(schoolName);

        // A null or empty nickname falls back to the default label.
        if (!Utils.isEmpty(name)) {
            mCoachName.setText(name);
        } else {
            mCoachName.setText("天天学员");
        }

        // Only the exact strings Male and Female pick an icon, and any other non-empty value hides
        // both. A null or empty gender leaves the icons as they were, either as laid out or as an
        // earlier loadData set them.
        if (!Utils.isEmpty(gender)) {
            if (gender.equals("Male")) {
                mCoachGenderBoy.setVisibility(View.VISIBLE);
                mCoachGenderGirl.setVisibility(View.GONE);
            } else if (gender.equals("Female")) {
                mCoachGenderBoy.setVisibility(View.GONE);
                mCoachGenderGirl.setVisibility(View.VISIBLE);
            } else {
                mCoachGenderBoy.setVisibility(View.GONE);
                mCoachGenderGirl.setVisibility(View.GONE);
            }
        }
    }

    // 功能图标
    private int[] icon     = { R.drawable.coach_information_icon_indent, R.drawable.coach_information_icon_property,
            R.drawable.coach_information_icon_attestation, R.drawable.coach_information_icon_praise,
            R.drawable.coach_information_icon_show, R.drawable.coach_information_icon_article,
            R.drawable.coach_information_icon_evaluate, R.drawable.coach_information_icon_address_book,
            R.drawable.coach_information_icon_student, R.drawable.coach_information_icon_car,
            R.drawable.coach_information_icon_oa, R.drawable.coach_information_icon_sale,
            R.drawable.coach_information_icon_help, R.drawable.coach_information_icon_setting };
    // 功能名称
    private String[] iconName = { "我的订单", "我的资产", "申请认证", "我的口碑", "展示风采", "转发美文", "点评学员", "通讯录", "学员管理", "车辆管理", "OA管理系统",
            "天天商城", "帮助与反馈", "设置" };

    /**
     * Backing list for sim_adapter; getData fills it and returns this same instance.
     */
    private GridView                  gview;
    private List<Map<String, Object>> data_list;
    private SimpleAdapter             sim_adapter;
    private RelativeLayout            rlcoach;

    /**
     * Binds each map's image resource to R.id.coach_image and its text to R.id.coach_tv through a
     * SimpleAdapter, then routes taps by grid position. Positions follow the order of icon and
     * iconName, so reordering those arrays means reordering the switch cases too.
     */
    public void getGridView() {
        // 转入数据
        data_list = getData();
        // 生成适配器的ImageItem 与动态数组的元素相对应
        sim_adapter = new SimpleAdapter(this, data_list, R.layout.item_user_gridview, new String[] { "image", "text" },
                new int[] { R.id.coach_image, R.id.coach_tv }

        );

        // 添加并且显示
        gview.setAdapter(sim_adapter);

        /* 点击 */
        gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String itemText = (String) ((HashMap<String, Object>) parent.getItemAtPosition(position)).get("text");

                // Positions 0, 2, 3, 7, 8 and 13 open screens; every other position from 0 to 13
                // only shows the waiting_for_us string.
                switch (position) {
                case 0:
                    goToActivity(OrderActivity.class);
                    break;
                case 1:
                    showToast(getResources().getString(R.string.waiting_for_us));
                    break;
                case 2:
                    // Certification opens only once a user region is stored; until then a locating
                    // toast is shown and nothing opens.
                    String currentUserRegion = InfoUtil.getUserRegion(getContext());
                    if (Utils.isEmpty(currentUserRegion)) {
                        showToast("定位中..请稍等");
                    } else {
                        goToActivity(CoachApproveActivity.class);
                    }
                    break;
                case 3:
                    goToActivity(StudentEvaluateActivity.class);
                    break;
                case 4:
                    showToast(getResources().getString(R.string.waiting_for_us));
                    break;
                case 5:
                    showToast(getResources().getString(R.string.waiting_for_us));
                    break;
                case 6:
                    showToast(getResources().getString(R.string.waiting_for_us));
                    break;
                case 7:
                    goToActivity(ContactFriendActivity.class);
                    break;
                case 8:
                    goToActivity(CoachManageActivity.class);
                    break;
                case 9:
                    showToast(getResources().getString(R.string.waiting_for_us));
                    break;
                case 10:
                    showToast(getResources().getString(R.string.waiting_for_us));
                    break;
                case 11:
                    showToast(getResources().getString(R.string.waiting_for_us));
                    break;
                case 12:
                    showToast(getResources().getString(R.string.waiting_for_us));
                    break;
                case 13:
                    goToActivity(CoachSettingActivity.class);
                    break;

                }

            }
        });
    }

    /* 获取动态数组 */
    public List<Map<String, Object>> getData() {

        // iconName is indexed within icon's bounds, so both arrays must keep the same length (14
        // now), or a shorter iconName throws ArrayIndexOutOfBoundsException. Entries are appended
        // to the existing list rather than replacing it.
        for (int i = 0; i < icon.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", icon[i]);
            map.put("text", iconName[i]);
            data_list.add(map);
        }

        return data_list;
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_coach;
    }

    @Override
    public void onClick(View v) {
        // Registered only on rlcoach, so the view is not checked.
        goToActivity(EditUserInfoActivity.class);
    }
}
