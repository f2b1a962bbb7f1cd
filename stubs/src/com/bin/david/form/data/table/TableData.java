// Stand-in for SmartTable's table data: the columns, the title format and the cell click listener.
package com.bin.david.form.data.table;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.title.ITitleDrawFormat;

import java.util.List;

public class TableData<T> {
    private final String tableName;
    private final List<Column<T>> columns;
    private ITitleDrawFormat titleDrawFormat;
    private OnItemClickListener<T> onItemClickListener;

    public TableData(String tableName, List<Column<T>> columns) {
        this.tableName = tableName;
        this.columns = columns;
    }

    public String getTableName() {
        return tableName;
    }

    public List<Column<T>> getColumns() {
        return columns;
    }

    public ITitleDrawFormat getTitleDrawFormat() {
        return titleDrawFormat;
    }

    public void setTitleDrawFormat(ITitleDrawFormat titleDrawFormat) {
        this.titleDrawFormat = titleDrawFormat;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    /** Reports a tap on the cell at row of the column at col. */
    public void click(Column<T> column, int row, int col) {
        if (onItemClickListener != null) {
            T item = column.getDatas().get(row);
            onItemClickListener.onClick(column, item == null ? "" : item.toString(), item, col, row);
        }
    }

    public interface OnItemClickListener<T> {
        void onClick(Column<T> column, String value, T t, int col, int row);
    }
}
