/*
 * Shows a membership card's change history as an expandable list. initView reads the card from the
 * host activity's intent and sets up the RecyclerView with a divider and an empty
 * ChangeRecordExpandableAdapter. initData sends a single encrypted form POST for that card's
 * change log. On code 200 the reply is parsed into TotalChangeBean, each top-level record gets a
 * child list built from its type-specific nested object, and the adapter's data is replaced.
 * initData depends on initView having already set perCardListBean and the adapter.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.changerecord;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvishew.xlog.XLog;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.MembershipCardBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.widget.RecycleViewDivider;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 变更记录
 */
public class ChangeFragment extends UIFragment {

    RecyclerView alteration_fragment_recycler;
    /**
     * This is the card whose log is loaded; its id becomes the cardid request parameter.
     */
    MembershipCardBean.TdataBean perCardListBean;
    private ChangeRecordExpandableAdapter changeRecordExpandableAdapter;

    /**
     * No arguments are passed here, because the card comes from the host activity's intent rather
     * than from fragment arguments.
     */
    public static ChangeFragment newInstance() {
        return new ChangeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change;
    }



    @Override
    protected void initView() {
        alteration_fragment_recycler = findViewById(R.id.alteration_fragment_recycler);
        // The host activity must put a MembershipCardBean extra under the key "Bean" before this
        // fragment runs, because bianGeng reads its id.
        perCardListBean = getActivity().getIntent().getParcelableExtra("Bean");

        alteration_fragment_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        //添加分割线
        alteration_fragment_recycler.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.VERTICAL, R.drawable.divider_mileage));
        // The adapter starts with an empty list, and the success branch replaces that list
        // wholesale; nothing here appends to it.
        changeRecordExpandableAdapter = new ChangeRecordExpandableAdapter(new ArrayList<>(), getActivity());
        alteration_fragment_recycler.setAdapter(changeRecordExpandableAdapter);


    }

    @Override
    protected void initData() {

        bianGeng();
    }

    private void bianGeng() {

        // The outer map is the request envelope (the Android flag, the session token and MCA
        // naming the server action). The action's own parameters travel nested under pdata.
        Map<String, Object> logMap = new HashMap<>();
        logMap.put("Android", "Y");
        logMap.put("_token", MainApplication.getTOKEN(getActivity()));
        logMap.put("MCA", "user_getUserCardChangeLog");
        Map<String, Object> map = new HashMap<>();
        map.put("cardid", perCardListBean.getId());
        map.put("type", "Y");
        // Page 1 with num 999 asks for up to 999 entries in a single page; no later page is ever
        // requested.
        map.put("page", "1");
        map.put("num", "999");
        logMap.put("pdata", map);

        // RxLife.asOnMain delivers the result on the main thread and ties the subscription to this
        // fragment's lifecycle, so the callback does not run against views after the fragment is
        // gone.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(logMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // code and msg are read as strings straight from the raw JSON; the full body
                    // is parsed into beans only in the 200 branch.
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            XLog.e(s);
                            TotalChangeBean totalChangeBean = GsonUtil.getBeanFromJson(s, TotalChangeBean.class);


                            // For each top-level record a fresh child list is built according to
                            // its type_id. Records whose type_id matches none of the branches
                            // below get no child list assigned at all.
                            for (int a = 0; a < totalChangeBean.getTdata().size(); a++) {
                                List<TotalChangeChildRecordBean> childRecordBeanList = new ArrayList<>();

                                // For type_id 10 there is one child, holding editcontent's card
                                // fields plus the parent record's note.
                                if ("10".equals(totalChangeBean.getTdata().get(a).getType_id())) {
                                    TotalChangeBean.TdataBean tdataBean = totalChangeBean.getTdata().get(a);
                                    TotalChangeBean.TdataBean.EditcontentBean editcontentBean = tdataBean.getEditcontent();

                                    TotalChangeChildRecordBean recordBean = new TotalChangeChildRecordBean();
                                    recordBean.setKaHao(editcontentBean.getKaHao());
                                    recordBean.setKaiKaShiJian(editcontentBean.getKaiKaShiJian());
                                    recordBean.setYouXiaoQi(editcontentBean.getYouXiaoQi());
                                    recordBean.setYuE(editcontentBean.getYuE());
                                    recordBean.setNote(tdataBean.getNote());
                                    childRecordBeanList.add(recordBean);

                                    totalChangeBean.getTdata().get(a).setChildRecordBeanList(childRecordBeanList);

                                } else if ("12".equals(totalChangeBean.getTdata().get(a).getType_id())) {
                                    TotalChangeChildRecordBean changeChildRecordBean = new TotalChangeChildRecordBean();
                                    TotalChangeBean.TdataBean tdataBean = totalChangeBean.getTdata().get(a);
                                    TotalChangeBean.TdataBean.XuCardBean xuCardBean = tdataBean.getXuCard();

                                    changeChildRecordBean.setYouXiaoQi(xuCardBean.getYouXiaoQi());
                                    changeChildRecordBean.setYuE(xuCardBean.getYuE());
                                    changeChildRecordBean.setNote(tdataBean.getNote());
                                    childRecordBeanList.add(changeChildRecordBean);
                                    totalChangeBean.getTdata().get(a).setChildRecordBeanList(childRecordBeanList);

                                } else if ("1".equals(totalChangeBean.getTdata().get(a).getType_id())) {
                                    // For type_id 1 there is one child per qingjia entry, with
                                    // every field copied from that entry, including its own note.
                                    // For example, three qingjia entries give three children.
                                    for (int b = 0; b < totalChangeBean.getTdata().get(a).getQingjia().size(); b++) {

                                        TotalChangeChildRecordBean recordBean = new TotalChangeChildRecordBean();
                                        TotalChangeBean.TdataBean.QingjiaBean qingjiaBean = totalChangeBean.getTdata().get(a).getQingjia().get(b);
                                        recordBean.setId(qingjiaBean.getId());
                                        recordBean.setCard_id(qingjiaBean.getCard_id());
                                        recordBean.setChangelog(qingjiaBean.getChangelog());
                                        recordBean.setDays(qingjiaBean.getDays());
                                        recordBean.setNote(qingjiaBean.getNote());
                                        recordBean.setOptime(qingjiaBean.getOptime());
                                        recordBean.setOpuser(qingjiaBean.getOpuser());
                                        recordBean.setType_id(qingjiaBean.getType_id());
                                        recordBean.setType_name(qingjiaBean.getType_name());
                                        recordBean.setDelay(qingjiaBean.getDelay());
                                        childRecordBeanList.add(recordBean);
                                    }
                                    totalChangeBean.getTdata().get(a).setChildRecordBeanList(childRecordBeanList);

                                } else if ("9".equals(totalChangeBean.getTdata().get(a).getType_id())) {
                                    TotalChangeChildRecordBean recordBean = new TotalChangeChildRecordBean();
                                    TotalChangeBean.TdataBean tdataBean = totalChangeBean.getTdata().get(a);
                                    TotalChangeBean.TdataBean.CardupgradeBean cardupgradeBean = tdataBean.getCardupgrade();
                                    if (cardupgradeBean!=null){
                                        recordBean.setBalance(cardupgradeBean.getBalance());
                                        recordBean.setCard_name(cardupgradeBean.getCard_name());
                                        recordBean.setCard_type(cardupgradeBean.getCard_type());
                                        recordBean.setYouXiaoQi(cardupgradeBean.getYouXiaoQi());
                                        recordBean.setNote(tdataBean.getNote());
                                        childRecordBeanList.add(recordBean);
                                    }
                                    totalChangeBean.getTdata().get(a).setChildRecordBeanList(childRecordBeanList);

                                } else if ("13".equals(totalChangeBean.getTdata().get(a).getType_id())) {

                                    TotalChangeChildRecordBean recordBean = new TotalChangeChildRecordBean();
                                    TotalChangeBean.TdataBean tdataBean = totalChangeBean.getTdata().get(a);
                                    TotalChangeBean.TdataBean.ZhuanKaBean zhuanKaBean = tdataBean.getZhuanKa();
                                    if (zhuanKaBean!=null){
                                        recordBean.setRealname(zhuanKaBean.getRealname());
                                        recordBean.setMoney(zhuanKaBean.getMoney());
                                        recordBean.setStype(zhuanKaBean.getStype());
                                        recordBean.setNote(zhuanKaBean.getNote());

                                        childRecordBeanList.add(recordBean);
                                    }

                                    totalChangeBean.getTdata().get(a).setChildRecordBeanList(childRecordBeanList);

                                } else if ("14".equals(totalChangeBean.getTdata().get(a).getType_id())) {
                                    TotalChangeChildRecordBean recordBean = new TotalChangeChildRecordBean();
                                    recordBean.setNote(totalChangeBean.getTdata().get(a).getNote());
                                    childRecordBeanList.add(recordBean);
                                    totalChangeBean.getTdata().get(a).setChildRecordBeanList(childRecordBeanList);
                                } else if ("15".equals(totalChangeBean.getTdata().get(a).getType_id())) {
                                    TotalChangeChildRecordBean recordBean = new TotalChangeChildRecordBean();
                                    TotalChangeBean.TdataBean tdataBean = totalChangeBean.getTdata().get(a);
                                    TotalChangeBean.TdataBean.PiLiangYanQiBean piLiangYanQiBean = tdataBean.getPiLiangYanQi();
                                    if (piLiangYanQiBean!=null){
                                        recordBean.setYouXiaoQi(piLiangYanQiBean.getYouXiaoQi());
                                        childRecordBeanList.add(recordBean);
                                    }

                                    totalChangeBean.getTdata().get(a).setChildRecordBeanList(childRecordBeanList);

                                } else if ("4".equals(totalChangeBean.getTdata().get(a).getType_id())) {

                                    TotalChangeChildRecordBean recordBean = new TotalChangeChildRecordBean();
                                    TotalChangeBean.TdataBean tdataBean = totalChangeBean.getTdata().get(a);
                                    TotalChangeBean.TdataBean.TingkaBean tingkaBean = tdataBean.getTingka();
                                    if (tingkaBean!=null){
                                        recordBean.setNote(tdataBean.getNote());
                                        recordBean.setStype(tingkaBean.getStype());
                                        recordBean.setMoney(tingkaBean.getMoney());
                                        recordBean.setDelay(tingkaBean.getDelay());
                                        childRecordBeanList.add(recordBean);
                                    }
                                    totalChangeBean.getTdata().get(a).setChildRecordBeanList(childRecordBeanList);
                                } else if ("5".equals(totalChangeBean.getTdata().get(a).getType_id())) {
                                    TotalChangeChildRecordBean recordBean = new TotalChangeChildRecordBean();
                                    TotalChangeBean.TdataBean tdataBean = totalChangeBean.getTdata().get(a);
                                    TotalChangeBean.TdataBean.JiechutingkaBean jiechutingkaBean = tdataBean.getJiechutingka();
                                    if (jiechutingkaBean!=null){
                                        recordBean.setYouXiaoQi(jiechutingkaBean.getYouXiaoQi());
                                        recordBean.setDays(tdataBean.getDays());
                                        childRecordBeanList.add(recordBean);
                                    }
                                    totalChangeBean.getTdata().get(a).setChildRecordBeanList(childRecordBeanList);
                                }
                            }


                            // The whole list of parsed records, each now carrying its child list,
                            // replaces the adapter's data in one step.
                            changeRecordExpandableAdapter.replaceData(totalChangeBean.getTdata());
                            break;
                        // Code 199 ends quietly: no toast is shown and the list is left as it was.
                        case "199":

                            break;
                        // Any other code shows the server's msg as a long toast and leaves the
                        // list unchanged.
                        default:
                            ToastUtil.showLong(msg);
                            break;
                    }
                }, throwable -> XLog.e("change log request failed", throwable));

    }

}
