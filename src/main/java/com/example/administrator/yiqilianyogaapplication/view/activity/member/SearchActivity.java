/*
 * Searches members and visitors by name with paged server requests, and keeps up to 20 recent
 * keywords in shared preferences as a JSON list of strings. A search starts from the button, a
 * tapped history keyword or load-more, each first resetting or advancing the shared pageInfo
 * before calling searchData. A response fills or extends the result list and records the keyword
 * in history. Emptying the text field brings the history panel back. Tapping a result opens member
 * or visitor details depending on its role value.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.MemberSearchHistoryAdapter;
import com.example.administrator.yiqilianyogaapplication.adapter.SearchAdapter;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.MemberAndVisitorsBaen;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.PageInfo;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class SearchActivity extends AppActivity implements OnLoadMoreListener {

    private ShapeEditText mSearchEt;
    private ShapeTextView mSearchBtn;
    private RecyclerView mRvMain;
    private RecyclerView mHistoryRecycler;
    private ProgressBar mSearchProgress;
    private SearchAdapter searchAdapter;
    private LinearLayoutCompat mHistoryBody;
    private AppCompatImageView mDeleteHistory;
    /**
     * Page state shared by every search: reset before a new search, advanced on load-more, and
     * moved back one page after a failed later page so a retry asks for the same page.
     */
    PageInfo pageInfo = new PageInfo();

    private MemberSearchHistoryAdapter memberSearchHistoryAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        mSearchEt = findViewById(R.id.search_et);
        mSearchBtn = findViewById(R.id.search_btn);
        mRvMain = findViewById(R.id.rv_main);
        mHistoryRecycler = findViewById(R.id.history_recycler);
        mSearchProgress = findViewById(R.id.search_progress);
        mHistoryBody = findViewById(R.id.history_body);
        mDeleteHistory = findViewById(R.id.delete_history);

        // Registers this activity as the load-more listener, so scrolling to the end calls
        // onLoadMore.
        searchAdapter = new SearchAdapter(new ArrayList<>());
        searchAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRvMain.setLayoutManager(new LinearLayoutManager(this));
        mRvMain.setAdapter(searchAdapter);

        // History keywords are laid out as chips in rows starting from the left.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        mHistoryRecycler.setLayoutManager(flexboxLayoutManager);
        memberSearchHistoryAdapter = new MemberSearchHistoryAdapter();
        mHistoryRecycler.setAdapter(memberSearchHistoryAdapter);

        setOnClickListener(mSearchBtn, mDeleteHistory);
    }


    @Override
    protected void initData() {
        // History is read from storage once here; afterwards updateKey and the clear dialog
        // refresh the list.
        memberSearchHistoryAdapter.setList(getHistoryData());
        memberSearchHistoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Resetting the page makes the tapped keyword start a fresh first-page search that
                // replaces the result list.
                pageInfo.reset();
                String keywrod = memberSearchHistoryAdapter.getData().get(position);
                mSearchEt.setText(keywrod);
                mSearchEt.setSelection(keywrod.length());
                hideKeyboard(mSearchEt);
                searchData(keywrod);
            }
        });

        searchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                MemberAndVisitorsBaen.TdataBean tdataBean = searchAdapter.getData().get(position);
                String userId = tdataBean.getUser_id();
                String id = tdataBean.getId();
                // Role "10" opens member details, and "1" or "0" opens visitor details; any other
                // role does nothing.
                if ("10".equals(tdataBean.getUrole())) {
                    MemberDetailsActivity.start(SearchActivity.this, null, userId, true);
                } else if ("1".equals(tdataBean.getUrole()) || "0".equals(tdataBean.getUrole())) {
                    VisitorsDetailsActivity.start(SearchActivity.this, null, userId, true);
                }

            }
        });

        mSearchEt.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the watcher added in initData.
        mSearchEt.removeTextChangedListener(textWatcher);
    }

    /**
     * Asks for page pageInfo.page with 10 rows; the reply is read as a raw string so code and msg
     * can be taken out before parsing the full bean.
     */
    private void searchData(String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(getContext()));
        params.put("MCA", "user_SearchUserByNameList");

        Map<String, Object> pdata = new HashMap<>();
        pdata.put("username", keyword);
        pdata.put("page", pageInfo.page);
        pdata.put("num", 10);

        params.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(r -> {
                    String code = GsonUtil.getJsonFromKey(r, "code");
                    String msg = GsonUtil.getJsonFromKey(r, "msg");

                    // Any server reply, including an error code, records the keyword and switches
                    // from history to results; a network failure does neither.
                    updateKey(keyword);

                    mHistoryBody.setVisibility(View.GONE);
                    mRvMain.setVisibility(View.VISIBLE);

                    switch (code) {
                        case "200":
                            MemberAndVisitorsBaen memberAndVisitorsBaen = GsonUtil.getBeanFromJson(r, MemberAndVisitorsBaen.class);
                            // The adapter's keyword is read from the field when the reply arrives,
                            // so it can differ from the keyword sent if the text changed in
                            // between.
                            searchAdapter.setKeyword(mSearchEt.getText().toString());
                            if (pageInfo.isFirstPage())
                                searchAdapter.setList(memberAndVisitorsBaen.getTdata());
                            else {
                                searchAdapter.addData(memberAndVisitorsBaen.getTdata());
                            }

                            // Fewer than 10 rows marks the last page; for example, 7 rows ends
                            // loading, while exactly 10 allows another request, which may come
                            // back as 199 and end loading then.
                            if (memberAndVisitorsBaen.getTdata().size() < 10) {
                                searchAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                searchAdapter.getLoadMoreModule().loadMoreComplete();
                            }

                            break;

                        case "199":
                            // Code 199 on the first page clears the list and shows an empty view
                            // with a message; on a later page it only ends loading.
                            if (pageInfo.isFirstPage()) {
                                searchAdapter.setList(new ArrayList<>());
                                View layout = getLayoutInflater().inflate(R.layout.empty_view_layout, null);
                                TextView emptyContent = layout.findViewById(R.id.empty_content);
                                emptyContent.setText("没有您搜索的数据");
                                searchAdapter.setEmptyView(layout);
                            } else {
                                searchAdapter.getLoadMoreModule().loadMoreEnd();
                            }

                            break;

                        default:
                            ToastUtil.showLong(msg);
                            // A failed later page rolls the page number back and marks load-more
                            // failed, so a retry asks for the same page; a failed first page only
                            // shows the toast.
                            if (!pageInfo.isFirstPage()) {
                                pageInfo.page--;
                                searchAdapter.getLoadMoreModule().loadMoreFail();
                            }
                            break;
                    }


                }, throwable -> {
                    ToastUtil.showLong("网络异常，请稍后重试");
                    if (!pageInfo.isFirstPage()) {
                        pageInfo.page--;
                        searchAdapter.getLoadMoreModule().loadMoreFail();
                    }
                });
    }

    @Override
    public void onLoadMore() {
        pageInfo.nextPage();
        // Load-more uses the current trimmed text, so it follows whatever is in the field rather
        // than the keyword of the earlier search.
        searchData(mSearchEt.getText().toString().trim());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == mSearchBtn) {
            // An empty field, or one of spaces only, is ignored.
            if (StringUtils.isEmpty(mSearchEt.getText().toString().trim())) {
                return;
            }
            pageInfo.reset();
            hideKeyboard(mSearchEt);
            searchData(mSearchEt.getText().toString().trim());

        } else if (v == mDeleteHistory) {
            isDelete();
        }

    }

    private void isDelete() {
        CustomGeneralCentrePopup popup = new CustomGeneralCentrePopup(this, "确定要清空搜索记录吗?", new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                // Saving an empty string makes getHistoryData return a new empty list.
                saveHistoryData("");
                memberSearchHistoryAdapter.setList(getHistoryData());
            }
        });
        popup.setConfirmTextColor(getResources().getColor(R.color.red));
        new XPopup.Builder(this)
                .asCustom(popup)
                .show();
    }


    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only an empty field switches views, back to history; typing text does not show
            // results until a search reply arrives.
            if (StringUtil.isEmpty(s.toString())) {
                mHistoryBody.setVisibility(View.VISIBLE);
                mRvMain.setVisibility(View.GONE);
            }
        }
    };


    private List<String> getHistoryData() {
        // Missing or empty stored text gives a new empty list; otherwise the stored JSON is parsed
        // as a list of strings.
        String historyData = SPStaticUtils.getString("search_history");
        List<String> historyList;
        if (!StringUtil.isEmpty(historyData)) {
            Type type = GsonUtils.getListType(String.class);

            historyList = GsonUtils.fromJson(historyData, type);
        } else {
            historyList = new ArrayList<>();
        }
        return historyList;
    }

    /**
     * Removes every copy of the keyword, drops the last entry if 20 or more remain, then puts the
     * keyword first; for example, 20 entries without it become 19 plus the new one, while 20
     * entries that contain it shrink to 19 and nothing else is dropped.
     */
    private void updateKey(String data) {
        List<String> stringList = getHistoryData();

        ListIterator<String> it = stringList.listIterator();
        while (it.hasNext()) {
            String user = it.next();
            // Only the same keyword is moved to the front.
            if (user.equals(data)) {
                it.remove();
            }
        }
        if (stringList.size() >= 20) {
            stringList.remove(stringList.size() - 1);
        }
        stringList.add(0, data);
        memberSearchHistoryAdapter.setList(stringList);
        // The list shown and the list stored are the same, so the chips match the saved history.
        saveHistoryData(GsonUtils.toJson(stringList));
    }

    private void saveHistoryData(String data) {
        // Stores the text as given; callers pass either a JSON list or an empty string.
        SPStaticUtils.put("search_history", data);
    }

}
