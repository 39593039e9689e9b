/*
 * Lets the user drill through a two-level product category list and relays the final product
 * choice back to whoever started this screen. initData posts to GETONETWOSORTS, and myHandler
 * builds the adapter from the returned ProductOneTypeBean. Tapping a second-level sort opens
 * SelectProductActivity with that sort's ID and name. When SelectProductActivity answers with its
 * RESULTCODE, its data is passed on under this class's RESULTCODE and the screen finishes.
 */
package com.example.jtxx.circle.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;

import com.example.jtxx.BaseActivity;
import com.example.jtxx.R;
import com.example.jtxx.circle.adapter.ExSelectProductAdapter;
import com.example.jtxx.classification.bean.ProductOneTypeBean;
import com.example.jtxx.enums.CallUrls;
import com.example.jtxx.net.Http;
import com.example.jtxx.net.MyHandler;

import org.xutils.view.annotation.ViewInject;

public class ExSelectProductTypeActivity extends BaseActivity {
	@ViewInject(R.id.expand_list)
	private ExpandableListView expand_list;
	private ExSelectProductAdapter adapter;
	private ProductOneTypeBean bean;
	/**
	 * The result code callers check to receive the forwarded product data.
	 */
	public static final int RESULTCODE = 68;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_ex_select_product_type;
	}

	@Override
	protected void initValues() {

	}

	@Override
	protected void ininListener() {
		expand_list.setOnGroupExpandListener(
				new ExpandableListView.OnGroupExpandListener() {
					//此处我设置了只能展开一个group
					public void onGroupExpand(int groupPosition) {
						// Keeps only one group open: expanding group 2 collapses every other
						// group. adapter is non-null here, since groups exist only after it has
						// been set.
						for (int i = 0; i < adapter.getGroupCount(); i++) {
							if (groupPosition != i) {
								expand_list.collapseGroup(i);
							}
						}
					}
				});
		expand_list.setOnChildClickListener(
				new ExpandableListView.OnChildClickListener() {
					@Override
					public boolean onChildClick(ExpandableListView parent,
					                            View v, int groupPosition,
					                            int childPosition, long id) {
						Intent intent = new Intent(getContext(),
								SelectProductActivity.class);
						// bean and adapter are assigned together in the handler, so any child
						// click means bean is loaded. Both positions index the same lists the
						// adapter shows.
						intent.putExtra("id", bean.getResult()
								.get(groupPosition)
								.getGoodsTwoSorts()
								.get(childPosition)
								.getShopGoodsSortsId());
						intent.putExtra("title", bean.getResult()
								.get(groupPosition)
								.getGoodsTwoSorts()
								.get(childPosition)
								.getName());
						// Request code 1 is not checked in onActivityResult; only the result code
						// matters there.
						startActivityForResult(intent, 1);
						// Returning false lets the list's default click handling run too.
						return false;
					}
				});
	}

	@Override
	protected void initData() {
		getTypes();
	}

	@Override
	public void click(View v) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	                                Intent data) {
		// Any other result, such as backing out, leaves this screen open for another choice.
		if (resultCode == SelectProductActivity.RESULTCODE) {
			setResult(RESULTCODE, data);
			finish();
		}
	}

	private void getTypes() {
		Http.post(getContext(), CallUrls.GETONETWOSORTS,
				null, myHandler, ProductOneTypeBean.class);
	}

	MyHandler myHandler = new MyHandler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Only what 0 is handled. Other messages leave the list without an adapter, so it
				// stays empty.
				case 0:
					bean = (ProductOneTypeBean) msg.obj;
					adapter = new ExSelectProductAdapter(getContext(), bean);
					expand_list.setAdapter(adapter);
					break;

			}
		}
	};
}
