/*
 * Manages lockers. The list shows each locker's rented and total storage grids, a tap opens
 * LockerContentActivity for that locker, a long press offers rename or delete, and the title bar's
 * right button adds a locker. Every change reloads the list through getLockerList on success. The
 * static post helper sends the request envelope and hands the reply's tdata to a callback as a
 * JSON string. LockerContentActivity and ChooseMemberActivity use it too.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.locker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.LockerBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.view.dialog.AddLockerGroupDialog;
import com.example.administrator.yiqilianyogaapplication.view.dialog.EditorLockerGroupDialog;
import com.google.gson.reflect.TypeToken;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;
import rxhttp.wrapper.param.RxHttp;

/**
 * 更衣柜：添加、改名、删除更衣柜，点击进入其储物格
 */
public class LockerActivity extends AppActivity {

    private BaseQuickAdapter<LockerBean, BaseViewHolder> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_locker;
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.locker_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<LockerBean, BaseViewHolder>(R.layout.locker_item_layout) {
            @Override
            protected void convert(BaseViewHolder helper, LockerBean item) {
                helper.setText(R.id.locker_name, item.getName());
                // Shows rented over total, so used 2 and num 10 read "在租2/共10格".
                helper.setText(R.id.locker_num, "在租" + item.getUsed() + "/共" + item.getNum() + "格");
            }
        };
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            LockerBean bean = mAdapter.getData().get(position);
            LockerContentActivity.start(this, bean.getId(), bean.getName());
        });
        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            LockerBean bean = mAdapter.getData().get(position);
            new EditorLockerGroupDialog.Builder(this)
                    .setContent(bean.getName())
                    .setListener(new EditorLockerGroupDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog, String lockerGroupsName) {
                            saveLocker(bean.getId(), lockerGroupsName);
                        }

                        @Override
                        public void onDelete(BaseDialog dialog) {
                            Map<String, Object> pdata = new HashMap<>();
                            pdata.put("id", bean.getId());
                            post(LockerActivity.this, "locker_del", pdata, s -> getLockerList());
                        }
                    })
                    .show();
            // Returning true marks the long press as handled.
            return true;
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made inside a locker's grid screen appear when the
        // user comes back. This is also the first load, which is why initData is empty.
        getLockerList();
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        new AddLockerGroupDialog.Builder(this)
                .setListener((dialog, lockerGroupsName) -> saveLocker(null, lockerGroupsName))
                .show();
    }

    private void saveLocker(String id, String name) {
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("id", id);
        pdata.put("name", name);
        post(this, "locker_save", pdata, s -> getLockerList());
    }

    private void getLockerList() {
        post(this, "locker_getList", new HashMap<>(), tdata -> {
            List<LockerBean> list = GsonUtil.getListFromJson(tdata, new TypeToken<List<LockerBean>>() {
            });
            mAdapter.setList(list);
        });
    }

    /**
     * 200 时把 tdata 交给 onSuccess（更衣柜的改动先提示 msg），199 按空列表交给它，其余提示 msg
     */
    static void post(AppActivity activity, String mca, Map<String, Object> pdata, Consumer<String> onSuccess) {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(activity));
        params.put("MCA", mca);
        params.put("pdata", pdata);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(activity))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    // code is compared as a string, with "200", "199" and any other value taking
                    // separate paths.
                    switch (code) {
                        case "200":
                            // Shows msg only for locker actions that change data, such as
                            // locker_save, locker_del or locker_gridRent. List fetches like
                            // locker_getList and locker_getGridList, and actions from other
                            // modules, stay silent.
                            if (mca.startsWith("locker_") && !mca.startsWith("locker_get")) {
                                activity.toast(msg);
                            }
                            onSuccess.accept(GsonUtil.getJsonFromKey(s, "tdata"));
                            break;
                        case "199":
                            // 199 is passed on as the empty JSON array "[]", so callers that parse
                            // a list get an empty one and clear their adapter.
                            onSuccess.accept("[]");
                            break;
                        default:
                            activity.toast(msg);
                            break;
                    }
                }, throwable -> activity.toast("网络异常，请稍后重试"));
    }
}
