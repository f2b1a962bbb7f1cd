/*
 * Lets the user create or edit a record that ties a commodity, given by a typed ID and name, to
 * one membership card type chosen from a dropdown, then saves it to the server. On start it fills
 * the form from an optional "editBean" extra and fetches the full card-type list. The dropdown
 * popup is built only when that fetch succeeds, so tapping the selector before then does nothing.
 * Saving checks the three inputs in order, posts them with the record id when editing, and closes
 * the screen on success. The chosen card id lives in mChooseCardId, which both the edit bean and
 * the popup callback write.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.writeoff;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.CardTypeEntity;
import com.example.administrator.yiqilianyogaapplication.bean.CommoditySettingBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeEditText;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class AddWriteOffCommodityActivity extends AppActivity {

    private ShapeEditText commodityId;
    private ShapeEditText commodityName;
    private ShapeLinearLayout commoditySelect;
    private AppCompatTextView selectCardName;
    private AppCompatTextView save;
    /**
     * Id of the record being edited; it stays null for a new entry, which is how setData decides
     * whether to send "id".
     */
    private String mEditId;
    /**
     * Card type id sent as "card_id"; it starts as the edit bean's type id and is overwritten by
     * any popup choice.
     */
    private String mChooseCardId;
    /**
     * Null until the card list request succeeds; initPopup creates it at most once.
     */
    private ChooseWriteOffCardPopup writeOffCardPopup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_write_off_commodity;
    }

    @Override
    protected void initView() {
        commodityId = ((ShapeEditText) findViewById(R.id.commodity_id));
        commodityName = ((ShapeEditText) findViewById(R.id.commodity_name));
        commoditySelect = ((ShapeLinearLayout) findViewById(R.id.commodity_select));
        selectCardName = ((AppCompatTextView) findViewById(R.id.select_card_name));
        save = ((AppCompatTextView) findViewById(R.id.save));

        setOnClickListener(commoditySelect,save);
    }

    @Override
    protected void initData() {
        // A null bean means the screen was opened to add a new entry, so the form starts empty.
        CommoditySettingBean commoditySettingBean = getParcelable("editBean");
        if (commoditySettingBean != null) {
            editData(commoditySettingBean);
        }
        // Requested in both add and edit modes, because the popup is needed to pick or change the
        // card either way.
        getMemCardList();
    }

    /**
     * The label shown is the bean's stored card name and the id kept is its type id, so the two
     * stay in step until the user picks another card.
     */
    private void editData(CommoditySettingBean commoditySettingBean) {
        commodityId.setText(commoditySettingBean.getSku_id());
        commodityName.setText(commoditySettingBean.getSku_name());
        selectCardName.setText(commoditySettingBean.getCard_name());

        mEditId = commoditySettingBean.getId();
        mChooseCardId = commoditySettingBean.getType_id();
    }

    /**
     * Posts the form encrypted; the action name goes in "MCA" and the form fields go in the nested
     * "pdata" map.
     */
    private void setData() {
        Map<String, Object> allMap = new HashMap<>();
        allMap.put("Android", "Y");
        allMap.put("_token", MainApplication.getTOKEN(getContext()));
        allMap.put("MCA", "dy_setDygoodsCard");
        Map<String, Object> pMap = new HashMap<>();
        // Without an id the server receives only the sku and card fields, so the same action name
        // serves both create and update.
        if (!StringUtil.isEmpty(mEditId)) {
            pMap.put("id", mEditId);
        }
        pMap.put("sku_id", commodityId.getText().toString());
        pMap.put("sku_name", commodityName.getText().toString());
        pMap.put("card_id", mChooseCardId);

        allMap.put("pdata", pMap);

        RxHttp.postEncryptForm(YogaUrl.URL).addAll(allMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(o -> {
                    String code = GsonUtil.getJsonFromKey(o, "code");
                    String msg = GsonUtil.getJsonFromKey(o, "msg");
                    String tdata = GsonUtil.getJsonFromKey(o, "tdata");
                    // Code "199" is ignored with no message, "200" confirms and closes the screen,
                    // and any other code shows the server's msg text. A request failure shows the
                    // generic retry toast instead.
                    switch (code) {
                        case "199":
                            break;
                        case "200":
                            toast("保存成功");
                            finish();
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, throwable -> toast("网络异常，请稍后重试"));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == commoditySelect) {
            // the popup only exists once the card list has loaded
            if (writeOffCardPopup != null) {
                writeOffCardPopup.toggle();
            }
        } else if (v == save) {
            // Checks stop at the first empty input; with both ID and name blank, only the ID
            // prompt appears and nothing is sent.
            if (StringUtil.isEmpty(commodityId.getText().toString())) {
                toast("请填写抖音商品ID");
                return;
            }
            if (StringUtil.isEmpty(commodityName.getText().toString())) {
                toast("请填写抖音商品名称");
                return;
            }
            if (StringUtil.isEmpty(mChooseCardId)) {
                toast("请选择会员卡");
                return;
            }

            setData();

        }
    }

    private void getMemCardList() {
        Map<String, Object> allMap = new HashMap<>();
        allMap.put("Android", "Y");
        allMap.put("_token", MainApplication.getTOKEN(getContext()));
        allMap.put("MCA", "card_cardTypeList");
        Map<String, Object> pMap = new HashMap<>();
        // Page 1 with a page size of 9999 asks for the whole list in one response instead of
        // paging.
        pMap.put("num", 9999);
        pMap.put("page", 1);
        pMap.put("typelist","1");
        allMap.put("pdata", pMap);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(allMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(o -> {
                    String code = GsonUtil.getJsonFromKey(o, "code");
                    String msg = GsonUtil.getJsonFromKey(o, "msg");
                    switch (code) {
                        case "199":
                            break;
                        case "200":
                            CardTypeEntity cardTypeEntity = GsonUtil.getBeanFromJson(o, CardTypeEntity.class);
                            initPopup(cardTypeEntity.getTdata());
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, throwable -> toast("网络异常，请稍后重试"));
    }

    private void initPopup(List<CardTypeEntity.TdataBean> tdata) {
        // The null check keeps the first popup and its list, so a later call does nothing.
        if (writeOffCardPopup == null){
            writeOffCardPopup = new ChooseWriteOffCardPopup(this,  tdata);
            writeOffCardPopup.setOnChooseListener(new ChooseWriteOffCardPopup.OnChooseListener() {
                @Override
                public void onChoose(String id,String name) {
                    selectCardName.setText(name);
                    mChooseCardId = id;
                }
            });
            // Attaches the popup below commoditySelect, centred, with no dimmed background; it is
            // only prepared here and appears when onClick toggles it.
            new XPopup.Builder(this)
                    .atView(commoditySelect)
                    .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                    .popupPosition(PopupPosition.Bottom)
                    .isCenterHorizontal(true)
                    .hasShadowBg(false)
                    .asCustom(writeOffCardPopup);
        }
    }

    /**
     * Passing null for the bean opens the screen in add mode.
     */
    public static void start(Context context, CommoditySettingBean commoditySettingBean) {
        Intent intent = new Intent(context, AddWriteOffCommodityActivity.class);
        intent.putExtra("editBean", commoditySettingBean);
        context.startActivity(intent);
    }
}
