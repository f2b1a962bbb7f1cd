/*
 * Lets the user pick which membership cards may book a course and what each charges per person,
 * then saves that choice to the server. initData fetches all card types and groups them in the
 * adapter under one header row per card kind. Only after that fetch succeeds does it load the
 * course's saved cards, which are ticked and given their fee. The adapter's list holds each row's
 * selected flag and fee, which the click and text listeners change in place. The right title
 * button posts every chosen row.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.curriculum;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.SelectCardAdapter;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.CardTypeEntity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.CourseManagementActivity;
import com.hjq.bar.TitleBar;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 添加/编辑课程：可约课的会员卡及每人扣费
 */
public class AddCurriculumTableActivity extends AppActivity {
    /**
     * Card-kind codes matched against each card's card_type. Index i pairs with
     * CARD_TYPE_NAMES[i], which becomes the header text for that group, so both arrays must keep
     * the same length and order.
     */
    private static final String[] CARD_TYPES = {"1", "2", "3"};
    private static final String[] CARD_TYPE_NAMES = {"次数卡", "期限卡", "储值卡"};
    private SelectCardAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_curriculum_table;
    }

    @Override
    protected void initView() {
        // Only the value "1" selects the edit title; any other value shows the add title.
        setTitle("1".equals(getString("isEditor")) ? "编辑课程" : "添加课程");
        RecyclerView recycler = findViewById(R.id.add_curriculum_card_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectCardAdapter(new ArrayList<>(), this);
        // Typed fees are written straight into the bean at that position, so onRightClick reads
        // them from the adapter data and not from any view.
        adapter.setEditTextChangedListener((s, position) -> adapter.getData().get(position).setFee(s.toString()));
        adapter.setOnItemClickListener((a, view, position) -> {
            CardTypeEntity.TdataBean card = adapter.getData().get(position);
            // Item type 2 marks a card row; header rows built with type 1 ignore clicks, so only
            // cards can be toggled.
            if (card.getItemType() == 2) {
                card.setChoosed(!card.isChoosed());
                adapter.notifyItemChanged(position);
            }
        });
        recycler.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Request envelope: the token and the MCA action name at the top level, with call
        // arguments nested under pdata. Here pdata carries an empty cardclass.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(this));
        map.put("MCA", "card_cardTypeList");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("cardclass", "");
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // Any code other than "200" shows the server message and leaves the list as it
                    // was, and the saved selection is not loaded.
                    if (!"200".equals(GsonUtil.getJsonFromKey(s, "code"))) {
                        ToastUtil.showLong(GsonUtil.getJsonFromKey(s, "msg"));
                        return;
                    }
                    List<CardTypeEntity.TdataBean> cards = GsonUtil.getBeanFromJson(s, CardTypeEntity.class).getTdata();
                    List<CardTypeEntity.TdataBean> rows = new ArrayList<>();
                    // For each kind this adds a header row, then every fetched card whose
                    // card_type matches, retyped to 2, keeping fetch order. Example: cards of
                    // types 2, 1, 2 give [次数卡 header, the type-1 card, 期限卡 header, both type-2
                    // cards, 储值卡 header]. Cards with any other type are left out.
                    for (int i = 0; i < CARD_TYPES.length; i++) {
                        rows.add(new CardTypeEntity.TdataBean(1, CARD_TYPE_NAMES[i]));
                        for (CardTypeEntity.TdataBean card : cards) {
                            if (CARD_TYPES[i].equals(card.getCard_type())) {
                                card.setItemType(2);
                                rows.add(card);
                            }
                        }
                    }
                    adapter.setList(rows);
                    // Runs only after rows exist, because the saved selection is merged into these
                    // same row objects.
                    getSyllabusCard(rows);
                }, throwable -> ToastUtil.showLong("网络请求失败"));
    }

    /** 本节课已设置的会员卡及每人扣费 */
    private void getSyllabusCard(List<CardTypeEntity.TdataBean> rows) {
        Map<String, Object> pdata = new HashMap<>();
        // courseID names the course whose card settings are read here and written back in
        // onRightClick.
        pdata.put("id", getString("courseID"));
        CourseManagementActivity.post(this, "course_getSyllabusCard", pdata, s -> {
            // Each saved card is matched by id against the rows; a match is marked chosen and
            // takes the saved fee. Saved ids with no matching row change nothing.
            for (CardTypeEntity.TdataBean set : GsonUtil.getBeanFromJson(s, CardTypeEntity.class).getTdata()) {
                for (CardTypeEntity.TdataBean card : rows) {
                    if (set.getId().equals(card.getId())) {
                        card.setChoosed(true);
                        card.setFee(set.getFee());
                    }
                }
            }
            // A full refresh, since any number of rows may have changed.
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        // Collects the id and fee of every chosen row in list order. With nothing chosen, an empty
        // card list is still posted.
        List<Map<String, String>> chosen = new ArrayList<>();
        for (CardTypeEntity.TdataBean card : adapter.getData()) {
            if (card.isChoosed()) {
                Map<String, String> c = new HashMap<>();
                c.put("id", card.getId());
                c.put("fee", card.getFee());
                chosen.add(c);
            }
        }
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("id", getString("courseID"));
        pdata.put("card", chosen);
        // When this callback runs, it shows the server message and closes the screen.
        CourseManagementActivity.post(this, "course_setSyllabusCard", pdata, s -> {
            ToastUtil.showLong(GsonUtil.getJsonFromKey(s, "msg"));
            finish();
        });
    }
}
