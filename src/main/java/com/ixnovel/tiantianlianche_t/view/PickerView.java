/*
 * Draws a list of strings as a vertical picker five rows tall. The selected entry is centred in
 * dark text, with up to two neighbours on each side in grey, and text shrinks as it moves away
 * from the centre. Touch moves add up into a pixel offset. Each time the offset passes half a row,
 * the selection steps to the neighbouring entry and the offset is pulled back by a row, so the
 * drawn column follows the finger. On release the offset snaps to zero and any listener receives
 * the selected text.
 */
package com.ixnovel.tiantianlianche_t.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A scroll picker: the entries stand in a column, the middle one is the selection. Dragging up
 * or down moves the selection one entry per row height; on release the listener hears it.
 */
public class PickerView extends View {
    /**
     * The row height is the view height divided by this, and onDraw draws the selection plus two
     * entries on each side of it.
     */
    private static final int VISIBLE_ROWS = 5;

    private List<String> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    private float mMoveLen;
    private float mLastDownY;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private onSelectListener mSelectListener;

    public interface onSelectListener {
        void onSelect(String text);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Starts over at the first entry with no drag offset.
     */
    public void setData(List<String> data) {
        mDataList = data;
        mCurrentSelected = 0;
        mMoveLen = 0;
        invalidate();
    }

    public String getSelected() {
        return mDataList.isEmpty() ? "" : mDataList.get(mCurrentSelected);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    private float rowHeight() {
        return getHeight() / (float) VISIBLE_ROWS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        for (int i = -VISIBLE_ROWS / 2; i <= VISIBLE_ROWS / 2; i++) {
            int index = mCurrentSelected + i;
            if (index < 0 || index >= mDataList.size()) {
                continue;
            }
            float offset = i * row + mMoveLen;
            // Scale falls linearly from 1 at the centre to 0 three rows away. With 100 px rows, an
            // entry 150 px off gets scale 0.5 and a text size of 100 × (0.4 + 0.15) = 55 px.
            float scale = Math.max(0f, 1f - Math.abs(offset) / (row * 3));
            mPaint.setTextSize(row * (0.4f + 0.3f * scale));
            mPaint.setColor(i == 0 ? Color.rgb(0x25, 0x25, 0x25) : Color.rgb(0x99, 0x99, 0x99));
            // Ascent is negative, so subtracting half of descent plus ascent centres the glyphs on
            // the row's position.
            float y = getHeight() / 2f + offset - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(mDataList.get(index), getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float row = rowHeight();
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                // At the first or last entry the loops stop and the offset keeps growing, so the
                // text only slides. On 100 px rows, a 260 px downward drag steps back three
                // entries and leaves −40.
                while (mMoveLen > row / 2 && mCurrentSelected > 0) {
                    mCurrentSelected--;
                    mMoveLen -= row;
                }
                while (mMoveLen < -row / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mCurrentSelected++;
                    mMoveLen += row;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMoveLen = 0;
                invalidate();
                if (mSelectListener != null && !mDataList.isEmpty()) {
                    mSelectListener.onSelect(getSelected());
                }
                break;
        }
        // Returning true claims the gesture, so move and up events keep arriving after the down.
        return true;
    }
}
