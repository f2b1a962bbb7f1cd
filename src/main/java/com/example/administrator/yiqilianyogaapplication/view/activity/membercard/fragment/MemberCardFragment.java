/*
 * Loads the card types from the server and lists them in up to three titled groups (count, term
 * and stored-value cards). Tapping a card opens a bottom popup whose actions call back into this
 * fragment. getMemberCard rebuilds the whole list on resume, on the first data load, on
 * pull-to-refresh and after a successful delete or stop. The item click handler stores the tapped
 * card's id, type and status in fields. The popup callbacks and the delete and stop requests read
 * those fields, so they depend on a tap having happened first.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.membercard.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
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

/**
 * description: 会员卡
 */
public class MemberCardFragment extends UIFragment implements MemberCustomBottomPopup.onCustomBottomPopupListener, OnRefreshListener {
    @BindView(R.id.rl_blank)
    RelativeLayout rlBlank;
    @BindView(R.id.empty_title)
    TextView emptyTitle;
    @BindView(R.id.fragment_member_recycler)
    RecyclerView fragmentMemberRecycler;
    /**
     * Holds header rows (item type 1) and card rows (item type 2) in one flat list; each load
     * replaces the whole list through setNewInstance.
     */
    private CardManagementAdapter cardManagementAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Selection state written by the item click handler. status is set on every tap, but cardType
     * and cardId change only when the tapped card is not universal and the popup opens.
     */
    private String cardType;
    private String cardId;
    private String status;

    /**
     * Reloads every time the fragment resumes, so the list reflects changes made in the edit or
     * add screens once they close.
     */
    @Override
    public void onResume() {
        super.onResume();
        getMemberCard();
    }

    /**
     * @description: 获取实例
     **/
    public static MemberCardFragment newInstance() {
        // No arguments are attached; the fragment needs nothing passed in, because all its data
        // comes from the server.
        MemberCardFragment fragment = new MemberCardFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_card;
    }


