/*
 * Drives one signing step: it shows a fixed QR image, then checks the merchant sub-account and, if
 * that succeeds, starts polling the authorization state. Each poll that does not return an
 * approved state schedules another one 2.5 seconds later. These are code "199", a rejected state,
 * any other code, and a network error. A rejected state also shows the rejection reasons. Any
 * other state with code "200" stops polling and shows the save button, which sends the
 * configuration request and, on success, navigates to the success fragment. While this fragment is
 * active, Back asks for confirmation before leaving.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.withdrawcash;

import android.content.Context;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.navigation.Navigation;

import com.blankj.utilcode.util.SPStaticUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppFragment;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.event.EventBusUtils;
import com.example.administrator.yiqilianyogaapplication.util.event.EventMessage;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.hjq.image.ImageLoader;
import com.hjq.shape.view.ShapeTextView;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class AuthenticationPictureFragment extends AppFragment {
    private AppCompatImageView mImage;
    private ShapeTextView mSaveBtn;
    private ShapeTextView mHintExamine;
    private AppCompatTextView hintText;
    private AppCompatTextView hintAuthentiText;
    /**
     * Created enabled so that Back is intercepted from the moment it is registered. Confirming in
     * the popup lets the normal back handling run.
     */
    OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            CustomGeneralCentrePopup customGeneralCentrePopup;
            customGeneralCentrePopup = new CustomGeneralCentrePopup(getContext(),"返回后签约中断，将影响后续操作！！！", () -> {
                // Disabling first is required: the dispatcher would otherwise route the repeated
                // back press to this same callback and open the popup again.
                onBackPressedCallback.setEnabled(false);
                getAttachActivity().getOnBackPressedDispatcher().onBackPressed();
            });
            customGeneralCentrePopup.setConfirmTextColor(ContextCompat.getColor(getContext(),R.color.red));
            new XPopup.Builder(getContext()).asCustom(customGeneralCentrePopup).show();
        }
    };

    /**
     * Does not show this fragment directly; it delegates to InformationFillingActivity.start with
     * the same context.
     */
    public static void start(Context context) {
        InformationFillingActivity.start(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authentication_picture;
    }

    @Override
    protected void initView() {
        mImage = findViewById(R.id.image);
        // Posts an event with code 1053 and value 1 through EventBusUtils as soon as the image
        // view is bound.
        EventBusUtils.post(new EventMessage<>(1053,1));
        mSaveBtn = findViewById(R.id.save_btn);
        mHintExamine = findViewById(R.id.hint_examine);
        hintText = findViewById(R.id.hint_text);
        hintAuthentiText = findViewById(R.id.hint_authenti_text);
        // Registering with this fragment as lifecycle owner means the callback is removed
        // automatically when the fragment's lifecycle is destroyed.
        getAttachActivity().getOnBackPressedDispatcher().addCallback(this,onBackPressedCallback);
        setOnClickListener(mSaveBtn);
    }

    @Override
    protected void initData() {
        getString("status");
        // Starts the request chain. Authorization polling begins only if this sub-account query
        // returns "200".
        getAuthQueryMchId();
        SPStaticUtils.getString("wechaturl");
        ImageLoader.with(getContext())
                .load("http://images.example/static/venue/img/tuozhanerweima.png")
                .into(mImage);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == mSaveBtn) {
            weChatConfig();
        }
    }
    /**
     * Polls the authorization state. It reschedules itself every 2.5 seconds until a "200" reply
     * carries a state other than the rejected one.
     */
    private void getAuthQuery(){
        Map<String,String> paramMap=new HashMap<>();
        paramMap.put("Android","Y");
        paramMap.put("_token", MainApplication.getTOKEN(getContext()));
        paramMap.put("MCA","fuyou_wxAuthQuery");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(paramMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe((response)->{
                    String code = GsonUtil.getJsonFromKey(response, "code");
                    String msg = GsonUtil.getJsonFromKey(response, "msg");
                    String tdata = GsonUtil.getJsonFromKey(response, "tdata");
                    switch (code) {
                        case "199":
                            // Unlike the other requests, "199" is not ignored here; it triggers
                            // another poll.
                            postDelayed(()->{
                                getAuthQuery();
                            },2500);
                            break;
                        case "200":
                            // AUTHORIZE_STATE is read from the tdata JSON string extracted above,
                            // not from the top-level reply.
                            String authorizeState = GsonUtil.getJsonFromKey(tdata, "AUTHORIZE_STATE");

                            // A rejected state shows REJECT_MSGS in the hint view and keeps
                            // polling, so a later approval is picked up without user action.
                            if("审核驳回".equals(authorizeState)){
                                mHintExamine.setVisibility(View.VISIBLE);
                                String reject_msgs = GsonUtil.getJsonFromKey(tdata, "REJECT_MSGS");
                                mHintExamine.setText(reject_msgs);
                                //每隔2.5秒重新查询
                                postDelayed(()->{
                                    getAuthQuery();
                                },2500);
                            }else{
                                // Any state other than the rejected text is treated as final: the
                                // hint is hidden, the save button is shown, and no further poll is
                                // scheduled.
                                mHintExamine.setVisibility(View.GONE);
                                mSaveBtn.setVisibility(View.VISIBLE);
                            }

                            break;
                        default:
                            toast(msg);
                            //每隔2.5秒重新查询
                            postDelayed(()->{
                                getAuthQuery();
                            },2500);
                            break;
                    }
                }, throwable -> {
                    toast("网络异常，请稍后重试");
                    postDelayed(()->{
                        getAuthQuery();
                    },2500);
                });
    }
    /**
     * Queries the merchant sub-account. Only code "200" leads on to the status polling; any other
     * result stops the chain after a toast or silently.
     */
    private void getAuthQueryMchId(){
        Map<String,String> paramMap=new HashMap<>();
        paramMap.put("Android","Y");
        paramMap.put("_token", MainApplication.getTOKEN(getContext()));
        paramMap.put("MCA","fuyou_chnlSubMchIdQuery");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(paramMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe((response)->{
                    String code = GsonUtil.getJsonFromKey(response, "code");
                    String msg = GsonUtil.getJsonFromKey(response, "msg");
                    GsonUtil.getJsonFromKey(response, "tdata");
                    switch (code) {
                        case "199":
                            break;
                        case "200":
                            // Updates the hint text before polling begins.
                            hintAuthentiText.setText("审核通过，请扫码");
                            getAuthQuery();
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, throwable -> toast("网络异常，请稍后重试"));
    }
    /**
     * Called from the save button. It submits the configuration and moves to the success screen
     * when the server returns "200".
     */
    private void weChatConfig(){
        Map<String,String> paramMap=new HashMap<>();
        paramMap.put("Android","Y");
        paramMap.put("_token", MainApplication.getTOKEN(getContext()));
        paramMap.put("MCA","fuyou_xyWechatConfigSet");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(paramMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe((response)->{
                    String code = GsonUtil.getJsonFromKey(response, "code");
                    String msg = GsonUtil.getJsonFromKey(response, "msg");
                    GsonUtil.getJsonFromKey(response, "tdata");
                    switch (code) {
                        case "199":
                            break;
                        case "200":
                            // The navigation action must exist from this fragment's destination in
                            // the nav graph. getView() is non-null here because the reply is
                            // delivered through RxLife bound to this fragment.
                            Navigation.findNavController(getView()).navigate(R.id.action_authenticationPictureFragment_to_successCertificationFragment);
                            break;
                        default:
                            // A msg consisting only of an ASCII or full-width semicolon is
                            // replaced with a fixed failure text before it is shown.
                            if(";".equals(msg) || "；".equals(msg)){
                                msg="配置失败!";
                            }
                            toast(msg);
                            break;
                    }
                }, throwable -> toast("网络异常，请稍后重试"));
    }
}
