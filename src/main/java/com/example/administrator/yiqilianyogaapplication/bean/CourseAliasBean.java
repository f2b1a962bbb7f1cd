/*
 * Pairs a course type id with the display name a venue gave it; both values are read-only strings.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

/**
 * 课程类型别名：course_id 为课程类型（1 团课 … 5 精品课），course_name 为场馆设置的名称
 */
public class CourseAliasBean {
    private String course_id;
    private String course_name;

    public String getCourse_id() {
        return course_id;
    }

    public String getCourse_name() {
        return course_name;
    }
}
