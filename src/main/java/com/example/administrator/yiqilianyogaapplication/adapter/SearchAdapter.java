/*
 * Binds member and visitor search results and colours every occurrence of the search keyword in
 * the name and the phone. setKeyword only stores the trimmed keyword, so it affects rows bound
 * after the call. Head images go through the shared showHead helper.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.MemberAndVisitorsBaen;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;

import java.util.List;

/**
 * 会员/访客搜索结果，姓名和手机号里的搜索词高亮
 */
public class SearchAdapter extends BaseQuickAdapter<MemberAndVisitorsBaen.TdataBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * An empty keyword means no highlighting; the field cannot become null, because setKeyword
     * turns null into "".
     */
    private String keyword = "";

    public SearchAdapter(List<MemberAndVisitorsBaen.TdataBean> data) {
        super(R.layout.search_item_layout, data);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword == null ? "" : keyword.trim();
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberAndVisitorsBaen.TdataBean item) {
        helper.setText(R.id.item_name, highlight(item.getRealname()));
        helper.setText(R.id.item_phone, highlight(item.getMoblie()));
        // Role "10" marks a member; any other value, null included, shows as a visitor.
        helper.setText(R.id.item_standing, "10".equals(item.getUrole()) ? "会员" : "访客");
        MemberAndVisitorsAdapter.showHead(helper.getView(R.id.item_head_pic), item.getHeadimg(), item.getSex());
    }

    private CharSequence highlight(String text) {
        // Returns the plain text when there is nothing to mark.
        if (StringUtil.isEmpty(text) || keyword.isEmpty()) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        // Matching is case-sensitive and matches do not overlap, because each search restarts
        // after the previous match. For example, "aaaa" with keyword "aa" colours positions 0 to 2
        // and 2 to 4. The loop stops when indexOf returns -1.
        for (int i = text.indexOf(keyword); i >= 0; i = text.indexOf(keyword, i + keyword.length())) {
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#EB6100")), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
