// Stand-in for AndroidPicker (WheelPicker): a county, the last level of the address tree.
package com.github.gzuliyujiang.wheelpicker.entity;

public class CountyEntity extends AddressEntity<Void> {
    public CountyEntity(String code, String name) {
        super(code, name);
    }
}
