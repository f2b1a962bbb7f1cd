/*
 * Lets the user rearrange a weekly course timetable on an eight-column grid and then turns the
 * result into a poster image saved to the device. initData sends two requests: one loads the
 * timetable and the other loads a colour palette. getData flattens the server rows into a flat
 * list with a time-label cell before each seven-day row, under a header of day names. Tapping a
 * cell stores it in the shared selection fields mChoosePosition and mChooseData. Colour chips and
 * the up and down buttons act on that selection and then clear it. Saving runs a fixed chain: post
 * the rows, request the poster, ask for storage permission, download the file, then open the share
 * screen from the download callback.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.curriculum;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.RankingCourseBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.ActivityStackManager;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ImageDownloadUtils;
import com.example.administrator.yiqilianyogaapplication.util.PreferenceUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.adapter.RankingColorAdapter;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.adapter.RankingCoursesAdapter;
import com.example.administrator.yiqilianyogaapplication.widget.CustomDialog;
import com.example.administrator.yiqilianyogaapplication.widget.PermissionPromptDialog;
import com.gyf.immersionbar.BarHide;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.rxjava.rxlife.RxLife;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

import timber.log.Timber;

/**
 * 课表排课
 */
public class RankingCoursesActivity extends AppActivity implements ImageDownloadUtils.DownloadFileListener {
    private RecyclerView mRankingRecycler;
    private RankingCoursesAdapter rankingCoursesAdapter;
    private RecyclerView mRankingColorRecycler;
    private RankingColorAdapter rankingColorAdapter;
    /**
     * The selected cell's bean. It is only meaningful while mChoosePosition is not -1, because a
     * deselected cell leaves its old reference here.
     */
    private RankingCourseBean.TdataBean.DataBean mChooseData;
    /**
     * Data-list index of the selected cell, or -1 when nothing is selected. It is an index into
     * getData(), not an adapter position, so it is one lower than the adapter position because of
     * the header view.
     */
    private int mChoosePosition = -1;
    /**
     * Column (1 to 7) of the current selection. moveUp and moveDown subtract it from a position to
     * reach the time-label cell at the start of that row.
     */
    private int mColumn;
    /**
     * Used as a filter when the timetable is loaded and again in the poster request. It is saved
     * to preferences once the poster is created.
     */
    private String courseType;
    /**
     * These poster options are read once in initData and sent unchanged in downloadCurriculumPic.
     * Nothing on this screen edits them.
     */
    private String sdate;
    private String title;
    private String content;
    private String is_image;
    private String room_show;
    private String hard_show;
    private String course_type_show;
    private String coach_show;
    private String date_show;
    private String bgcolor_show;
    private String bgimage_id;
    private ShapeTextView rankingSave;
    private ShapeImageView upBtn;
    private AppCompatImageView backBtn;
    private ShapeImageView downBtn;
    /**
     * Remote poster URL from the poster response. It is read when permission is granted and passed
     * on to the share screen.
     */
    private String mTableUrl;
    private ImageDownloadUtils downloadUtils;
    /**
     * Progress dialog. It is shown after the arrangement is saved and dismissed when the poster
     * response arrives, when the request fails, or in either download callback.
     */
    private CustomDialog customDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ranking_courses;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().hideBar(BarHide.FLAG_HIDE_BAR);
        mRankingRecycler = findViewById(R.id.ranking_recycler);
        mRankingColorRecycler = findViewById(R.id.ranking_color_recycler);
        rankingSave = findViewById(R.id.ranking_save);
        upBtn = findViewById(R.id.up_btn);
        backBtn = findViewById(R.id.back_btn);
        downBtn = findViewById(R.id.down_btn);

