/*
 * Shows a full-screen, zoomable gallery of image URLs passed in the launching intent, starting at
 * a given index, and closes on a tap. onCreate reads the URL list and index and finishes when the
 * intent or the list is missing. It then builds the pager; for more than one image it also adds
 * one indicator dot per URL and marks the starting one. A page-change listener keeps only the
 * selected page's dot in the selected drawable.
 */
package com.ixnovel.tiantianlianche_t.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixnovel.tiantianlianche_t.MyApplication;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**功能描述：大图显示Activity
 */
public class BigPhotoActivity extends Activity {
    private ViewPager mPager;
    private LinearLayout mDotContainer;
    /**
     * Image URLs from the "KEY_IMAGES_URL" extra; its size sets both the page count and the number
     * of dots.
     */
    private ArrayList<String> mList;
    /**
     * One dot view per URL in page order, so dot i matches page i; it stays null when only one
     * image is shown.
     */
    private List<ImageView> mDots;
    /**
     * Starting page from "KEY_IMAGES_INDEX", defaulting to -1 when the extra is absent.
     */
    private int mIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_photo);
        mPager= (ViewPager) findViewById(R.id.pager_big_photo);
        mDotContainer= (LinearLayout) findViewById(R.id.dot_container_big_photo);
        //获取图片链接
        Intent intent=getIntent();
        if(intent==null){
            finish();
            return;
        }

        mList= (ArrayList<String>) intent.getSerializableExtra("KEY_IMAGES_URL");
        mIndex=intent.getIntExtra("KEY_IMAGES_INDEX",-1);
        if(mList==null||mList.size()<=0){
            finish();
            return;
        }

        if(mList.size()==1){
            //如果只有一张图片的话，那么就不需要显示dots
            loadPager();
        }else {
            loadPager();
            addDots();
            // The page and its dot are set from the same index, which has to lie in 0..size-1 for
            // both calls.
            mPager.setCurrentItem(mIndex);
            mDots.get(mIndex).setImageResource(R.drawable.dot_selected_big_photo);
        }
    }

    private void loadPager() {
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public boolean isViewFromObject(View v, Object object) {
                // instantiateItem returns the PhotoView itself as the page key, so an identity
                // comparison is enough.
                return v == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes pages the pager drops, so instantiateItem rebuilds them when the user
                // scrolls back.
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // PhotoView provides pinch zoom; a single tap on the photo closes the activity.
                PhotoView imageView=new PhotoView(getBaseContext());
                imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        finish();
                    }
                });
                String url=mList.get(position);
                ImageLoader.getInstance().displayImage(url, imageView, MyApplication.getInstance().imageOptions);
                container.addView(imageView);
                return imageView;
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.i("Log", "position: " + position);
                Log.i("Log", "mDots.size(): " + mDots.size());
                // Every dot is reset on each change, so after the loop only the dot at position
                // shows the selected drawable.
                for (int i=0;i<mDots.size();i++){
                    ImageView imageView=mDots.get(i);
                    if(i==position){
                        Log.i("Log", "i==position: " + position);
                        imageView.setImageResource(R.drawable.dot_selected_big_photo);
                    }else{
                        imageView.setImageResource(R.drawable.dot_unselected_big_photo);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void addDots() {
        mDots=new ArrayList<>();
        Log.i("Log", "mList.size(): " + mList.size());
        for (int i=0;i<mList.size();i++){
            ImageView imageView=new ImageView(this);
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            //设置margin值
            params.setMargins(15, 0, 0, 0);
            int size= ScreenUtils.dp2px(getBaseContext(),5);
            params.width=size;
            params.height=size;
            imageView.setBackgroundResource(R.drawable.dot_unselected_big_photo);
            mDots.add(imageView);
            // Dots are added in URL order, so the container's i-th child matches page i.
            mDotContainer.addView(imageView, params);
        }
    }

}
