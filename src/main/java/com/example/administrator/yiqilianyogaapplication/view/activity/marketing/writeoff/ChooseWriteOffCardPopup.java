/*
 * Dropdown attached to an anchor view that lists card types and reports the one tapped. The
 * constructor stores the list, and onCreate hands it to the adapter. A tap builds a label from the
 * card name plus a type suffix, passes it with the card id to the listener if one is set, then
 * dismisses the popup.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.writeoff;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.ChooseWriteOffCardAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.CardTypeEntity;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.List;

public class ChooseWriteOffCardPopup extends AttachPopupView {

    private RecyclerView chooseCardRecycler;
    private ChooseWriteOffCardAdapter chooseWriteOffCardAdapter;
    private List<CardTypeEntity.TdataBean> dataList;
    private OnChooseListener onChooseListener;

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        chooseWriteOffCardAdapter = new ChooseWriteOffCardAdapter();
        chooseCardRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        chooseCardRecycler.setAdapter(chooseWriteOffCardAdapter);
        // A null list leaves the adapter empty, so the popup opens with no rows.
        if (dataList != null){
            chooseWriteOffCardAdapter.setList(dataList);
        }

        chooseWriteOffCardAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Position indexes the adapter's current data, which is the list passed to the
                // constructor.
                CardTypeEntity.TdataBean item = chooseWriteOffCardAdapter.getData().get(position);
                if (onChooseListener != null){
                    String cardName = "";
                    // Type "1" adds a count-card suffix, "2" a time-limit-card suffix and "3" a
                    // stored-value-card suffix. Any other type sends an empty label; type "4", for
                    // example, leaves the selection text blank.
                    if ("1".equals(item.getCard_type())) {
                        cardName = item.getCard_name() + "/次数卡";
                    } else if ("2".equals(item.getCard_type())) {
                        cardName = item.getCard_name() + "/期限卡";
                    } else if ("3".equals(item.getCard_type())) {
                        cardName = item.getCard_name() + "/储值卡";
                    }
                    onChooseListener.onChoose(item.getId(),cardName);
                }
                // Dismisses on every tap, even when no listener is set.
                dismiss();
            }
        });
    }

    public ChooseWriteOffCardPopup(Context context, List<CardTypeEntity.TdataBean> dataList) {
        super(context);
        this.dataList = dataList;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.choose_write_off_crad_popup_layout;
    }

    @Override
    protected int getPopupWidth() {
        // Width is 83% of the screen width; for example, 0.83 × 1080 px = 896.4, truncated to 896
        // px.
        return (int) (0.83f * XPopupUtils.getScreenWidth(getContext()));
    }

    @Override
    protected int getMaxWidth() {
        // Uses the same 83% as getPopupWidth, so the maximum never cuts the requested width.
        return (int) (0.83f * XPopupUtils.getScreenWidth(getContext()));
    }

    @Override
    protected int getMaxHeight() {
        // Caps height at 55% of screen height; for example, 0.55 × 2000 px = 1100 px.
        return (int) (0.55f * XPopupUtils.getScreenHeight(getContext()));
    }

    private void initView(){
        chooseCardRecycler = findViewById(R.id.choose_card_recycler);
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    /**
     * id and cardName come straight from the tapped item; cardName can be empty for an
     * unrecognised card type.
     */
    public interface OnChooseListener{
        void onChoose(String id,String cardName);
    }
}
