/*
 * Fragment counterpart of BaseActivity. onCreateView inflates the layout without attaching it and
 * binds the @ViewInject fields against that view. It then runs the three init hooks in order and
 * returns the view for the framework to add.
 */
package com.example.jtxx;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.jtxx.util.SharedPreferenceUtil;

import org.xutils.x;

/**
 * 所有 Fragment 的基类：加载 getLayoutId() → 注入控件 → initValues() → initListener() → initData()。
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With attach false, the fragment manager adds the returned view to the container itself;
        // attaching here would add it twice.
        View view = inflater.inflate(getLayoutId(), container, false);
        // A fragment has no content view of its own, so injection is given the inflated root to
        // search in.
        x.view().inject(this, view);
        initValues();
        initListener();
        initData();
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initValues();

    protected abstract void initListener();

    protected abstract void initData();

    public SharedPreferenceUtil getSharedPreferenceUtil() {
        // getActivity() is null before attach and after detach, so call this only while the
        // fragment is attached.
        return SharedPreferenceUtil.getInstance(getActivity());
    }
}
