/*
 * Lets the user view and change one brand-level on/off flag with a single checkbox. When the
 * screen opens it asks the server for the brand info and ticks the box when tdata.is_tongka is
 * "1". The save button posts the box state as "1" or "0" and closes the screen once the server
 * accepts it. Both requests go to the same endpoint with the login token and differ only by their
 * MCA value. Replies are read the same way: code "200" is success, "199" is ignored, and any other
 * code shows the server's msg.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.GeneralCardSubscribeBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class generalCardSubscribeActivity extends BaseActivity  {
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    /**
     * Holds the flag on screen; it is the only input to the save request.
     */
    private CheckBox generalCardSubscribeCheck;
    private TextView generalCardSubscribeSave;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_general_card_subscribe;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Set first because both requests read the login token through _context.
        _context = this;
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        generalCardSubscribeCheck = (CheckBox) findViewById(R.id.general_card_subscribe_check);
        generalCardSubscribeSave = (TextView) findViewById(R.id.general_card_subscribe_save);
        toolbarGeneralTitle.setText("通卡代约设置");
        // Until this reply arrives, the checkbox shows its layout default, and pressing save then
        // sends that default.
        getgeneralCard();
        setOnClickListener(R.id.toolbar_general_back,R.id.general_card_subscribe_save);
    }




    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_general_back://返回
                finish();
                break;
            case R.id.general_card_subscribe_save://保存
                setgeneralCard();
                break;
            default:
                break;
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }





    /**
     * Sends the current checkbox state to the server. The screen closes only on code "200".
     */
    private void setgeneralCard() {
        Map<String,Object> paramMap=new HashMap<>();
        paramMap.put("Android","Y");
        paramMap.put("_token", MainApplication.getTOKEN(_context));
        paramMap.put("MCA","brand_tongkaSet");
        Map<String,String> pMap =new HashMap<>();
        // The flag is sent as a string: checked gives "1", unchecked gives "0".
        if(generalCardSubscribeCheck.isChecked()){
            pMap.put("is_tongka","1");
        }else {
            pMap.put("is_tongka","0");
        }
        // The flag travels as a nested map under "pdata", not as a top-level form field.
        paramMap.put("pdata",pMap);

        // RxLife.asOnMain delivers the reply on the main thread and ties the subscription to this
        // activity's lifecycle, so the callbacks below can touch views.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(paramMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe((response)->{
                    String code = GsonUtil.getJsonFromKey(response, "code");
                    String msg = GsonUtil.getJsonFromKey(response, "msg");
                    switch (code) {
                        // "199" ends the request silently, with no toast and no navigation.
                        case "199":
                            break;
                        case "200":
                            toast("设置成功");
                            // Closing only here keeps the screen open after a failure so the user
                            // can try again.
                            finish();
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, throwable -> toast("网络异常，请稍后重试"));
    }

    /**
     * Loads the brand info and copies its is_tongka value into the checkbox. Other fields of the
     * reply are not used here.
     */
    private void getgeneralCard() {
        Map<String,Object> paramMap=new HashMap<>();
        paramMap.put("Android","Y");
        paramMap.put("_token", MainApplication.getTOKEN(_context));
        paramMap.put("MCA","brand_getBrandInfo");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(paramMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe((response)->{
                    String code = GsonUtil.getJsonFromKey(response, "code");
                    String msg = GsonUtil.getJsonFromKey(response, "msg");
                    switch (code) {
                        case "199":
                            break;
                        case "200":
                            GeneralCardSubscribeBean bean = GsonUtil.getBeanFromJson(response, GeneralCardSubscribeBean.class);
                            // Only the exact string "1" ticks the box. Any other value, including
                            // a missing one, leaves it unticked.
                            if("1".equals(bean.getTdata().getIs_tongka())){
                                generalCardSubscribeCheck.setChecked(true);
                            }else {
                                generalCardSubscribeCheck.setChecked(false);
                            }
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, throwable -> toast("网络异常，请稍后重试"));
    }

}
