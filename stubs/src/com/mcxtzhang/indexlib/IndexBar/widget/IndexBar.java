// Stand-in for IndexBar: a letter bar beside a list that tags and sorts the rows by pinyin initial and jumps to a letter.
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.icu.text.AlphabeticIndex;
import android.icu.text.Collator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * setmSourceDatas tags each row with the pinyin initial of its getTarget() (A-Z, else #) and sorts the list in place by it;
 * pressing a letter shows it in the hint TextView and scrolls the list to that letter's first row.
 */
public class IndexBar extends View {
    private static final List<String> ALL = Arrays.asList("ABCDEFGHIJKLMNOPQRSTUVWXYZ#".split(""));
    private static AlphabeticIndex.ImmutableIndex<Object> sIndex;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> mLetters = ALL;
    private List<? extends BaseIndexPinyinBean> mDatas = new ArrayList<>();
    private boolean mNeedRealIndex;
    private TextView mHint;
    private LinearLayoutManager mLayoutManager;

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setColor(0xFF666666);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public IndexBar setmPressedShowTextView(TextView hint) {
        mHint = hint;
        return this;
    }

    /** true: only the letters the data has; false: A-Z and #. */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        mNeedRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        // Tags come from the android.icu alphabetic index for Locale.CHINA (API 24 and up), not
        // from converting each target to pinyin as IndexBar does, so odd characters may land in
        // another bucket.
        if (sIndex == null) sIndex = new AlphabeticIndex<>(Locale.CHINA).buildImmutableIndex();
        TreeSet<String> tags = new TreeSet<>(Comparator.comparing(IndexBar::order));
        for (BaseIndexPinyinBean b : datas) {
            String label = sIndex.getBucket(sIndex.getBucketIndex(b.getTarget() == null ? "" : b.getTarget())).getLabel();
            b.setBaseIndexTag(label.length() == 1 && label.charAt(0) >= 'A' && label.charAt(0) <= 'Z' ? label : "#");
            tags.add(b.getBaseIndexTag());
        }
        Collator pinyin = Collator.getInstance(Locale.CHINA);
        datas.sort(Comparator.comparing((BaseIndexPinyinBean b) -> order(b.getBaseIndexTag()))
                .thenComparing(b -> b.getTarget() == null ? "" : b.getTarget(), pinyin::compare));
        mDatas = datas;
        mLetters = mNeedRealIndex ? new ArrayList<>(tags) : ALL;
        invalidate();
        return this;
    }

    private static String order(String tag) {
        return "#".equals(tag) ? "{" : tag;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight() / (float) Math.max(1, mLetters.size());
        for (int i = 0; i < mLetters.size(); i++) {
            canvas.drawText(mLetters.get(i), getWidth() / 2f, h * i + h / 2 + mPaint.getTextSize() / 3, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setBackgroundColor(0);
            if (mHint != null) mHint.setVisibility(GONE);
            return true;
        }
        setBackgroundColor(0x39000000);
        int i = (int) (e.getY() / getHeight() * mLetters.size());
        if (i < 0 || i >= mLetters.size()) return true;
        String letter = mLetters.get(i);
        if (mHint != null) {
            mHint.setVisibility(VISIBLE);
            mHint.setText(letter);
        }
        for (int p = 0; p < mDatas.size(); p++) {
            if (letter.equals(mDatas.get(p).getBaseIndexTag())) {
                if (mLayoutManager != null) mLayoutManager.scrollToPositionWithOffset(p, 0);
                break;
            }
        }
        return true;
    }
}
