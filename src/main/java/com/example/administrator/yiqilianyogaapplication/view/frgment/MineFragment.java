/*
 * Shows the signed-in user's profile on a tab of the home activity and offers profile, privacy,
 * venue switching, logout and account cancellation. Each time the fragment becomes visible,
 * getUser posts an encrypted form to YogaUrl.URL, fills the name, phone, venue and avatar views,
 * and keeps the returned user for the profile screen. Logout and cancellation first pass through a
 * confirmation dialog or popup, then reach request. request sends its own MCA value through the
 * same params map and, on code "200", wipes stored login data and opens the login screen. Both
 * requests run through RxLife.asOnMain, so their callbacks arrive on the main thread and are tied
 * to this fragment's lifecycle.
 */
package com.example.administrator.yiqilianyogaapplication.view.frgment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SPStaticUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.VenueUserBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.FileUtil;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.PreferenceUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.ChooseActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.LoginActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.mine.MineInformationActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.mine.PrivacyPermissionActivity;
import com.example.administrator.yiqilianyogaapplication.view.dialog.MessageDialog;
import com.example.administrator.yiqilianyogaapplication.widget.CancellationAccountPopup;
import com.hjq.base.BaseDialog;
import com.hjq.image.ImageLoader;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 我的
 */
public class MineFragment extends UIFragment<HomePageActivity> implements View.OnClickListener {
    private ImageView mineHead;
    private TextView mineName;
    private TextView minePhone;
    private TextView mineVenue;
    /**
     * Null until the first successful getUser, so taps on the profile rows do nothing before then.
     */
    private VenueUserBean.TdataBean user;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        mineHead = findViewById(R.id.mine_head);
        mineName = findViewById(R.id.mine_name);
        minePhone = findViewById(R.id.mine_phone);
        mineVenue = findViewById(R.id.mine_venue);
        // One listener serves all six rows; onClick tells them apart by view id.
        for (int id : new int[]{R.id.mine_user_layout, R.id.mine_information, R.id.mine_privacy,
                R.id.mine_switch_venue, R.id.mine_cancellation, R.id.mine_logout}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also fires for a hidden tab when the activity resumes, so the isVisible check
        // stops a fetch for a tab the user cannot see.
        if (isVisible()) {
            getUser();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Switching tabs by show/hide does not call onResume, so the profile is fetched again here
        // whenever the tab is shown.
        if (!hidden) {
            getUser();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mine_user_layout || id == R.id.mine_information) {
            if (user != null) {
                MineInformationActivity.start(getContext(), user);
            }
        } else if (id == R.id.mine_privacy) {
            PrivacyPermissionActivity.start(getContext());
        } else if (id == R.id.mine_switch_venue) {
            ChooseActivity.start(getContext(), false);
        } else if (id == R.id.mine_logout) {
            // Logout only happens after confirmation; request is given "admin_logout".
            new MessageDialog.Builder(getContext()).setMessage("确定要退出登录吗？").setListener(new MessageDialog.OnListener() {
                @Override
                public void onConfirm(BaseDialog dialog) {
                    request("admin_logout");
                }
            }).show();
        } else if (id == R.id.mine_cancellation) {
            // The cancellation popup passes "admin_cancelAccount" to the same request method, so
            // both actions share the same cleanup on success.
            new XPopup.Builder(getContext()).asCustom(new CancellationAccountPopup(getContext())
                    .setOnCancellationAccountClickListener(() -> request("admin_cancelAccount"))).show();
        }
    }

    /**
     * Builds the form fields every request carries: the "Android" flag, the stored token and the
     * MCA value that selects the server operation. A new map is built on each call.
     */
    private Map<String, Object> params(String mca) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getActivity()));
        map.put("MCA", mca);
        return map;
    }

    private void getUser() {
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params("venue_getOneUserInfo"))
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    VenueUserBean bean = GsonUtil.getBeanFromJson(s, VenueUserBean.class);
                    // Code "200" fills the views, "199" is ignored without any message, and any
                    // other code shows the server's msg. The "" + concatenation turns a null msg
                    // into the text "null" instead of throwing.
                    switch (bean.getCode()) {
                        case "200":
                            // Stored so that MineInformationActivity can be started with it later.
                            user = bean.getTdata();
                            mineName.setText(user.getRealname());
                            minePhone.setText(user.getPhone());
                            mineVenue.setText(MainApplication.getVenuename(getActivity()));
                            // If the avatar fails to load, the member_icon mipmap is shown
                            // instead.
                            ImageLoader.with(getActivity()).load(user.getAvatarurl()).error(ContextCompat.getDrawable(getActivity(), R.mipmap.member_icon)).into(mineHead);
                            break;
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong("" + bean.getMsg());
                    }
                }, throwable -> ToastUtil.showLong("网络异常，请稍后重试"));
    }

    /**
     * 退出登录或注销账号：成功后清除登录信息，回到登录页
     */
    private void request(String mca) {
        // Uses the same pipeline as getUser, but reads "code" and "msg" by key instead of mapping
        // the body to a bean. A network error shows a fixed toast.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params(mca))
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            // Everything is cleared before the login screen starts: the value
                            // saved under FileUtil.getName, the token, ven_id and admin_id are set
                            // to empty strings, four SPStaticUtils keys are removed, and the uid
                            // is cleaned.
                            FileUtil.saveToPre(getActivity(), FileUtil.getName(getActivity()), "");
                            MainApplication.setTOKEN(getActivity(), "");
                            PreferenceUtil.getInstance().saveData("ven_id", "");
                            PreferenceUtil.getInstance().saveData("admin_id", "");
                            SPStaticUtils.remove("isLiveFirst");
                            SPStaticUtils.remove("isVideoFirst");
                            SPStaticUtils.remove("loginName");
                            SPStaticUtils.remove("passWord");
                            MainApplication.cleanUiD(getActivity());
                            LoginActivity.start(getActivity(), true);
                            // Finishing the home activity means pressing back on the login screen
                            // does not return to the logged-out profile.
                            getActivity().finish();
                            break;
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong("" + msg);
                    }
                }, throwable -> ToastUtil.showLong("网络异常，请稍后重试"));
    }
}
