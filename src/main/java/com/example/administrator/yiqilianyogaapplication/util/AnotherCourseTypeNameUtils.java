/*
 * Provides the course alias list through a lazily created singleton. getList parses the JSON
 * string stored in preferences under "course_alias" into CourseAliasBean objects. When the stored
 * value fails to parse or parses to null, the content of the asset default_type_name.json is saved
 * under that key and the list is read back from preferences.
 */
package com.example.administrator.yiqilianyogaapplication.util;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.example.administrator.yiqilianyogaapplication.bean.CourseAliasBean;

import java.util.List;

public class AnotherCourseTypeNameUtils {

    private static AnotherCourseTypeNameUtils mInstance;

    private AnotherCourseTypeNameUtils() {
    }

    public static AnotherCourseTypeNameUtils getInstance() {
        if (mInstance == null) {
            synchronized (AnotherCourseTypeNameUtils.class) {
                if (mInstance == null) {
                    mInstance = new AnotherCourseTypeNameUtils();
                }
            }
        }
        return mInstance;
    }

    public List<CourseAliasBean> getList() {
        List<CourseAliasBean> dataFromJson;
        try {
            String list = PreferenceUtil.getInstance().getData("course_alias", "").toString();
            dataFromJson = GsonUtils.fromJson(list, GsonUtils.getListType(CourseAliasBean.class));
            if (dataFromJson == null) {
                // Throwing here sends a null parse result through the same recovery path as a
                // parse exception.
                throw new IllegalStateException("course_alias is empty");
            }
        } catch (Exception e) {
            // 解析失败或尚未保存时写入默认数据后重新读取
            PreferenceUtil.getInstance().saveData("course_alias", getDefaultData());

            // This second parse is outside the try, so an exception here reaches the caller.
            dataFromJson = GsonUtils.fromJson(PreferenceUtil.getInstance().getData("course_alias", "").toString(), GsonUtils.getListType(CourseAliasBean.class));
        }
        return dataFromJson;
    }

    private String getDefaultData() {
        return ResourceUtils.readAssets2String("default_type_name.json");
    }
}