    @Override
    protected void initView() {
        // The adapter starts empty and is filled only when getMemberCard succeeds.
        refreshLayout.setOnRefreshListener(this);
        fragmentMemberRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        cardManagementAdapter = new CardManagementAdapter(new ArrayList<>());
        fragmentMemberRecycler.setAdapter(cardManagementAdapter);
        CustomDividerDecorationLast dividier=new CustomDividerDecorationLast(getActivity(), DividerItemDecoration.VERTICAL,R.drawable.divider_mileage);
        fragmentMemberRecycler.addItemDecoration(dividier);

        cardManagementAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                //判断是否为通卡方式
                String isuni = cardManagementAdapter.getData().get(position).getIsuni();
                // Header rows share this data list, so a tap on a header also reads its fields;
                // headers are built only from an item type and a title.
                status = cardManagementAdapter.getData().get(position).getStatus();
                // isuni "1" marks a universal card, which is not edited here; the user only gets a
                // toast pointing to the brand management page.
                if ("1".equals(isuni)) {
                    ToastUtil.showLong(getActivity(), "通卡编辑请在品牌管理页面进行");
                } else {
                    cardId = cardManagementAdapter.getData().get(position).getId();
                    cardType = cardManagementAdapter.getData().get(position).getCard_type();

                    // The tapped card's status is handed to the popup, and this fragment is its
                    // listener, so the popup's buttons land in onPopupUpOpen, popupEditor,
                    // popupStop and popupDelete.
                    MemberCustomBottomPopup memberCustomBottomPopup =new MemberCustomBottomPopup(getActivity(), MemberCardFragment.this,status);

                    new XPopup.Builder(getActivity())
                            .asCustom(memberCustomBottomPopup)
                            .show();
                }
            }
        });
    }

    @Override
    protected void initData() {
        getMemberCard();
    }

    /**
     * @description: 获取会员卡
     **/
    private void getMemberCard() {
        // Top-level keys carry the platform flag, the login token and the server action name in
        // MCA; the action's own parameters go in the nested pdata map.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getActivity()));
        map.put("MCA", "card_cardTypeList");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("cardclass", "2");
        // Only page 1 is requested, with num set to 999; no later pages are ever fetched.
        map1.put("num", "999");
        map1.put("page", "1");
        map1.put("typelist", 1);
        map.put("pdata", map1);
        // RxLife.asOnMain delivers the result on the main thread and ties the subscription to this
        // fragment's lifecycle, so the views below are touched only on the UI thread.
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(map).toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String errCode = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (errCode) {
                        case "200":
                            rlBlank.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                            // The load also runs from onResume and initData, when no
                            // pull-to-refresh is active, so the indicator is finished only if it
                            // is actually spinning.
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                refreshLayout.finishRefresh();
                            }
                            List<CardTypeEntity.TdataBean> cardList = new ArrayList<>();
                            CardTypeEntity cardTypeEntity = GsonUtil.getBeanFromJson(s, CardTypeEntity.class);
                            List<CardTypeEntity.TdataBean> listCheck = new ArrayList<>();
                            List<CardTypeEntity.TdataBean> listTime = new ArrayList<>();
                            List<CardTypeEntity.TdataBean> listNumber = new ArrayList<>();
                            // Each card is marked as item type 2 and sorted by card_type: "1"
                            // counts, "2" term, "3" stored value. Any other value is left out of
                            // the list. For types [2,1,3,1] the result is: count header, cards 1
                            // and 3; term header, card 0; stored-value header, card 2.
                            for (int i = 0; i < cardTypeEntity.getTdata().size(); i++) {
                                String card_type = cardTypeEntity.getTdata().get(i).getCard_type();
                                cardTypeEntity.getTdata().get(i).setItemType(2);
                                switch (card_type) {
                                    case "1":
                                        listNumber.add(cardTypeEntity.getTdata().get(i));
                                        break;
                                    case "2":
                                        listTime.add(cardTypeEntity.getTdata().get(i));
                                        break;
                                    case "3":
                                        listCheck.add(cardTypeEntity.getTdata().get(i));
                                        break;
                                }
                            }
                            // A group's header row is added only when the group has at least one
                            // card, so empty groups leave no title behind.
                            if (listNumber.size() > 0) {
                                cardList.add(new CardTypeEntity.TdataBean(1, "次数卡"));
                                cardList.addAll(listNumber);
                            }
                            if (listTime.size() > 0) {
                                cardList.add(new CardTypeEntity.TdataBean(1, "期限卡"));
                                cardList.addAll(listTime);
                            }
                            if (listCheck.size() > 0) {
                                cardList.add(new CardTypeEntity.TdataBean(1, "储值卡"));
                                cardList.addAll(listCheck);
                            }
                            cardManagementAdapter.setNewInstance(cardList);
                            break;
                        // Code 199 means an empty result: the list is cleared and hidden, and the
                        // blank view with its message is shown instead.
                        case "199":
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                refreshLayout.finishRefresh();
                            }
                            cardManagementAdapter.setNewInstance(new ArrayList<>());
                            rlBlank.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                            emptyTitle.setText("暂时没有会员卡");
                            break;
                        // For other codes the current list and views stay as they are; only the
                        // server's message is shown.
                        default:
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                refreshLayout.finishRefresh();
                            }
                            ToastUtil.showLong(getActivity(), msg);
                            break;
                    }
                }, throwable -> {
                    // Errors thrown inside the success lambda, for example while parsing the body,
                    // are also routed here by RxJava, so they stop the indicator too.
                    if (refreshLayout.getState() == RefreshState.Refreshing) {
                        refreshLayout.finishRefresh();
                    }
                    ToastUtil.showLong(getActivity(), "网络请求失败");
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getMemberCard();
    }

    @Override
    public void onPopupUpOpen() {
        // String concatenation turns a null cardType or cardId into the text "null" rather than
        // passing null.
        Intent intent = new Intent(getActivity(), UpDataTkActivity.class);
        intent.putExtra("cardType", "" + cardType);
        intent.putExtra("cardID", "" + cardId);
        startActivity(intent);
    }

    @Override
    public void popupEditor() {
        // Opens the add screen in edit mode: isEditorCard true together with the selected card's
        // id.
        Intent intent = new Intent(getActivity(), AddVenuesCardActivity.class);
        intent.putExtra("isCardType", 1);
        intent.putExtra("editorCardId", cardId);
        intent.putExtra("isEditorCard", true);
        startActivity(intent);
    }

    @Override
    public void popupStop() {
        //status "2": card is already stopped, so the request lifts the stop without confirmation
        if ("2".equals(status)) {
            stopCard(cardId);
        } else {
            // For any status other than "2", stopping needs confirmation first. Both branches send
            // the same stopCard request, and only the success toast depends on status.
            CustomGeneralCentrePopup galleryPopup = new CustomGeneralCentrePopup(getActivity(), "停售后,该卡不会出现在允许销售的列表中,已售出的卡不影响使用.", new CustomGeneralCentrePopup.onConfirmListener() {
                @Override
                public void confirmClick() {
                    stopCard(cardId);
                }
            });
            new XPopup.Builder(getActivity())
                    .asCustom(galleryPopup)
                    .show();
        }
    }


    @Override
    public void popupDelete() {
        // Deletion always goes through this confirmation popup; delCard runs only from its confirm
        // button.
        CustomGeneralCentrePopup galleryPopup = new CustomGeneralCentrePopup(getActivity(), "删除会员卡后不可恢复!删除会员卡后,已经发给会员或访客的该卡的会员卡将会同步删除,持卡会员或访客将无法找到会员卡进行约课,请谨慎操作", new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                delCard();
            }
        });
        new XPopup.Builder(getActivity())
                .asCustom(galleryPopup)
                .show();
    }

    //删除会员卡
    private void delCard() {
        // Deletes the card whose id the last tap stored in cardId, not one passed in.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getActivity()));
        map.put("MCA", "card_delCardClassById");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("cardid", cardId);
        map.put("pdata", map1);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(map).toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String errCode = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    // Codes 80, 81, 82 and any unknown code all show the server message. Code 199
                    // is ignored silently. Only 200 reloads the list.
                    switch (errCode) {
                        case "80":
                        case "81":
                        case "82":
                            ToastUtil.showLong(getActivity(), msg);
                            break;
                        case "200":
                            ToastUtil.showLong(getActivity(), "删除成功");
                            getMemberCard();
                            break;
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong(getActivity(), msg);
                            break;
                    }
                }, throwable -> ToastUtil.showLong(getActivity(), "网络请求失败"));
    }

    //停售会员卡
    private void stopCard(String id) {
        // Sends the id it is given, but the success toast reads the status field, which holds the
        // status of the last tapped card.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getActivity()));
        map.put("MCA", "card_stopSellingCard");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("cardid", id);
        map.put("pdata", map1);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(map).toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String errCode = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (errCode) {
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
                            ToastUtil.showLong(msg);
                            break;
                    }
                }, throwable -> ToastUtil.showLong(getActivity(), "网络请求失败"));
    }
}
