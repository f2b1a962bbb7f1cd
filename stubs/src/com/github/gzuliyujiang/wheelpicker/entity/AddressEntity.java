// Stand-in for AndroidPicker (WheelPicker): one level of the address tree (code, name, the next level's entries).
package com.github.gzuliyujiang.wheelpicker.entity;

import java.util.ArrayList;
import java.util.List;

public class AddressEntity<C> {
    private final String code;
    private final String name;
    private final List<C> children = new ArrayList<>();

    public AddressEntity(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<C> getChildren() {
        return children;
    }

    @Override
    public String toString() {
        return name;
    }
}
