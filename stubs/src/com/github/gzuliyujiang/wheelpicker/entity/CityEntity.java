// Stand-in for AndroidPicker (WheelPicker): a city of the address tree.
package com.github.gzuliyujiang.wheelpicker.entity;

public class CityEntity extends AddressEntity<CountyEntity> {
    public CityEntity(String code, String name) {
        super(code, name);
    }
}
