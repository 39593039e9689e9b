/*
 * Lets the user pick a country or region code from a fixed list of seven entries. initValues
 * builds countries and derives a parallel list of display strings for a plain ArrayAdapter.
 * ininListener returns the tapped News object to the caller, while the back button closes the
 * screen without a result.
 */
package com.example.jtxx.login.acitivity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;
import com.example.jtxx.util.wuliu.News;
import com.example.jtxx.view.TopView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 设置：选择国家/地区区号，选中的一项以 "news" 返回给 LoginActivity
 */
public class CountryListActivity extends BaseActivity {
    @ViewInject(R.id.topView)
    private TopView topView;
    @ViewInject(R.id.lv_country)
    private ListView lv_country;

    private List<News> countries;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_country_list;
    }

    @Override
    protected void initValues() {
        topView.setTitle("选择国家和地区");
        // Order matters: the display strings are built from this list in the same order, so a row
        // position is also an index into countries.
        countries = new ArrayList<>();
        countries.add(new News("中国", "CN", "+86", "86"));
        countries.add(new News("中国香港", "HK", "+852", "852"));
        countries.add(new News("中国澳门", "MO", "+853", "853"));
        countries.add(new News("中国台湾", "TW", "+886", "886"));
        countries.add(new News("美国", "US", "+1", "1"));
        countries.add(new News("英国", "GB", "+44", "44"));
        countries.add(new News("日本", "JP", "+81", "81"));
        List<String> names = new ArrayList<>();
        for (News country : countries) {
            // Each row joins the name, abbreviation and code with single spaces.
            names.add(country.getName() + " " + country.getAbbreviation() + " " + country.getCode());
        }
        lv_country.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void ininListener() {
        topView.setListener(new TopView.OnClick() {
            @Override
            public void onBack() {
                // Finishing without setResult gives the caller RESULT_CANCELED, so a dismissal can
                // be told apart from a pick.
                finish();
            }

            @Override
            public void onSearch() {

            }

            @Override
            public void onInfo() {

            }
        });
        lv_country.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The whole News entry is returned, not the text shown in the row.
                intent.putExtra("news", countries.get(position));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void click(View v) {

    }
}
