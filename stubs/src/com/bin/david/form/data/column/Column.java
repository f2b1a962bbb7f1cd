// Stand-in for SmartTable's column: a title, its values and the format that measures and draws them.
package com.bin.david.form.data.column;

import com.bin.david.form.data.format.draw.IDrawFormat;

import java.util.List;

public class Column<T> {
    private final String columnName;
    private final List<T> datas;
    private final IDrawFormat<T> drawFormat;
    private boolean fixed;

    public Column(String columnName, List<T> datas, IDrawFormat<T> drawFormat) {
        this.columnName = columnName;
        this.datas = datas;
        this.drawFormat = drawFormat;
    }

    public String getColumnName() {
        return columnName;
    }

    public List<T> getDatas() {
        return datas;
    }

    public IDrawFormat<T> getDrawFormat() {
        return drawFormat;
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }
}
