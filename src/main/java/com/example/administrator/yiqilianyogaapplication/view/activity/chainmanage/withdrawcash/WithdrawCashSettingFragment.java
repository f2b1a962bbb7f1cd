/*
 * Lets the user choose between individual and enterprise withdrawal and then moves on to the
 * matching information form. Tapping either framed row checks its checkbox and unchecks the other.
 * The button checks that one type is selected, posts an EventMessage with code 1055 through
 * EventBusUtils, and then uses the Navigation component to go to the personal or the enterprise
 * destination. start opens the flow through InformationFillingActivity.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.withdrawcash;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppFragment;
import com.example.administrator.yiqilianyogaapplication.util.event.EventBusUtils;
import com.example.administrator.yiqilianyogaapplication.util.event.EventMessage;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.view.ShapeButton;

public class WithdrawCashSettingFragment extends AppFragment {
    private ShapeFrameLayout individualWithdrawCashBody;
    private AppCompatCheckBox individualWithdrawCash;
    private ShapeFrameLayout enterpriseWithdrawCashBody;
    private AppCompatCheckBox enterpriseWithdrawCash;
    private ShapeButton withdrawCashBtn;
    private LinearLayoutCompat mCertificationBody,mAuccessCertificationBody;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_cash_setting;
    }

    @Override
    protected void initView() {
        individualWithdrawCashBody = findViewById(R.id.individual_withdraw_cash_body);
        individualWithdrawCash = findViewById(R.id.individual_withdraw_cash);
        enterpriseWithdrawCashBody = findViewById(R.id.enterprise_withdraw_cash_body);
        enterpriseWithdrawCash = findViewById(R.id.enterprise_withdraw_cash);
        withdrawCashBtn = findViewById(R.id.withdraw_cash_btn);
        // Only the two row bodies and the button are registered, so onClick below is the only
        // place this class changes the checkbox states; the certification bodies looked up next
        // get no listener.
        setOnClickListener(individualWithdrawCashBody,enterpriseWithdrawCashBody,withdrawCashBtn);
        mCertificationBody=findViewById(R.id.certification_body);
        mAuccessCertificationBody=findViewById(R.id.auccess_certification_body);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each row tap checks its own box and clears the other, so after any row tap exactly one
        // type is selected.
        if(v == individualWithdrawCashBody){
            individualWithdrawCash.setChecked(true);
            enterpriseWithdrawCash.setChecked(false);
        }else if(v== enterpriseWithdrawCashBody){
            enterpriseWithdrawCash.setChecked(true);
            individualWithdrawCash.setChecked(false);
        }else if(v == withdrawCashBtn){
            // If neither box is checked, a toast asks for a type and the method returns before any
            // event is posted or any navigation happens.
            if(!individualWithdrawCash.isChecked() && !enterpriseWithdrawCash.isChecked()){
               toast("请选择开通提现类型");
               return;
            }
            EventBusUtils.post(new EventMessage<>(1055));
            // getView() is the fragment's root view; Navigation.findNavController throws
            // IllegalStateException if no NavController is attached above it.
            NavController controller = Navigation.findNavController(getView());
            if(individualWithdrawCash.isChecked()){
                controller.navigate(R.id.action_withdrawCashSettingFragment_to_personalIdentificationInfoFragment);
            }
            if(enterpriseWithdrawCash.isChecked()){
                controller.navigate(R.id.action_withdrawCashSettingFragment_to_enterpriseInformationFragment);
            }
        }
    }


    public static void start(Context context) {
        InformationFillingActivity.start(context);
    }
}
