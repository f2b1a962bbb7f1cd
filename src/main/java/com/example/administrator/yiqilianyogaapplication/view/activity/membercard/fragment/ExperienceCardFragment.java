/*
 * Shows the studio's experience cards (request class "1") in a list that is grouped under
 * count-card and period-card header rows, and lets a staff member list, edit, stop or delete one.
 * The list is loaded by getMemberCard on first data load, on every resume, on pull-to-refresh and
 * after a successful delete or stop. Tapping a row stores that row's id, type and status in fields
 * and opens a bottom popup. The popup then calls back into the four popup methods, which read
 * those stored fields, so they always act on the last tapped row.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.membercard.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CardTypeEntity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.cardadd.UpDataTkActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.membercard.AddVenuesCardActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.membercard.CardManagementAdapter;
import com.example.administrator.yiqilianyogaapplication.widget.CustomDividerDecorationLast;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.example.administrator.yiqilianyogaapplication.widget.MemberCustomBottomPopup;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class ExperienceCardFragment extends UIFragment implements MemberCustomBottomPopup.onCustomBottomPopupListener, OnRefreshListener {

    /**
     * Reloading on every resume makes the list current again after returning from the
     * list-for-sale or edit screens opened from the popup.
     */
    @Override
    public void onResume() {
        super.onResume();
        getMemberCard();
    }

    @BindView(R.id.fragment_experience_recycler)
    RecyclerView fragmentExperienceRecycler;
    private CardManagementAdapter cardManagementAdapter;
    /**
     * Set on each tap of a non-brand-wide row and read later by the popup callbacks, delCard and
     * stopCard.
     */
    private String cardId;
    private String cardType;
    @BindView(R.id.empty_title)
    TextView emptyTitle;
    /**
     * Set on every tap, including brand-wide rows that open no popup; popupStop and the stopCard
     * success toast both treat "2" as a card that is currently stopped.
     */
    private String status;
    @BindView(R.id.rl_blank)
    RelativeLayout rlBlank;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Creates the fragment with no arguments bundle; all data comes from the server request.
     */
    public static ExperienceCardFragment newInstance() {
        ExperienceCardFragment fragment = new ExperienceCardFragment();
        return fragment;
    }

    /**
     * Wires pull-to-refresh to this fragment, gives the adapter an empty list to start, and
     * installs the row tap handler.
     */
    @Override
    protected void initView() {
        refreshLayout.setOnRefreshListener(this);
        fragmentExperienceRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        cardManagementAdapter = new CardManagementAdapter(new ArrayList<>());
        fragmentExperienceRecycler.setAdapter(cardManagementAdapter);

        CustomDividerDecorationLast mDivider = new CustomDividerDecorationLast(getActivity(), DividerItemDecoration.VERTICAL, R.drawable.divider_mileage);
        fragmentExperienceRecycler.addItemDecoration(mDivider);
        cardManagementAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Every adapter entry, header rows included, is a TdataBean, so the cast holds for
                // any position.
                String isuni = ((CardTypeEntity.TdataBean) cardManagementAdapter.getData().get(position)).getIsuni();
                // Status is stored before the brand-wide check, so a tap on a brand-wide row still
                // replaces the status of the row tapped before it.
                status = ((CardTypeEntity.TdataBean) cardManagementAdapter.getData().get(position)).getStatus();
                // An isuni of "1" marks a brand-wide card: only a toast is shown and the stored id
                // and type are left unchanged.
                if ("1".equals(isuni)) {
                    //通卡在品牌管理里面编辑
                    ToastUtil.showLong(getActivity(), "通卡编辑请在品牌管理页面进行");
                } else {
                    cardId = ((CardTypeEntity.TdataBean) cardManagementAdapter.getData().get(position)).getId();
                    cardType = ((CardTypeEntity.TdataBean) cardManagementAdapter.getData().get(position)).getCard_type();
                    // The popup receives this fragment as its listener and the row's status.
                    new XPopup.Builder(getActivity())
                            .asCustom(new MemberCustomBottomPopup(getActivity(), ExperienceCardFragment.this, status))
                            .show();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_experience_card;
    }

    @Override
    protected void initData() {
        getMemberCard();
    }

    @Override
    public void onPopupUpOpen() {
        //上架
        Intent intent = new Intent(getActivity(), UpDataTkActivity.class);
        // Concatenating with "" makes both extras Strings; a null field arrives as the text
        // "null".
        intent.putExtra("cardType", cardType + "");
        intent.putExtra("cardID", cardId + "");
        startActivity(intent);
    }

    @Override
    public void popupEditor() {
        //编辑
        Intent intent = new Intent(getActivity(), AddVenuesCardActivity.class);
        // Opens the add-card screen with card type 2, the stored card id and the editing flag set,
        // so it edits that card.
        intent.putExtra("isCardType", 2);
        intent.putExtra("editorCardId", cardId);
        intent.putExtra("isEditorCard", true);
        startActivity(intent);
    }

    @Override
    public void popupStop() {
        // Status "2" goes straight to the request with no confirmation; any other status first
        // shows a confirm popup explaining that stopped cards leave the sale list while sold cards
        // stay usable.
        if ("2".equals(status)) {
            stopCard(cardId);
        } else {
            CustomGeneralCentrePopup confirm = new CustomGeneralCentrePopup(getActivity(), "停售后,该卡不会出现在允许销售的列表中,已售出的卡不影响使用.", new CustomGeneralCentrePopup.onConfirmListener() {
                @Override
                public void confirmClick() {
                    stopCard(cardId);
                }
            });
            new XPopup.Builder(getActivity()).asCustom(confirm).show();
        }

    }

    /**
     * Deletion always needs the user to confirm a warning that the card is also removed from
     * members and visitors who hold it; only then does delCard run with the stored id.
     */
    @Override
    public void popupDelete() {
        //删除
        CustomGeneralCentrePopup confirm = new CustomGeneralCentrePopup(getActivity(), "删除体验卡后不可恢复!删除体验卡后，已经发给会员或访客的该卡的体验卡将会同步删除,持卡会员或访客将无法找到体验卡进行约课,请谨慎操作", new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                delCard();
            }
        });
        new XPopup.Builder(getActivity()).asCustom(confirm).show();


    }

    /**
     * Asks for one page of up to 999 experience cards, so no paging is done, and rebuilds the
     * whole adapter list from the reply.
     */
    private void getMemberCard() {
        //会员卡信息
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getActivity()));
        map.put("MCA", "card_cardTypeList");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("cardclass", "1");
        map1.put("num", 999);
        map1.put("page", 1);
        map1.put("typelist", 1);
        // The request-specific parameters travel nested under the "pdata" key, next to the token
        // and the "MCA" method name.
        map.put("pdata", map1);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this)) //感知生命周期，并在主线程回调
                .subscribe((String s) -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    // Code "200" fills the list, "199" means no cards and switches to the blank
                    // view, and any other code only shows the server message.
                    switch (code) {
                        case "200":
                            rlBlank.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                            // The blank view's text is set here too, so it is ready if a later
                            // reply switches to it.
                            emptyTitle.setText("暂时没有体验卡");
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                refreshLayout.finishRefresh();
                            }
                            // The rows are built as two groups, each preceded by a header row of
                            // item type 1 and only added when the group has cards. For server
                            // order with types [2, 1, 2], the result is [count header, card 2,
                            // period header, card 1, card 3]: count cards always come first, and
                            // order within a group is kept.
                            List<CardTypeEntity.TdataBean> transmitData = new ArrayList<>();
                            CardTypeEntity cardTypeEntity = GsonUtil.getBeanFromJson(s, CardTypeEntity.class);
                            List<CardTypeEntity.TdataBean> listPeriod = new ArrayList<>();
                            List<CardTypeEntity.TdataBean> listEntries = new ArrayList<>();
                            for (int i = 0; i < cardTypeEntity.getTdata().size(); i++) {
                                String card_type = cardTypeEntity.getTdata().get(i).getCard_type();
                                // Every card row is marked item type 2 so the adapter draws it as
                                // a card and not as a header.
                                cardTypeEntity.getTdata().get(i).setItemType(2);
                                // A card_type other than "1" or "2" falls through the switch, so
                                // that card is left out of the list.
                                switch (card_type) {
                                    case "1":
                                        //次数卡
                                        listEntries.add(cardTypeEntity.getTdata().get(i));
                                        break;
                                    case "2":
                                        //期限卡
                                        listPeriod.add(cardTypeEntity.getTdata().get(i));
                                        break;
                                }
                            }
                            if (listEntries.size() > 0) {
                                transmitData.add(new CardTypeEntity.TdataBean(1, "次数卡"));
                                transmitData.addAll(listEntries);
                            }
                            if (listPeriod.size() > 0) {
                                transmitData.add(new CardTypeEntity.TdataBean(1, "期限卡"));
                                transmitData.addAll(listPeriod);
                            }
                            // Replaces the adapter's whole data set with the grouped list.
                            cardManagementAdapter.setNewInstance(transmitData);
                            break;
                        case "199":
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                refreshLayout.finishRefresh();
                            }
                            // Clearing the adapter as well means an old list does not stay behind
                            // the blank view.
                            cardManagementAdapter.setNewInstance(new ArrayList<>());
                            rlBlank.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                            emptyTitle.setText("暂时没有体验卡");
                            break;

                        // On any other code the message is shown and a pull-to-refresh is
                        // finished. The list and both views keep their current state.
                        default:
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                refreshLayout.finishRefresh();
                            }
                            ToastUtil.showLong(getActivity(), msg);
                            break;
                    }
                }, throwable -> {
                    if (refreshLayout.getState() == RefreshState.Refreshing) {
                        refreshLayout.finishRefresh();
                    }
                    ToastUtil.showLong(getActivity(), "网络请求失败");
                });
    }

    /**
     * The parameter hides the field of the same name; getMemberCard uses the field.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getMemberCard();
    }

    /**
     * Deletes the card whose id was stored at the last tap and reloads the list only on code
     * "200".
     */
    private void delCard() {
        //体验卡删除
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getActivity()));
        map.put("MCA", "card_delCardClassById");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("cardid", cardId);
        map.put("pdata", map1);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this)) //感知生命周期，并在主线程回调
                .subscribe((String s) -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            ToastUtil.showLong(getActivity(), "删除成功");
                            getMemberCard();
                            break;
                        // Code "199" ends with no message and no reload; codes "80", "81" and "82"
                        // show the server message exactly as the default branch does.
                        case "199":
                            break;
                        case "80":
                            ToastUtil.showLong(getActivity(), msg);
                            break;
                        case "81":
                            ToastUtil.showLong(getActivity(), msg);
                            break;
                        case "82":
                            ToastUtil.showLong(getActivity(), msg);
                            break;
                        default:
                            ToastUtil.showLong(getActivity(), msg);
                            break;
                    }
                }, throwable -> {
                    ToastUtil.showLong(getActivity(), "网络请求失败");
                });
    }

    /**
     * Takes the id as a parameter, but both callers pass the stored field; the server method is
     * the same whether the card is being stopped or its stop lifted.
     */
    private void stopCard(String cardId) {
        //体验卡停售
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getActivity()));
        map.put("MCA", "card_stopSellingCard");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("cardid", cardId);
        map.put("pdata", map1);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this)) //感知生命周期，并在主线程回调
                .subscribe((String s) -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        // The success text is chosen from the status stored at the last tap: "2"
                        // reports the stop as lifted, any other status reports the card as
                        // stopped.
                        case "200":
                            if ("2".equals(status)) {
                                ToastUtil.showLong(getActivity(), "解除此卡停售成功");
                            } else {
                                ToastUtil.showLong(getActivity(), "此卡停售成功");
                            }
                            getMemberCard();
                            break;
                        case "199":
                            break;
                        default:
                            // Unlike the other toasts in this fragment, this one uses the overload
                            // that takes no Activity.
                            ToastUtil.showLong(msg);
                            break;
                    }
                }, throwable -> {
                    ToastUtil.showLong(getActivity(), "网络请求失败");
                });
    }
}
