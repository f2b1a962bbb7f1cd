/*
 * Lists video courses and lets staff, per course, choose which membership card types may watch it
 * and at what fee, change its viewing validity in VideoWatchValidityActivity, or preview its
 * video. getVideoList fills the list at start and again after each successful price save or
 * validity result. Tapping a course opens a three-option popup that leads to getCardTypes,
 * VideoWatchValidityActivity.start or preview. The player and the card-price panel share the
 * screen; each path that shows one hides the other. priceCourse records which course the price
 * panel belongs to, so savePrice depends on a prior successful getCardTypes.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.videocourse;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.ColumnPayTypeAdapter;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.CardTypeEntity;
import com.example.administrator.yiqilianyogaapplication.bean.VideoCourseBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.entity.VideoChooseCardBean;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralBottomPopup;
import com.example.administrator.yiqilianyogaapplication.widget.controller.VideoPreviewController;
import com.example.administrator.yiqilianyogaapplication.widget.controller.VideoPreviewView;
import com.hjq.image.ImageLoader;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * 视频课程
 */
public class VideoCourseActivity extends AppActivity {
    /**
     * Request code passed to VideoWatchValidityActivity.start; onActivityResult reloads the list
     * only for this code with RESULT_OK.
     */
    private static final int VALIDITY = 1;
    private BaseQuickAdapter<VideoCourseBean.TdataBean, BaseViewHolder> courseAdapter;
    private ColumnPayTypeAdapter columnPayTypeAdapter;
    private VideoView videoCoursePlayer;
    private View videoCoursePriceLayout;
    /**
     * Set only when getCardTypes succeeds; savePrice sends its id, so it always refers to the
     * course whose cards are in the price panel.
     */
    private VideoCourseBean.TdataBean priceCourse;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_course;
    }

    @Override
    protected void initView() {
        RecyclerView courseRecycler = findViewById(R.id.video_course_recycler);
        courseRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Rows use the platform two-line layout. For example, a course with valid_type "1",
        // valid_value "30" and three cards shows text2 "购买后30天内有效  3种会员卡可看".
        courseAdapter = new BaseQuickAdapter<VideoCourseBean.TdataBean, BaseViewHolder>(android.R.layout.simple_list_item_2) {
            @Override
            protected void convert(BaseViewHolder holder, VideoCourseBean.TdataBean item) {
                holder.setText(android.R.id.text1, item.getTitle());
                String cards = item.getCards().isEmpty() ? "未设置会员卡价格" : item.getCards().size() + "种会员卡可看";
                holder.setText(android.R.id.text2, validity(item) + "  " + cards);
            }
        };
        courseRecycler.setAdapter(courseAdapter);
        // Looks the course up by position in the adapter's current data, so the popup acts on the
        // row as it is now, even after a reload.
        courseAdapter.setOnItemClickListener((adapter, view, position) -> popupMenuShow(courseAdapter.getData().get(position)));

        videoCoursePlayer = findViewById(R.id.video_course_player);
        videoCoursePriceLayout = findViewById(R.id.video_course_price_layout);
        RecyclerView cardRecycler = findViewById(R.id.video_course_card_recycler);
        cardRecycler.setLayoutManager(new LinearLayoutManager(this));
        columnPayTypeAdapter = new ColumnPayTypeAdapter(new ArrayList<>());
        cardRecycler.setAdapter(columnPayTypeAdapter);
        // Tapping a card only flips its chosen flag in memory. The "choose" payload asks for a
        // partial rebind of that row, and nothing is sent until the save button is pressed.
        columnPayTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            CardTypeEntity.TdataBean card = columnPayTypeAdapter.getData().get(position);
            card.setChoosed(!card.isChoosed());
            columnPayTypeAdapter.notifyItemChanged(position, "choose");
        });
        // The save button is routed through onClick, which calls savePrice.
        setOnClickListener(findViewById(R.id.video_course_price_save));
    }

    @Override
    protected void initData() {
        getVideoList();
    }

    /**
     * Maps valid_type to display text: "1" gives a day count after purchase, "2" gives an end date
     * from valid_value, and any other value, such as "0", reads as permanent.
     */
    private static String validity(VideoCourseBean.TdataBean item) {
        switch (item.getValid_type()) {
            case "1":
                return "购买后" + item.getValid_value() + "天内有效";
            case "2":
                return "有效期至" + item.getValid_value();
            default:
                return "永久有效";
        }
    }

    /**
     * Common request envelope shared by every call in this screen: an Android flag, the session
     * token, the server method name in MCA, and the method's own arguments nested under pdata.
     */
    private Map<String, Object> params(String mca, Map<String, Object> pdata) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(this));
        map.put("MCA", mca);
        map.put("pdata", pdata);
        return map;
    }

    private void getVideoList() {
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params("video_getVideoList", new HashMap<>()))
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // Response code "200" replaces the list; "199" means no courses, so the list
                    // is cleared and the empty layout shown; any other code shows the server's
                    // msg. Transport errors show a generic network toast.
                    switch (GsonUtil.getJsonFromKey(s, "code")) {
                        case "200":
                            courseAdapter.setList(GsonUtils.fromJson(s, VideoCourseBean.class).getTdata());
                            break;
                        case "199":
                            courseAdapter.setList(new ArrayList<>());
                            courseAdapter.setEmptyView(R.layout.empty_view_layout);
                            break;
                        default:
                            toast(GsonUtil.getJsonFromKey(s, "msg"));
                            break;
                    }
                }, throwable -> toast("网络异常，请稍后重试"));
    }

    private void popupMenuShow(VideoCourseBean.TdataBean course) {
        CustomGeneralBottomPopup popup = new CustomGeneralBottomPopup(this, new String[]{"价格设置", "观看有效期", "视频预览"});
        // The choice is dispatched on label text, so these cases must match the strings passed to
        // the popup exactly.
        popup.setOnChooseListener((position, text) -> {
            switch (text) {
                case "价格设置":
                    getCardTypes(course);
                    break;
                case "观看有效期":
                    VideoWatchValidityActivity.start(this, course.getId(), course.getValid_type(), course.getValid_value(), VALIDITY);
                    break;
                case "视频预览":
                    preview(course);
                    break;
            }
        });
        new XPopup.Builder(this).asCustom(popup).show();
    }

    private void preview(VideoCourseBean.TdataBean course) {
        // A course without a video URL is reported and leaves the price panel and player as they
        // were.
        if (StringUtil.isEmpty(course.getVideo_url())) {
            toast("该课程暂无视频");
            return;
        }
        videoCoursePriceLayout.setVisibility(View.GONE);
        // Releases any earlier playback before a new controller and URL are attached, so switching
        // from one course's preview to another's starts clean.
        videoCoursePlayer.release();
        VideoPreviewController controller = new VideoPreviewController(this);
        controller.addControlComponent(new VideoPreviewView(this));
        // The cover is optional; without one, the controller's thumbnail is left untouched.
        if (!StringUtil.isEmpty(course.getCover())) {
            ImageLoader.with(this).load(course.getCover()).into(controller.getThumb());
        }
        videoCoursePlayer.setVideoController(controller);
        videoCoursePlayer.setUrl(course.getVideo_url());
        videoCoursePlayer.setVisibility(View.VISIBLE);
        videoCoursePlayer.start();
    }

    private void getCardTypes(VideoCourseBean.TdataBean course) {
        Map<String, Object> pdata = new HashMap<>();
        // Asks for page 1 with up to 999 entries, so every card type fits in one response;
        // typelist "1" is passed through as-is.
        pdata.put("num", 999);
        pdata.put("page", 1);
        pdata.put("typelist", "1");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params("card_cardTypeList", pdata))
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    if (!"200".equals(GsonUtil.getJsonFromKey(s, "code"))) {
                        toast(GsonUtil.getJsonFromKey(s, "msg"));
                        return;
                    }
                    List<CardTypeEntity.TdataBean> cards = GsonUtils.fromJson(s, CardTypeEntity.class).getTdata();
                    // Each card is first reset, then marked chosen with its fee if the course
                    // already lists that card id. If the course lists the same id twice, the later
                    // entry's fee wins.
                    for (CardTypeEntity.TdataBean card : cards) {
                        card.setChoosed(false);
                        card.setFee("");
                        for (VideoChooseCardBean chosen : course.getCards()) {
                            if (chosen.getCard_id().equals(card.getId())) {
                                card.setChoosed(true);
                                card.setFee(chosen.getPiont());
                            }
                        }
                    }
                    // The panel is switched in only after the card list arrives; on a failed
                    // request the previous panel state and priceCourse stay unchanged.
                    priceCourse = course;
                    columnPayTypeAdapter.setList(cards);
                    videoCoursePlayer.pause();
                    videoCoursePlayer.setVisibility(View.GONE);
                    videoCoursePriceLayout.setVisibility(View.VISIBLE);
                }, throwable -> toast("网络异常，请稍后重试"));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.video_course_price_save) {
            savePrice();
        }
    }

    /**
     * Builds the card list from the price panel's current state. A chosen card whose type is not
     * "2" needs a fee, so the first such card with an empty fee stops the save with a prompt
     * naming it. For example, chosen cards of type "2" with no fee and type "1" with fee "5" pass,
     * and both are sent.
     */
    private void savePrice() {
        List<VideoChooseCardBean> chosen = new ArrayList<>();
        for (CardTypeEntity.TdataBean card : columnPayTypeAdapter.getData()) {
            if (!card.isChoosed()) {
                continue;
            }
            if (!"2".equals(card.getCard_type()) && StringUtil.isEmpty(card.getFee())) {
                toast("请填写" + card.getCard_name() + "的扣费");
                return;
            }
            VideoChooseCardBean bean = new VideoChooseCardBean();
            bean.setCard_id(card.getId());
            bean.setPiont(card.getFee());
            bean.setCard_type(card.getCard_type());
            chosen.add(bean);
        }
        // Saving with no card chosen is refused, so a course cannot be saved with an empty card
        // list from this screen.
        if (chosen.isEmpty()) {
            toast("请选择会员卡");
            return;
        }
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("id", priceCourse.getId());
        // The card list is sent as one JSON string under "card", each entry holding card_id, piont
        // (the fee) and card_type.
        pdata.put("card", GsonUtils.toJson(chosen));
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params("video_setVideoCard", pdata))
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // On success the panel closes and the list reloads, so the row's card count
                    // reflects the saved selection.
                    if ("200".equals(GsonUtil.getJsonFromKey(s, "code"))) {
                        toast("保存成功");
                        videoCoursePriceLayout.setVisibility(View.GONE);
                        getVideoList();
                    } else {
                        toast(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                }, throwable -> toast("网络异常，请稍后重试"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VALIDITY && resultCode == RESULT_OK) {
            getVideoList();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback when the screen leaves the foreground; it is not resumed automatically.
        videoCoursePlayer.pause();
    }

    @Override
    protected void onDestroy() {
        // Releases the player before the activity tears down.
        videoCoursePlayer.release();
        super.onDestroy();
    }
}
