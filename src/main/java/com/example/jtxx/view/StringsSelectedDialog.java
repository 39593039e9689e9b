/*
 * Fills a dialog without a title with one inflated text row per string, in array order; a tap
 * closes the dialog and passes the row's index and text to the listener.
 */
package com.example.jtxx.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jtxx.R;

/**
 * 选项对话框：one row per string; picking a row reports its index and text and closes the dialog.
 */
public class StringsSelectedDialog extends Dialog {

    private String[] items;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, String text);
    }

    public StringsSelectedDialog(Context context, String[] items, OnItemClickListener onItemClickListener) {
        super(context);
        this.items = items;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the dialog's window rejects
        // the call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_strings_selected);
        LinearLayout ll_strings = (LinearLayout) findViewById(R.id.ll_strings);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < items.length; i++) {
            // A final copy of the loop index lets each click listener report its own row.
            final int position = i;
            // Inflating against ll_strings without attaching applies the row's XML layout
            // parameters; addView below does the attaching.
            TextView tv_string = (TextView) inflater.inflate(R.layout.item_strings_selected, ll_strings, false);
            tv_string.setText(items[i]);
            tv_string.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes first; with no listener, a tap only closes it.
                    dismiss();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, items[position]);
                    }
                }
            });
            ll_strings.addView(tv_string);
        }
    }
}
