/*
 * Runs the withdrawal-account certification flow: a step indicator sits above a navigation host,
 * and the host's first screen is chosen from the account status the server returns. On data load,
 * getData asks the server for that status. For a 200 reply it rewrites the navigation graph's
 * start destination, passing arguments where needed, and sets the step indicator's visibility.
 * Status 4 or 5 goes another way: the user is asked to sign, and then a contract is fetched and
 * opened. Fragments move the step indicator by posting EventMessage codes 1053 and 1055, which
 * this activity receives between registering in initView and unregistering in onDestroy.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.withdrawcash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentContainerView;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.ElectronicProtocolBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.event.EventBusUtils;
import com.example.administrator.yiqilianyogaapplication.util.event.EventMessage;
import com.example.administrator.yiqilianyogaapplication.view.dialog.WaitDialog;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.example.administrator.yiqilianyogaapplication.widget.stepview.StepView;
import com.hjq.base.BaseDialog;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

/**
 * 信息填写
 */
public class InformationFillingActivity extends AppActivity {

    private StepView mStepView;
    private FragmentContainerView mFragmentContainerView;

    /**
     * Created lazily by showWait and reused afterwards; only getData's response and error handlers
     * dismiss it.
     */
    private BaseDialog mWaitDialog;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_information_filling;
    }

    @Override
    protected void initView() {
        // Pairs with the unregister in onDestroy, so step events posted by the hosted fragments
        // reach onEvent while the screen exists.
        EventBusUtils.register(this);
        mStepView = findViewById(R.id.step_view);
        mFragmentContainerView =findViewById(R.id.fragment_container);
        // There are three labels, so step indices run from 0 to 2, and onEvent treats 2 as the
        // final step.
        mStepView.setSteps(CollectionUtils.newArrayList("填写信息", "微信审核", "认证成功"));
    }

    /**
     * Builds the dialog at most once; the isShowing check keeps a repeat call from showing it a
     * second time while it is already up.
     */
    private void  showWait(){
        if (mWaitDialog == null) {
            mWaitDialog = new WaitDialog.Builder(getContext())
                    .setMessage(getString(R.string.common_loading))
                    .create();
        }
        if (!mWaitDialog.isShowing()){
            mWaitDialog.show();
        }
    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * Takes no extras, because everything the screen shows comes from the status request made in
     * getData.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InformationFillingActivity.class);
        context.startActivity(intent);
    }


    /**
     * MAIN thread mode lets the handler touch mStepView directly, whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        if (event.getCode() == 1053) {
            // 认证步骤进展
            int step = (int) event.getData();
            // The cast requires a code-1053 message to carry an Integer. For example,
            // SuccessCertificationFragment posts 2, which moves to the third label and then marks
            // the whole indicator done.
            mStepView.go(step, true);
            // 如果进度为第三步骤, 将进度条全部完成
            if (step == 2){
                mStepView.done(true);
            }
        }else if (event.getCode() ==  1055){
            // Code 1055 only reveals the indicator, undoing the GONE that getData sets when the
            // status is 0.
            mStepView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取初始页面数据，并根据返回的状态判断应该跳向哪个页面
     */
    private void getData(){
        // The dialog is dismissed 500 ms after any response, including 199, and at once if the
        // request fails.
        showWait();
        // These form fields are shared with getElectronicProtocolData; the MCA value selects the
        // server action, here the status query.
        Map<String, String> param = new HashMap<>();
        param.put("Android", "Y");
        param.put("_token", MainApplication.getTOKEN(getActivity()));
        param.put("MCA", "fuyou_getFuyouStatus");
        // The reply is handled on the main thread and tied to this activity's lifecycle through
        // RxLife, so the handlers can touch views directly.
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(param)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(back -> {
                    String code = GsonUtil.getJsonFromKey(back, "code");
                    String msg = GsonUtil.getJsonFromKey(back, "msg");
                    // tdata is itself a JSON string; fy_status and fy_code are read out of it
                    // below.
                    String tdata = GsonUtil.getJsonFromKey(back, "tdata");
                    if (mWaitDialog != null){
                        postDelayed(() -> mWaitDialog.dismiss(), 500);
                    }
                    // Code 199 ends without navigating or toasting, while any code other than 199
                    // or 200 shows the server's msg.
                    switch (code){
                        case "199":
                            return;
                        case "200":
                            // 赋予富友状态code
                            String status = GsonUtil.getJsonFromKey(tdata, "fy_status");
                            String fyCode = GsonUtil.getJsonFromKey(tdata, "fy_code");

                            // Each branch takes the existing graph, changes its start destination
                            // and sets it again, which replaces the fragment on screen; the cast
                            // assumes fragment_container hosts a NavHostFragment.
                            if ("0".equals(status)) {
                                mStepView.setVisibility(View.GONE);
                                NavController navController = ((NavHostFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_container)).getNavController();
                                NavGraph navGraph = navController.getGraph();
                                navGraph.setStartDestination(R.id.withdrawCashSettingFragment);
                                // Status 0 hides the step indicator and opens
                                // withdrawCashSettingFragment instead of a certification step.
                                navController.setGraph(navGraph);
                            }else if("1".equals(status) || "2".equals(status) || "7".equals(status)){
                                // 7 商户信息审核中 2 审核失败需要重新上传
                                String  isMerChant =  GsonUtil.getJsonFromKey(tdata, "is_merchant");
                                // 判断是否商户版本获取页面
                                if ("2".equals(isMerChant)){
                                    // When is_merchant is 2, statuses 1, 2 and 7 all open
                                    // authenticationPictureFragment, and the status string is
                                    // passed as the start destination's argument.
                                    NavController navController = ((NavHostFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_container)).getNavController();
                                    NavGraph navGraph = navController.getGraph();
                                    navGraph.setStartDestination(R.id.authenticationPictureFragment);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("status", status);
                                    navController.setGraph(navGraph, bundle);
                                } else {
                                    // 企业版商户信息审核中页面
                                    if ("7".equals(status)){
                                        NavController navController = ((NavHostFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_container)).getNavController();
                                        NavGraph navGraph = navController.getGraph();
                                        navGraph.setStartDestination(R.id.examineFragment);
                                        navController.setGraph(navGraph);
                                    }else if ("2".equals(status)) {
                                        // 企业版商户信息失败页、需要重新填写信息 页
                                        NavController navController = ((NavHostFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_container)).getNavController();
                                        NavGraph navGraph = navController.getGraph();
                                        navGraph.setStartDestination(R.id.weChatAuthenticationFragment);
                                        navController.setGraph(navGraph);
                                    }
                                }
                                // Runs for all three statuses. With status 1 and an is_merchant
                                // other than 2, no branch above navigates, so the graph keeps its
                                // own start destination.
                                mStepView.setVisibility(View.VISIBLE);
                            }else if ("3".equals(status)){
                                // 进入微信成功页面
                                mStepView.setVisibility(View.VISIBLE);
                                // successCertificationFragment posts step 2 from its initView,
                                // which completes the indicator through onEvent.
                                NavController navController = ((NavHostFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_container)).getNavController();
                                NavGraph navGraph = navController.getGraph();
                                navGraph.setStartDestination(R.id.successCertificationFragment);
                                navController.setGraph(navGraph);
                            }else if ("4".equals(status) || "5".equals(status)) {
                                //需要走签约流程
                                isSigning();
                            }else if ("6".equals(status)) {
                                // 需要重新上传图片页面
                                mStepView.setVisibility(View.VISIBLE);
                                // fy_code holds nested JSON, and its three fields are forwarded
                                // unchanged as string arguments to uploadCertificateImageFragment.
                                String licenseType = GsonUtil.getJsonFromKey(fyCode, "license_type");
                                String acntArtifFlag = GsonUtil.getJsonFromKey(fyCode, "acnt_artif_flag");
                                String acntType = GsonUtil.getJsonFromKey(fyCode, "acnt_type");
                                Bundle bundle = new Bundle();
                                bundle.putString("license_type", licenseType);
                                bundle.putString("acnt_artif_flag", acntArtifFlag);
                                bundle.putString("acnt_type", acntType);
                                NavController navController = ((NavHostFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_container)).getNavController();
                                NavGraph navGraph = navController.getGraph();
                                navGraph.setStartDestination(R.id.uploadCertificateImageFragment);
                                navController.setGraph(navGraph, bundle);
                            }
                            // A status value outside 0 to 7 matches no branch, so the current
                            // screen stays as it is once the dialog closes.
                            break;
                        default:
                            toast(msg);
                            break;
                    }

                }, throwable -> {
                    // On failure the dialog closes at once, and a generic network-error toast is
                    // shown instead of a server message.
                    if (mWaitDialog != null){
                        mWaitDialog.dismiss();
                    }
                    toast("网络异常，请稍后重试");
                });
    }

    /**
     * 提示要开启签约，发起签约获取合同的网络请求
     */
    private void isSigning(){
        // Only this confirm callback calls getElectronicProtocolData, so no contract is requested
        // until the user confirms.
        CustomGeneralCentrePopup mCustomGeneralCentrePopup = new CustomGeneralCentrePopup(getContext(), "已填写证件信息，请签署相关协议！", new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                getElectronicProtocolData();
            }
        });
        mCustomGeneralCentrePopup.setConfirmTextColor(ContextCompat.getColor(getContext(), R.color.red));
        new XPopup.Builder(getContext())
                .asCustom(mCustomGeneralCentrePopup)
                .show();
    }

    /**
     * 获取富友电子签名合同
     */
    private void getElectronicProtocolData(){
        // Values are typed as Object because pdata is a nested, empty map sent alongside the same
        // token fields that getData uses.
        Map<String, Object> param = new HashMap<>();
        param.put("Android", "Y");
        param.put("_token", MainApplication.getTOKEN(getContext()));
        param.put("MCA", "fuyou_elecContractGenerate");
        param.put("pdata", new HashMap<>());
        // Unlike getData, this request shows no wait dialog.
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(param)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(back -> {
                    String code = GsonUtil.getJsonFromKey(back, "code");
                    String msg = GsonUtil.getJsonFromKey(back, "msg");
                    String tdata = GsonUtil.getJsonFromKey(back, "tdata");
                    switch (code){
                        case "199":
                            return;
                        case "200":
                            // The indicator is made visible here because getData leaves its
                            // visibility untouched for status 4 or 5.
                            mStepView.setVisibility(View.VISIBLE);
                            // The bean's sign_url, verify_no and contract_no become the url,
                            // verify_no and contract_no arguments of electronicProtocolFragment.
                            ElectronicProtocolBean electronicProtocolBean = GsonUtils.fromJson(tdata, ElectronicProtocolBean.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("url", electronicProtocolBean.getSign_url());
                            bundle.putString("verify_no", electronicProtocolBean.getVerify_no());
                            bundle.putString("contract_no", electronicProtocolBean.getContract_no());
                            NavController navController = ((NavHostFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_container)).getNavController();
                            NavGraph navGraph = navController.getGraph();
                            navGraph.setStartDestination(R.id.electronicProtocolFragment);
                            navController.setGraph(navGraph, bundle);
                            break;
                        default:
                            toast(msg);
                            break;
                    }

                }, throwable -> toast("网络异常，请稍后重试"));
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops later step events from reaching this
        // activity's views.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
