/*
 * Shows a fixed palette as a grid of swatches and returns the tapped one to the caller as an
 * activity result. The caller must start this screen for a result and read the "color" extra. That
 * extra holds six hex digits without a leading "#". The back arrow closes the screen with no
 * result set.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;

public class ChooseColorActivity extends BaseActivity {

    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.gv_gridview)
    GridView gvGridview;
    /**
     * Each entry is six RRGGBB hex digits without "#": getView adds the prefix before parsing, so
     * "9c4b4b" becomes "#9c4b4b", while the result carries the bare string.
     */
    String[] colors = new String[]{"9c4b4b", "db6a51", "f5c856", "75c090", "ed707a", "b0649a", "d19fc9", "8b9599", "9c8088", "a6c399", "5b6fc1", "9583b0", "b0a763", "da8e6d", "b07187"};

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_color;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        toolbarGeneralTitle.setText("选择颜色");
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // One cell per palette entry, fifteen in all, so a grid position maps straight to
                // an array index.
                return colors.length;
            }

            @Override
            public Object getItem(int i) {
                return null;
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(int i, View convertView, ViewGroup parent) {
                // Inflates a new color_item each call and sets its image background to the parsed
                // swatch color.
                View view = getLayoutInflater().inflate(R.layout.color_item, null);
                ImageView iv_color = view.findViewById(R.id.iv_color);
                iv_color.setBackgroundColor(Color.parseColor("#" + colors[i]));
                return view;

            }
        };
        gvGridview.setAdapter(adapter);
        gvGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The tapped position indexes the array directly, matching the cell order getView
                // draws.
                intent.putExtra("color", colors[position]);//将颜色放入意图
                setResult(RESULT_OK, intent);//返回结果
                finish();//关闭该Activity
            }
        });
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }


    @OnClick(R.id.toolbar_general_back)
    public void onViewClicked() {
        finish();
    }
}
