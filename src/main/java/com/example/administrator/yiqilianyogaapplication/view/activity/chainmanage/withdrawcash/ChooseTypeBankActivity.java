/*
 * Lets the user pick a bank from a list parsed from the bundled asset bank_type.json, narrow it by
 * name, and return the choice to the calling screen. initView builds the list, the row-click
 * handler and the text watcher, and initData then fills bankTypeBeans and the adapter from the
 * asset. The search button filters that full list into a new one, and emptying the search box puts
 * the full list back. Tapping a row returns its bank_code and bank_name in a RESULT_OK Intent and
 * closes the screen.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.withdrawcash;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.BankTypeBean;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.withdrawcash.adapter.ChooseTypeBankAdapter;
import com.example.administrator.yiqilianyogaapplication.widget.decoration.SpacesItemDecoration;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;

import java.util.ArrayList;
import java.util.List;

public class ChooseTypeBankActivity extends AppActivity {
    private ShapeEditText searchEt;
    private ShapeTextView searchBtn;
    private RecyclerView typeBankRecycler;
    private ChooseTypeBankAdapter chooseTypeBankAdapter;
    /**
     * Full list parsed from the asset and never filtered itself, so both searching and clearing
     * the search rebuild the shown list from it; it is null until getData runs.
     */
    private List<BankTypeBean> bankTypeBeans;

    @Override
    protected void initView() {
        searchEt= findViewById(R.id.search_et);
        searchBtn=findViewById(R.id.search_btn);
        typeBankRecycler=findViewById(R.id.type_bank_recycler);
        SpacesItemDecoration decoration = new SpacesItemDecoration(getContext());
        decoration.setParam(R.color.white, ConvertUtils.dp2px(10));
        decoration.setNoShowDivider(-1, -1);
        typeBankRecycler.setLayoutManager(new LinearLayoutManager(this));
        typeBankRecycler.addItemDecoration(decoration);
        typeBankRecycler.setAdapter(chooseTypeBankAdapter=new ChooseTypeBankAdapter());
        chooseTypeBankAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
               // The row is read from the adapter's current data, not from bankTypeBeans, so after
               // a search the position refers to the filtered list.
               String bankCode = chooseTypeBankAdapter.getData().get(position).getBankCode();
                String bankName = chooseTypeBankAdapter.getData().get(position).getBankName();
                Intent intent=new Intent();
                intent.putExtra("bank_code",bankCode);
                intent.putExtra("bank_name",bankName);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        setOnClickListener(searchBtn);

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a fully emptied box changes the list here: typing does not filter as you
                // type, and filtering waits for the search button.
                if (StringUtil.isEmpty(s.toString())){
                    if (bankTypeBeans!=null){
                        chooseTypeBankAdapter.setList(bankTypeBeans);
                    }
                }

            }
        });

    }

    @Override
    protected void initData() {
        getData();

    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v==searchBtn){
            KeyboardUtils.hideSoftInput(this);
            List<BankTypeBean> bankTypeBeanList = new ArrayList<>();
            // Matching is a case-sensitive String.contains on the bank name, so an empty query
            // matches every bank; for example "建设" keeps any name containing those characters
            // anywhere.
            for (BankTypeBean bankTypeBean : bankTypeBeans) {
                if (bankTypeBean.getBankName().contains(searchEt.getText().toString())){
                    bankTypeBeanList.add(bankTypeBean);
                }
            }
            // The empty view is attached only when nothing matches, so a search with no hits shows
            // that layout instead of a blank list.
            if (bankTypeBeanList.size()<=0){
                chooseTypeBankAdapter.setEmptyView(R.layout.empty_view_layout);
            }
            chooseTypeBankAdapter.setList(bankTypeBeanList);
        }
    }

    private void getData(){
        // This runs from initData, after initView has created the adapter, which is why it can
        // call setList directly; GsonUtils.getListType makes Gson build a List of BankTypeBean
        // rather than generic maps.
        String json = ResourceUtils.readAssets2String("bank_type.json");
        bankTypeBeans = GsonUtils.fromJson(json, GsonUtils.getListType(BankTypeBean.class));
        chooseTypeBankAdapter.setList(bankTypeBeans);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_type_bank;
    }
}
