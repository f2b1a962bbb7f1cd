/*
 * Shows the successful group-buy groups of one activity in an expandable list; the fragment itself
 * handles only avatar taps, which open a member or visitor page. It reads the activity id from its
 * arguments and asks the server for the status "1" list. getData is called from both initData and
 * every onResume, and each call sends its own request. Each reply marks every child as type 1
 * before the list goes to the adapter.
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
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup.adapter.GroupOrderAdapter;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberDetailsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.VisitorsDetailsActivity;
import com.hjq.toast.ToastUtils;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * Registered in initView as the adapter's avatar-tap listener only; no button listener is set on
 * this tab.
 */
public class GroupSuccessFragment extends UIFragment implements GroupOrderAdapter.onGroupAndChildItemHeadJumpListener {

    @BindView(R.id.group_fragment_success)
    ExpandableListView groupFragmentSuccess;
    /**
     * Activity id from the arguments; it is read and used within the same initData call.
     */
    private String mk_id;
    /**
     * Created in initView; getData's reply passes the head order list to it through setNewData.
     */
    private GroupOrderAdapter groupOrderAdapter;

    /**
     * Keeps mk_id in the arguments bundle so initData can read it back after the fragment is
     * recreated.
     */
    public static GroupSuccessFragment newInstance(String mk_id) {
        GroupSuccessFragment groupSuccessFragment = new GroupSuccessFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mk_id", mk_id);
        groupSuccessFragment.setArguments(bundle);
        return groupSuccessFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_success;
    }

    @Override
    protected void initView() {
        // Falls back to a manual lookup when the @BindView field is still null.
        if (groupFragmentSuccess == null) {
            groupFragmentSuccess = findViewById(R.id.group_fragment_success);
        }
        // Starts empty until the first reply arrives.
        groupOrderAdapter = new GroupOrderAdapter(new ArrayList<>(), "1", getActivity());
        groupFragmentSuccess.setAdapter(groupOrderAdapter);
        groupOrderAdapter.setOnGroupAndChildItemHeadJumpListener(this);
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        mk_id = arguments.getString("mk_id");
        // Unlike the other two tabs, this fragment also loads here, in addition to onResume.
        getData(mk_id);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A further request on every resume keeps the list current after the user returns to this
        // tab.
        getData(mk_id);
    }

    /**
     * 获取已成功列表
     */
    private void getData(String mk_id) {
        Map<String, Object> strProtocolMap = new HashMap<>();
        strProtocolMap.put("Android", "Y");
        strProtocolMap.put("_token", MainApplication.getTOKEN(getActivity()));
        strProtocolMap.put("MCA", "activity_pinTaunActivityDetails");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("mkid", mk_id);
        // Status "1" selects the successful list for the shared detail call.
        pdata.put("status", "1");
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
                            // Marks every child type 1, replaces a null child list with an empty
                            // one, and leaves an empty list unchanged; no type 2 entry is added on
                            // this tab.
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
                        // A "199" reply keeps the earlier rows and shows nothing; any other code
                        // shows the server's msg.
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
        // Same rules as onGroupHeadJump, applied to a child row's avatar.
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