        // Eight spans give one time-label column plus seven day columns. Every "% 8" and "± 8"
        // step in this class assumes this width.
        mRankingRecycler.setLayoutManager(new GridLayoutManager(this, 8));
        rankingCoursesAdapter = new RankingCoursesAdapter();
        mRankingRecycler.setAdapter(rankingCoursesAdapter);
        customDialog = new CustomDialog(RankingCoursesActivity.this,"下载中...");
        rankingColorAdapter = new RankingColorAdapter();
        mRankingColorRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRankingColorRecycler.setAdapter(rankingColorAdapter);
        // Tapping a cell toggles its selection. Tapping a different cell moves the selection to
        // it, and tapping an empty cell or a time label does nothing.
        rankingCoursesAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position is used directly as a data index. The notify calls below add 1 to
                // skip the header view added in initHeadData.
                RankingCourseBean.TdataBean.DataBean dataBean = rankingCoursesAdapter.getData().get(position);
                if (dataBean == null) {
                    //空白格子直接return
                    return;
                }
                //因为是多列表我们需要知道对应的列数
                int column = position % 8;
                // Column 0 holds the time label inserted by getData, so it cannot be selected or
                // moved.
                if (column == 0) {
                    return;
                }
                Timber.e(position + "选中位置<<");
                // Only one cell stays selected: the previous cell is cleared before the new one is
                // marked.
                if (mChoosePosition != -1&&mChoosePosition!=position) {
                    //取消之前的选中
                    rankingCoursesAdapter.getData().get(mChoosePosition).setChoose(false);
                    // The +1 turns the data index into an adapter position, because the grid sits
                    // below one header view.
                    rankingCoursesAdapter.notifyItemChanged(mChoosePosition+1,"1");
                }
                mChoosePosition = position;
                // For example, position 19 gives column 3, so that row's time-label cell is at
                // position 16.
                mColumn = column;
                Timber.e(mColumn + "列<<");
                // The row value is only written to the log; nothing else reads it.
                int row = position - mColumn == 0 ? 0 : rankingCoursesAdapter.getData().size() / (position - mColumn);
                Timber.e(row + "行<<");
                mChooseData = rankingCoursesAdapter.getData().get(mChoosePosition);//选中的
                mChooseData.setChoose(!mChooseData.isChoose());//选中状态
                // A second tap on the same cell flips it back to unselected, so the selection
                // index is cleared as well.
                if (!mChooseData.isChoose()){
                    mChoosePosition = -1;
                }
                rankingCoursesAdapter.notifyItemChanged(position+1,"1");
            }
        });
        rankingColorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                String dataBean = rankingColorAdapter.getData().get(position);
                // With no cell selected, tapping a colour does nothing.
                if (mChoosePosition == -1) {
                    return;
                }
                // The colour string comes straight from the palette list that getColorData loaded.
                mChooseData.setColor(dataBean);//设置新颜色
                mChooseData.setChoose(false);
                rankingCoursesAdapter.notifyItemChanged(mChoosePosition+1,"1");
                mChoosePosition = -1;//改完颜色就直接取消选中了
            }
        });

        // All four views send their clicks to onClick.
        setOnClickListener(upBtn, downBtn, backBtn, rankingSave);
    }

    @Override
    protected void initData() {
        // The activity passes itself as the download listener, so the result arrives in
        // downloadFileSuccess or downloadFileError.
        downloadUtils=new ImageDownloadUtils(this);
        Intent intent = getIntent();
        String startTime = intent.getStringExtra("startTime");
        String endTime = intent.getStringExtra("endTime");
        courseType = intent.getStringExtra("course_type");
        // startTime, endTime and course_type are read from the intent directly. The other eleven
        // values are read through getString with the same keys that start() wrote.
        sdate = getString("sdate");
        title = getString("title");
        content = getString("content");
        is_image = getString("is_image");
        room_show = getString("room_show");
        hard_show = getString("hard_show");
        course_type_show = getString("course_type_show");
        coach_show = getString("coach_show");
        date_show = getString("date_show");
        bgcolor_show = getString("bgcolor_show");
        bgimage_id = getString("bgimage_id");
        // The timetable and palette requests run independently; neither waits for the other.
        getData(startTime, endTime, courseType);
        getColorData();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == upBtn) {
            moveUp();
        } else if (view == downBtn) {
            moveDown();
        } else if (view == backBtn) {
            onBackPressed();
        } else if (view == rankingSave) {
            // A null result means the grid is empty, so nothing is sent to the server.
            List<List<Object>> data = getResultsData();
            if(data!=null) {
                setData(data);
            }else {
                toast("没有课程");
            }
        }
    }

    /**
     * Rebuilds the grid as a list of rows, each row a list of seven day cells, with the time-label
     * column removed. For example, 16 cells (two rows) drop indices 0 and 8, which leaves 14
     * cells, and these are split into two rows of 7.
     */
    private List<List<Object>> getResultsData() {
        if(rankingCoursesAdapter.getData().size()<=0){
            return null;
        }
        List<List<Object>> data=new ArrayList<>();
        List<Object> innerData=new ArrayList<>();
        for (int i=0;i<rankingCoursesAdapter.getData().size();i++){
            RankingCourseBean.TdataBean.DataBean dataBean=rankingCoursesAdapter.getData().get(i);
            // Indices 0, 8, 16, and so on are the time labels inserted by getData, so they are not
            // sent.
            if (i%8==0){
                continue;
            }
            innerData.add(dataBean);
        }
        List<Object> data_result=null;
        for (int i=0;i<innerData.size();i++){
            RankingCourseBean.TdataBean.DataBean innerDataBean= (RankingCourseBean.TdataBean.DataBean) innerData.get(i);
            // After the label column is removed, every seventh cell starts a new row. Cell 0 is
            // always a multiple of 7, so data_result is set before its first use.
            if (i%7==0){
                data_result=new ArrayList<>();
                data.add(data_result);
            }
            if (innerDataBean!=null){
                data_result.add(innerData.get(i));
            }else {
                // An empty slot becomes a plain Object rather than null. Each row therefore keeps
                // seven entries, and each entry's place still marks its day.
                data_result.add(new Object());
            }
        }
        return data;
    }

    private void moveUp() {
        if (mChoosePosition == -1) {
            toast("请选择要移动的课程");
            return;
        }
        // For example, a selection at position 18 (column 2) targets 10. startPosition is 16 and
        // stopPosition is 8, the label cells of the two rows.
        int afterChoosePosition = mChoosePosition - 8;
        int startPosition = mChoosePosition - mColumn;//起始位置
        int stopPosition = afterChoosePosition - mColumn;//需要换的位置
        // Any position in the first row gives a target of zero or less. For example, 3 - 8 = -5
        // triggers the message.
        if (afterChoosePosition <= 0) {
            toast("已到第一行");
            return;
        }
        Timber.e(startPosition + "<><><>" + stopPosition);
        // A swap is allowed only when the target row has a label cell and that label's text equals
        // the current row's label.
        if (rankingCoursesAdapter.getData().get(stopPosition) == null || !rankingCoursesAdapter.getData().get(startPosition).getLeftTime().equals(rankingCoursesAdapter.getData().get(stopPosition).getLeftTime())) {
            toast("不同时间段课程不能更改位置");
            return;
        }
        // The target cell must hold a course; empty slots are null in the list, so a course cannot
        // move into an empty slot.
        if (rankingCoursesAdapter.getData().get(afterChoosePosition) == null) {
            toast("上方没有课程，无法上移");
            return;
        }
        Timber.e(afterChoosePosition + "<><><>" + mChoosePosition);
        List<RankingCourseBean.TdataBean.DataBean> dataBeans = rankingCoursesAdapter.getData();
        RankingCourseBean.TdataBean.DataBean dataBean = dataBeans.get(afterChoosePosition);
        dataBean.setChoose(false);//取消选中
        mChooseData.setChoose(false);//取消选中
        // The two beans swap places in the adapter's own list. Both cells are cleared first, so
        // neither keeps a selection mark.
        dataBeans.set(mChoosePosition, dataBean);
        dataBeans.set(afterChoosePosition, mChooseData);
        // Both cells are redrawn at adapter positions, one past their data indices, and then the
        // selection is cleared.
        rankingCoursesAdapter.notifyItemChanged(afterChoosePosition+1,"1");
        rankingCoursesAdapter.notifyItemChanged(mChoosePosition+1,"1");
        mChoosePosition=-1;
    }

    private void moveDown() {
        if (mChoosePosition == -1) {
            toast("请选择要移动的课程");
            return;
        }
        // For example, position 10 (column 2) targets 18, and the label cells compared are 8 and
        // 16.
        int afterChoosePosition = mChoosePosition + 8;
        int startPosition = mChoosePosition - mColumn;//起始位置
        int stopPosition = afterChoosePosition - mColumn;//需要换的位置
        // A target at or past the end of the list means the selection is already in the last row.
        if (afterChoosePosition >= rankingCoursesAdapter.getData().size()) {
            toast("已到最后一行");
            return;
        }

        Timber.e(startPosition + "<><><>" + stopPosition);
        // This uses the same same-label rule as moveUp.
        if (rankingCoursesAdapter.getData().get(stopPosition) == null || !rankingCoursesAdapter.getData().get(startPosition).getLeftTime().equals(rankingCoursesAdapter.getData().get(stopPosition).getLeftTime())) {
            toast("不同时间段课程不能更改位置");
            return;
        }
        if (rankingCoursesAdapter.getData().get(afterChoosePosition) == null) {
            toast("下方没有课程，无法下移");
            return;
        }
        Timber.e(afterChoosePosition + "<><><>" + mChoosePosition);
        List<RankingCourseBean.TdataBean.DataBean> dataBeans = rankingCoursesAdapter.getData();
        RankingCourseBean.TdataBean.DataBean dataBean = dataBeans.get(afterChoosePosition);
        // The swap happens before the choose flags are cleared. Both orders give the same result,
        // because the list holds the same bean objects.
        dataBeans.set(mChoosePosition, dataBean);
        dataBeans.set(afterChoosePosition, mChooseData);
        dataBean.setChoose(false);//取消选中
        mChooseData.setChoose(false);//取消选中
        rankingCoursesAdapter.notifyItemChanged(afterChoosePosition+1,"1");
        rankingCoursesAdapter.notifyItemChanged(mChoosePosition+1,"1");
        mChoosePosition=-1;
    }

    /**
     * Fills the day-name header from the first seven title entries, so headData must contain at
     * least seven items. The header is added to the grid adapter, which shifts every adapter
     * position by one relative to the data list.
     */
    private void initHeadData(List<RankingCourseBean.TdataBean.TitleBean> headData) {
        View view = getLayoutInflater().inflate(R.layout.ranking_head_layout, null);
        AppCompatTextView mRankingHeadMonday = view.findViewById(R.id.ranking_head_monday);
        AppCompatTextView mRankingHeadTuesday = view.findViewById(R.id.ranking_head_tuesday);
        AppCompatTextView mRankingHeadWednesday = view.findViewById(R.id.ranking_head_wednesday);
        AppCompatTextView mRankingHeadThursday = view.findViewById(R.id.ranking_head_thursday);
        AppCompatTextView mRankingHeadFriday = view.findViewById(R.id.ranking_head_friday);
        AppCompatTextView mRankingHeadSaturday = view.findViewById(R.id.ranking_head_saturday);
        AppCompatTextView mRankingHeadSunday = view.findViewById(R.id.ranking_head_sunday);
        mRankingHeadMonday.setText(headData.get(0).getDay());
        mRankingHeadTuesday.setText(headData.get(1).getDay());
        mRankingHeadWednesday.setText(headData.get(2).getDay());
        mRankingHeadThursday.setText(headData.get(3).getDay());
        mRankingHeadFriday.setText(headData.get(4).getDay());
        mRankingHeadSaturday.setText(headData.get(5).getDay());
        mRankingHeadSunday.setText(headData.get(6).getDay());

        rankingCoursesAdapter.addHeaderView(view);
    }

    /**
     * Loads the timetable for the given time range and course type. Each server row is then turned
     * into eight grid cells: a time label followed by the row's cells, with empty cells stored as
     * null.
     */
    private void getData(String startTime, String endTime, String courseType) {
        Map<String, Object> inputMap = new HashMap<>();
        inputMap.put("Android", "Y");
        inputMap.put("_token", MainApplication.getTOKEN(getActivity()));
        inputMap.put("MCA", "course_printKcb");
        Map<String, String> pdata = new HashMap<>();
        pdata.put("stime", startTime);
        pdata.put("etime", endTime);
        pdata.put("course_type", courseType);
        inputMap.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(inputMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    // Code "199" is ignored with no message. Any other code that is not "200"
                    // shows the server's msg.
                    switch (code) {
                        case "199":
                            break;
                        case "200":
                            RankingCourseBean rankingCourseBean = GsonUtils.fromJson(s, RankingCourseBean.class);
                            List<RankingCourseBean.TdataBean.DataBean> dataBeans = new ArrayList<>();
                            // The grid lines up only if each server row contains exactly seven day
                            // cells, so that with the label each row spans eight columns.
                            for (int i = 0; i < rankingCourseBean.getTdata().getData().size(); i++) {
                                for (int j = 0; j < rankingCourseBean.getTdata().getData().get(i).size(); j++) {
                                    RankingCourseBean.TdataBean.DataBean data = rankingCourseBean.getTdata().getData().get(i).get(j);
                                    // The label text comes from the first cell in the row with a
                                    // non-empty stime1. A row with no such cell gets an empty
                                    // label, so it still fills all eight grid columns.
                                    if (!StringUtil.isEmpty(data.getStime1())) {
                                        //在每行开头插入左侧的时间段
                                        RankingCourseBean.TdataBean.DataBean timeLeft = new RankingCourseBean.TdataBean.DataBean();
                                        timeLeft.setLeftTime(data.getStime1());
                                        rankingCourseBean.getTdata().getData().get(i).add(0, timeLeft);
                                        // The loop stops right after the insertion, because the
                                        // row has just grown by one and the scan has found what it
                                        // needs.
                                        break;
                                    }
                                }
                                // If no label was inserted, a blank bean at index 0 keeps the
                                // eight-column alignment. It has no stime1 and no leftTime, so the
                                // next loop stores it as null.
                                if (StringUtil.isEmpty(rankingCourseBean.getTdata().getData().get(i).get(0).getLeftTime())) rankingCourseBean.getTdata().getData().get(i).add(0, new RankingCourseBean.TdataBean.DataBean());
                                for (int j = 0; j < rankingCourseBean.getTdata().getData().get(i).size(); j++) {
                                    RankingCourseBean.TdataBean.DataBean data = rankingCourseBean.getTdata().getData().get(i).get(j);
                                    // A cell with neither a start time nor a label is stored as
                                    // null. Click handling, moves and getResultsData all treat
                                    // null as an empty slot.
                                    if (StringUtil.isEmpty(data.getStime1()) && StringUtil.isEmpty(data.getLeftTime())) {
                                        dataBeans.add(null);
                                    } else {
                                        dataBeans.add(data);
                                    }
                                }
                            }
                            // The header is added on every successful load. initData calls getData
                            // only once.
                            initHeadData(rankingCourseBean.getTdata().getTitle());
                            // setList replaces the adapter's data. Any earlier selection index
                            // would no longer match, but the grid is loaded only once, before the
                            // user can select anything.
                            rankingCoursesAdapter.setList(dataBeans);
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, throwable -> toast("网络异常，请稍后重试"));
    }

    /**
     * Loads the palette. The server's tdata field is read as a JSON array of colour strings, and
     * each string is later passed to setColor.
     */
    private void getColorData() {
        Map<String, String> inputMap = new HashMap<>();
        inputMap.put("Android", "Y");
        inputMap.put("_token", MainApplication.getTOKEN(getActivity()));
        inputMap.put("MCA", "course_getColor");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(inputMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "199":
                            break;
                        case "200":
                            String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                            List<String> colorList = GsonUtils.fromJson(tdata, GsonUtils.getListType(String.class));
                            rankingColorAdapter.setList(colorList);
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, throwable -> toast("网络异常，请稍后重试"));
    }

    /**
     * Posts the rearranged rows under pdata.data. Only after the server accepts them with "200" is
     * the poster requested, so the poster is built from the saved arrangement.
     */
    private void setData(List<List<Object>> data) {
        Map<String, Object> inputMap = new HashMap<>();
        inputMap.put("Android", "Y");
        inputMap.put("_token", MainApplication.getTOKEN(getActivity()));
        inputMap.put("MCA", "course_addCourseRedis");
        Map<String, Object> pdata =new HashMap<>();
        pdata.put("data", data);
        inputMap.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(inputMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "199":
                            break;
                        case "200":
                            // The dialog stays open across the poster request and is dismissed
                            // when that request answers or fails.
                            customDialog.show();
                            downloadCurriculumPic();
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, throwable -> toast("网络异常，请稍后重试"));
    }

    /**
     * 下载课表
     */
    private void downloadCurriculumPic() {
        // Requests a poster built from the eleven display options passed in through start(). On
        // success it stores the image URL and asks for storage permission before saving the file
        // locally.
        Map<String, Object> inputMap = new HashMap<>();
        inputMap.put("Android", "Y");
        inputMap.put("_token", MainApplication.getTOKEN(getActivity()));
        inputMap.put("MCA", "coursePhoto_oneCreateCoursePoster");
        Map<String, String> pdata = new HashMap<>();
        pdata.put("sdate", sdate);
        pdata.put("title", title);
        pdata.put("content", content);
        pdata.put("course_type", courseType);
        pdata.put("is_image", is_image);
        pdata.put("room_show", room_show);
        pdata.put("hard_show", hard_show);
        pdata.put("course_type_show", course_type_show);
        pdata.put("coach_show", coach_show);
        pdata.put("date_show", date_show);
        pdata.put("bgcolor_show", bgcolor_show);
        pdata.put("bgimage_id", bgimage_id);
        inputMap.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(inputMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // The dialog is dismissed as soon as any response arrives, including error
                    // codes, so it never stays open after a failed request.
                    if(customDialog!=null){
                        customDialog.dismiss();
                    }
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "199":
                            break;
                        case "200":
                            // The course type is saved to preferences only after a poster is
                            // created.
                            PreferenceUtil.getInstance().saveData("course_type", courseType);
                            mTableUrl = GsonUtil.getJsonFromKey(s, "tdata");
                            // PermissionX shows an explanation dialog when a reason is needed. If
                            // the user has permanently denied a permission, it offers a dialog
                            // that leads to the system settings.
                            PermissionX.init(RankingCoursesActivity.this)
                                    .permissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                                        @Override
                                        public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList, boolean beforeRequest) {
                                            scope.showRequestReasonDialog(new PermissionPromptDialog(RankingCoursesActivity.this,
                                                    "保存图片需要您同意以下权限才能正常使用", deniedList));
                                        }
                                    })
                                    .onForwardToSettings(new ForwardToSettingsCallback() {
                                        @Override
                                        public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                                            scope.showForwardToSettingsDialog(new PermissionPromptDialog(RankingCoursesActivity.this,
                                                    "您需要去设置中手动开启以下权限", deniedList));
                                        }
                                    })
                                    .request((allGranted, grantedList, deniedList) -> {
                                        if (allGranted) {
                                            // A random number from 0 to 99999 makes the file name
                                            // differ between saves. For example, sdate "S" and
                                            // 4821 give "S_4821_IMG.jpg" under DCIM/Camera/.
                                            int randomNum = (int) (Math.random() * 100000);
                                            downloadUtils.downloadFile(RankingCoursesActivity.this, mTableUrl, Environment.DIRECTORY_DCIM
                                                    + File.separator + "Camera/", sdate+"_"+randomNum + "_IMG.jpg");
                                        } else {
                                            toast("权限不足,无法保存图片");
                                        }
                                    });
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, throwable -> {
                    // A network or parse failure is logged and reported as a download failure, and
                    // the dialog is closed.
                    Timber.e(throwable);
                    if(customDialog!=null){
                        customDialog.dismiss();
                    }
                    toast("下载失败");
                });
    }


    /**
     * Puts all fourteen arguments into the intent under the keys that initData reads back.
     * startTime, endTime and course_type drive the timetable request, and the rest are poster
     * options.
     */
    public static void start(Context context, String startTime, String endTime, String course_type, String sdate, String title, String content, String is_image, String room_show, String hard_show, String course_type_show, String coach_show, String date_show, String bgcolor_show, String bgimage_id) {
        Intent intent = new Intent(context, RankingCoursesActivity.class);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("course_type", course_type);
        intent.putExtra("sdate", sdate);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("is_image", is_image);
        intent.putExtra("room_show", room_show);
        intent.putExtra("hard_show", hard_show);
        intent.putExtra("course_type_show", course_type_show);
        intent.putExtra("coach_show", coach_show);
        intent.putExtra("date_show", date_show);
        intent.putExtra("bgcolor_show", bgcolor_show);
        intent.putExtra("bgimage_id", bgimage_id);
        context.startActivity(intent);
    }

    @Override
    public void downloadFileSuccess(Uri uri) {
        // The share screen gets both the local file URI and the remote poster URL.
        Intent intent = new Intent(this, ShareCurriculumTableActivity.class);
        intent.putExtra("imageTablePath",uri);
        intent.putExtra("imageTableUrl",mTableUrl);
        startActivity(intent);
        if(customDialog.isShowing()) {
            customDialog.dismiss();
        }
        // Besides this screen, any open CurriculumImageNoteActivity is also closed through the
        // activity stack, so going back from the share screen does not return to either of them.
        ActivityStackManager.getInstance().finishSpecifiedActivities(CurriculumImageNoteActivity.class);
        finish();
    }

    @Override
    public void downloadFileError(String errorMsg) {
        // The dialog is normally dismissed already when the poster response arrives, so both
        // callbacks check isShowing before dismissing it.
        Timber.e("message》》"+errorMsg);
        if(customDialog.isShowing()) {
            customDialog.dismiss();
        }
        toast("下载失败");
    }
}
