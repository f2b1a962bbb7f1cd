/*
 * Maps one class-attendance record as a flat object of eight string fields with getters only.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

/**
 * 会员卡上课记录 (user_attendClassLog)
 */
public class StudyRecordBean {
    /**
     * All values are text, including consume and stime, so numbers and times must be parsed before
     * use.
     */
    private String course_name, remark, venuename, card_type, consume, status, stime, tuan_type;

    public String getCourse_name() {
        return course_name;
    }

    public String getRemark() {
        return remark;
    }

    public String getVenuename() {
        return venuename;
    }

    public String getCard_type() {
        return card_type;
    }

    public String getConsume() {
        return consume;
    }

    public String getStatus() {
        return status;
    }

    public String getStime() {
        return stime;
    }

    public String getTuan_type() {
        return tuan_type;
    }
}
