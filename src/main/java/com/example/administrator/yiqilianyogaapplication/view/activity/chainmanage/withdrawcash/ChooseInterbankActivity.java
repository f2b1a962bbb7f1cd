/*
 * Lets the user pick an interbank entry from a list bundled in the app's assets, and returns the
 * chosen code and name to the caller. The full list is parsed from interbank.json on an IO thread
 * and kept in mBeanList. Searching filters that list on an IO thread by substring match on branch
 * name. Clearing the search box restores the full list. A shared wait dialog covers loading and
 * searching, and is dismissed 500 ms after each result is delivered. Tapping a row finishes the
 * activity with RESULT_OK and the extras "interbank_code" and "interbank_name".
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.withdrawcash;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.InterbankBean;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.withdrawcash.adapter.ChooseInterbankAdapter;
import com.example.administrator.yiqilianyogaapplication.view.dialog.WaitDialog;
import com.example.administrator.yiqilianyogaapplication.widget.decoration.SpacesItemDecoration;
import com.hjq.base.BaseDialog;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;

import java.util.ArrayList;
import java.util.List;

public class ChooseInterbankActivity extends AppActivity {
    private LinearLayoutCompat searchBody;

    private ShapeEditText searchEt;
    private ShapeTextView searchBtn;
    private RecyclerView interbankRecycler;
    private ChooseInterbankAdapter chooseInterbankAdapter;
    /**
     * The full parsed list. It stays null until the asset load completes, and it is never modified
     * by searches.
     */
    private List<InterbankBean> mBeanList;
    /**
     * Created lazily by showWait and reused for every load and search.
     */
    private BaseDialog mWaitDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_interbank;
    }

    @Override
    protected void initView() {
        searchBody = findViewById(R.id.search_body);
        searchEt = findViewById(R.id.search_et);
        searchBtn = findViewById(R.id.search_btn);
        interbankRecycler = findViewById(R.id.interbank_recycler);
        interbankRecycler.setLayoutManager(new LinearLayoutManager(this));
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(getContext());
        spacesItemDecoration.setParam(R.color.white, ConvertUtils.dp2px(10f));
        spacesItemDecoration.setNoShowDivider(-1,-1);
        interbankRecycler.addItemDecoration(spacesItemDecoration);
        chooseInterbankAdapter = new ChooseInterbankAdapter();
        interbankRecycler.setAdapter(chooseInterbankAdapter);
        setOnClickListener(searchBtn);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int before, int i1, int count) {
            }
            // Only an empty box restores the full list. Editing the text to a new keyword does
            // nothing until the search button is pressed.
            @Override
            public void afterTextChanged(Editable editable) {
                if(StringUtil.isEmpty(editable.toString())){
                    // The null check covers clearing the box before the asset load has finished;
                    // the list then appears when loading completes.
                    if(mBeanList!=null){
                        chooseInterbankAdapter.setList(mBeanList);
                    }
                }

            }
        });
        chooseInterbankAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // The position indexes the adapter's current data, which may be a filtered result,
                // so the returned entry is the row that was tapped.
                String interbankCode = chooseInterbankAdapter.getData().get(position).getInterbankCode();
                String interbankName = chooseInterbankAdapter.getData().get(position).getBranchName();
                Intent intent = new Intent();
                intent.putExtra("interbank_code", interbankCode);
                intent.putExtra("interbank_name", interbankName);
                // The caller reads both values from the result Intent's extras.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The dialog must exist and be visible before getData, because its success callback
        // dismisses mWaitDialog unconditionally.
        showWait();
        getData();

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == searchBtn) {
            // Blank input is rejected before any dialog or background work starts.
            if (StringUtil.isEmpty(searchEt.getText().toString())) {
                toast("请输入搜索内容");
                return;
            }
            KeyboardUtils.hideSoftInput(this);
            showWait();
            if(!mWaitDialog.isShowing()){
                mWaitDialog.show();
            }
            targetSearch(searchEt.getText().toString());
        }
    }

    /**
     * Builds the wait dialog on first use and shows it if it is not already showing.
     */
    private void showWait() {
        //初始化等待dialog
        if (mWaitDialog == null) {
            mWaitDialog = new WaitDialog.Builder(this)
                    .setMessage(getString(R.string.common_loading))
                    .create();
        }
        if (!mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
    }

    /**
     * Filters mBeanList off the main thread and shows the matches.
     */
    private void targetSearch(String keyWord) {
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<List<InterbankBean>>() {
            @Override
            public List<InterbankBean> doInBackground() throws Throwable {
                List<InterbankBean> searchBeanList = new ArrayList<>();
                // A search made before mBeanList has loaded returns an empty result.
                if (mBeanList != null) {
                    for (int i = 0; i < mBeanList.size(); i++) {
                        // Case-sensitive substring match on branch name. For example, the keyword
                        // "Branch" matches "Main Branch" but not "main branch".
                        if (mBeanList.get(i).getBranchName().contains(keyWord)) {
                            searchBeanList.add(mBeanList.get(i));
                        }
                    }
                }
                return searchBeanList;
            }

            @Override
            public void onSuccess(List<InterbankBean> result) {
                // The empty-view layout is attached only when a search finds nothing, and the
                // adapter shows it while its list is empty.
                if(result.size()<=0){
                    chooseInterbankAdapter.setEmptyView(R.layout.empty_view_layout);
                }
                chooseInterbankAdapter.setList(result);
                // The list is replaced right away, but the dialog stays up for another 500 ms.
                postDelayed(()->{
                    mWaitDialog.dismiss();
                },500);
            }
        });

    }

    /**
     * Parses the bundled interbank.json asset into InterbankBean objects on an IO thread, then
     * stores and displays the list on the main thread.
     */
    private void getData() {
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<List<InterbankBean>>() {
            @Override
            public List<InterbankBean> doInBackground() throws Throwable {
                String fromAssets = ResourceUtils.readAssets2String("interbank.json");
                List<InterbankBean> interbankBeans = GsonUtils.fromJson(fromAssets, GsonUtils.getListType(InterbankBean.class));
                return interbankBeans;
            }

            @Override
            public void onSuccess(List<InterbankBean> beanList) {
                // Stored before display so that later searches and the clear-to-restore path work
                // from the complete list.
                mBeanList = beanList;
                postDelayed(()->{
                    mWaitDialog.dismiss();
                },500);
                chooseInterbankAdapter.setList(beanList);
            }
        });
    }
}
