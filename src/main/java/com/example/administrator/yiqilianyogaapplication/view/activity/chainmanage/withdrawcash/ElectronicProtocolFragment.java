/*
 * Shows an electronic service contract in a web view and lets the user sign it. initData reads the
 * page URL, verify_no, contract_no and three account values from the fragment's arguments. The
 * sign button opens a confirmation popup, and confirming posts verify_no and contract_no with MCA
 * fuyou_elecContractSign to YogaUrl.URL. On code 200 it navigates to the certificate-image upload
 * fragment, handing on the three account values. A back-press callback first steps back through
 * the web view's history and, once there is none, asks for confirmation before letting the
 * activity handle the back press.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.withdrawcash;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.navigation.Navigation;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppFragment;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.widget.BrowserView;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class ElectronicProtocolFragment extends AppFragment {

    /**
     * Argument keys read through getString in initData.
     */
    private static final String INTENT_KEY_IN_URL = "url";
    private static final String INTENT_KEY_IN_VERIFY_NO = "verify_no";
    private static final String INTENT_KEY_IN_CONTRACT_NO = "contract_no";
    private ProgressBar mProgressBar;
    private AppCompatTextView mSigningAgreementBtn;
    private BrowserView mBrowserView;
    /**
     * These three values come from the navigation arguments (these defaults without them) and are
     * passed unchanged to the upload step.
     */
    private String license_type="A";
    private String acnt_artif_flag="1";
    private String acnt_type="2";
    private String verify_no;
    private String contract_no;

    @Override
    protected void initView() {
        mProgressBar=findViewById(R.id.pb_browser_progress);
        mSigningAgreementBtn=findViewById(R.id.signing_agreement_btn);
        mBrowserView = findViewById(R.id.wv_browser_view);
        mBrowserView.setLifecycleOwner(this);
        setOnClickListener(mSigningAgreementBtn);
        // Registered with this fragment as lifecycle owner, so the callback applies only while the
        // fragment is active and takes the back press before the activity's default handling.
        getAttachActivity().getOnBackPressedDispatcher().addCallback(this,onBackPressedCallback);
    }

    @Override
    protected void initData() {
        mBrowserView.setBrowserViewClient(new AppBrowserViewClient());
        mBrowserView.setBrowserChromeClient(new AppBrowserChromeClient(mBrowserView));
        // Only license_type is tested: when it is present, the other two are copied as given, even
        // if they are absent and come back null.
        if (getString("license_type") != null) {
            license_type = getString("license_type");
            acnt_artif_flag = getString("acnt_artif_flag");
            acnt_type = getString("acnt_type");
        }
        String url = getString(INTENT_KEY_IN_URL);
        mBrowserView.loadUrl(url);
        // These two are used only in setData, so they must be read here before the user can
        // confirm signing.
        verify_no = getString(INTENT_KEY_IN_VERIFY_NO);
        contract_no = getString(INTENT_KEY_IN_CONTRACT_NO);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v==mSigningAgreementBtn){
            isSigning();
        }
    }

    private void isSigning(){
        CustomGeneralCentrePopup generalCentrePopup
                =new CustomGeneralCentrePopup(getContext(), "确定签署特约商户服务协议吗？", new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                setData();

            }
        });

        generalCentrePopup.setConfirmTextColor(ContextCompat.getColor(getContext(),
                R.color.red));
        new XPopup.Builder(getContext()).asCustom(generalCentrePopup)
                .show();
    }

    private void setData(){
        // The sign-specific fields go into the nested pdata map, which is sent as one entry of the
        // public parameters alongside the token and the MCA action name.
        final  Map<String,Object> publicParams=new HashMap<String, Object>();
        publicParams.put("Android","Y");
        publicParams.put("_token", MainApplication.getTOKEN(getContext()));
        publicParams.put("MCA","fuyou_elecContractSign");
        final Map<String,Object> pdata=new HashMap<String, Object>();

        pdata.put("verify_no",verify_no);
        pdata.put("contract_no",contract_no);
        publicParams.put("pdata",pdata);
        // RxLife.asOnMain delivers the response on the main thread and ties the subscription to
        // this fragment's lifecycle, so toasts and navigation do not run after it is gone.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(publicParams)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(httpResult -> {
                    String tCode = GsonUtil.getJsonFromKey(httpResult, "code");
                    String tMsg = GsonUtil.getJsonFromKey(httpResult, "msg");
                    String tData = GsonUtil.getJsonFromKey(httpResult, "tdata");
                    // Code 199 produces no toast and no navigation; 200 moves on to the upload
                    // step; any other code shows the server's msg text.
                    switch (tCode){
                        case "199":
                            break;
                        case "200":
                            toast("签署成功,请上传证件图片");
                            Bundle bundle=new Bundle();
                            bundle.putString("license_type",license_type);
                            bundle.putString("acnt_artif_flag",acnt_artif_flag);
                            bundle.putString("acnt_type",acnt_type);
                            // The bundle carries license_type, acnt_artif_flag and acnt_type,
                            // either unchanged from the arguments or the defaults, to the upload
                            // fragment.
                            Navigation.findNavController(getView()).navigate(R.id.action_electronicProtocolFragment_to_uploadCertificateImageFragment,bundle);
                            break;
                        default:
                            toast(tMsg);
                            break;
                    }
                }, throwable -> toast("签署失败,请检查网络后重试"));
    }


    OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            // Page-level back navigation is used first, so the warning popup appears only once the
            // web view has no history left.
            if (mBrowserView.canGoBack()){
                mBrowserView.goBack();
            }else {
                CustomGeneralCentrePopup generalCentrePopup
                        =new CustomGeneralCentrePopup(getContext(), "返回后签约中断，将影响后续操作！！！", new CustomGeneralCentrePopup.onConfirmListener() {
                    @Override
                    public void confirmClick() {
                        // The callback must be disabled before the back press is dispatched again;
                        // otherwise the dispatcher would call this same callback and reopen the
                        // popup instead of leaving.
                        onBackPressedCallback.setEnabled(false);
                        getAttachActivity().getOnBackPressedDispatcher().onBackPressed();
                    }
                });

                generalCentrePopup.setConfirmTextColor(ContextCompat.getColor(getContext(),
                        R.color.red));
                new XPopup.Builder(getContext()).asCustom(generalCentrePopup)
                        .show();
            }
        }
    };

    private class AppBrowserViewClient extends BrowserView.BrowserViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The bar is shown when each page starts loading and hidden in onPageFinished, so it
            // is visible only while a page loads.
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }
    }

    private class AppBrowserChromeClient extends BrowserView.BrowserChromeClient {

        private AppBrowserChromeClient(BrowserView browserView) {
            super(browserView);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100, matching the default range of a ProgressBar.
            mProgressBar.setProgress(newProgress);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_electronic_protocol;
    }
}
