package com.ixnovel.tiantianlianche_t.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixnovel.tiantianlianche_t.adapter.base.MyBaseAdapter;
import com.ixnovel.tiantianlianche_t.chat.model.CarCircleModel;

import java.util.List;

public class CarCircleAdapter extends MyBaseAdapter<CarCircleModel> {

    public interface CarCircleCallBack {
        void showCommentDialog(float x, float y, int position);

        void doLikeRequest(String postId);

        void doCommentRequest(String postId, String content);
    }

    public CarCircleAdapter(List<CarCircleModel> list, Context context) {
        super(list, context);
    }

    public void doLike(int position) {
    }

    public void doComment(int position, String content) {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
