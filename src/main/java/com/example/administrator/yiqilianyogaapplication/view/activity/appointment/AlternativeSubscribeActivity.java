/*
 * Looks up a member by name or phone number and lists that member's cards in one RecyclerView. A
 * search starts from the button or the keyboard's search action; both call search, which posts
 * user_searchAdvanceAbout with the typed key and sends the reply down one of three branches. On
 * code 200, show flattens the three card lists into String[] rows, with a header row before each
 * non-empty group, and the adapter tells header rows from card rows by array length. The
 * empty-state TextView is shared: a 199 reply writes the server message into it, and show writes
 * its own text.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.appointment;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.SearchAdvanceAboutBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.rxjava.rxlife.RxLife;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 待约课：按姓名或手机号查会员，列出可用卡、不可用卡和通卡
 */
public class AlternativeSubscribeActivity extends AppActivity {
    private EditText mSearchInput;
    private TextView mSearchBtn;
    private TextView mEmpty;
    private RecyclerView mRecycler;
    private BaseQuickAdapter<String[], BaseViewHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alternative_subscribe;
    }

    @Override
    protected void initView() {
        setTitle("待约课");
        mSearchInput = findViewById(R.id.alternative_search_input);
        mSearchBtn = findViewById(R.id.alternative_search_btn);
        mEmpty = findViewById(R.id.alternative_empty);
        mRecycler = findViewById(R.id.alternative_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // 一行是 {分组标题} 或 {姓名 手机号, 卡名, 余额与有效期}
        adapter = new BaseQuickAdapter<String[], BaseViewHolder>(R.layout.item_advance_about_card) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, String[] item) {
                // A one-element array is a header. Every card row built in show has exactly three
                // elements, so no other length reaches this adapter.
                boolean header = item.length == 1;
                // Both views are set on each bind, because a recycled holder may last have shown
                // the other kind of row.
                helper.setGone(R.id.item_advance_header, !header);
                helper.setGone(R.id.item_advance_card, header);
                if (header) {
                    helper.setText(R.id.item_advance_header, item[0]);
                } else {
                    helper.setText(R.id.item_advance_member, item[0]);
                    helper.setText(R.id.item_advance_card_name, item[1]);
                    helper.setText(R.id.item_advance_balance, item[2]);
                }
            }
        };
        mRecycler.setAdapter(adapter);
        setOnClickListener(mSearchBtn);
        // Only IME_ACTION_SEARCH is consumed. Returning false for any other action leaves it to
        // the default handling.
        mSearchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == mSearchBtn) {
            search();
        }
    }

    private void search() {
        // The key is trimmed, so input of only spaces counts as empty and sends no request.
        String key = mSearchInput.getText().toString().trim();
        if (StringUtil.isEmpty(key)) {
            toast("请输入会员姓名或手机号");
            return;
        }
        hideKeyboard(mSearchInput);
        // Fixed fields Android, _token and MCA, plus pdata, a nested map that carries the search
        // key.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getContext()));
        map.put("MCA", "user_searchAdvanceAbout");
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("search", key);
        map.put("pdata", dataMap);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    SearchAdvanceAboutBean bean = GsonUtil.getBeanFromJson(s, SearchAdvanceAboutBean.class);
                    switch (bean.getCode()) {
                        case 200:
                            show(bean.getTdata());
                            break;
                        // On 199 the previous rows are cleared and the server's msg becomes the
                        // empty-state text. Any other non-200 code only toasts, and the old list
                        // stays on screen.
                        case 199:
                            adapter.setList(new ArrayList<>());
                            mEmpty.setText(bean.getMsg());
                            mEmpty.setVisibility(View.VISIBLE);
                            break;
                        default:
                            toast(bean.getMsg());
                            break;
                    }
                }, throwable -> toast("" + throwable.getMessage()));
    }

    private void show(SearchAdvanceAboutBean.TdataBean tdata) {
        // Groups come out in the order 可用卡, 通卡, 不可用卡, and a null or empty list adds no header. For
        // example, two usable cards and nothing else give three rows: the header and two cards.
        List<String[]> rows = new ArrayList<>();
        if (tdata.getKeyong() != null && !tdata.getKeyong().isEmpty()) {
            rows.add(new String[]{"可用卡"});
            for (SearchAdvanceAboutBean.TdataBean.KeyongBean card : tdata.getKeyong()) {
                // Points get their trailing zeros stripped the same way as balances, so 5.0 shows
                // as 5.
                rows.add(new String[]{card.getRealname() + "  " + card.getMoblie(), card.getCard_name() + "  " + card.getCard_number(),
                        balance(card.getCard_type(), card.getBalance()) + "  有效期至: " + card.getValid_till() + "  积分: " + BigDecimal.valueOf(card.getPiont()).stripTrailingZeros().toPlainString()});
            }
        }
        if (tdata.getTongka() != null && !tdata.getTongka().isEmpty()) {
            rows.add(new String[]{"通卡"});
            for (SearchAdvanceAboutBean.TdataBean.TongkaBean card : tdata.getTongka()) {
                rows.add(new String[]{card.getRealname() + "  " + card.getMoblie(), card.getCard_name() + "  " + card.getCard_number(),
                        balance(card.getCard_type(), card.getBalance()) + "  有效期至: " + card.getValid_till()});
            }
        }
        if (tdata.getBkeyong() != null && !tdata.getBkeyong().isEmpty()) {
            rows.add(new String[]{"不可用卡"});
            for (SearchAdvanceAboutBean.TdataBean.BkeyongBean card : tdata.getBkeyong()) {
                // Unusable cards show the fixed text 不可用 in place of a balance and expiry date.
                rows.add(new String[]{card.getRealname() + "  " + card.getMoblie(), card.getCard_name() + "  " + card.getCard_number(), "不可用"});
            }
        }
        adapter.setList(rows);
        // The text is reset here because an earlier 199 reply may have left the server message in
        // this view. It is shown only when all three groups are empty.
        mEmpty.setText("该会员暂无会员卡");
        mEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 2:限时卡按天、3:储值卡按元、其余按次
     */
    private static String balance(String cardType, String balance) {
        // A null or empty balance becomes 0; any other value must parse as a decimal.
        // stripTrailingZeros with toPlainString turns 200.00 into 200 (not 2E+2) and 12.50 into
        // 12.5. Comparing against the literal keeps a null cardType safe, and null falls through
        // to 次.
        String value = new BigDecimal(StringUtil.isEmpty(balance) ? "0" : balance).stripTrailingZeros().toPlainString();
        if ("2".equals(cardType)) {
            return "余额: " + value + "天";
        } else if ("3".equals(cardType)) {
            return "余额: " + value + "元";
        }
        return "余额: " + value + "次";
    }
}
