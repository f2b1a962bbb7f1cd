/*
 * Paints a schedule timeline in the left margin of a RecyclerView. getItemOffsets keeps an 80dp
 * gutter on every row, including the last, plus the gaps between rows. onDraw draws, for each
 * attached ShadowLayout row, a haloed dot centered on the row, the row's stime text and vertical
 * connectors into the neighbouring gaps. Both methods cast the adapter to CoachScheduleAdapter and
 * take times from its getData() list by adapter position.
 */
package com.example.administrator.yiqilianyogaapplication.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.CoachScheduleAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.CoachScheduleBean;
import com.lihang.ShadowLayout;

import java.util.List;

/**
 * RecyclerView条目装饰
 */
public class TimeLineDecoration2 extends RecyclerView.ItemDecoration {

    /**
     * 条目数据
     */
    private List<CoachScheduleBean.TdataBean> data;

    /**
     * 距离左侧 dp
     */
    private int mLeftOffsets = SizeUtils.dp2px(80);
    /**
     * 距离右侧 dp
     */
    private int mRightOffsets = SizeUtils.dp2px(5);
    /**
     * 距离上方dp
     */
    private int mTopOffsets = SizeUtils.dp2px(10);
    /**
     * 距离底部dp
     */
    private int mBottomOffsets = SizeUtils.dp2px(7);

    /**
     * 显示区域 圆点半径
     */
    private float mRadius = SizeUtils.dp2px(4.5f);
    /**
     * 显示区域 透明圆半径
     */
    private float mTransparentRadius = SizeUtils.dp2px(7.5f);

    /**
     * 显示区域 圆点背景画笔
     */
    private Paint mPaint = new Paint();
    /**
     * 显示区域 透明圆背景画笔
     */
    private Paint mTransparentPaint;
    /**
     * 显示区域 文字画笔
     */
    private Paint mTextPaint;
    /**
     * 显示区域 横向辅助线画笔
     */
    private Paint mHorizontalLine;
    /**
     * 显示区域 竖向辅助线画笔
     */
    private Paint mVerticalLine;


    /**
     * The paint colors are resolved once from the context; the text paint uses 15dp fake-bold
     * text.
     */
    public TimeLineDecoration2(Context context) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(ContextCompat.getColor(context, R.color.color_E66D28));

        mTransparentPaint = new Paint();
        mTransparentPaint.setStyle(Paint.Style.FILL);
        mTransparentPaint.setAntiAlias(true);
        mTransparentPaint.setDither(true);
        mTransparentPaint.setColor(ContextCompat.getColor(context, R.color.color_AAE66D28));

        mTextPaint = new Paint();
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setDither(true);
        mTextPaint.setColor(ContextCompat.getColor(context, R.color.color_333333));
        mTextPaint.setTextSize(SizeUtils.dp2px(15));
        mTextPaint.setFakeBoldText(true);

        mHorizontalLine = new Paint();
        mHorizontalLine.setStyle(Paint.Style.STROKE);
        mHorizontalLine.setStrokeWidth(1f);
        mHorizontalLine.setAntiAlias(true);
        mHorizontalLine.setDither(true);
        mHorizontalLine.setColor(ContextCompat.getColor(context, R.color.color_DCDCDC));

