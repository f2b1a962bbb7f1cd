/*
 * Control layer of the live push room, hosted by LiveRoomActivity. It shows the host's realname,
 * opens the beauty settings popup, and lists the room's chat, where tapping a message offers to
 * ban its sender. newInstance supplies the id, realname and gid arguments, and params adds gid to
 * the pdata of every request. initData creates the beauty manager, applies the saved beautyOn
 * flag, and then loads the chat. A successful ban reloads the chat so the banned mark appears.
 * Slider changes from the popup arrive through the OnBeautyChanged callbacks and go to the beauty
 * manager as named float parameters.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.live;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePusher;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.LiveBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.live.beauty.BeautyFactory;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.live.beauty.BeautyInterface;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.live.beauty.constant.BeautySDKType;
import com.example.administrator.yiqilianyogaapplication.widget.BeautySettingPopup;
import com.example.administrator.yiqilianyogaapplication.widget.ChatBannedPopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 直播推流页面的操作部分：美颜设置、聊天禁言
 */
public class LiveRoomFragment extends UIFragment<LiveRoomActivity> implements BeautySettingPopup.OnBeautyChanged {
    /**
     * The pusher, its config and the state listener are handed in by the host through the setters
     * below; the code shown here only stores them.
     */
    private AlivcLivePusher alivcLivePusher;
    private AlivcLivePushConfig alivcLivePushConfig;
    private LiveRoomActivity.PauseState stateListener;
    /**
     * Created in initData by BeautyFactory for the QUEEN type. It can be null, which is why the
     * switchBeauty calls check it first.
     */
    private BeautyInterface beautyManager;
    private BaseQuickAdapter<LiveBean.ChatBean, BaseViewHolder> chatAdapter;

    /**
     * Use this to create the fragment. initView and params read realname and gid from these
     * arguments, and getArguments() is null for a fragment built with the plain constructor.
     */
    public static LiveRoomFragment newInstance(String id, String realname, String gid) {
        LiveRoomFragment fragment = new LiveRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("realname", realname);
        bundle.putString("gid", gid);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setAlivcLivePusher(AlivcLivePusher alivcLivePusher) {
        this.alivcLivePusher = alivcLivePusher;
    }

    public void setAlivcLivePusheConfig(AlivcLivePushConfig alivcLivePushConfig) {
        this.alivcLivePushConfig = alivcLivePushConfig;
    }

    public void setStateListener(LiveRoomActivity.PauseState stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_room;
    }

    @Override
    protected void initView() {
        TextView liveRoomName = findViewById(R.id.live_room_name);
        liveRoomName.setText(getArguments().getString("realname"));
        findViewById(R.id.live_room_beauty).setOnClickListener(v -> showBeautySetting());
        RecyclerView chatRecycler = findViewById(R.id.live_room_chat);
        chatRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        chatAdapter = new BaseQuickAdapter<LiveBean.ChatBean, BaseViewHolder>(android.R.layout.simple_list_item_2) {
            @Override
            protected void convert(BaseViewHolder holder, LiveBean.ChatBean item) {
                // A banned value of "1" appends the banned suffix to the nickname. Any other
                // value, including null, shows the bare nickname, because "1".equals tolerates a
                // null argument.
                holder.setText(android.R.id.text1, "1".equals(item.getBanned()) ? item.getNickname() + "（已禁言）" : item.getNickname());
                holder.setText(android.R.id.text2, item.getContent());
            }
        };
        chatRecycler.setAdapter(chatAdapter);
        chatAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The user id is captured when the row is tapped, so the confirm callback bans that
            // user even if the list reloads before confirmation.
            String userId = chatAdapter.getData().get(position).getUser_id();
            new XPopup.Builder(getContext())
                    .asCustom(new ChatBannedPopup(getContext()).setOnConfirmListener(() -> chatBanned(userId)))
                    .show();
        });
    }

    @Override
    protected void initData() {
        beautyManager = BeautyFactory.createBeauty(BeautySDKType.QUEEN, getContext());
        if (beautyManager != null) {
            // SPStaticUtils.getBoolean gives false when beautyOn was never saved, so beauty starts
            // switched off by default.
            beautyManager.switchBeauty(SPStaticUtils.getBoolean("beautyOn"));
        }
        getChatList();
    }

    private void showBeautySetting() {
        new XPopup.Builder(getContext())
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        super.onDismiss(popupView);
                        if (beautyManager != null) {
                            beautyManager.switchBeauty(SPStaticUtils.getBoolean("beautyOn"));
                        }
                    }
                })
                .asCustom(new BeautySettingPopup(getContext()).setOnBeautyChanged(this))
                .show();
    }

    /**
     * Builds the common request body. The caller's pdata map is changed in place by adding gid, so
     * pass a fresh mutable map. For example, chatBanned passes {user_id} and the request sends
     * {user_id, gid}.
     */
    private Map<String, Object> params(String mca, Map<String, String> pdata) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getContext()));
        map.put("MCA", mca);
        pdata.put("gid", getArguments().getString("gid"));
        map.put("pdata", pdata);
        return map;
    }

    private void getChatList() {
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params("live_getChatList", new HashMap<>()))
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    if ("200".equals(code)) {
                        // tdata is pulled out as a JSON string and parsed into a list of ChatBean.
                        chatAdapter.setList(GsonUtils.fromJson(GsonUtil.getJsonFromKey(s, "tdata"), GsonUtils.getListType(LiveBean.ChatBean.class)));
                    } else if (!"199".equals(code)) {
                        ToastUtil.showLong(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                }, throwable -> ToastUtil.showLong("网络异常，请稍后重试"));
    }

    private void chatBanned(String userId) {
        Map<String, String> pdata = new HashMap<>();
        pdata.put("user_id", userId);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params("live_bannedChat", pdata))
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    if ("200".equals(GsonUtil.getJsonFromKey(s, "code"))) {
                        ToastUtil.showLong("禁言成功");
                        // Reloads the chat so the banned suffix is drawn from the server's updated
                        // flag.
                        getChatList();
                    } else {
                        ToastUtil.showLong(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                }, throwable -> ToastUtil.showLong("网络异常，请稍后重试"));
    }

    /**
     * Always returns false, so this fragment never reports a key press as handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onWhiteningChanged(float whitening) {
        // Each slider value is forwarded unchanged under a fixed string key: whitening, buffing,
        // ruddy or sharpen.
        beautyManager.setBeautyParam("whitening", whitening);
    }

    @Override
    public void onBuffingChanged(float buffing) {
        beautyManager.setBeautyParam("buffing", buffing);
    }

    @Override
    public void onRuddyChanged(float ruddy) {
        beautyManager.setBeautyParam("ruddy", ruddy);
    }

    @Override
    public void onSharpenChanged(float sharpen) {
        beautyManager.setBeautyParam("sharpen", sharpen);
    }
}
