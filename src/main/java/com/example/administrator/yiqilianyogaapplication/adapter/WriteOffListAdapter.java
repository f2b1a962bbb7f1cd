/*
 * Renders write-off records as single-layout rows, each showing the product name, the certificate
 * id and a coloured status label. Load-more paging support comes from the list library's module.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.WeiteOffListBean;

public class WriteOffListAdapter extends BaseQuickAdapter<WeiteOffListBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * The data is not passed here. The rows start empty until the owner supplies a list.
     */
    public WriteOffListAdapter(){
        super(R.layout.write_off_list_item_layout);
        // Registers the check button for child clicks, so the screen owning this adapter receives
        // its taps through the adapter's child-click listener.
        addChildClickViewIds(R.id.check_btn);
    }
    @Override
    protected void convert(BaseViewHolder holder, WeiteOffListBean s) {
        holder.setText(R.id.product_name,s.getSku_name());
        holder.setText(R.id.vouchers_id,"券ID:"+s.getCertificate_id());
        AppCompatTextView statu = holder.getView(R.id.vouchers_state);

        // Status "1" is the only red label; "0", "2" and any other value, including null, use the
        // grey colour. Text and colour are set in every branch because the same view is reused for
        // other records.
        if("0".equals(s.getStatus())){
            statu.setTextColor(ContextCompat.getColor(getContext(),R.color.color_878787));
            statu.setText("失败");
		}else if("1".equals(s.getStatus())){
            statu.setText("成功");
            statu.setTextColor(ContextCompat.getColor(getContext(),R.color.red));
        }else if("2".equals(s.getStatus())){
            statu.setText("撤回核销");
            statu.setTextColor(ContextCompat.getColor(getContext(),R.color.color_878787));
        }else{
            statu.setText("未知");
            statu.setTextColor(ContextCompat.getColor(getContext(),R.color.color_878787));
        }
    }
}
