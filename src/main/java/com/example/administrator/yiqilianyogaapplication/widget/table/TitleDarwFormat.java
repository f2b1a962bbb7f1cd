/*
 * Draws a week-schedule column title on two lines by splitting the column name at "/": the first
 * part sits above the row's vertical center and the second below it. measureHeight reserves three
 * text lines so the two drawn lines have room around them.
 */
package com.example.administrator.yiqilianyogaapplication.widget.table;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bin.david.form.core.TableConfig;
import com.blankj.utilcode.util.ConvertUtils;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.title.ITitleDrawFormat;
import com.bin.david.form.utils.DrawUtils;

/**
 * 周课表列标题：“周/日期”分两行画
 */
public class TitleDarwFormat implements ITitleDrawFormat {

    @Override
    public int measureHeight(TableConfig config) {
        // Uses the same 13 dp size as draw so the measured height matches the drawn text.
        config.getPaint().setTextSize(ConvertUtils.dp2px(13));
        return DrawUtils.getTextHeight(config.getPaint()) * 3;
    }

    @Override
    public void draw(Canvas c, Column<?> column, Rect rect, TableConfig config) {
        Paint paint = config.getPaint();
        // The paint is shared through the config, so shader, size, bold and color are reset before
        // drawing.
        paint.setShader(null);
        paint.setTextSize(ConvertUtils.dp2px(13));
        paint.setFakeBoldText(false);
        paint.setColor(Color.parseColor("#333333"));
        String[] parts = column.getColumnName().split("/");
        int x = DrawUtils.getTextCenterX(rect.left, rect.right, paint);
        int line = DrawUtils.getTextHeight(paint);
        c.drawText(parts[0], x, DrawUtils.getTextCenterY(rect.centerY() - line / 2, paint), paint);
        // The second line is left out when the name has no "/" or when the part after it is the
        // literal text "null".
        if (parts.length > 1 && !"null".equals(parts[1])) {
            c.drawText(parts[1], x, DrawUtils.getTextCenterY(rect.centerY() + line / 2, paint), paint);
        }
    }
}
