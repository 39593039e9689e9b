/*
 * Full-screen search dialog with a text field on top and a ShopSearchView filling the content
 * frame. A keyboard search action or a tap on the search label passes the trimmed keyword to
 * ShopSearchView; the cancel label dismisses the dialog. The views are created in onCreate, so a
 * search can only run after the dialog has been created.
 */
package com.example.jtxx.view.search.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.jtxx.R;

/**
 * 首页的全屏搜索：输入关键字，按键盘的搜索或“搜索”后在店铺页（ShopSearchView）里搜。
 */
public class MainSearchDialog extends Dialog {

    private EditText et_search;
    private ShopSearchView shopSearchView;

    public MainSearchDialog(Context context) {
        // Theme_Light_NoTitleBar gives the dialog a full-window light theme with no title bar.
        super(context, android.R.style.Theme_Light_NoTitleBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_main_search);
        et_search = (EditText) findViewById(R.id.et_search);
        FrameLayout fl_searchContent = (FrameLayout) findViewById(R.id.fl_searchContent);
        // 用带监听的构造：ShopSearchView 的商品/圈子/用户标签点击会调用它
        shopSearchView = new ShopSearchView(getContext(), new ShopSearchView.OnChangerListener() {
            @Override
            public void onChange(String path, int page) {
            }
        });
        // MATCH_PARENT in both directions makes the results view fill the frame.
        fl_searchContent.addView(shopSearchView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled and consumed; any other action returns false,
                // so the editor's default handling applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void search() {
        // trim drops leading and trailing spaces, e.g. "  shoes " becomes "shoes"; an entry of
        // only spaces sends an empty string.
        shopSearchView.setSearchText(et_search.getText().toString().trim());
    }
}
