/*
 * Creates or edits a card type, together with the courses it applies to and their fees. initView
 * reads the edit flag and card class and wires the type radio group and save button. initData
 * loads the existing card when an id is given, plus the course list grouped under type headers.
 * save sends the form and the chosen courses in one request. The courses list is shared by the
 * adapter, its row listeners and save, so values edited in rows are what get sent.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.membercard;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.ChooseSupportCourseAdapter;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.CardTypeEntity;
import com.example.administrator.yiqilianyogaapplication.bean.CourseTypeEntity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 添加或编辑卡种（isCardType 1 会员卡，2 体验卡；编辑时 isEditorCard、editorCardId）及其适用课程
 */
public class AddVenuesCardActivity extends AppActivity {
    /**
     * A radio button's position in this array is the card type code minus one; for example, the
     * third button is type 3.
     */
    private static final int[] TYPE_IDS = {R.id.add_card_type_1, R.id.add_card_type_2, R.id.add_card_type_3};
    private EditText cardName, cardAmount, cardExpiry, cardPrice;
    private RadioGroup cardTypeGroup;
    private RecyclerView courseRecycler;
    private List<CourseTypeEntity.TdataBean> courses = new ArrayList<>();
    /**
     * Empty when adding. When editing, it holds the card id, and initData uses its emptiness to
     * decide whether to load the existing card.
     */
    private String cardId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_venues_card;
    }

    @Override
    protected void initView() {
        boolean editor = getIntent().getBooleanExtra("isEditorCard", false);
        int isCardType = getInt("isCardType", 1);
        setTitle((editor ? "编辑" : "添加") + (isCardType == 1 ? "会员卡" : "体验卡"));
        if (editor) {
            cardId = getString("editorCardId");
        }
        cardName = findViewById(R.id.add_card_name);
        cardAmount = findViewById(R.id.add_card_amount);
        cardExpiry = findViewById(R.id.add_card_expiry);
        cardPrice = findViewById(R.id.add_card_price);
        cardTypeGroup = findViewById(R.id.add_card_type);
        courseRecycler = findViewById(R.id.add_card_course_recycler);
        // 体验卡只有次数卡和期限卡
        findViewById(R.id.add_card_type_3).setVisibility(isCardType == 1 ? View.VISIBLE : View.GONE);
        courseRecycler.setLayoutManager(new LinearLayoutManager(this));
        showCourses();
        cardTypeGroup.setOnCheckedChangeListener((group, checkedId) -> showCourses());
        // A member card page (isCardType 1) saves with cardclass "2", and an experience card page
        // saves with cardclass "1".
        findViewById(R.id.add_card_save).setOnClickListener(v -> save(isCardType == 1 ? "2" : "1"));
    }

    /**
     * Returns the 1-based position of the checked button in TYPE_IDS, e.g. 2 for add_card_type_2,
     * or 1 when none of them is checked.
     */
    private int cardType() {
        for (int i = 0; i < TYPE_IDS.length; i++) {
            if (TYPE_IDS[i] == cardTypeGroup.getCheckedRadioButtonId()) {
                return i + 1;
            }
        }
        return 1;
    }

    /** 课程单位随卡的类型变化，所以换类型时重建列表 */
    private void showCourses() {
        ChooseSupportCourseAdapter adapter = new ChooseSupportCourseAdapter(courses, this, cardType());
        adapter.addChildClickViewIds(R.id.item_course_check);
        // Both listeners index the courses field by adapter position, which works because the
        // adapter is built over that same list. A checkbox tap flips chosen, and each text change
        // stores the typed fee.
        adapter.setOnItemChildClickListener((a, view, position) -> courses.get(position).setChoosed(!courses.get(position).isChoosed()));
        adapter.setEditTextChangedListener((editable, position) -> courses.get(position).setFee(editable.toString()));
        courseRecycler.setAdapter(adapter);
    }

    /**
     * Wraps pdata in the envelope every request here sends: the Android flag, the login token and
     * the MCA method name.
     */
    private Map<String, Object> request(String mca, Map<String, Object> pdata) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(this));
        map.put("MCA", mca);
        map.put("pdata", pdata);
        return map;
    }

    @Override
    protected void initData() {
        Map<String, Object> pdata = new HashMap<>();
        // The same pdata, holding only cardid, is sent to both requests; with an empty id, only
        // the course list is loaded.
        pdata.put("cardid", cardId);
        if (!cardId.isEmpty()) {
            RxHttp.postEncryptForm(YogaUrl.URL).addAll(request("card_getCardTypeInfo", pdata)).toObservableString()
                    .as(RxLife.asOnMain(this))
                    .subscribe(s -> {
                        if (!"200".equals(GsonUtil.getJsonFromKey(s, "code"))) {
                            ToastUtil.showLong(GsonUtil.getJsonFromKey(s, "msg"));
                            return;
                        }
                        CardTypeEntity.TdataBean card = GsonUtil.getBeanFromJson(GsonUtil.getJsonFromKey(s, "tdata"), CardTypeEntity.TdataBean.class);
                        cardName.setText(card.getCard_name());
                        cardAmount.setText(card.getCard_amount());
                        cardExpiry.setText(card.getCard_expiry());
                        cardPrice.setText(card.getPrice());
                        // card_type "3" checks TYPE_IDS[2]. Checking a different button fires the
                        // change listener, which rebuilds the course list for that type.
                        cardTypeGroup.check(TYPE_IDS[Integer.parseInt(card.getCard_type()) - 1]);
                    }, throwable -> ToastUtil.showLong("网络异常，请稍后重试"));
        }
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(request("card_getSupportCourse", pdata)).toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // The list is replaced rather than cleared, so showCourses must run afterwards
                    // to point the recycler and listeners at the new list. On a non-200 code the
                    // list ends up empty.
                    courses = new ArrayList<>();
                    if ("200".equals(GsonUtil.getJsonFromKey(s, "code"))) {
                        String header = null;
                        for (CourseTypeEntity.TdataBean course : GsonUtil.getBeanFromJson(s, CourseTypeEntity.class).getTdata()) {
                            // A header entry is inserted whenever type_name differs from the
                            // previous course's, so courses of types A, A, B become header A, A,
                            // A, header B, B. A type that reappears later gets a second header.
                            if (!course.getType_name().equals(header)) {
                                header = course.getType_name();
                                courses.add(new CourseTypeEntity.TdataBean(1, header));
                            }
                            courses.add(course);
                        }
                    }
                    showCourses();
                }, throwable -> ToastUtil.showLong("网络异常，请稍后重试"));
    }

    private void save(String cardClass) {
        if (StringUtil.isEmpty(cardName.getText().toString())) {
            ToastUtil.showLong("请输入卡名称");
            return;
        }
        List<Map<String, String>> chosen = new ArrayList<>();
        for (CourseTypeEntity.TdataBean course : courses) {
            // Only chosen entries of item type 2 go into course, each as a course_id and fee pair.
            if (course.getItemType() == 2 && course.isChoosed()) {
                Map<String, String> c = new HashMap<>();
                c.put("course_id", course.getId());
                c.put("fee", course.getFee());
                chosen.add(c);
            }
        }
        Map<String, Object> pdata = new HashMap<>();
        // cardid is empty when adding. card_type is the checked radio position, and the text
        // fields are sent untrimmed.
        pdata.put("cardid", cardId);
        pdata.put("cardclass", cardClass);
        pdata.put("card_type", String.valueOf(cardType()));
        pdata.put("card_name", cardName.getText().toString());
        pdata.put("card_amount", cardAmount.getText().toString());
        pdata.put("card_expiry", cardExpiry.getText().toString());
        pdata.put("price", cardPrice.getText().toString());
        pdata.put("course", chosen);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(request("card_cardTypeSet", pdata)).toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    if ("200".equals(GsonUtil.getJsonFromKey(s, "code"))) {
                        ToastUtil.showLong("保存成功");
                        finish();
                    } else {
                        ToastUtil.showLong(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                }, throwable -> ToastUtil.showLong("网络异常，请稍后重试"));
    }
}
