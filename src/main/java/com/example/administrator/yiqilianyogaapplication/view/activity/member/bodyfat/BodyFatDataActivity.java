/*
 * Shows one member's body-fat records: an arc gauge with the latest score, a paged list of past
 * measurements, and buttons to measure again or open a chart. Every server call posts an encrypted
 * form to one endpoint. The MCA value names the action, and a nested pdata map carries the user or
 * measurement id. Each call then branches on the response code: 200 acts on tdata, 199 shows no
 * message, and any other code toasts the server message. start() passes user id, sex, birthday and
 * height as extras; initData() reads them back and loads the score and the first list page, and
 * the adapter's load-more callback fetches later pages. Row buttons delete a measurement after a
 * confirm dialog, or open its health report or data detail URL in BrowserActivity.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member.bodyfat;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.MeasureBodyFatAdapter;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.MeasureBodyFatBean;
import com.example.administrator.yiqilianyogaapplication.bean.Response;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.PageInfo;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.widget.ArcProgress;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.example.administrator.yiqilianyogaapplication.widget.decoration.SpacesItemDecoration;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeButton;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class BodyFatDataActivity extends AppActivity implements OnLoadMoreListener {

  private ShapeRelativeLayout mTopBody;
  private AppCompatTextView mFatTopHint;
  private AppCompatImageView mFatTopBg;
  private ArcProgress mFatTopProgress;
  private ShapeButton mBtnFatChart;
  private ShapeButton mBtnFatMeasure;
  private RecyclerView mRecyclerFat;
  private MeasureBodyFatAdapter measureBodyFatAdapter;
  private CardView cdvRecyclerBody;

  /**
   * Paging state shared by initData, onLoadMore and getFatList. The list request sends page, and
   * its failure paths step page back so the counter does not run ahead of what actually loaded.
   */
  PageInfo pageInfo =new PageInfo();

  /**
   * Filled in initData from the extras that start() puts. All four are forwarded to
   * MemberBodyInformationActivity, and mUserId also keys the score, list and chart requests.
   */
  private String mUserId;
  private String mSex;
  private String mBirthday;
  private String mHeight;

  /**
   * The four extra keys here must match the keys initData reads, or those fields will not receive
   * the passed values.
   */
  public static void start(Context context,String userId,String sex,String birthday,String height) {
    Intent starter = new Intent(context, BodyFatDataActivity.class);
    starter.putExtra("userId",userId);
    starter.putExtra("sex",sex);
    starter.putExtra("birthday",birthday);
    starter.putExtra("height",height);
    context.startActivity(starter);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_body_fat_data;
  }

  @Override
  protected void initView() {
    mTopBody = findViewById(R.id.top_body);
    mFatTopHint = findViewById(R.id.fat_top_hint);
    mFatTopBg = findViewById(R.id.fat_top_bg);
    mFatTopProgress = findViewById(R.id.fat_top_progress);
    mBtnFatChart = findViewById(R.id.btn_fat_chart);
    mBtnFatMeasure = findViewById(R.id.btn_fat_measure);
    mRecyclerFat = findViewById(R.id.recycler_fat);
    cdvRecyclerBody = findViewById(R.id.cdv_recycler_body);

    mRecyclerFat.setNestedScrollingEnabled(false);
    measureBodyFatAdapter = new MeasureBodyFatAdapter();
    // With this activity as listener, the adapter calls onLoadMore when the list reaches its end.
    // Once loadMoreEnd has been signalled, it stops doing so.
    measureBodyFatAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
    SpacesItemDecoration itemDecoration = new SpacesItemDecoration(this);
    // White 10dp spacing between rows. dp2px converts the value so the gap has the same physical
    // size on any screen density.
    itemDecoration.setParam(R.color.white,ConvertUtils.dp2px(10));
    itemDecoration.setNoShowDivider(-1,-1);
    mRecyclerFat.addItemDecoration(itemDecoration);
    mRecyclerFat.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerFat.setAdapter(measureBodyFatAdapter);

    // Each row has three child buttons. The tapped position picks the bean from the adapter data,
    // and its id goes to delete, health report or data detail depending on which view was tapped.
    measureBodyFatAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        MeasureBodyFatBean measureBodyFatBean =measureBodyFatAdapter.getData().get(position);
        String MeasurResId = measureBodyFatBean.getId();
        if (view.getId()==R.id.item_delete){

          isDelete(MeasurResId);

        }else if (view.getId()==R.id.tv_fat_health_report){

          getFatUrl(MeasurResId);

        }else if (view.getId()==R.id.tv_fat_data_detail){

          getMeasurTestUrl(MeasurResId);

        }




      }
    });


    // Routes taps on both buttons to onClick below.
    setOnClickListener(mBtnFatMeasure,mBtnFatChart);
  }

  @Override
  protected void initData() {

    mUserId = getString("userId");
    mSex = getString("sex");
    mBirthday = getString("birthday");
    mHeight = getString("height");


    // The page starts at 0 before the first list request. getFatList sends this number and also
    // uses it to decide whether to hide the empty card.
    pageInfo.page = 0;
    // The score and the list are independent requests with no ordering between them; each updates
    // only its own views when it returns.
    getFatData();
    getFatList();

  }

  @Override
  public void onClick(View view) {
    super.onClick(view);
    // Measuring opens the input screen with the same member data this screen received. The chart
    // button has to fetch a URL from the server first.
    if (view == mBtnFatMeasure){
      MemberBodyInformationActivity.start(this,mUserId,mSex,mBirthday,mHeight);
    }else if (view == mBtnFatChart) {

      getChat();
    }
  }

  //拿到测量数据
  private void getFatData(){
    // Fetches the summary score for the gauge. The score is read from tdata as a string and
    // parsed, so "23.5" becomes 23.5f for setProgress.
    Map<String,Object> params = new HashMap<>();
    params.put("Android","Y");
    params.put("_token",MainApplication.getTOKEN(getContext()));
    params.put("MCA","scale_getIndexData");
    Map<String,String> pdata = new HashMap<>();
    pdata.put("userid",mUserId);
    params.put("pdata",pdata);
    // RxLife.asOnMain delivers results on the main thread, so the callbacks can touch views, and
    // it ties the request to this activity's lifecycle.
    RxHttp.postEncryptForm(YogaUrl.URL)
        .addAll(params)
        .toObservable(Response.class)
        .as(RxLife.asOnMain(this))
        .subscribe(response -> {
          switch (response.getCode()){
            case 200:
              String score = GsonUtil.getJsonFromKey(response.getTdata(), "score");
              mFatTopProgress.setProgress(Float.parseFloat(score));
              break;
            case 199:
              break;
            default:
              toast(response.getMsg());
              break;
          }
        }, throwable -> toast("网络异常，请稍后重试"));
  }
  //拿到测量数据列表
  private void getFatList(){

    // Requests one page of past measurements. The page is sent as text, so page 2 goes out as "2".
    Map<String,Object> params = new HashMap<>();
    params.put("Android","Y");
    params.put("_token",MainApplication.getTOKEN(getContext()));
    params.put("MCA","scale_getMeasurList");
    Map<String,String> pdata = new HashMap<>();
    pdata.put("userid",mUserId);
    pdata.put("page",pageInfo.page+"");
    params.put("pdata",pdata);
    RxHttp.postEncryptForm(YogaUrl.URL)
        .addAll(params)
        .toObservable(Response.class)
        .as(RxLife.asOnMain(this))
        .subscribe(response -> {
          switch (response.getCode()){
            case 200:
              // tdata is parsed as a JSON array of MeasureBodyFatBean.
              List<MeasureBodyFatBean> measureBodyFatBeans =GsonUtils.fromJson(response.getTdata(),GsonUtils.getListType(
                  MeasureBodyFatBean.class));
              // The card is hidden only when the first page comes back empty (pages 0 and 1 both ask for it).
              if (pageInfo.page <= 1 && measureBodyFatBeans.size()<=0){
                cdvRecyclerBody.setVisibility(View.GONE);
              }else {
                cdvRecyclerBody.setVisibility(View.VISIBLE);
              }
              // The first page replaces the adapter contents so a reload does not duplicate rows;
              // later pages are appended.
              if (pageInfo.isFirstPage()) {
                measureBodyFatAdapter.setList(measureBodyFatBeans);
              } else {
                measureBodyFatAdapter.addData(measureBodyFatBeans);
              }
              // A page with fewer than 5 rows is taken as the last one. For example, 3 rows ends
              // load-more for good, while 5 or more completes this round and lets the next scroll
              // to the bottom ask for another page.
              if (measureBodyFatBeans.size()<5){
                measureBodyFatAdapter.getLoadMoreModule().loadMoreEnd();
              }else {
                measureBodyFatAdapter.getLoadMoreModule().loadMoreComplete();
              }
              break;
            case 199:
              // Code 199 is treated as no more data, so load-more stops without a message.
              measureBodyFatAdapter.getLoadMoreModule().loadMoreEnd();
              break;
            default:
              toast(response.getMsg());
              // Past page 0, the counter is rolled back by one so it again names the last page
              // that loaded. loadMoreFail then lets the user trigger loading that page again.
              if (pageInfo.page > 0) {
                pageInfo.page--;
                measureBodyFatAdapter.getLoadMoreModule().loadMoreFail();
              }
              break;
          }

        }, throwable -> {
          toast("网络异常，请稍后重试");
          // Network errors get the same rollback as error codes. On page 0 only the toast is
          // shown.
          if (pageInfo.page > 0) {
            pageInfo.page--;
            measureBodyFatAdapter.getLoadMoreModule().loadMoreFail();
          }
        });
  }

  //删除数据
  private void deleteFatData(String MeasurRes_id){
    // Deletes one measurement by its id. The id is sent both at top level and inside pdata, as in
    // the other per-measurement requests.
    Map<String,Object> params = new HashMap<>();
    params.put("Android","Y");
    params.put("_token",MainApplication.getTOKEN(getContext()));
    params.put("MCA","scale_delMeasurRes");
    params.put("MeasurRes_id",MeasurRes_id);
    Map<String,String> pdata = new HashMap<>();
    pdata.put("MeasurRes_id",MeasurRes_id);
    params.put("pdata",pdata);
    RxHttp.postEncryptForm(YogaUrl.URL)
        .addAll(params)
        .toObservable(Response.class)
        .as(RxLife.asOnMain(this))
        .subscribe(response -> {
          switch (response.getCode()){
            // Success takes the deleted row off the list; 199 is silent.
            case 200:
              // Removes the first row whose id matches. The break right after remove matters:
              // continuing the for-each over the list that was just changed would throw
              // ConcurrentModificationException.
              for (MeasureBodyFatBean bean : measureBodyFatAdapter.getData()) {
                if (MeasurRes_id.equals(bean.getId())) {
                  measureBodyFatAdapter.remove(bean);
                  break;
                }
              }
              break;
            case 199:
              break;
            default:
              toast(response.getMsg());
              break;
          }
        }, throwable -> toast("网络异常，请稍后重试"));
  }

  //查看健康报告
  private void getFatUrl(String MeasurRes_id){
    // Asks for the health report URL of one measurement. The in-app browser opens only on code
    // 200.
    Map<String,Object> params = new HashMap<>();
    params.put("Android","Y");
    params.put("_token",MainApplication.getTOKEN(getContext()));
    params.put("MCA","scale_getMeasurUrl");
    params.put("MeasurRes_id",MeasurRes_id);
    Map<String,String> pdata = new HashMap<>();
    pdata.put("MeasurRes_id",MeasurRes_id);
    params.put("pdata",pdata);
    RxHttp.postEncryptForm(YogaUrl.URL)
        .addAll(params)
        .toObservable(Response.class)
        .as(RxLife.asOnMain(this))
        .subscribe(response -> {

          switch (response.getCode()){
            case 200:
              BrowserActivity.start(this,GsonUtil.getJsonFromKey(response.getTdata(),"url"),"健康报告");
              break;
            case 199:
              break;
            default:
              toast(response.getMsg());
              break;
          }
        }, throwable -> toast("网络异常，请稍后重试"));
  }

  //查看数据详情
  private void getMeasurTestUrl(String MeasurRes_id){
    // Same flow as getFatUrl with a different MCA action; the returned url opens under the
    // data-detail title.
    Map<String,Object> params = new HashMap<>();
    params.put("Android","Y");
    params.put("_token",MainApplication.getTOKEN(getContext()));
    params.put("MCA","scale_getMeasurTestUrl");
    params.put("MeasurRes_id",MeasurRes_id);
    Map<String,String> pdata = new HashMap<>();
    pdata.put("MeasurRes_id",MeasurRes_id);
    params.put("pdata",pdata);
    RxHttp.postEncryptForm(YogaUrl.URL)
        .addAll(params)
        .toObservable(Response.class)
        .as(RxLife.asOnMain(this))
        .subscribe(response -> {

          switch (response.getCode()){
            case 200:
              BrowserActivity.start(this,GsonUtil.getJsonFromKey(response.getTdata(),"url"),"数据详情");
              break;
            case 199:

              break;
            default:
              toast(response.getMsg());
              break;
          }
        }, throwable -> toast("网络异常，请稍后重试"));
  }

  //拿着图表信息
  private void getChat(){
    // The chart URL is keyed by the member rather than by a measurement, so this request sends
    // mUserId instead of a measurement id.
    Map<String,Object> params = new HashMap<>();
    params.put("Android","Y");
    params.put("_token",MainApplication.getTOKEN(getContext()));
    params.put("MCA","scale_getMeasurZhexianUrl");
    params.put("userid",mUserId);
    Map<String,String> pdata = new HashMap<>();
    pdata.put("userid",mUserId);
    params.put("pdata",pdata);
    RxHttp.postEncryptForm(YogaUrl.URL)
        .addAll(params)
        .toObservable(Response.class)
        .as(RxLife.asOnMain(this))
        .subscribe(response -> {
          switch (response.getCode()){
            case 200:
              BrowserActivity.start(this,GsonUtil.getJsonFromKey(response.getTdata(),"url"),"图表");
              break;
            case 199:
              break;
            default:
              toast(response.getMsg());
              break;
          }
        }, throwable -> toast("网络异常，请稍后重试"));
  }

  private void isDelete(String measurResId){
    // The lambda runs only when the user confirms, so dismissing the dialog deletes nothing.
    CustomGeneralCentrePopup generalCentrePopup =new CustomGeneralCentrePopup(this, "确定要删除该数据吗?", () -> deleteFatData(measurResId));
    generalCentrePopup.setConfirmTextColor(ContextCompat.getColor(getContext(), R.color.red));
    final  CustomGeneralCentrePopup bottomPopup = generalCentrePopup;
    new XPopup.Builder(this)
        .asCustom(bottomPopup).show();

  }

  @Override
  public void onLoadMore() {
    // Advance the page before fetching, because getFatList reads pageInfo.page when it builds the
    // request. Its failure paths undo this step.
    pageInfo.nextPage();
    getFatList();
  }
}
