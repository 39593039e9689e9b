// Replacement for LRecyclerView's item-click callback: position is the row in the inner adapter
// (headers not counted).
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
