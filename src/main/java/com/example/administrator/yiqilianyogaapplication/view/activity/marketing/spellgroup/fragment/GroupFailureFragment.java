/*
 * Shows the failed group-buy orders of one activity in an expandable list and lets staff refund
 * them. The activity id comes in through newInstance's arguments. initData reads it, and every
 * onResume reloads the list with status "2". The adapter calls back into this fragment for two
 * kinds of tap. Avatar taps open a member or visitor page. Refund taps go through a confirm popup
 * to getRefundData, which on success sets the order's status to "2" on the bean itself and redraws
 * the list instead of reloading it.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup.fragment;

import android.os.Bundle;
import android.widget.ExpandableListView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.PinTuanOrderBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup.adapter.GroupOrderFailureAdapter;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberDetailsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.VisitorsDetailsActivity;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * Registered with the adapter in initView as its listener for avatar taps and refund taps.
 */
public class GroupFailureFragment extends UIFragment implements GroupOrderFailureAdapter.onGroupAndChildItemHeadJumpListener {
    @BindView(R.id.group_fragment_failure)
    ExpandableListView groupFragmentFailure;
    /**
     * Activity id read from the arguments in initData and sent as "mkid" when loading; it is null
     * until initData runs.
     */
    private String mk_id;
    /**
     * Created in initView and used by both the load and refund callbacks, so initView must have
     * run before any reply arrives.
     */
    private GroupOrderFailureAdapter groupOrderAdapter;

    /**
     * Keeps mk_id in the arguments bundle rather than a field, so initData can read it back after
     * the system recreates the fragment.
     */
    public static GroupFailureFragment newInstance(String mk_id) {
        GroupFailureFragment groupSuccessFragment = new GroupFailureFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mk_id", mk_id);
        groupSuccessFragment.setArguments(bundle);
        return groupSuccessFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_failure;
    }

    @Override
    protected void initView() {
        // Falls back to a manual lookup when the @BindView field has not been bound yet, so
        // setAdapter below has a view to work on.
        if (groupFragmentFailure == null) {
            groupFragmentFailure = findViewById(R.id.group_fragment_failure);
        }
        // The adapter starts with no rows; they appear only when getData's reply calls setNewData.
        groupOrderAdapter = new GroupOrderFailureAdapter(new ArrayList<>(), "3", getActivity());
        groupFragmentFailure.setAdapter(groupOrderAdapter);
        groupOrderAdapter.setOnGroupAndChildItemHeadJumpListener(this);
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        // getArguments() is null unless the fragment was built through newInstance, and then this
        // line throws.
        mk_id = arguments.getString("mk_id");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from a member page shows fresh data; each call
        // sends a new request.
        getData(mk_id);
    }

    private void getData(String mk_id) {
        Map<String, Object> strProtocolMap = new HashMap<>();
        strProtocolMap.put("Android", "Y");
        strProtocolMap.put("_token", MainApplication.getTOKEN(getActivity()));
        strProtocolMap.put("MCA", "activity_pinTaunActivityDetails");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("mkid", mk_id);
        // Status "2" asks for the failed list; the sibling tabs send "0" and "1" to the same MCA.
        pdata.put("status", "2");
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
                            // Prepares each head order's child list for the adapter. In a
                            // non-empty list, every child is marked type 1. A null list is
                            // replaced by an empty one. An empty list is left as it is. Unlike the
                            // in-progress tab, no extra type 2 entry is appended.
                            for (int i = 0; i < pinTuanOrderBean.getTdata().getList().size(); i++) {
                                List<PinTuanOrderBean.TdataBean.ListBean.TZBean.TYBean> ty = pinTuanOrderBean.getTdata().getList().get(i).getTZ().getTY();
                                if (ty != null && ty.size() > 0) {
                                    for (int j = 0; j < ty.size(); j++) {
                                        ty.get(j).setType(1);
                                    }
                                } else if (ty == null) {
                                    List<PinTuanOrderBean.TdataBean.ListBean.TZBean.TYBean> tyList = new ArrayList<>();
                                    pinTuanOrderBean.getTdata().getList().get(i).getTZ().setTY(tyList);
                                }
                            }
                            groupOrderAdapter.setNewData(pinTuanOrderBean.getTdata().getList());
                            break;
                        // A "199" reply leaves the previous rows on screen and shows nothing; any
                        // other code shows the server's msg.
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
    public void onChildRefund(PinTuanOrderBean.TdataBean.ListBean.TZBean.TYBean tyBean, int groupPosition, int childPosition) {
        isRefund(null, tyBean, groupPosition, childPosition, 2);
    }

    @Override
    public void onGroupRefund(PinTuanOrderBean.TdataBean.ListBean.TZBean tzBean, int groupPosition) {
        isRefund(tzBean, null, groupPosition, -1, 1);
    }

    /**
     * 是否确定退款
     * type=1总会员退款，其他为子会员退款
     */
    private void isRefund(PinTuanOrderBean.TdataBean.ListBean.TZBean tzBean, PinTuanOrderBean.TdataBean.ListBean.TZBean.TYBean tyBean, int groupPosition, int childPosition, int type) {
        // The refund request is sent only from confirmClick, so dismissing the popup sends
        // nothing.
        CustomGeneralCentrePopup confirmPopup = new CustomGeneralCentrePopup(getContext(), "确定退款？", new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                getRefundData(tzBean, tyBean, groupPosition, childPosition, type);
            }
        });
        confirmPopup.setConfirmTextColor(ContextCompat.getColor(getContext(), R.color.red));
        new XPopup.Builder(getContext()).asCustom(confirmPopup).show();
    }

    /**
     * 退拼团订单
     */
    private void getRefundData(PinTuanOrderBean.TdataBean.ListBean.TZBean tzBean, PinTuanOrderBean.TdataBean.ListBean.TZBean.TYBean tyBean, int groupPosition, int childPosition, int type) {
        Map<String, Object> strProtocolMap = new HashMap<>();
        strProtocolMap.put("Android", "Y");
        strProtocolMap.put("_token", MainApplication.getTOKEN(getActivity()));
        strProtocolMap.put("MCA", "activity_pintuanRefund");
        Map<String, Object> pdata = new HashMap<>();
        // The type picks which bean supplies wxord_id: 1 reads the head bean, 2 the child bean. On
        // each path the other bean is null, so the type must match the bean that was passed. Any
        // other type would send an empty pdata.
        if (type == 1) {
            pdata.put("wxord_id", tzBean.getWxordid());
        } else if (type == 2) {
            pdata.put("wxord_id", tyBean.getWxordid());
        }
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
                            ToastUtil.showLong("退款成功");
                            // On success the bean is updated in place rather than reloaded:
                            // order_status becomes "2", then refresh() redraws. A head refund
                            // collapses its group. A child refund collapses the group and expands
                            // it again, so the open group rebuilds its child rows with the new
                            // status.
                            if (type == 1) {
                                groupFragmentFailure.collapseGroup(groupPosition);
                                tzBean.setOrder_status("2");
                            } else {
                                tyBean.setOrder_status("2");
                                groupFragmentFailure.collapseGroup(groupPosition);
                                groupFragmentFailure.expandGroup(groupPosition);
                            }
                            groupOrderAdapter.refresh();
                            break;
                        // Both "199" and any other code only show the server's msg; no bean is
                        // changed.
                        case "199":
                            ToastUtil.showLong(msg);
                            break;
                        default:
                            ToastUtil.showLong(msg);
                            break;
                    }
                }, throwable -> ToastUtil.showLong(getActivity(), "网络异常，请稍后重试"));
    }
}