        mVerticalLine = new Paint();
        mVerticalLine.setStyle(Paint.Style.FILL);
        mVerticalLine.setAntiAlias(true);
        mVerticalLine.setDither(true);
        mVerticalLine.setColor(ContextCompat.getColor(context, R.color.color_FF6354));
    }

    public void setData(List<CoachScheduleBean.TdataBean> data) {
        this.data = data;
    }

    /**
     * 分割线与parent边界间的距离，
     * 假设想在recyclerview的四周分别保留一定的距离进行留白。view的左上右下方向上的四个值。
     *
     * @param rect
     * @param view
     * @param parent
     * @param state
     */
    @Override
    public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The base call resets every side to 0, so returning on an empty list leaves rows with no
        // insets.
        super.getItemOffsets(rect, view, parent, state);
        if (((CoachScheduleAdapter) parent.getAdapter()).getData().size() <= 0) return;
        // This gutter holds what onDraw paints, with the dot's center 18dp from the left padding.
        rect.left = mLeftOffsets;
        rect.right = mRightOffsets;
        // 当前条目索引
        int itemPosition = parent.getChildAdapterPosition(view);
        // 第一个条目距离顶部
        if (itemPosition == 0) {
            // Only the first row gets a top inset; each later row is spaced by the previous row's
            // bottom inset.
            rect.top = mTopOffsets;
        }
        // 最后一个条目距离底部
        if (itemPosition == parent.getAdapter().getItemCount() - 1) {
            // The last row reuses the 10dp top value as its bottom margin but keeps both side
            // insets, so it stays aligned with the other rows. One item alone gets 10dp top and
            // bottom.
            rect.bottom = mTopOffsets;
        } else {
            // Connectors reach half of this 7dp gap from both sides. At density 2, 7dp is 14px,
            // and 14 / 2 = 7, so the two segments meet at the same y.
            rect.bottom = mBottomOffsets;
        }
    }

    /**
     * ItemView绘制之前调用，与父容器的边界处绘制
     *
     * @param c      画布
     * @param parent 容器view
     * @param state
     */
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Only children currently attached are drawn, while lastPosition reflects the full adapter
        // count.
        int childCount = parent.getChildCount();
        // 最后一个条目下标
        int lastPosition = parent.getAdapter().getItemCount() - 1;
        // 遍历绘制显示区
        for (int i = 0; i < childCount; i++) {
            View item = parent.getChildAt(i);
            if (item instanceof ShadowLayout){
                // 当前条目下标
                int itemIndex = parent.getChildAdapterPosition(item);
                // 数据定位
                CoachScheduleAdapter scheduleAdapter = ((CoachScheduleAdapter) parent.getAdapter());
                // An empty list ends the whole loop here rather than skipping one child.
                if (scheduleAdapter.getData().size() <= 0) return;
                // Continue skips only this child. A child with no adapter
                // position (-1) is not drawn; the children after it still are.
                if (itemIndex < 0) continue;
                // A null stime would throw on length() below.
                String stime = scheduleAdapter.getData().get(itemIndex).getStime();
                // 圆点坐标
                float cx = parent.getPaddingLeft() + SizeUtils.dp2px(18);
                // Integer division: with top 40 and bottom 121, the height 81 / 2 gives 40, so cy
                // = 80.
                float cy = item.getTop() + (item.getBottom() - item.getTop()) / 2;
                // 绘制透明圆
                c.drawCircle(cx, cy, mTransparentRadius, mTransparentPaint);
                // 绘制圆点
                c.drawCircle(cx, cy, mRadius, mPaint);
                // 绘制文字
                Rect bounds = new Rect();
                mTextPaint.getTextBounds(stime, 0, stime.length(), bounds);
                // The baseline sits half the text height below cy, so the text box is centered on
                // the dot's line.
                float textY = cy + bounds.height() / 2f;
                // The text's left edge is offset by half its width; for example, a 60px time
                // starts at cx + 30.
                c.drawText(stime, cx + bounds.width() / 2f, textY, mTextPaint);
                // 绘制竖线辅助线
                if (itemIndex == 0) {
                    c.drawLine(cx, cy + mRadius, cx, item.getBottom() + mBottomOffsets / 2, mVerticalLine);
                } else if (itemIndex == lastPosition) {
                    c.drawLine(cx, cy - mRadius, cx, item.getTop() - mBottomOffsets / 2, mVerticalLine);
                } else {
                    c.drawLine(cx, cy - mRadius, cx, item.getTop() - mBottomOffsets / 2, mVerticalLine);
                    c.drawLine(cx, cy + mRadius, cx, item.getBottom() + mBottomOffsets / 2, mVerticalLine);
                }
            }
        }
    }
}
