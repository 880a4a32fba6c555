/*
 * Adapter for a list of posts whose Context must also be a CarCircleCallBack. The screen opens the
 * like/comment dialog through showCommentDialog, then calls doLike or doComment here. Those
 * methods change the post in the list, redraw it, and only then ask the screen through the
 * callback to send the request. getView fills reused rows and builds a nested grid adapter per
 * post for its pictures, each cell sized by mImageSize.
 */
package com.ixnovel.tiantianlianche_t.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnovel.tiantianlianche_t.MyApplication;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.adapter.base.MyBaseAdapter;
import com.ixnovel.tiantianlianche_t.chat.activity.BigPhotoActivity;
import com.ixnovel.tiantianlianche_t.chat.model.CarCircleModel;
import com.ixnovel.tiantianlianche_t.constant.Consts;
import com.ixnovel.tiantianlianche_t.model.ImagesEntity;
import com.ixnovel.tiantianlianche_t.util.DateUtil;
import com.ixnovel.tiantianlianche_t.util.InfoUtil;
import com.ixnovel.tiantianlianche_t.util.ScreenUtils;
import com.ixnovel.tiantianlianche_t.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of 车友圈 posts. The context is the screen, which opens the like/comment dialog of a row and sends
 * the requests; a like or a comment shows in the row at once. A picture opens BigPhotoActivity.
 */
public class CarCircleAdapter extends MyBaseAdapter<CarCircleModel> {

    /**
     * Implemented by the screen passed as context: the adapter reports where a comment button is
     * and hands over the requests to send.
     */
    public interface CarCircleCallBack {
        void showCommentDialog(float x, float y, int position);

        void doLikeRequest(String postId);

        void doCommentRequest(String postId, String content);
    }

    private final CarCircleCallBack mCallBack;
    private final int mImageSize;

    public CarCircleAdapter(List<CarCircleModel> list, Context context) {
        super(list, context);
        // The cast throws ClassCastException if the context does not implement CarCircleCallBack.
        mCallBack = (CarCircleCallBack) context;
        // Three picture cells share the screen width less 98 dp: if getWidth gives 1080 and dp2px
        // gives 294, each cell is (1080 − 294) / 3 = 262 px, rounded down by integer division.
        mImageSize = (ScreenUtils.getWidth(context) - ScreenUtils.dp2px(context, 86 + 12)) / 3;
    }

    public void doLike(int position) {
        CarCircleModel post = getItem(position);
        // The count goes up and the row redraws before the request is sent, so the like shows
        // without waiting for the server.
        post.setLikes(post.getLikes() + 1);
        notifyDataSetChanged();
        mCallBack.doLikeRequest(String.valueOf(post.getPostId()));
    }

    public void doComment(int position, String content) {
        CarCircleModel post = getItem(position);
        // The new comment carries the signed-in user from InfoUtil, so the row shows that user's
        // nickname at once.
        post.getComments().add(new CarCircleModel.CommentsEntity(content, InfoUtil.getUserInfo(getContext()).getUser()));
        notifyDataSetChanged();
        mCallBack.doCommentRequest(String.valueOf(post.getPostId()), content);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are reused, so every view below is reset for this post, including the comment
        // lines, the grid and the click listener.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_lv_car_circle, parent, false);
        CarCircleModel post = getItem(position);
        ImageLoader.getInstance().displayImage("" + post.getUser().getHeadImgUrl(),
                (ImageView) view.findViewById(R.id.avatar_item_lv_car_circle), MyApplication.getInstance().imageOptions);
        ((TextView) view.findViewById(R.id.name_item_lv_car_circle)).setText(post.getUser().getNickName());
        ((TextView) view.findViewById(R.id.content_item_lv_car_circle)).setText(post.getContent());
        ((TextView) view.findViewById(R.id.time_item_lv_car_circle)).setText(DateUtil.parseStr2Str(post.getCreateTime(), "MM-dd HH:mm"));
        ((TextView) view.findViewById(R.id.likes_item_lv_car_circle)).setText(post.getLikes() + "人觉得很赞");
        showImages((GridView) view.findViewById(R.id.gv_item_lv_car_circle), post.getImages());

        LinearLayout comments = (LinearLayout) view.findViewById(R.id.comments_item_lv_car_circle);
        // Cleared first because a reused row still holds the comment lines of the post it showed
        // before.
        comments.removeAllViews();
        for (CarCircleModel.CommentsEntity comment : post.getComments()) {
            TextView line = new TextView(getContext());
            line.setText(comment.getUser().getNickName() + "：" + comment.getContent());
            comments.addView(line);
        }
        comments.setVisibility(post.getComments().isEmpty() ? View.GONE : View.VISIBLE);

        view.findViewById(R.id.comment_item_lv_car_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's top-left corner on screen is passed with the row position, so the
                // screen can place its dialog and later call doLike or doComment for the same
                // post.
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                mCallBack.showCommentDialog(location[0], location[1], position);
            }
        });
        return view;
    }

    private void showImages(GridView grid, List<ImagesEntity> images) {
        // A post without pictures hides the grid; the VISIBLE below undoes this when the row is
        // reused for a post with pictures.
        if (images == null || images.isEmpty()) {
            grid.setVisibility(View.GONE);
            return;
        }
        // Kept as an ArrayList so it can go into the Intent as one extra for BigPhotoActivity.
        final ArrayList<String> urls = new ArrayList<>();
        for (ImagesEntity image : images) {
            urls.add(image.getUrl());
        }
        grid.setVisibility(View.VISIBLE);
        grid.setAdapter(new MyBaseAdapter<String>(urls, getContext()) {
            @Override
            public View getView(int position, View v, ViewGroup parent) {
                ImageView image = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.item_gv_item_lv_car_circle, parent, false);
                image.setLayoutParams(new AbsListView.LayoutParams(mImageSize, mImageSize));
                ImageLoader.getInstance().displayImage(getItem(position), image, MyApplication.getInstance().imageOptions);
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), BigPhotoActivity.class);
                intent.putExtra(Consts.KEY_IMAGES_URL, urls);
                intent.putExtra(Consts.KEY_IMAGES_INDEX, position);
                getContext().startActivity(intent);
            }
        });
        // Runs after setAdapter, so the helper works with this post's cells and the cell size.
        Utils.setGridViewHeightBasedOnChildren(grid, mImageSize);
    }
}
