// Stand-in for SmartTable (com.bin.david.form): a table view that holds the columns it is given and draws the
// column titles and every cell through the table's formats. Only the members the app calls.
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.utils.DrawUtils;

import java.util.List;

public class SmartTable<T> extends View {
    private final TableConfig config = new TableConfig();
    private TableData<T> tableData;
    private boolean zoom;
    private float maxZoom = 1, minZoom = 1;

    public SmartTable(Context context) {
        super(context);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TableConfig getConfig() {
        return config;
    }

    public TableData<T> getTableData() {
        return tableData;
    }

    public void setTableData(TableData<T> tableData) {
        this.tableData = tableData;
        requestLayout();
        invalidate();
    }

    /**
     * The switch and both limits are only stored and nothing in this stub reads them, so the table
     * never zooms, while the library's SmartTable scales the table by pinching when zoom is on.
     */
    public void setZoom(boolean zoom, float maxZoom, float minZoom) {
        this.zoom = zoom;
        this.maxZoom = maxZoom;
        this.minZoom = minZoom;
    }

    private int titleHeight() {
        return tableData.getTitleDrawFormat() != null ? tableData.getTitleDrawFormat().measureHeight(config)
                : DrawUtils.getTextHeight(config.getPaint()) * 2;
    }

    private int rows() {
        int rows = 0;
        for (Column<T> c : tableData.getColumns()) rows = Math.max(rows, c.getDatas().size());
        return rows;
    }

    private int columnWidth(Column<T> column, int available) {
        int w = 0;
        for (int i = 0; i < column.getDatas().size(); i++) w = Math.max(w, column.getDrawFormat().measureWidth(column, i, config));
        w = Math.max(w, (int) config.getPaint().measureText(column.getColumnName()) + 2 * config.getColumnTitleHorizontalPadding());
        return Math.max(w, available / Math.max(1, tableData.getColumns().size()));
    }

    private int rowHeight(int row) {
        int h = 0;
        for (Column<T> c : tableData.getColumns()) h = Math.max(h, c.getDrawFormat().measureHeight(c, row, config));
        return h;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (tableData != null) {
            height = titleHeight();
            for (int r = 0; r < rows(); r++) height += rowHeight(r);
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    /**
     * Columns are laid out from the left edge with no scroll offset, so columns past the view's
     * width are cut off; the library's SmartTable lets the user scroll the table to reach them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (tableData == null) return;
        Paint paint = config.getPaint();
        List<Column<T>> columns = tableData.getColumns();
        int left = 0, titleHeight = titleHeight();
        for (int c = 0; c < columns.size(); c++) {
            Column<T> column = columns.get(c);
            int w = columnWidth(column, getWidth());
            Rect title = new Rect(left, 0, left + w, titleHeight);
            if (config.getColumnTitleBackground() != null) config.getColumnTitleBackground().drawBackground(canvas, title, paint);
            if (tableData.getTitleDrawFormat() != null) {
                tableData.getTitleDrawFormat().draw(canvas, column, title, config);
            } else {
                canvas.drawText(column.getColumnName(), DrawUtils.getTextCenterX(title.left, title.right, paint), DrawUtils.getTextCenterY(title.centerY(), paint), paint);
            }
            int top = titleHeight;
            for (int r = 0; r < column.getDatas().size(); r++) {
                int h = rowHeight(r);
                Rect cell = new Rect(left, top, left + w, top + h);
                CellInfo<T> info = new CellInfo<>(column, column.getDatas().get(r), r, c);
                if (config.getContentCellBackgroundFormat() != null) {
                    config.getContentCellBackgroundFormat().drawBackground(canvas, cell, (CellInfo) info, paint);
                }
                column.getDrawFormat().draw(canvas, cell, info, config);
                top += h;
            }
            left += w;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tableData == null || event.getAction() != MotionEvent.ACTION_UP) return true;
        List<Column<T>> columns = tableData.getColumns();
        int left = 0;
        for (int c = 0; c < columns.size(); c++) {
            int w = columnWidth(columns.get(c), getWidth());
            if (event.getX() < left + w) {
                int top = titleHeight();
                for (int r = 0; r < columns.get(c).getDatas().size(); r++) {
                    top += rowHeight(r);
                    if (event.getY() < top) {
                        tableData.click(columns.get(c), r, c);
                        return true;
                    }
                }
                return true;
            }
            left += w;
        }
        return true;
    }
}
