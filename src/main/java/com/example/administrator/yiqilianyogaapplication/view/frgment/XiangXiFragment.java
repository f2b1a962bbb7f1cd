/*
 * Fills a card detail screen from a membership card carried on the hosting activity's intent under
 * the key Bean. initView first binds every view through initFindView, then branches on card_type:
 * 1 shows count units, 2 shows day units and hides the initial-balance row, and any other value
 * shows currency units. Gift and initial-balance strings lose their final character and trailing
 * zeros before display. The payment-records row opens SaleCardDetailActivity for this card's type
 * and id.
 */
package com.example.administrator.yiqilianyogaapplication.view.frgment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.MembershipCardBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.statistical.SaleCardDetailActivity;

import java.math.BigDecimal;

public class XiangXiFragment extends UIFragment {


    TextView tvName;
    TextView tvType;
    TextView tvNum;
    TextView tvFakaplace;
    TextView tvFaka;
    TextView tvKaika;
    TextView tvDate;
    TextView tvPrice;
    TextView tvCg;
    TextView tvDesc;
    TextView tvBalance;
    TextView tvAddGift;
    RelativeLayout payment_records;
    RelativeLayout initial_balance_layout;
    TextView initial_balance;
    public static XiangXiFragment newInstance() {
        return new XiangXiFragment();
    }
    MembershipCardBean.TdataBean perCardListBean;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_xiang_xi;
    }

    @Override
    protected void initView() {
        initFindView();
        // Must run after initFindView and relies on the intent holding the card under Bean; the
        // value is used straight away, so a missing extra stops the screen here.
        perCardListBean= getActivity().getIntent().getParcelableExtra("Bean");
        tvName.setText(perCardListBean.getCard_name());
        if("1".equals(perCardListBean.getCard_type())){
            tvType.setText("次数卡");
            // Only count cards parse the balance through BigDecimal, so a balance of 12.00 shows
            // as 12次; a non-numeric balance throws NumberFormatException.
            BigDecimal bg = new BigDecimal(perCardListBean.getBalance());
            tvBalance.setText(bg.stripTrailingZeros().toPlainString()+"次");

            if(!StringUtil.isEmpty(perCardListBean.getDiscount())){
                // The final character of discount is cut off before parsing, then trailing zeros
                // are stripped: 3.50 followed by one character becomes 3.5. isEmpty rules out
                // empty text, but a one-character value leaves nothing to parse and BigDecimal
                // throws.
                BigDecimal bd1=new BigDecimal(perCardListBean.getDiscount().substring(0,perCardListBean.getDiscount().length()-1));
                tvAddGift.setText(bd1.stripTrailingZeros().toPlainString()+"次");
            }else{
                tvAddGift.setText("0次");
            }
            if(!StringUtil.isEmpty(perCardListBean.getCbalance())){
                BigDecimal bd1=new BigDecimal(perCardListBean.getCbalance().substring(0,perCardListBean.getCbalance().length()-1));
                initial_balance.setText(bd1.stripTrailingZeros().toPlainString()+"次");
            }else{
                initial_balance.setText("0次");
            }
            // The initial-balance row is shown for count and stored-value cards and hidden only
            // for term cards, so each branch sets its visibility.
            initial_balance_layout.setVisibility(View.VISIBLE);
        }else if("2".equals(perCardListBean.getCard_type())){
            tvType.setText("期限卡");
            if(!StringUtil.isEmpty(perCardListBean.getDiscount())){
                BigDecimal bd1=new BigDecimal(perCardListBean.getDiscount().substring(0,perCardListBean.getDiscount().length()-1));
                tvAddGift.setText(bd1.stripTrailingZeros().toPlainString()+"天");
            }else{
                tvAddGift.setText("0天");
            }
            // Term and stored-value balances are shown as the raw string, without zero stripping.
            tvBalance.setText(perCardListBean.getBalance()+"天");

            initial_balance_layout.setVisibility(View.GONE);
        }else{
            tvType.setText("储值卡");
            tvBalance.setText(perCardListBean.getBalance()+"元");
            if(!StringUtil.isEmpty(perCardListBean.getDiscount())){
                BigDecimal bd1=new BigDecimal(perCardListBean.getDiscount().substring(0,perCardListBean.getDiscount().length()-1));
                tvAddGift.setText(bd1.stripTrailingZeros().toPlainString()+"元");

            }else{
                tvAddGift.setText("0元");
            }
            if(!StringUtil.isEmpty(perCardListBean.getCbalance())){
                BigDecimal bd1=new BigDecimal(perCardListBean.getCbalance().substring(0,perCardListBean.getCbalance().length()-1));
                initial_balance.setText(bd1.stripTrailingZeros().toPlainString()+"元");
            }else{
                initial_balance.setText("0元");
            }
            initial_balance_layout.setVisibility(View.VISIBLE);
        }
        tvNum.setText(perCardListBean.getCard_number());
        tvFakaplace.setText(MainApplication.getVenuename(getActivity()));
        tvFaka.setText(perCardListBean.getHairpin_time());
        // A null or empty open time shows the not-opened placeholder; the expiry date below uses
        // the same placeholder.
        if(perCardListBean.getOpencard_time()!=null && !"".equals(perCardListBean.getOpencard_time())){
            tvKaika.setText(perCardListBean.getOpencard_time());
        }else {
            tvKaika.setText("未开卡");
        }
        if(perCardListBean.getValid_till()!=null && !"".equals(perCardListBean.getValid_till())){
            tvDate.setText(perCardListBean.getValid_till());
        }else {
            tvDate.setText("未开卡");
        }
        // The amount is prefixed with a yuan sign as given, not reformatted.
        tvPrice.setText("¥"+perCardListBean.getAmount());
        tvCg.setText(perCardListBean.getVenuenames());
        tvDesc.setText(perCardListBean.getRemark());
        payment_records.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the card type and card id are passed; every other string argument is empty.
                SaleCardDetailActivity.start(getContext(),"","","",perCardListBean.getCard_type(),"","","","","",perCardListBean.getId(),false);
            }
        });
    }

    /**
     * Binds every field that initView writes to; the text setters there would hit null views if
     * this had not run first.
     */
    private void initFindView() {
        tvName = findViewById(R.id.tv_name);
        tvType = findViewById(R.id.tv_type);
        tvNum = findViewById(R.id.tv_num);
        tvFakaplace = findViewById(R.id.tv_fakaplace);
        tvFaka = findViewById(R.id.tv_faka);
        tvKaika = findViewById(R.id.tv_kaika);
        tvDate = findViewById(R.id.tv_date);
        tvPrice = findViewById(R.id.tv_price);
        tvCg = findViewById(R.id.tv_cg);
        tvDesc = findViewById(R.id.tv_desc);
        tvBalance = findViewById(R.id.tv_balance);
        tvAddGift = findViewById(R.id.tv_add_gift);
        initial_balance_layout=findViewById(R.id.initial_balance_layout);
        initial_balance=findViewById(R.id.initial_balance);
        payment_records=findViewById(R.id.payment_records);

    }


    @Override
    protected void initData() {

    }
}
