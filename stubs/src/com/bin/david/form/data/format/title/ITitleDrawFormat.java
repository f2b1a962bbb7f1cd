// Stand-in for SmartTable's column title format: measures the title row and draws one column's title.
package com.bin.david.form.data.format.title;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.column.Column;

public interface ITitleDrawFormat {
    int measureHeight(TableConfig config);

    void draw(Canvas c, Column<?> column, Rect rect, TableConfig config);
}
