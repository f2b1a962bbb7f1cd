/*
 * Redraws its characters in white at a fixed size, fontSizeSp converted with dp2px, centred
 * vertically on the line instead of sitting on the baseline. getSize and draw both build their
 * paint through getCustomTextPaint, so the measured width matches the drawn text.
 */
package com.example.administrator.yiqilianyogaapplication.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * 继承ReplacementSpan，实现一个垂直居中的Span
 * Android中的Span有两种分类，一种是CharacterStyle，它修饰文本像[颜色，字体大小，背景]等
 * 一种是ParagraphStyle，它修饰段落[对齐方式，缩进]等
 * 所以一个Spannable可以实现多种效果，比如一改变颜色，一加粗等等
 */
public class VerticalCenterSpan extends ReplacementSpan {
    private int fontSizeSp;

    public VerticalCenterSpan(int _fontSizeSp) {
        this.fontSizeSp = _fontSizeSp;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        // fm is left unchanged, so the line height still comes from the surrounding text.
        CharSequence sp = text.subSequence(start, end);
        TextPaint tp = getCustomTextPaint(paint);
        return (int) tp.measureText(sp.toString());
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        CharSequence sp = text.subSequence(start, end);
        TextPaint tp = getCustomTextPaint(paint);

        Paint.FontMetricsInt metrics = tp.getFontMetricsInt();
        // Shift from the text box's middle to the line's middle. Example: top 0, bottom 60,
        // baseline y 45, ascent -30, descent 8 give (8 + 90 - 30) / 2 - 30 = 4. Drawing at
        // baseline 41 puts the text middle at 41 + (-30 + 8) / 2 = 30, the line's middle.
        int transY = (metrics.descent + y + y + metrics.ascent) / 2 - (bottom + top) / 2;

        canvas.drawText(sp.toString(), x, y - transY, tp);
    }

    /**
     * 重新创建文本绘画类，设置字体大小颜色等
     */
    private TextPaint getCustomTextPaint(Paint src) {
        TextPaint rtPaint = new TextPaint(src);
        // The size is converted as dp through dp2px, not as sp.
        rtPaint.setTextSize(ConvertUtils.dp2px(fontSizeSp));
        rtPaint.setColor(Color.WHITE);
        return rtPaint;
    }
}
