/*
 * Lists post search results from the shared DataSource in a vertical RecyclerView. The adapter
 * starts with the posts DataSource already has. An observer registered after setup replaces them
 * on each post update, then shows the empty tips only when the adapter ends up with no items. The
 * subscription lasts from onCreateContentView to onDestroyView.
 */
package com.ixvirex.biaoqingdaquan.search.ui.result.post;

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
import com.ixvirex.biaoqingdaquan.databinding.FragmentPostsBinding;
import com.ixvirex.biaoqingdaquan.search.ui.result.BaseResultAdapter;
import com.ixvirex.biaoqingdaquan.search.ui.result.DataSource;
import com.ixvirex.biaoqingdaquan.search.ui.result.ReplaceAdapter;
import com.ixvirex.biaoqingdaquan.search.ui.result.ResultFragmentCallback;
import com.ixvirex.biaoqingdaquan.search.utils.Utils;
import com.selvorix.base.BaseFragment;

import java.util.List;

public class PostsFragment extends BaseFragment {
    public static final String TITLE = "帖子";
    DataSource dataSource = DataSource.getInstance();
    FragmentPostsBinding binding;
    BaseResultAdapter adapter;
    private ResultFragmentCallback mCallback;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_posts, container, false);
        // The base fragment's swipe layout is turned off, matching the empty onRefresh.
        super.binding.srl.setEnabled(false);
        setupRecyclerView();
        // Registered only once adapter exists, because the observer uses it.
        dataSource.addObserver(observer, DataSource.TYPE_POST);
        return binding.getRoot();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Keeps the singleton DataSource from updating this fragment after its view is destroyed.
        dataSource.removeObserver(observer, DataSource.TYPE_POST);
    }

    @Override
    protected void onRefresh(SwipeRefreshLayout swl) {

    }

    private void setupRecyclerView() {
        mCallback = new ResultFragmentCallback(getContext());
        adapter = new BaseResultAdapter(dataSource.getInitData(DataSource.TYPE_POST), mCallback);
        binding.rv.setAdapter(adapter);
        binding.rv.addItemDecoration(Utils.newRecyclerViewDivider(getContext()));
        binding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Checked after the adapter is set; for example, zero initial posts shows the tips.
        super.binding.emptyTips.setVisibility(adapter.getItemCount() <= 0 ? View.VISIBLE : View.GONE);
    }


    private DataSource.Observer<List<SmileyPackageBean>> observer = new DataSource.Observer<List<SmileyPackageBean>>() {
        @Override
        public void onChanged(List<SmileyPackageBean> data) {
            adapter.replace(data, new ReplaceAdapter.ReplaceCallback() {
                @Override
                public void onReplaced() {
                    // Recomputed from the adapter's count inside the replace callback, so a later
                    // empty result brings the tips back.
                    PostsFragment.super.binding.emptyTips.setVisibility(adapter.getItemCount() <= 0 ? View.VISIBLE : View.GONE);
                }
            });
        }
    };


}
