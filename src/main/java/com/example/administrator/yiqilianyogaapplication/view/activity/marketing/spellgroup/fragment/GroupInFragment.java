/*
 * Shows the group-buy groups of one activity that are still forming, with controls to force a
 * group to complete or to dissolve it. Like its sibling tabs, it reads the activity id from its
 * arguments in initData and reloads with status "0" on every onResume. The adapter reports button
 * taps and avatar taps back here. Each of the two actions asks for confirmation, sends its
 * request, and posts an EventMessage with code 1230. On a "200" reply it calls getData again, so
 * the list is rebuilt from the server rather than edited locally.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup.fragment;

import android.os.Bundle;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.PinTuanOrderBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.util.event.EventBusUtils;
import com.example.administrator.yiqilianyogaapplication.util.event.EventMessage;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup.adapter.GroupOrderAdapter;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberDetailsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.VisitorsDetailsActivity;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * Serves as the adapter's listener for both the form/dissolve buttons and the avatar taps;
 * initView registers it for each.
 */
public class GroupInFragment extends UIFragment implements GroupOrderAdapter.onClusteringOrDissolveListener, GroupOrderAdapter.onGroupAndChildItemHeadJumpListener {
    @BindView(R.id.group_fragment_in)
    ExpandableListView groupFragmentIn;
    /**
     * Activity id read in initData; sent as "mkid" by the load, force-form and dissolve requests
     * alike.
     */
    private String mk_id;
    /**
     * Created in initView and refilled by every getData reply, including the empty list set on
     * "199".
     */
    private GroupOrderAdapter groupOrderAdapter;

    /**
     * Puts mk_id into the arguments bundle so initData can read it back, even after the fragment
     * is recreated.
     */
    public static GroupInFragment newInstance(String mk_id) {
        GroupInFragment groupSuccessFragment = new GroupInFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mk_id", mk_id);
        groupSuccessFragment.setArguments(bundle);
        return groupSuccessFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_in;
    }

    @Override
    protected void initView() {
        // Falls back to a manual lookup when the @BindView field is still null, so the adapter
        // always has a list view to attach to.
        if (groupFragmentIn == null) {
            groupFragmentIn = findViewById(R.id.group_fragment_in);
        }
        // Starts with no rows; getData fills it when its reply arrives.
        groupOrderAdapter = new GroupOrderAdapter(new ArrayList<>(), "2", getActivity());
        groupFragmentIn.setAdapter(groupOrderAdapter);
        groupOrderAdapter.setOnClusteringOrDissolveListener(this);
        groupOrderAdapter.setOnGroupAndChildItemHeadJumpListener(this);
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        // Throws if the fragment was not created through newInstance, because getArguments() is
        // then null.
        mk_id = arguments.getString("mk_id");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume sends a fresh load, so the list follows changes made on other screens.
        getData(mk_id);
    }

