/*
 * Shows a list of strings in an attached popup and reports the tapped one. The constructor stores
 * the list, and onCreate binds the RecyclerView, fills the adapter and installs a click handler
 * that forwards the chosen string to OnChooseListener and then dismisses.
 */
package com.example.administrator.yiqilianyogaapplication.view.popup;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.ChooseMassSignatureAdapter;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.List;

/**
 * 功能描述：选择群发签名
 */
public class ChooseMassSignaturePopup extends AttachPopupView {
    private List<String> dataList;
    private RecyclerView chooseCardRecycler;
    private ChooseMassSignatureAdapter chooseWriteOffCardAdapter;
    private OnChooseListener onChooseListener;

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        chooseWriteOffCardAdapter = new ChooseMassSignatureAdapter();
        chooseCardRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        chooseCardRecycler.setAdapter(chooseWriteOffCardAdapter);
        // With a null list the adapter stays empty and no item can be chosen.
        if (dataList != null) {
            chooseWriteOffCardAdapter.setList(dataList);
        }
        chooseWriteOffCardAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // Reads from the adapter's own data rather than dataList, so it matches what is
                // displayed at position i.
                String bean = chooseWriteOffCardAdapter.getData().get(i);

                if (onChooseListener != null) {
                    onChooseListener.onChoose(bean);
                }
                // Dismisses whether or not a listener was set.
                dismiss();
            }
        });
    }

    public ChooseMassSignaturePopup(Context context, List<String> dataList) {
        super(context);
        this.dataList = dataList;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.choose_write_off_crad_popup_layout;
    }

    @Override
    protected int getPopupWidth() {
        // Width is 60% of the screen, e.g. 648 px on a 1080 px screen; getMaxWidth caps it at 83%,
        // which is 896 px there.
        return (int) (XPopupUtils.getScreenWidth(getContext()) * 0.6f);
    }

    @Override
    protected int getMaxWidth() {
        return (int) (XPopupUtils.getScreenWidth(getContext()) * 0.83f);
    }

    @Override
    protected int getMaxHeight() {

        // Height is capped at 55% of the screen, 1287 px on a 2340 px tall screen, so a long list
        // is limited to that height.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.55f);
    }

    private void initView() {
        chooseCardRecycler = findViewById(R.id.choose_card_recycler);
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    public interface OnChooseListener {
        void onChoose(String bean);
    }
}
