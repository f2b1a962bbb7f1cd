// Stand-in for SmartTable's table settings: the shared paint and the formats and switches the app sets.
package com.bin.david.form.core;

import android.graphics.Paint;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.bg.IBackgroundFormat;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;

public class TableConfig {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ICellBackgroundFormat<CellInfo> contentCellBackgroundFormat;
    private IBackgroundFormat columnTitleBackground;
    private int columnTitleHorizontalPadding = 10;
    /**
     * These switches are only stored and SmartTable in this stub never reads them, so no row or
     * column sequence and no table title is drawn even when they are true, unlike the library,
     * where they show those parts.
     */
    private boolean showXSequence = true, showYSequence = true, showTableTitle = true;

    public TableConfig() {
        paint.setTextSize(36);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public Paint getPaint() {
        return paint;
    }

    public ICellBackgroundFormat<CellInfo> getContentCellBackgroundFormat() {
        return contentCellBackgroundFormat;
    }

    public TableConfig setContentCellBackgroundFormat(ICellBackgroundFormat<CellInfo> format) {
        this.contentCellBackgroundFormat = format;
        return this;
    }

    public IBackgroundFormat getColumnTitleBackground() {
        return columnTitleBackground;
    }

    public TableConfig setColumnTitleBackground(IBackgroundFormat background) {
        this.columnTitleBackground = background;
        return this;
    }

    public int getColumnTitleHorizontalPadding() {
        return columnTitleHorizontalPadding;
    }

    public TableConfig setColumnTitleHorizontalPadding(int padding) {
        this.columnTitleHorizontalPadding = padding;
        return this;
    }

    public TableConfig setShowXSequence(boolean show) {
        this.showXSequence = show;
        return this;
    }

    public TableConfig setShowYSequence(boolean show) {
        this.showYSequence = show;
        return this;
    }

    public TableConfig setShowTableTitle(boolean show) {
        this.showTableTitle = show;
        return this;
    }
}
