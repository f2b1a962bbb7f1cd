// Stand-in for AndroidPicker's AddressPicker: province, city and county wheels read from an asset through the parser;
// 确定 reports the three selected.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.view.View;

import com.github.gzuliyujiang.wheelpicker.contract.AddressParser;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.AddressEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AddressPicker extends ModalDialog {
    private LinkageWheelLayout wheelLayout;
    private OnAddressPickedListener listener;

    public AddressPicker(Activity activity) {
        super(activity);
    }

    @Override
    protected View createBody() {
        wheelLayout = new LinkageWheelLayout(activity);
        return wheelLayout;
    }

    /** Reads the asset and fills the wheels; the mode (province/city/county levels) is always all three here. */
    public void setAddressMode(String assetName, int mode, AddressParser parser) {
        try (InputStream in = activity.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            wheelLayout.setData(parser.parseData(out.toString(StandardCharsets.UTF_8.name())),
                    o -> ((AddressEntity<?>) o).getChildren());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + assetName, e);
        }
    }

    public void setOnAddressPickedListener(OnAddressPickedListener listener) {
        this.listener = listener;
    }

    public LinkageWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public WheelView getFirstWheelView() {
        return wheelLayout.getWheelView(0);
    }

    public WheelView getSecondWheelView() {
        return wheelLayout.getWheelView(1);
    }

    public WheelView getThirdWheelView() {
        return wheelLayout.getWheelView(2);
    }

    @Override
    protected void onOk() {
        if (listener != null && wheelLayout.getFirst() != null) {
            listener.onAddressPicked((ProvinceEntity) wheelLayout.getFirst(), (CityEntity) wheelLayout.getSecond(),
                    (CountyEntity) wheelLayout.getThird());
        }
    }
}
