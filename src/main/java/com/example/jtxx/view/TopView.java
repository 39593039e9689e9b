/*
 * A title bar built from the view_top layout inflated into itself. The constructor reads the XML
 * title and right-hand text, and wires the back button and right-hand text to a listener set
 * later. The listener field is read at click time, so setListener may be called at any point.
 */
package com.example.jtxx.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jtxx.R;

/**
 * 标题栏：左侧返回，中间标题，右侧文字（如“跳过”“发布”）。
 * In XML: app:title and app:infoText (res/values/attrs_topview.xml). The right-hand text shows only
 * when infoText is set. Taps go to the OnClick given to setListener.
 */
public class TopView extends RelativeLayout {

    private ImageView topView_back;
    private TextView topView_title;
    private TextView topView_info;
    private OnClick listener;

    public interface OnClick {
        void onBack();

        void onSearch();

        void onInfo();
    }

    public TopView(Context context) {
        // Every constructor leads into the three-argument one, so views made in code and views
        // inflated from XML are set up the same way.
        this(context, null);
    }

    public TopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot true adds view_top's views as children of this layout, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_top, this, true);
        topView_back = (ImageView) findViewById(R.id.topView_back);
        topView_title = (TextView) findViewById(R.id.topView_title);
        topView_info = (TextView) findViewById(R.id.topView_info);
        // White is applied only when neither the XML nor a style has set a background.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        // 48 dp is converted to pixels by the screen density, for example 96 px at density 2.
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics()));

        // A TopView made in code has no attributes, so nothing is read here and title and info
        // stay as view_top sets them.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopView);
            setTitle(a.getString(R.styleable.TopView_title));
            setInfo(a.getString(R.styleable.TopView_infoText));
            // The TypedArray must be recycled once its values are read.
            a.recycle();
        }

        topView_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBack();
                }
            }
        });
        topView_info.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onInfo();
                }
            }
        });
    }

    public void setListener(OnClick listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        topView_title.setText(title);
    }

    /**
     * Right-hand text; empty or null hides it.
     */
    public void setInfo(String info) {
        topView_info.setText(info);
        // GONE rather than INVISIBLE, so a hidden info text takes no room in the bar.
        topView_info.setVisibility(TextUtils.isEmpty(info) ? GONE : VISIBLE);
    }
}
