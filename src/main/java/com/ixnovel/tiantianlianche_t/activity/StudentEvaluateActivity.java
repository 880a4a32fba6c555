/*
 * Shows the coach's student evaluations split into three tabs: good, bad and with photos.
 * getEvaluateRequest fetches the list once on creation; when it holds entries, setData sorts it
 * into mGoodRating, mBadRating and mPhotoRating, fills the percentage, progress bars and tab
 * labels, and installs the adapter on the good list. Tab changes in the radio group redraw the
 * underlines and call loadData, which swaps the adapter's list only after mHasData has been set by
 * a non-empty response.
 */
package com.ixnovel.tiantianlianche_t.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.base.TitleBaseActivity;
import com.ixnovel.tiantianlianche_t.adapter.CoachEvaluateAdapter;
import com.ixnovel.tiantianlianche_t.http.NewApi;
import com.ixnovel.tiantianlianche_t.model.EvaluateItem;
import com.ixnovel.tiantianlianche_t.model.ImagesEntity;
import com.ixnovel.tiantianlianche_t.util.ProgressUtil;
import com.ixnovel.tiantianlianche_t.util.ScreenUtils;
import com.ixnovel.tiantianlianche_t.util.ToastUtil;
import com.ixnovel.tiantianlianche_t.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 学员评价
 */
public class StudentEvaluateActivity extends TitleBaseActivity {

