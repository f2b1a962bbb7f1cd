// Stand-in for SmartTable's array table: one column per inner array, titled in order.
package com.bin.david.form.data.table;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.IDrawFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArrayTableData<T> extends TableData<T> {

    private ArrayTableData(String tableName, List<Column<T>> columns) {
        super(tableName, columns);
    }

    public static <T> ArrayTableData<T> create(String tableName, String[] titleNames, T[][] data, IDrawFormat<T> drawFormat) {
        List<Column<T>> columns = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {
            columns.add(new Column<>(i < titleNames.length ? titleNames[i] : "", new ArrayList<>(Arrays.asList(data[i])), drawFormat));
        }
        return new ArrayTableData<>(tableName, columns);
    }

    public List<Column<T>> getArrayColumns() {
        return getColumns();
    }
}
