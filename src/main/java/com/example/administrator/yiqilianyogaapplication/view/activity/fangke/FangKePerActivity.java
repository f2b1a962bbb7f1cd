/*
 * Shows a visitor's information form. It binds every view of `activity_person_show` and sets the
 * title to "访客信息". Within this class, no data is loaded into the fields, no listeners are
 * attached, and results from other screens are ignored.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.fangke;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.widget.CircleImageView;

/**
 * Only binds views in `initView`; each field just holds a reference to a view in the layout.
 */
public class FangKePerActivity extends BaseActivity {


    private RelativeLayout rlBar;
    private RelativeLayout rlBack;
    private ImageView ivBack;
    private TextView tvTittle;
    private RelativeLayout rlAdd;
    private TextView tvComplete;
    private CircleImageView ivShop;
    private TextView tvShop;
    private EditText etName;
    private ImageView ivSex;
    private TextView etSex;
    private EditText etNum;
    private RelativeLayout rlBirthday;
    private ImageView ivBirthday;
    private TextView tvBirthday;
    private EditText etLaiyuan;
    private EditText etGuwen;
    private TextView beizhu;
    private EditText etBeizhu;
    private ImageView ivTiyan;
    private TextView tvHavetiyan;

    /**
     * Supplies the layout for `BaseActivity`, which must be inflated before `initView` can find
     * these ids.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_person_show;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Each cast must match the widget type declared for that id in `activity_person_show`, or
        // a `ClassCastException` is thrown at startup.
        rlBar = (RelativeLayout) findViewById(R.id.rl_bar);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTittle = (TextView) findViewById(R.id.tv_tittle);
        rlAdd = (RelativeLayout) findViewById(R.id.rl_add);
        tvComplete = (TextView) findViewById(R.id.tv_complete);
        ivShop = (CircleImageView) findViewById(R.id.iv_shop);
        tvShop = (TextView) findViewById(R.id.tv_shop);
        etName = (EditText) findViewById(R.id.et_name);
        ivSex = (ImageView) findViewById(R.id.iv_sex);
        etSex = (TextView) findViewById(R.id.et_sex);
        etNum = (EditText) findViewById(R.id.et_num);
        rlBirthday = (RelativeLayout) findViewById(R.id.rl_birthday);
        ivBirthday = (ImageView) findViewById(R.id.iv_birthday);
        tvBirthday = (TextView) findViewById(R.id.tv_birthday);
        etLaiyuan = (EditText) findViewById(R.id.et_laiyuan);
        etGuwen = (EditText) findViewById(R.id.et_guwen);
        beizhu = (TextView) findViewById(R.id.beizhu);
        etBeizhu = (EditText) findViewById(R.id.et_beizhu);
        ivTiyan = (ImageView) findViewById(R.id.iv_tiyan);
        tvHavetiyan = (TextView) findViewById(R.id.tv_havetiyan);

        tvTittle.setText("访客信息");
    }

    /**
     * Left empty, so any result delivered to this activity is discarded.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
