// Stand-in for AndroidPicker (WheelPicker): reads a three-level JSON array (province > city > county) by the field names given.
package com.github.gzuliyujiang.wheelpicker.utility;

import com.github.gzuliyujiang.wheelpicker.contract.AddressParser;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class AddressJsonParser implements AddressParser {
    private final Builder b;

    private AddressJsonParser(Builder builder) {
        b = builder;
    }

    @Override
    public List<ProvinceEntity> parseData(String text) {
        List<ProvinceEntity> provinces = new ArrayList<>();
        for (JsonElement p : JsonParser.parseString(text).getAsJsonArray()) {
            JsonObject po = p.getAsJsonObject();
            ProvinceEntity province = new ProvinceEntity(str(po, b.provinceCode), str(po, b.provinceName));
            for (JsonElement c : array(po, b.provinceChild)) {
                JsonObject co = c.getAsJsonObject();
                CityEntity city = new CityEntity(str(co, b.cityCode), str(co, b.cityName));
                for (JsonElement d : array(co, b.cityChild)) {
                    JsonObject dobj = d.getAsJsonObject();
                    city.getChildren().add(new CountyEntity(str(dobj, b.countyCode), str(dobj, b.countyName)));
                }
                province.getChildren().add(city);
            }
            provinces.add(province);
        }
        return provinces;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    public static class Builder {
        private String provinceCode = "code", provinceName = "name", provinceChild = "city";
        private String cityCode = "code", cityName = "name", cityChild = "area";
        private String countyCode = "code", countyName = "name";

        public Builder provinceCodeField(String f) { provinceCode = f; return this; }
        public Builder provinceNameField(String f) { provinceName = f; return this; }
        public Builder provinceChildField(String f) { provinceChild = f; return this; }
        public Builder cityCodeField(String f) { cityCode = f; return this; }
        public Builder cityNameField(String f) { cityName = f; return this; }
        public Builder cityChildField(String f) { cityChild = f; return this; }
        public Builder countyCodeField(String f) { countyCode = f; return this; }
        public Builder countyNameField(String f) { countyName = f; return this; }

        public AddressJsonParser build() {
            return new AddressJsonParser(this);
        }
    }
}
