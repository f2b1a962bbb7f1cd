// Stand-in for AndroidPicker (WheelPicker): a province of the address tree.
package com.github.gzuliyujiang.wheelpicker.entity;

public class ProvinceEntity extends AddressEntity<CityEntity> {
    public ProvinceEntity(String code, String name) {
        super(code, name);
    }
}
