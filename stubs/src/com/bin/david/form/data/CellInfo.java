// Stand-in for SmartTable's cell: the value drawn in one cell, with its column and place.
package com.bin.david.form.data;

import com.bin.david.form.data.column.Column;

public class CellInfo<T> {
    public T data;
    public int row;
    public int col;
    public Column<T> column;

    public CellInfo(Column<T> column, T data, int row, int col) {
        this.column = column;
        this.data = data;
        this.row = row;
        this.col = col;
    }
}