    @Override
    public void onClustering(String groupCode) {
        // The groupCode from the adapter is sent together with mk_id, but only after the user
        // confirms.
        new XPopup.Builder(getActivity()).asConfirm("提示", "确定要强制成团吗?",
                new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        clustering(groupCode);
                        // The 1230 event is posted as soon as the request has been started,
                        // without waiting for its reply.
                        EventBusUtils.post(new EventMessage(1230));
                    }
                }).show();
    }

    @Override
    public void onDissolve(String groupCode) {
        new XPopup.Builder(getActivity()).asConfirm("提示", "确定要解散此团吗?",
                new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Same order as in onClustering: the request is started, then the 1230
                        // event is posted straight away.
                        dissolve(groupCode);
                        EventBusUtils.post(new EventMessage(1230));
                    }
                }).show();
    }

    /**
     * 获取数据
     */
    private void getData(String mk_id) {
        Map<String, Object> strProtocolMap = new HashMap<>();
        strProtocolMap.put("Android", "Y");
        strProtocolMap.put("_token", MainApplication.getTOKEN(getActivity()));
        strProtocolMap.put("MCA", "activity_pinTaunActivityDetails");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("mkid", mk_id);
        // Status "0" selects the groups still forming; the failed and success tabs send "2" and
        // "1".
        pdata.put("status", "0");
        strProtocolMap.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(strProtocolMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            PinTuanOrderBean pinTuanOrderBean = GsonUtil.getBeanFromJson(s, PinTuanOrderBean.class);
                            // Every head order's children are marked type 1, and one blank type 2
                            // entry is appended after them. For example, 3 children become 4, with
                            // the last one of type 2. A null or empty list becomes a list holding
                            // only that type 2 entry.
                            for (int i = 0; i < pinTuanOrderBean.getTdata().getList().size(); i++) {
                                List<PinTuanOrderBean.TdataBean.ListBean.TZBean.TYBean> ty = pinTuanOrderBean.getTdata().getList().get(i).getTZ().getTY();
                                if (ty != null && ty.size() > 0) {
                                    // The loop bound includes ty.size(). On that last step it
                                    // appends the type 2 entry and breaks, so the list growing by
                                    // one does not extend the loop.
                                    for (int j = 0; j <= ty.size(); j++) {
                                        if (j == ty.size()) {
                                            PinTuanOrderBean.TdataBean.ListBean.TZBean.TYBean tyBean = new PinTuanOrderBean.TdataBean.ListBean.TZBean.TYBean();
                                            tyBean.setType(2);
                                            ty.add(tyBean);
                                            break;
                                        } else {
                                            ty.get(j).setType(1);
                                        }
                                    }
                                } else if (ty == null) {
                                    List<PinTuanOrderBean.TdataBean.ListBean.TZBean.TYBean> tyList = new ArrayList<>();
                                    PinTuanOrderBean.TdataBean.ListBean.TZBean.TYBean tyBean = new PinTuanOrderBean.TdataBean.ListBean.TZBean.TYBean();
                                    tyBean.setType(2);
                                    tyList.add(tyBean);
                                    pinTuanOrderBean.getTdata().getList().get(i).getTZ().setTY(tyList);
                                } else if (ty.size() == 0) {
                                    PinTuanOrderBean.TdataBean.ListBean.TZBean.TYBean tyBean = new PinTuanOrderBean.TdataBean.ListBean.TZBean.TYBean();
                                    tyBean.setType(2);
                                    ty.add(tyBean);
                                }
                            }
                            // The adapter receives the head orders with their prepared child
                            // lists; the type 2 entry sits last in each list.
                            groupOrderAdapter.setNewData(pinTuanOrderBean.getTdata().getList());
                            break;
                        // A "199" reply means no orders: the list empties without a message.
                        // Any other code shows the server's msg.
                        case "199":
                            groupOrderAdapter.setNewData(new ArrayList<>());
                            break;
                        default:
                            ToastUtil.showLong(getActivity(), msg);
                            break;
                    }
                }, throwable -> ToastUtil.showLong(getActivity(), "网络异常，请稍后重试"));
    }

    /**
     * 强制成团
     */
    private void clustering(String groupCode) {
        Map<String, Object> strProtocolMap = new HashMap<>();
        strProtocolMap.put("Android", "Y");
        strProtocolMap.put("_token", MainApplication.getTOKEN(getActivity()));
        strProtocolMap.put("MCA", "activity_oneSuccessTuan");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("mkid", mk_id);
        // The code field carries the adapter's group code, and mkid ties it to this activity.
        pdata.put("code", groupCode);
        strProtocolMap.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(strProtocolMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            // On success the full list is fetched again, so the rows reflect the
                            // server's new state.
                            getData(mk_id);
                            break;
                        // A "199" reply is silent and leaves the list as it was.
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong(getActivity(), msg);
                            break;
                    }
                }, throwable -> ToastUtil.showLong(getActivity(), "网络异常，请稍后重试"));
    }

    /**
     * 解散团
     */
    private void dissolve(String groupCode) {
        Map<String, Object> strProtocolMap = new HashMap<>();
        strProtocolMap.put("Android", "Y");
        strProtocolMap.put("_token", MainApplication.getTOKEN(getActivity()));
        strProtocolMap.put("MCA", "activity_dissolveActivity");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("mkid", mk_id);
        // Same request shape as clustering; only the MCA value differs.
        pdata.put("code", groupCode);
        strProtocolMap.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(strProtocolMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            // A successful dissolve likewise reloads the whole list from the
                            // server.
                            getData(mk_id);
                            break;
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong(getActivity(), msg);
                            break;
                    }
                }, throwable -> ToastUtil.showLong(getActivity(), "网络异常，请稍后重试"));
    }

    @Override
    public void onGroupHeadJump(String id, String status, String type) {
        // A status of "-1" only shows a "member no longer exists" toast. Otherwise, type "10"
        // opens the member page, and "1" or "0" opens the visitor page. Any other type does
        // nothing.
        if ("-1".equals(status)) {
            ToastUtils.show("该会员已不存在");
        } else {
            if ("10".equals(type)) {
                MemberDetailsActivity.start(getContext(), null, id, true);
            } else {
                if ("1".equals(type) || "0".equals(type)) {
                    VisitorsDetailsActivity.start(getContext(), null, id, true);
                }
            }
        }
    }

    @Override
    public void onChildHeadJump(String id, String status, String type) {
        // Applies the same rules as onGroupHeadJump to a child row's avatar.
        if ("-1".equals(status)) {
            ToastUtils.show("该会员已不存在");
        } else {
            if ("10".equals(type)) {
                MemberDetailsActivity.start(getContext(), null, id, true);
            } else {
                if ("1".equals(type) || "0".equals(type)) {
                    VisitorsDetailsActivity.start(getContext(), null, id, true);
                }
            }
        }
    }
}
