/*
 * Manages the storage grids of one locker, shown three to a row. A tap opens a dialog to rent the
 * grid to a member or free it, a long press renames or deletes it, and the title bar's right
 * button adds one named grid or a numbered batch. Every action goes through LockerActivity.post
 * and, on success, reloads the grid list with getGridList. The locker's id and name come in as
 * extras written by start.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.locker;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.LockerBean;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.view.dialog.AddLockerGridDialog;
import com.example.administrator.yiqilianyogaapplication.view.dialog.EditorLockerGridDialog;
import com.example.administrator.yiqilianyogaapplication.view.dialog.EditorLockerGripDialog;
import com.google.gson.reflect.TypeToken;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个更衣柜的储物格：添加、改名、删除，租给会员或解除租用
 */
public class LockerContentActivity extends AppActivity {

    private String mLockerId;
    private String mLockerName;
    private BaseQuickAdapter<LockerBean, BaseViewHolder> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_locker_content;
    }

    @Override
    protected void initView() {
        // The keys match those written by start. The id scopes the list and add requests, and the
        // name appears in the title and the rent dialog.
        mLockerId = getString("lockerId");
        mLockerName = getString("lockerName");
        setTitle(mLockerName + "更衣柜");
        RecyclerView recyclerView = findViewById(R.id.locker_content_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new BaseQuickAdapter<LockerBean, BaseViewHolder>(R.layout.locker_grid_item_layout) {
            @Override
            protected void convert(BaseViewHolder helper, LockerBean item) {
                helper.setText(R.id.grid_name, item.getName());
                // A grid with an empty user_id shows as "空闲", otherwise it shows the renter's real
                // name.
                helper.setText(R.id.grid_member, StringUtil.isEmpty(item.getUser_id()) ? "空闲" : item.getRealname());
            }
        };
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            LockerBean bean = mAdapter.getData().get(position);
            new EditorLockerGripDialog.Builder(this)
                    .setGroupGridName(mLockerName, bean.getName())
                    .setListener(new EditorLockerGripDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog, String uid) {
                            // Rents this grid to the member id returned by the dialog, sending the
                            // grid id with user_id.
                            Map<String, Object> pdata = grid(bean);
                            pdata.put("user_id", uid);
                            LockerActivity.post(LockerContentActivity.this, "locker_gridRent", pdata, s -> getGridList());
                        }

                        @Override
                        public void onDelete(BaseDialog dialog) {
                            LockerActivity.post(LockerContentActivity.this, "locker_gridFree", grid(bean), s -> getGridList());
                        }
                    })
                    .show();
        });
        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            LockerBean bean = mAdapter.getData().get(position);
            new EditorLockerGridDialog.Builder(this)
                    .setContent(bean.getName())
                    .setListener(new EditorLockerGridDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog, String lockerStorageName) {
                            // Renames this grid by sending its id with the new name to
                            // locker_gridSave.
                            Map<String, Object> pdata = grid(bean);
                            pdata.put("name", lockerStorageName);
                            LockerActivity.post(LockerContentActivity.this, "locker_gridSave", pdata, s -> getGridList());
                        }

                        @Override
                        public void onDelete(BaseDialog dialog) {
                            LockerActivity.post(LockerContentActivity.this, "locker_gridDel", grid(bean), s -> getGridList());
                        }
                    })
                    .show();
            return true;
        });
    }

    @Override
    protected void initData() {
        getGridList();
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        new AddLockerGridDialog.Builder(this)
                .setListener(new AddLockerGridDialog.OnListener() {
                    @Override
                    public void onSeparate(BaseDialog dialog, String lockerStorageName) {
                        // Adds one grid to this locker by sending locker_id with a name, and
                        // closes the dialog once the server accepts.
                        Map<String, Object> pdata = locker();
                        pdata.put("name", lockerStorageName);
                        LockerActivity.post(LockerContentActivity.this, "locker_gridSave", pdata, s -> {
                            dialog.dismiss();
                            getGridList();
                        });
                    }

                    @Override
                    public void onBatch(BaseDialog dialog, String start, String end) {
                        // Adds a batch of grids by sending locker_id with the start and end values
                        // entered in the dialog.
                        Map<String, Object> pdata = locker();
                        pdata.put("start", start);
                        pdata.put("end", end);
                        LockerActivity.post(LockerContentActivity.this, "locker_gridSave", pdata, s -> getGridList());
                    }
                })
                .show();
    }

    /**
     * Builds a new map on each call, so keys added for one request never carry into the next.
     */
    private Map<String, Object> locker() {
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("locker_id", mLockerId);
        return pdata;
    }

    /**
     * Builds a new map holding only the grid id, which callers extend for rent or rename.
     */
    private Map<String, Object> grid(LockerBean bean) {
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("id", bean.getId());
        return pdata;
    }

    private void getGridList() {
        // Lists the grids of this locker. A 199 reply arrives as "[]" and clears the grid view.
        LockerActivity.post(this, "locker_getGridList", locker(), tdata -> {
            List<LockerBean> list = GsonUtil.getListFromJson(tdata, new TypeToken<List<LockerBean>>() {
            });
            mAdapter.setList(list);
        });
    }

    /**
     * Passes the locker's id and name as the extras that initView reads.
     */
    public static void start(Context context, String lockerId, String lockerName) {
        Intent intent = new Intent(context, LockerContentActivity.class);
        intent.putExtra("lockerId", lockerId);
        intent.putExtra("lockerName", lockerName);
        context.startActivity(intent);
    }
}
