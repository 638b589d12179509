/*
 * Lists emoji-package search results from the shared DataSource in a vertical RecyclerView. The
 * adapter starts with whatever packages DataSource already holds when the view is created. An
 * observer registered afterwards swaps in each later package list and refreshes the empty-state
 * tips. That observer is removed in onDestroyView, so updates stop reaching the adapter once the
 * view is gone.
 */
package com.ixvirex.biaoqingdaquan.search.ui.result.emoji;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean;
import com.ixvirex.biaoqingdaquan.databinding.FragmentEmojiPackageBinding;
import com.ixvirex.biaoqingdaquan.search.ui.result.BaseResultAdapter;
import com.ixvirex.biaoqingdaquan.search.ui.result.DataSource;
import com.ixvirex.biaoqingdaquan.search.ui.result.ReplaceAdapter;
import com.ixvirex.biaoqingdaquan.search.ui.result.ResultFragmentCallback;
import com.ixvirex.biaoqingdaquan.search.utils.Utils;
import com.selvorix.base.BaseFragment;

import java.util.List;

public class EmojiPackageFragment extends BaseFragment {
    public static final String TITLE = "表情包";

    FragmentEmojiPackageBinding binding;
    BaseResultAdapter adapter;
    DataSource dataSource = DataSource.getInstance();
    private ResultFragmentCallback mCallback;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_emoji_package, container, false);
        // super.binding is the base fragment's binding; its swipe layout is disabled because
        // onRefresh does nothing.
        super.binding.srl.setEnabled(false);
        setupRecyclerView();
        // Registered after setupRecyclerView because the observer dereferences adapter.
        dataSource.addObserver(observer, DataSource.TYPE_EMOJI_PACKAGE);
        return binding.getRoot();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with addObserver; since DataSource is a singleton, a registration left behind
        // would keep pushing data into this destroyed view's adapter.
        dataSource.removeObserver(observer, DataSource.TYPE_EMOJI_PACKAGE);
    }

    @Override
    protected void onRefresh(SwipeRefreshLayout swl) {

    }

    private void setupRecyclerView() {
        mCallback = new ResultFragmentCallback(getContext());
        adapter = new BaseResultAdapter(dataSource.getInitData(DataSource.TYPE_EMOJI_PACKAGE), mCallback);
        binding.rv.setAdapter(adapter);
        // Tips are shown when the initial list has zero items and hidden otherwise.
        super.binding.emptyTips.setVisibility(adapter.getItemCount() <= 0 ? View.VISIBLE : View.GONE);
        binding.rv.addItemDecoration(Utils.newRecyclerViewDivider(getContext()));
        binding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
    }


    private DataSource.Observer<List<SmileyPackageBean>> observer = new DataSource.Observer<List<SmileyPackageBean>>() {
        @Override
        public void onChanged(List<SmileyPackageBean> data) {
            adapter.replace(data, new ReplaceAdapter.ReplaceCallback() {
                @Override
                public void onReplaced() {
                    // Visibility is recomputed from the adapter's count in the replace callback,
                    // after the new list is in place, so an empty update shows the tips again.
                    EmojiPackageFragment.super.binding.emptyTips.setVisibility(adapter.getItemCount() <= 0 ? View.VISIBLE : View.GONE);
                }
            });
        }
    };

}
