/*
 * Wraps each subclass's content in a shared layout that adds a progress bar and a
 * SwipeRefreshLayout, and routes refresh requests to the subclass. onCreateView inflates that
 * layout through data binding, asks the subclass for its content view, gives the binding a
 * callback and adds the content as a full-size child of the content frame. The callback is an
 * OnRefreshListener, and it calls the abstract onRefresh with the binding's SwipeRefreshLayout.
 * The binding field stays null until onCreateView runs, so showOrHideProgressBar only works after
 * that.
 */
package com.selvorix.base;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selvorix.base.databinding.FragmentBaseBinding;

/**
 * Fragment的基类，可以在这个类中加入通用的处理方法，包括全局通用的刷新
 */

public abstract class BaseFragment extends Fragment {
    protected FragmentBaseBinding binding;
    /**
     * Reads binding when it fires rather than at construction, because binding is still null when
     * this field is initialised.
     */
    private BaseFragmentCallback mCallback = new BaseFragmentCallback() {
        @Override
        public void onRefresh() {
            BaseFragment.this.onRefresh(BaseFragment.this.binding.srl);
        }
    };

    /**
     * 是否显示进度条
     *
     * @param show 是否显示进度条
     */
    protected final void showOrHideProgressBar(boolean show) {
        // GONE rather than INVISIBLE, so a hidden bar takes no layout space.
        if (show) {
            binding.progressBar.setVisibility(View.VISIBLE);
        } else {
            binding.progressBar.setVisibility(View.GONE);
        }
    }


    /**
     * 创建Fragment的内容部分
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     *
     * @return 返回当前Fragment的View的
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment framework adds the returned root to
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_base, container, false);
        // The subclass builds its content after binding is assigned, so it can already reach the
        // shared views while doing so.
        View child = onCreateContentView(inflater, container, savedInstanceState);
        binding.setCallback(mCallback);
        // The params passed here replace any the child had, so the content fills the frame in both
        // directions.
        binding.content.addView(child, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return binding.getRoot();
    }

    /**
     * 创建Fragment的内容部分
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     *
     * @return 返回当前Fragment的内容部分的View的
     */
    protected abstract View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * 刷新数据的方法
     *
     * @param srl SwipeRefreshLayout，用于内容部分的View在刷新时可能用到
     */
    protected abstract void onRefresh(SwipeRefreshLayout srl);

}