    private RadioGroup mGroup;
    private ListView mListView;
    private TextView mGoodPercent;
    private ProgressBar mGoodProgress;
    private ProgressBar mBadProgress;
    private CoachEvaluateAdapter mAdapter;
    /**
     * Set only after a non-empty list arrives; until then mAdapter is null and tab changes must
     * not touch it.
     */
    private boolean mHasData = false;
    /**
     * mEvaluations holds the parsed reply; the other three lists are rebuilt from it by setData.
     */
    private List<EvaluateItem> mEvaluations, mGoodRating, mBadRating, mPhotoRating;
    private Double mScoreNum, mServicesQuality, mCourseDesign, mTeachTech, mTeachEnv, mTrainerQuality;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getEvaluateRequest();
    }

    @Override
    public void initViewAndListener() {
        setCustomTitle("学员评价");

        mGroup = (RadioGroup) findViewById(R.id.rg_student_evaluate);
        mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked tab gets the yellow line, forced to 4 dp tall; the others keep the
                // gray line at its own minimum size.
                Drawable checkedLine = getResources().getDrawable(R.drawable.divider_yellow_h);
                Drawable uncheckedLine = getResources().getDrawable(R.drawable.divider_gray_h);
                checkedLine.setBounds(0, 0, checkedLine.getMinimumWidth(),
                        ScreenUtils.dp2px(getContext(), 4.0F));
                uncheckedLine.setBounds(0, 0, uncheckedLine.getMinimumWidth(), uncheckedLine.getMinimumHeight());

                for (int i = 0; i < 3; i++) {
                    // Radio buttons sit at child indices 0, 2 and 4, so tab i is child i * 2, and
                    // i is the index loadData switches on.
                    RadioButton rb = (RadioButton) mGroup.getChildAt(i * 2);
                    if (rb.getId() == checkedId) {
                        rb.setCompoundDrawables(null, null, null, checkedLine);
                        loadData(i);
                    } else {
                        rb.setCompoundDrawables(null, null, null, uncheckedLine);
                    }
                }
            }
        });

        mListView = (ListView)findViewById(R.id.lv_student_evaluate);
        mGoodPercent = (TextView) findViewById(R.id.student_evaluate_score);
        mGoodProgress = (ProgressBar) findViewById(R.id.student_evaluate_wellbar);
        mBadProgress = (ProgressBar) findViewById(R.id.student_evaluate_badbar);
    }

    private void loadData(int i) {
        if (mHasData) {
            // An index outside 0 to 2 matches no case and only refreshes the current list.
            switch (i) {
                case 0:
                    mAdapter.setList(mGoodRating);
                    break;
                case 1:
                    mAdapter.setList(mBadRating);
                    break;
                case 2:
                    mAdapter.setList(mPhotoRating);
                    break;
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private void setData() {
        mGoodRating = new ArrayList<EvaluateItem>();
        mBadRating = new ArrayList<EvaluateItem>();
        mPhotoRating = new ArrayList<EvaluateItem>();

        mScoreNum = 0.0;
        for (EvaluateItem entity : mEvaluations) {
            mServicesQuality = entity.getServicesQuality();
            mTeachTech = entity.getTeachTech();
            mCourseDesign = entity.getCourseDesign();
            mTeachEnv = entity.getTeachEnv();
            mTrainerQuality = entity.getTrainerQuality();
            mScoreNum = mServicesQuality + mTeachTech + mCourseDesign +mTeachEnv +mTrainerQuality;

            List<ImagesEntity> imagesEntityList = entity.getImages();
            // Feedback 0 counts as good and any other value as bad; an entry with at least one
            // image is also added to the photo list, so it can appear in two tabs.
            if (entity.getFeedback() == 0) {
                mGoodRating.add(entity);
            } else {
                mBadRating.add(entity);
            }
            if (imagesEntityList != null && imagesEntityList.size() > 0) {
                mPhotoRating.add(entity);
            }
        }

        double total = mEvaluations.size() * 25;
        // mEvaluations is non-empty here because the caller checks it. Integer division truncates: 2
        // good out of 3 gives 66, so good and bad together can add up to less than 100.
        int goodProgress = 100 * mGoodRating.size() / mEvaluations.size();
        int badProgress = 100 * mBadRating.size() / mEvaluations.size();
        // Only the good share is shown as text; for example 3 good out of 4 gives 75 and "75%".
        String goodPercent = goodProgress + "%";
        String goodLabel = getString(R.string.good_rating_count);
        String badLabel = getString(R.string.bad_rating_count);
        String photoLabel = getString(R.string.photo_rating_count);
        String goodCount = String.valueOf(mGoodRating.size());
        String badCount = String.valueOf(mBadRating.size());
        String photoCount = String.valueOf(mPhotoRating.size());

        mGoodPercent.setText(goodPercent);
        mGoodProgress.setProgress(goodProgress);
        mBadProgress.setProgress(badProgress);
        ((RadioButton) mGroup.getChildAt(0)).setText(goodLabel + "(" + goodCount + ")" + "条");
        ((RadioButton) mGroup.getChildAt(2)).setText(badLabel + "(" + badCount + ")" + "条");
        ((RadioButton) mGroup.getChildAt(4)).setText(photoLabel + "(" + photoCount + ")" + "条");

        //默认显示好评
        mAdapter = new CoachEvaluateAdapter(mGoodRating, getContext());
        // Checking the first button fires the group listener, which underlines it and calls
        // loadData(0), setting the good list again.
        mListView.setAdapter(mAdapter);
        ((RadioButton) mGroup.getChildAt(0)).setChecked(true);
    }

    public void getEvaluateRequest() {
        ProgressUtil.showProgressDialog(this, "加载中...请稍等~");
        NewApi.getUserEvaluate(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The finally block closes the dialog; an unreadable list leaves the tabs inert,
                // as an empty one does.
                try {
                    // An empty reply only shows a toast and leaves mHasData false.
                    if (Utils.isEmpty(response.toString())) {
                        ToastUtil.getInstance(getContext())
                                .showToast("无数据--course list");
                    } else {
                        Gson gson = new Gson();
                        mEvaluations = gson.fromJson(response, new TypeToken<List<EvaluateItem>>() {
                        }.getType());

                        if (mEvaluations != null && !mEvaluations.isEmpty()) {
                            // mHasData must be true before setData, because setData checks the
                            // first tab and that listener's loadData call does nothing while the
                            // flag is false.
                            mHasData = true;
                            setData();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } finally {
                    ProgressUtil.dismissProgressDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network error just closes the dialog with no message; the screen keeps its
                // empty tabs.
                ProgressUtil.dismissProgressDialog();
            }
        });
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_student_evaluate;
    }
}
