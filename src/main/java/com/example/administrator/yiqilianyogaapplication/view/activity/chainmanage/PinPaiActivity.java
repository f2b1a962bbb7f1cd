/*
 * Brand management screen that shows the brand's logo and name, its 通卡 list grouped by card type,
 * and the venues of a chosen card. Brand info is fetched on every onResume, so the name and logo
 * reload whenever the screen returns to the front, for example after the edit screen. The card
 * list is fetched only once, in initData. Tapping a card row requests brand_tongkaVenueList for
 * that card and fills the second list, where a tap only moves the selection. All requests build
 * their fixed fields through params.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.OpenCardVenuesAdapter;
import com.example.administrator.yiqilianyogaapplication.adapter.TongKaAdapter;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.GeneralCardSubscribeBean;
import com.example.administrator.yiqilianyogaapplication.bean.TongKaBean;
import com.example.administrator.yiqilianyogaapplication.bean.UniversalCardApplyVenueBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.withdrawcash.InformationFillingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.mine.MyMsgActivity;
import com.hjq.image.ImageLoader;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 品牌管理
 */
public class PinPaiActivity extends AppActivity {
    private ImageView mLogo;
    private TextView mName;
    /**
     * Starts empty, so the edit screen receives an empty url until getBrandInfo succeeds.
     */
    private String mBrandLogo = "";
    private TongKaAdapter mCardAdapter;
    private OpenCardVenuesAdapter mVenuesAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pin_pai;
    }

    @Override
    protected void initView() {
        // The cached brand name serves as the first title, and getBrandInfo replaces it with the
        // server's brandname.
        setTitle(MainApplication.getBrandName(this));
        mLogo = findViewById(R.id.pin_pai_logo);
        mName = findViewById(R.id.pin_pai_name);
        setOnClickListener(findViewById(R.id.pin_pai_edit), findViewById(R.id.pin_pai_tongka_set), findViewById(R.id.pin_pai_withdraw));
        RecyclerView cardList = findViewById(R.id.pin_pai_card_list);
        cardList.setLayoutManager(new LinearLayoutManager(this));
        mCardAdapter = new TongKaAdapter(new ArrayList<>());
        // Header rows and card rows share this adapter. Only rows whose item type is 2 load
        // venues; a tap on any other row does nothing.
        mCardAdapter.setOnItemClickListener((adapter, view, position) -> {
            TongKaBean.TdataBean item = mCardAdapter.getItem(position);
            if (item.getItemType() == 2) {
                getVenues(item.getId());
            }
        });
        cardList.setAdapter(mCardAdapter);
        RecyclerView venueList = findViewById(R.id.pin_pai_venue_list);
        venueList.setLayoutManager(new LinearLayoutManager(this));
        mVenuesAdapter = new OpenCardVenuesAdapter(new ArrayList<>());
        // A venue tap only changes the highlighted row and sends no request.
        mVenuesAdapter.setOnItemClickListener((adapter, view, position) -> mVenuesAdapter.setSelectPosition(position));
        venueList.setAdapter(mVenuesAdapter);
    }

    @Override
    protected void initData() {
        getTongKa();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getBrandInfo();
    }

    @Override
    public void onClick(View view) {
        // Compares ids rather than view references, because these three views were handed to
        // setOnClickListener without being kept in fields.
        int id = view.getId();
        if (id == R.id.pin_pai_edit) {
            // The edit screen gets From=PP, along with the current logo url and the name shown at
            // this moment.
            Intent intent = new Intent(this, MyMsgActivity.class);
            intent.putExtra("From", "PP");
            intent.putExtra("url", mBrandLogo);
            intent.putExtra("bname", mName.getText().toString());
            startActivity(intent);
        } else if (id == R.id.pin_pai_tongka_set) {
            startActivity(new Intent(this, generalCardSubscribeActivity.class));
        } else if (id == R.id.pin_pai_withdraw) {
            InformationFillingActivity.start(this);
        }
    }

    /**
     * Builds the three fixed fields for a request. Callers add pdata when the action takes
     * arguments, as getVenues does.
     */
    private Map<String, Object> params(String mca) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(this));
        map.put("MCA", mca);
        return map;
    }

    private void getBrandInfo() {
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params("brand_getBrandInfo"))
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // The code is read as a string straight from the JSON, before any bean is
                    // built. 199 stays silent, and any other non-200 code toasts msg.
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    if ("200".equals(code)) {
                        // Brand fields are parsed through GeneralCardSubscribeBean, whose tdata
                        // supplies brandlogo and brandname.
                        GeneralCardSubscribeBean.TdataBean brand = GsonUtil.getBeanFromJson(s, GeneralCardSubscribeBean.class).getTdata();
                        mBrandLogo = brand.getBrandlogo();
                        mName.setText(brand.getBrandname());
                        setTitle(brand.getBrandname());
                        // If the logo fails to load, blanklogo is shown instead.
                        ImageLoader.with(this).load(mBrandLogo).error(getResources().getDrawable(R.mipmap.blanklogo)).into(mLogo);
                    } else if (!"199".equals(code)) {
                        toast(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                }, throwable -> toast("网络异常，请稍后重试"));
    }

    /**
     * 品牌通卡，按卡类型分组
     */
    private void getTongKa() {
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params("brand_tongkaList"))
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    if ("200".equals(code)) {
                        List<TongKaBean.TdataBean> rows = new ArrayList<>();
                        // A header goes in whenever card_type differs from the previous card's,
                        // and type starts null so the first card always gets one. Grouping
                        // therefore follows the server's order: types 1,1,2,1 give 限次卡, two cards,
                        // 限时卡, one card, then 限次卡 again with one card. Any type other than 1 or 2
                        // is labelled 储值卡.
                        String type = null;
                        for (TongKaBean.TdataBean card : GsonUtil.getBeanFromJson(s, TongKaBean.class).getTdata()) {
                            if (!card.getCard_type().equals(type)) {
                                type = card.getCard_type();
                                rows.add(new TongKaBean.TdataBean("1".equals(type) ? "限次卡" : "2".equals(type) ? "限时卡" : "储值卡"));
                            }
                            rows.add(card);
                        }
                        mCardAdapter.setList(rows);
                    } else if (!"199".equals(code)) {
                        toast(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                }, throwable -> toast("网络异常，请稍后重试"));
    }

    /**
     * 通卡的适用场馆
     */
    private void getVenues(String cardId) {
        // Reuses the fixed fields and adds a pdata map holding the card_id of the tapped row.
        Map<String, Object> map = params("brand_tongkaVenueList");
        Map<String, String> pdata = new HashMap<>();
        pdata.put("card_id", cardId);
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    if ("200".equals(code)) {
                        mVenuesAdapter.setList(GsonUtil.getBeanFromJson(s, UniversalCardApplyVenueBean.class).getTdata());
                        // Each newly loaded venue list starts with its first row selected.
                        mVenuesAdapter.setSelectPosition(0);
                    } else {
                        // Unlike the other two requests, any non-200 code here, 199 included,
                        // clears the venue list and toasts msg. This way the previous card's
                        // venues never stay on screen.
                        mVenuesAdapter.setList(new ArrayList<>());
                        toast(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                }, throwable -> toast("网络异常，请稍后重试"));
    }
}
