/*
 * Lets the user tick which card types a coupon applies to, then hands the choice back to the
 * caller. The already-chosen ids arrive as a comma-separated "selectCardId" extra and are split
 * into chooseCardIdArray. getGoodsData fetches the card types in one request, marks rows whose id
 * is in that array, and groups rows under headers for times, term and stored-value cards. Taps
 * flip a row's choosed flag in the adapter's data. The save button joins the ticked ids back into
 * a comma-separated string and returns it with RESULT_OK.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.coupons;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.CouponsChooseCardAdapter;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.CardTypeEntity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 选择可使用的卡菜单
 */

public class CouponsChooseCardActivity extends AppActivity {

    private RecyclerView mCouponsCardRecycler;
    private CouponsChooseCardAdapter mCouponsChooseCardAdapter;
    private PinnedHeaderItemDecoration mHeaderItemDecoration;
    private AppCompatTextView mBtnSave;
    /**
     * Ids parsed from the incoming extra; stays null when the extra is empty, and then no row is
     * preselected.
     */
    private String[] chooseCardIdArray;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupons_choose_card;
    }

    @Override
    protected void initView() {
        mCouponsCardRecycler = findViewById(R.id.coupons_card_recycler);
        mBtnSave = findViewById(R.id.btn_save);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mCouponsCardRecycler.setLayoutManager(linearLayoutManager);
        // The decoration pins rows of item type 1, the type the group header rows are built with
        // in getGoodsData. Card rows are given type 2 and scroll normally.
        mHeaderItemDecoration = new PinnedHeaderItemDecoration.Builder(1)
                .setDividerId(R.drawable.divider_item)
                .enableDivider(true)
                .create();
        mCouponsCardRecycler.addItemDecoration(mHeaderItemDecoration);
        mCouponsChooseCardAdapter = new CouponsChooseCardAdapter(new ArrayList<>());
        mCouponsCardRecycler.setAdapter(mCouponsChooseCardAdapter);

        setOnClickListener(mBtnSave);

        mCouponsChooseCardAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // Flips the row's selection in place; a header row has nothing to choose. The
                // "check" payload goes with the change, so the adapter can rebind just that state.
                CardTypeEntity.TdataBean datum = (CardTypeEntity.TdataBean) mCouponsChooseCardAdapter.getData().get(i);
                if (datum.getItemType() == 1) {
                    return;
                }
                if (datum.isChoosed()) {
                    datum.setChoosed(false);
                } else {
                    datum.setChoosed(true);
                }
                mCouponsChooseCardAdapter.notifyItemChanged(i, "check");
            }
        });

        // The array must be filled before the card list reply is handled, because that handler
        // compares each card id against it; "1,5" becomes {"1", "5"}.
        String selectCardId = getString("selectCardId");
        if (!StringUtil.isEmpty(selectCardId)) {
            chooseCardIdArray = selectCardId.split(",");
        }
    }

    @Override
    protected void initData() {
        getGoodsData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mBtnSave) {
            // Splitting an empty string still yields one empty element, so the count is forced to
            // 0 in that case; "3,7" gives a count of 2. Both values go back as strings.
            String chooseCardId = getChooseCardId();
            Intent intent = new Intent();
            String[] split = chooseCardId.split(",");
            intent.putExtra("chooseCardId", chooseCardId);
            intent.putExtra("chooseCardCount", (chooseCardId.isEmpty() ? 0 : split.length) + "");
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Walks the adapter's current rows in display order and joins the ids of the chosen ones. For
     * example, chosen ids 3 and 7 build "3,7," and the trailing comma is cut to give "3,7". This
     * activity sets the flag only on card rows.
     */
    private String getChooseCardId() {
        if (mCouponsChooseCardAdapter.getData().size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < mCouponsChooseCardAdapter.getData().size(); i++) {
                if (mCouponsChooseCardAdapter.getData().get(i).isChoosed()) {
                    stringBuilder.append(mCouponsChooseCardAdapter.getData().get(i).getId());
                    stringBuilder.append(",");
                }
            }
            // nothing chosen: no trailing comma to strip
            if (stringBuilder.length() == 0) {
                return "";
            }
            return stringBuilder.substring(0, stringBuilder.length() - 1).toString();
        } else {
            return "";
        }
    }

    private void getGoodsData() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(this));
        map.put("MCA", "card_cardTypeList");

        Map<String, Object> pdata = new HashMap<>();
        // Page size 999 on page 1 fetches the card types in a single request; this screen has no
        // load-more paging.
        pdata.put("num", 999);
        pdata.put("page", 1);
        pdata.put("typelist", "1");
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            List<CardTypeEntity.TdataBean> mList = new ArrayList<>();
                            CardTypeEntity beanFromJson = GsonUtil.getBeanFromJson(s, CardTypeEntity.class);
                            List<CardTypeEntity.TdataBean> tdataBeanTimesCard = new ArrayList<>();
                            List<CardTypeEntity.TdataBean> tdataBeanTermCard = new ArrayList<>();
                            List<CardTypeEntity.TdataBean> tdataBeanStorageCard = new ArrayList<>();
                            // Each card row is given item type 2 so it is treated as a plain row.
                            // Rows are then bucketed by card_type "1", "2" or "3", and a row with
                            // any other card_type is left out of the list.
                            for (int i = 0; i < beanFromJson.getTdata().size(); i++) {
                                String card_type = beanFromJson.getTdata().get(i).getCard_type();
                                beanFromJson.getTdata().get(i).setItemType(2);
                                String cardId = beanFromJson.getTdata().get(i).getId();
                                // A matching id sets choosed so the row shows as ticked when the
                                // list appears; ids in the array that match no card are ignored.
                                if (chooseCardIdArray != null) {
                                    for (int j = 0; j < chooseCardIdArray.length; j++) {
                                        if (cardId.equals(chooseCardIdArray[j])) {
                                            beanFromJson.getTdata().get(i).setChoosed(true);
                                        }
                                    }
                                }
                                switch (card_type) {
                                    case "1":
                                        tdataBeanTimesCard.add(beanFromJson.getTdata().get(i));
                                        break;
                                    case "2":
                                        tdataBeanTermCard.add(beanFromJson.getTdata().get(i));
                                        break;
                                    case "3":
                                        tdataBeanStorageCard.add(beanFromJson.getTdata().get(i));
                                        break;
                                }
                            }
                            // Each non-empty group becomes one header row followed by its cards,
                            // in the fixed order times, term, stored-value, and an empty group
                            // gets no header. Two term cards and nothing else give header, card,
                            // card.
                            if (tdataBeanTimesCard.size() > 0) {
                                mList.add(new CardTypeEntity.TdataBean(1, "次数卡"));
                                mList.addAll(tdataBeanTimesCard);
                            }
                            if (tdataBeanTermCard.size() > 0) {
                                mList.add(new CardTypeEntity.TdataBean(1, "期限卡"));
                                mList.addAll(tdataBeanTermCard);
                            }
                            if (tdataBeanStorageCard.size() > 0) {
                                mList.add(new CardTypeEntity.TdataBean(1, "储值卡"));
                                mList.addAll(tdataBeanStorageCard);
                            }
                            // setList replaces the whole data, so the positions used by the tap
                            // handler and by getChooseCardId refer to this combined list, headers
                            // included.
                            mCouponsChooseCardAdapter.setList(mList);
                            break;
                        // "199" is handled silently; any other code shows the server's msg.
                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, throwable -> toast("网络异常，请稍后重试"));

    }
}
