/*
 * Shows business statistics for a chosen period (day, week or month) beside the same figures for
 * the previous period. initView sets the title and requests the day figures. The toolbar menu
 * opens a popup whose choice sends a new request with another period code. Each successful
 * response is parsed into BusinessStaticalBean, and its tdata.list and tdata.lastlist parts go to
 * two parallel sets of setters, which fill the current and previous columns with course counts,
 * card usage, and new visitors and members. Numbers in those texts are colored red by SpanUtils or
 * by textChangeColor. The shared currentDateType field lets only the latest request's response
 * reach the views.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.statistical.business;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.BusinessStaticalBean;
import com.example.administrator.yiqilianyogaapplication.bean.CourseAliasBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.AnotherCourseTypeNameUtils;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.widget.CustomMemberRightPupop;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class BusinessStatisticalActivity extends BaseActivity {

    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu_pic)
    ImageView toolbarGeneralMenuPic;
    @BindView(R.id.toolbar_general_menu_text)
    TextView toolbarGeneralMenuText;
    @BindView(R.id.toolbar_general_menu)
    LinearLayout toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.business_current_that_day)
    TextView businessCurrentThatDay;
    @BindView(R.id.business_current_group_course)
    TextView businessCurrentGroupCourse;
    @BindView(R.id.business_current_private)
    TextView businessCurrentPrivate;
    @BindView(R.id.business_current_goods)
    TextView businessCurrentGoods;
    @BindView(R.id.business_current_attendance_count)
    TextView businessCurrentAttendanceCount;
    @BindView(R.id.business_current_shop_member_hint)
    TextView businessCurrentShopMemberHint;
    @BindView(R.id.business_current_member_card)
    TextView businessCurrentMemberCard;
    @BindView(R.id.business_current_experience_card)
    TextView businessCurrentExperienceCard;
    @BindView(R.id.business_current_add_visitors)
    TextView businessCurrentAddVisitors;
    @BindView(R.id.business_current_add_member)
    TextView businessCurrentAddMember;
    @BindView(R.id.divide)
    View divide;
    @BindView(R.id.business_last_that_day)
    TextView businessLastThatDay;
    @BindView(R.id.business_last_group_course)
    TextView businessLastGroupCourse;
    @BindView(R.id.business_last_private)
    TextView businessLastPrivate;
    @BindView(R.id.business_last_goods)
    TextView businessLastGoods;
    @BindView(R.id.business_last_attendance_count)
    TextView businessLastAttendanceCount;
    @BindView(R.id.business_last_shop_member_hint)
    TextView businessLastShopMemberHint;
    @BindView(R.id.business_last_member_card)
    TextView businessLastMemberCard;
    @BindView(R.id.business_last_experience_card)
    TextView businessLastExperienceCard;
    @BindView(R.id.business_last_add_visitors)
    TextView businessLastAddVisitors;
    @BindView(R.id.business_last_add_member)
    TextView businessLastAddMember;
    @BindView(R.id.last_divide)
    View lastDivide;

    /**
     * Period code of the most recent request: "1", "2" or "3". It is written before each request
     * is sent and compared in the response handler, so a response for an older selection is
     * dropped instead of overwriting newer figures.
     */
    private String currentDateType;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_business_statistical;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must be set before getBusinessData runs, because the token lookup, the ContextCompat
        // colors and the XPopup builder all read _context.
        _context = BusinessStatisticalActivity.this;
        toolbarGeneralTitle.setText("营业统计");
        // The first load always uses the day code "1"; the toolbar menu text is not changed here.
        getBusinessData("1");
        AnotherCourseTypeNameUtils.getInstance().getList();
    }


    /**
     * 营业统计数据
     *
     * @param date_type 统计周期：1 日，2 周，3 月
     */
    private void getBusinessData(String date_type) {
        // Request body: MCA names the server action, _token comes from MainApplication for the
        // current context, and pdata is a nested map carrying only the period code; addAll sends
        // every entry with postEncryptForm.
        Map<String, Object> json = new HashMap<>();
        json.put("Android", "Y");
        json.put("_token", MainApplication.getTOKEN(_context));
        json.put("MCA", "tongji_BusinessCount");
        Map<String, String> json2 = new HashMap<>();
        json2.put("date_type", date_type);
        json.put("pdata", json2);
        // Recorded before the call, so a later menu choice can overwrite it while this request is
        // still in flight.
        currentDateType = date_type;

        // RxLife.asOnMain delivers the result on the main thread, where the views are updated, and
        // ties the subscription to this activity's lifecycle. A network error shows a generic
        // toast and leaves the views as they were.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(json)
                .toObservableString()
                .as(RxLife.asOnMain(BusinessStatisticalActivity.this))
                .subscribe(s -> {
                    // Example: the user picks 周 and then quickly 月. When the 周 response arrives,
                    // its date_type is "2" but currentDateType is now "3", so the response is
                    // ignored. Choosing the same period twice lets both responses through, and the
                    // later one wins.
                    if (!date_type.equals(currentDateType)) {
                        return;
                    }

                    //请求code
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    //请求msg
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    // The response's code field picks the path: "200" renders the data, "199" does
                    // nothing, and any other value shows the server's msg in a long toast.
                    switch (code) {

                        // No toast is shown and the views keep their previous text.
                        case "199":

                            break;
                        case "200":
                            // The whole response string is parsed again into the bean. tdata, list
                            // and lastlist are dereferenced directly, while each setter below
                            // null-checks only its own piece.
                            BusinessStaticalBean business = GsonUtil.getBeanFromJson(s, BusinessStaticalBean.class);
                            // The date labels are set from toString() of the date values for the
                            // current and the previous period.
                            businessCurrentThatDay.setText(business.getTdata().getList().getDate().toString());
                            businessLastThatDay.setText(business.getTdata().getLastlist().getDate().toString());

                            // The current-period setters all read from tdata.list. The three
                            // setters after the comment below read from tdata.lastlist and write
                            // the matching last-period views.
                            setCurrentDateCourseData(business.getTdata().getList().getCourse());
                            setCurrentDateCardAndMemberData(business.getTdata().getList().getUserCardCount(), business.getTdata().getList().getCardCount());
                            setCurrentDateMemberAndVisitors(business.getTdata().getList().getMember());
                            //上一周期
                            setLastDateCourseData(business.getTdata().getLastlist().getCourse());
                            setLastDateCardAndMemberData(business.getTdata().getLastlist().getUserCardCount(), business.getTdata().getLastlist().getCardCount());
                            setLastDateMemberAndVisitors(business.getTdata().getLastlist().getMember());
                            break;
                        default:
                            ToastUtil.showLong(msg);
                            break;
                    }
                }, throwable -> ToastUtil.showLong("网络异常，请稍后重试"));
    }

    /**
     * Back closes the screen. The menu opens the period chooser, which triggers a new request on
     * selection.
     */
    @OnClick({R.id.toolbar_general_back, R.id.toolbar_general_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.toolbar_general_menu:
                initPopup();
                break;
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }


    /**
     * Walks the course alias list in its own order. For each course_id from 1 to 5, it takes the
     * first course entry whose tuan_type equals that id. Ids 1, 3 and 4 are appended to one
     * SpanUtils for the group-course view, id 2 goes to the private view and id 5 to the goods
     * view, and every matched num adds to the attendance total. Example: aliases ordered ids 1
     * then 3 with course [{tuan_type "3", num "2"}, {tuan_type "1", num "4"}] gives "A 4 节,B 2 节",
     * with the numbers in red, and a total of 6.
     */
    private void setCurrentDateCourseData(List<BusinessStaticalBean.TdataBean.ListBean.CourseBean> course) {
        // Supplies the display names and the display order. Each course_id must parse as an int,
        // or Integer.parseInt throws a NumberFormatException.
        List<CourseAliasBean> list = AnotherCourseTypeNameUtils.getInstance().getList();
        int attendNumSum = 0;
        // With a null list nothing is touched, not even the attendance total, so the previous text
        // stays.
        if (course != null) {
            SpanUtils spanUtils = SpanUtils.with(businessCurrentGroupCourse);
            // These two views are written only when a matching entry exists, so they are cleared
            // first; otherwise a period lacking type 2 or 5 would keep the last period's text.
            businessCurrentPrivate.setText("");
            businessCurrentGoods.setText("");
            for (int i = 0; i < list.size(); i++) {
                int course_id = Integer.parseInt(list.get(i).getCourse_id());
                switch (course_id) {
                    case 1:
                        for (int j = 0; j < course.size(); j++) {
                            // The inner break stops at the first entry of this type, so later
                            // duplicates are ignored. The outer break only ends this switch case.
                            if ("1".equals(course.get(j).getTuan_type())) {
                                // Type 1 is appended with no leading separator, while types 3 and
                                // 4 prepend ",". The group text therefore starts with a comma
                                // whenever no type 1 entry matched.
                                spanUtils
                                        .append(list.get(i).getCourse_name() + " ")
                                        .append(course.get(j).getNum())
                                        .setForegroundColor(ContextCompat.getColor(_context, R.color.red))
                                        .append(" 节");
                                // Empty counts are skipped in the total but still appended to the
                                // text. A non-numeric count throws from parseInt.
                                if (!StringUtil.isEmpty(course.get(j).getNum())) {
                                    attendNumSum += Integer.parseInt(course.get(j).getNum());
                                }
                                break;
                            }
                        }
                        break;
                    case 2:
                        for (int j = 0; j < course.size(); j++) {
                            if ("2".equals(course.get(j).getTuan_type())) {
                                // A fresh SpanUtils on the private view is created at once, which
                                // replaces that view's text. Its leading comma is part of that
                                // text.
                                SpanUtils.with(businessCurrentPrivate)
                                        .append(",")
                                        .append(list.get(i).getCourse_name() + " ")
                                        .append(course.get(j).getNum())
                                        .setForegroundColor(ContextCompat.getColor(_context, R.color.red))
                                        .append(" 节").create();
                                if (!StringUtil.isEmpty(course.get(j).getNum())) {
                                    attendNumSum += Integer.parseInt(course.get(j).getNum());
                                }
                                break;
                            }
                        }
                        break;
                    case 3:
                        for (int j = 0; j < course.size(); j++) {
                            if ("3".equals(course.get(j).getTuan_type())) {
                                spanUtils
                                        .append(",")
                                        .append(list.get(i).getCourse_name() + " ")
                                        .append(course.get(j).getNum())
                                        .setForegroundColor(ContextCompat.getColor(_context, R.color.red))
                                        .append(" 节");
                                if (!StringUtil.isEmpty(course.get(j).getNum())) {
                                    // Same accumulation as the other cases, written without the
                                    // compound operator.
                                    attendNumSum = attendNumSum + Integer.parseInt(course.get(j).getNum());
                                }
                                break;
                            }
                        }
                        break;
                    case 4:
                        for (int j = 0; j < course.size(); j++) {
                            if ("4".equals(course.get(j).getTuan_type())) {
                                spanUtils
                                        .append(",")
                                        .append(list.get(i).getCourse_name() + " ")
                                        .append(course.get(j).getNum())
                                        .setForegroundColor(ContextCompat.getColor(_context, R.color.red))
                                        .append(" 节");

                                if (!StringUtil.isEmpty(course.get(j).getNum())) {
                                    attendNumSum += Integer.parseInt(course.get(j).getNum());
                                }
                                break;
                            }
                        }
                        break;
                    case 5:
                        for (int j = 0; j < course.size(); j++) {
                            if ("5".equals(course.get(j).getTuan_type())) {
                                // The goods view is built and created immediately, like the
                                // private view but without a leading comma.
                                SpanUtils.with(businessCurrentGoods)
                                        .append(list.get(i).getCourse_name() + " ")
                                        .append(course.get(j).getNum())
                                        .setForegroundColor(ContextCompat.getColor(_context, R.color.red))
                                        .append(" 节").create();
                                if (!StringUtil.isEmpty(course.get(j).getNum())) {
                                    attendNumSum += Integer.parseInt(course.get(j).getNum());
                                }
                                break;
                            }
                        }
                        break;
                }
            }
            // The total covers all five types, including those shown in the private and goods
            // views.
            businessCurrentAttendanceCount.setText("共出勤课程 " + attendNumSum + " 节");
            // Only here are the accumulated type 1, 3 and 4 segments written to the group-course
            // view. Moving this before the loop would show an empty or partial text.
            spanUtils.create();
        }

    }

    /**
     * Sets the visitor line from userCardCount. It then builds one member-card line from the first
     * entry of card types 1, 2 and 3, always in that fixed order whatever the list order, and puts
     * type 4 in the experience view. Example: [{card_type "3", num 5}, {card_type "1", num 2}]
     * gives "次数卡 2 次,储值卡 5 次", with the digits red.
     */
    private void setCurrentDateCardAndMemberData(BusinessStaticalBean.TdataBean.ListBean.UserCardCountBean userCardCount, List<BusinessStaticalBean.TdataBean.ListBean.CardCountBean> cardCount) {
        if (userCardCount != null) {
            // A null userCardCount leaves the hint view showing its previous text.
            SpannableString userInCome = textChangeColor("到店会员 " + userCardCount.getUser_num() + " 人," + "耗卡 " + userCardCount.getHk_num() + " 次");
            businessCurrentShopMemberHint.setText(userInCome);
        }
        //会员卡
        StringBuilder memberCard = new StringBuilder();
        if (cardCount != null) {
            // Cleared because the experience view is set only when a type 4 entry exists.
            businessCurrentExperienceCard.setText("");
            for (int i = 0; i < cardCount.size(); i++) {
                if ("1".equals(cardCount.get(i).getCard_type())) {
                    memberCard.append("次数卡 ");
                    memberCard.append(cardCount.get(i).getNum());
                    memberCard.append(" 次");
                    break;
                }
            }
            for (int i = 0; i < cardCount.size(); i++) {
                if ("2".equals(cardCount.get(i).getCard_type())) {
                    // A comma is added only when an earlier card type already wrote text, so the
                    // separator appears between parts and never at the start.
                    if (memberCard.length() > 0) {
                        memberCard.append(",");
                    }
                    memberCard.append("期限卡 ");
                    memberCard.append(cardCount.get(i).getNum());
                    memberCard.append(" 次");
                    break;
                }
            }
            for (int i = 0; i < cardCount.size(); i++) {
                if ("3".equals(cardCount.get(i).getCard_type())) {
                    if (memberCard.length() > 0) {
                        memberCard.append(",");
                    }
                    memberCard.append("储值卡 ");
                    memberCard.append(cardCount.get(i).getNum());
                    memberCard.append(" 次");
                    break;
                }
            }
            // This loop has no break, so each type 4 entry overwrites the view and the last one in
            // the list is the one shown.
            for (int i = 0; i < cardCount.size(); i++) {
                if ("4".equals(cardCount.get(i).getCard_type())) {
                    SpannableString experienceCard = textChangeColor("体验卡 " + cardCount.get(i).getNum() + " 次");
                    businessCurrentExperienceCard.setText(experienceCard);
                }
            }
        }
        // Runs even when cardCount is null; the builder is then empty and the member-card view is
        // set to empty text.
        SpannableString memberCards = textChangeColor(memberCard.toString());
        businessCurrentMemberCard.setText(memberCards);
    }


    /**
     * Maps urole "1" to the new-visitor view and "10" to the new-member view; other roles are
     * ignored. Both views are cleared first, so a missing role shows nothing instead of stale
     * text. A repeated role overwrites, leaving the last entry shown.
     */
    private void setCurrentDateMemberAndVisitors(List<BusinessStaticalBean.TdataBean.ListBean.MemberBean> member) {
        if (member != null) {
            businessCurrentAddVisitors.setText("");
            businessCurrentAddMember.setText("");
            for (int i = 0; i < member.size(); i++) {
                if ("1".equals(member.get(i).getUrole())) {
                    SpannableString addGuests = textChangeColor("新增访客 " + member.get(i).getNum() + " 名");
                    businessCurrentAddVisitors.setText(addGuests);
                } else if ("10".equals(member.get(i).getUrole())) {
                    // The member text ends with "," while the visitor text does not.
                    SpannableString addMember = textChangeColor("新增会员 " + member.get(i).getNum() + " 名,");
                    businessCurrentAddMember.setText(addMember);
                }
            }
        }
    }

    /**
     * Same walk as setCurrentDateCourseData, but it reads the last-period bean types and writes
     * the business_last_* views. The separator rules and the totals work the same way.
     */
    private void setLastDateCourseData(List<BusinessStaticalBean.TdataBean.LastlistBean.CourseBeanX> course) {
        List<CourseAliasBean> nameList = AnotherCourseTypeNameUtils.getInstance().getList();
        int attendNumSumLast = 0;
        if (course != null) {
            SpanUtils spanUtils = SpanUtils.with(businessLastGroupCourse);
            businessLastPrivate.setText("");
            businessLastGoods.setText("");
            for (int i = 0; i < nameList.size(); i++) {
                // course_id is parsed inline; a non-numeric id throws before any case runs.
                switch (Integer.parseInt(nameList.get(i).getCourse_id())) {
                    case 1:
                        for (int j = 0; j < course.size(); j++) {
                            if ("1".equals(course.get(j).getTuan_type())) {
                                spanUtils.append(nameList.get(i).getCourse_name() + " ")
                                        .append(course.get(j).getNum())
                                        .setForegroundColor(ContextCompat.getColor(_context, R.color.red))
                                        .append(" 节");

                                if (!StringUtil.isEmpty(course.get(j).getNum())) {
                                    attendNumSumLast += Integer.parseInt(course.get(j).getNum());
                                }
                                break;
                            }

                        }
                        break;
                    case 2:

                        for (int j = 0; j < course.size(); j++) {
                            if ("2".equals(course.get(j).getTuan_type())) {
                                SpanUtils.with(businessLastPrivate)
                                        .append(",")
                                        .append(nameList.get(i).getCourse_name() + " ")
                                        .append(course.get(j).getNum())
                                        .setForegroundColor(ContextCompat.getColor(_context, R.color.red))
                                        .append(" 节").create();
                                if (!StringUtil.isEmpty(course.get(j).getNum())) {
                                    attendNumSumLast += Integer.parseInt(course.get(j).getNum());
                                }
                                break;
                            }
                        }
                        break;
                    case 3:
                        for (int j = 0; j < course.size(); j++) {
                            if ("3".equals(course.get(j).getTuan_type())) {
                                spanUtils
                                        .append(",")
                                        .append(nameList.get(i).getCourse_name() + " ")
                                        .append(course.get(j).getNum())
                                        .setForegroundColor(ContextCompat.getColor(_context, R.color.red))
                                        .append(" 节");
                                if (!StringUtil.isEmpty(course.get(j).getNum())) {
                                    attendNumSumLast += Integer.parseInt(course.get(j).getNum());
                                }
                                break;
                            }
                        }

                        break;
                    case 4:

                        for (int j = 0; j < course.size(); j++) {
                            if ("4".equals(course.get(j).getTuan_type())) {
                                spanUtils
                                        .append(",")
                                        .append(nameList.get(i).getCourse_name() + " ")
                                        .append(course.get(j).getNum())
                                        .setForegroundColor(ContextCompat.getColor(_context, R.color.red))
                                        .append(" 节");
                                if (!StringUtil.isEmpty(course.get(j).getNum())) {
                                    attendNumSumLast += Integer.parseInt(course.get(j).getNum());
                                }
                                break;
                            }
                        }

                        break;
                    case 5:

                        for (int j = 0; j < course.size(); j++) {
                            if ("5".equals(course.get(j).getTuan_type())) {
                                // The goods view for the previous period is replaced outright by
                                // this freshly created span.
                                SpanUtils.with(businessLastGoods)
                                        .append(nameList.get(i).getCourse_name() + " ")
                                        .append(course.get(j).getNum())
                                        .setForegroundColor(ContextCompat.getColor(_context, R.color.red))
                                        .append(" 节").create();
                                if (!StringUtil.isEmpty(course.get(j).getNum())) {
                                    attendNumSumLast += Integer.parseInt(course.get(j).getNum());
                                }
                                break;
                            }
                        }
                        break;

                }
            }
            // This total is separate from the current one and resets to 0 on each call.
            businessLastAttendanceCount.setText("共出勤课程 " + attendNumSumLast + " 节");
            // Applies the accumulated type 1, 3 and 4 segments to the last group-course view; it
            // must follow the loop.
            spanUtils.create();
        }
    }

    /**
     * Mirrors setCurrentDateCardAndMemberData for the previous period, with one difference: the
     * type 4 loop breaks, so the first type 4 entry is shown.
     */
    private void setLastDateCardAndMemberData(BusinessStaticalBean.TdataBean.LastlistBean.UserCardCountBeanX userCardCount, List<BusinessStaticalBean.TdataBean.LastlistBean.CardCountBeanX> cardCount) {
        if (userCardCount != null) {
            SpannableString userInComeLast = textChangeColor("到店会员 " + userCardCount.getUser_num() + " 人," + "耗卡 " + userCardCount.getHk_num() + " 次");
            businessLastShopMemberHint.setText(userInComeLast);
        }
        StringBuilder memberCardLast = new StringBuilder();

        if (cardCount != null) {
            businessLastExperienceCard.setText("");
            for (int i = 0; i < cardCount.size(); i++) {
                if ("1".equals(cardCount.get(i).getCard_type())) {
                    memberCardLast.append("次数卡 ");
                    memberCardLast.append(cardCount.get(i).getNum());
                    memberCardLast.append(" 次");
                    break;
                }
            }
            for (int i = 0; i < cardCount.size(); i++) {
                if ("2".equals(cardCount.get(i).getCard_type())) {
                    if (memberCardLast.length() > 0) {
                        memberCardLast.append(",");
                    }
                    memberCardLast.append("期限卡 ");
                    memberCardLast.append(cardCount.get(i).getNum());
                    memberCardLast.append(" 次");
                    break;
                }
            }
            for (int i = 0; i < cardCount.size(); i++) {
                if ("3".equals(cardCount.get(i).getCard_type())) {
                    if (memberCardLast.length() > 0) {
                        memberCardLast.append(",");
                    }
                    memberCardLast.append("储值卡 ");
                    memberCardLast.append(cardCount.get(i).getNum());
                    memberCardLast.append(" 次");
                    break;
                }
            }
            for (int i = 0; i < cardCount.size(); i++) {
                if ("4".equals(cardCount.get(i).getCard_type())) {
                    SpannableString experienceCardLast = textChangeColor("体验卡 " + cardCount.get(i).getNum() + " 次");
                    businessLastExperienceCard.setText(experienceCardLast);
                    // Because of this break, later type 4 entries are ignored, unlike the
                    // current-period version.
                    break;
                }
            }
        }

        // An empty builder, from a null list or no type 1 to 3 entries, clears the last
        // member-card view.
        SpannableString memberCardLasts = textChangeColor(memberCardLast.toString());
        businessLastMemberCard.setText(memberCardLasts);
    }

    /**
     * Previous-period counterpart of setCurrentDateMemberAndVisitors, with the same urole mapping,
     * clearing and overwrite behavior.
     */
    private void setLastDateMemberAndVisitors(List<BusinessStaticalBean.TdataBean.LastlistBean.MemberBeanX> member) {
        if (member != null) {
            businessLastAddVisitors.setText("");
            businessLastAddMember.setText("");
            for (int i = 0; i < member.size(); i++) {
                if ("1".equals(member.get(i).getUrole())) {
                    SpannableString addGuestsLast = textChangeColor("新增访客 " + member.get(i).getNum() + " 名");
                    businessLastAddVisitors.setText(addGuestsLast);
                } else if ("10".equals(member.get(i).getUrole())) {
                    SpannableString addMemberLast = textChangeColor("新增会员 " + member.get(i).getNum() + " 名,");
                    businessLastAddMember.setText(addMemberLast);
                }
            }
        }
    }

    /**
     * Builds the period chooser. The selected label is mapped to the period code used by
     * getBusinessData, and the request is sent before the toolbar text is updated.
     */
    private void initPopup() {
        // The labels are padded with spaces for the popup's layout; the listener trims them before
        // matching.
        String[] items = {"      日      ", "      周      ", "      月      "};
        CustomMemberRightPupop pupop = new CustomMemberRightPupop(this, items);
        pupop.setOnChooseListener((position, text) -> {
            // Without trim() no case would match the padded labels, and a selection would do
            // nothing.
            switch (text.trim()) {
                case "日":
                    getBusinessData("1");
                    toolbarGeneralMenuText.setText("日");
                    break;
                case "周":
                    getBusinessData("2");
                    toolbarGeneralMenuText.setText("周");
                    break;
                case "月":
                    getBusinessData("3");
                    toolbarGeneralMenuText.setText("月");
                    break;
            }
        });
        // Anchored to the toolbar menu, shifted 10 up and 20 right, and scaled in from the top
        // right corner.
        new XPopup.Builder(_context)
                .offsetY(-10)//向上偏移
                .offsetX(20)
                .popupAnimation(PopupAnimation.ScaleAlphaFromRightTop)
                .atView(toolbarGeneralMenu)
                .asCustom(pupop)
                .show();
    }

    /**
     * Colors every digit character red with its own one-character span. Example: "到店会员 12 人" gets
     * red spans on '1' and '2'. Dots are then colored too, so a value like "2.5" turns fully red.
     */
    private SpannableString textChangeColor(String text) {
        SpannableString span = new SpannableString(text);
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (Character.isDigit(ch)) {
                span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), i, i + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Each search starts one past the previous hit, and the first search starts at index 1.
        // The loop stops when indexOf returns -1; the text.length() bound only limits the number
        // of passes. Example: "1.5.2" gets red spans at indexes 1 and 3.
        if (text.contains(".")) {
            for (int i = 0, r = 0; i < text.length(); i++) {
                int j = r + 1;
                //indexOf方法是用来定位第1个"."的位置，其中第2个参数代表从第几个位置开始算起。
                r = text.indexOf(".", j);
                //使用r的值来确定同一个字符串中全部"."的位置。
                if (r <= 0) {
                    break;
                } else {
                    span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), r, r + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return span;
    }
}
