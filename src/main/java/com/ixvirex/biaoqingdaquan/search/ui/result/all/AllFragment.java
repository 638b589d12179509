/*
 * Shows one combined result list, with emoji packages followed by posts, both taken from the
 * shared DataSource singleton, in a vertical RecyclerView. On view creation it seeds a local list
 * from each type's initial data and builds the adapter over that list. It then subscribes to both
 * types: the emoji-package observer rewrites the list, and the post observer appends to it and
 * hands it to the adapter. super.binding is the base fragment's binding, holding the swipe layout
 * and the empty tips, while the field binding holds the RecyclerView.
 */
package com.ixvirex.biaoqingdaquan.search.ui.result.all;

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
import com.ixvirex.biaoqingdaquan.databinding.FragmentAllBinding;
import com.ixvirex.biaoqingdaquan.search.ui.result.BaseResultAdapter;
import com.ixvirex.biaoqingdaquan.search.ui.result.DataSource;
import com.ixvirex.biaoqingdaquan.search.ui.result.ReplaceAdapter;
import com.ixvirex.biaoqingdaquan.search.ui.result.ResultFragmentCallback;
import com.ixvirex.biaoqingdaquan.search.utils.Utils;
import com.selvorix.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AllFragment extends BaseFragment {
    public static final String TITLE = "全部";
    FragmentAllBinding binding;
    DataSource dataSource = DataSource.getInstance();
    /**
     * Merged buffer the adapter is built over; it belongs to the fragment, so it outlives a
     * destroyed view.
     */
    List<SmileyPackageBean> list = new ArrayList<>();
    private BaseResultAdapter adapter;
    private ResultFragmentCallback mCallback;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_all, container, false);
        // Pull-to-refresh is switched off; onRefresh here does nothing.
        super.binding.srl.setEnabled(false);
        // Created before setupRecyclerView because the adapter constructor takes it.
        mCallback = new ResultFragmentCallback(getContext());
        setupRecyclerView();
        // Registered only after setupRecyclerView, because the observers call adapter.replace and
        // the adapter must already exist.
        dataSource.addObserver(emojiPkgObserver, DataSource.TYPE_EMOJI_PACKAGE);
        dataSource.addObserver(postsObserver, DataSource.TYPE_POST);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dataSource.removeObserver(emojiPkgObserver, DataSource.TYPE_EMOJI_PACKAGE);
        dataSource.removeObserver(postsObserver, DataSource.TYPE_POST);

    }

    @Override
    protected void onRefresh(SwipeRefreshLayout swl) {

    }

    private void setupRecyclerView() {
        // Cleared first because the list survives view recreation; without this, a second
        // onCreateContentView would add every item twice.
        list.clear();
        list.addAll(dataSource.getInitData(DataSource.TYPE_EMOJI_PACKAGE));
        list.addAll(dataSource.getInitData(DataSource.TYPE_POST));
        // Empty tips show only when both types start empty; for example, 0 packages and 3 posts
        // give size 3 and hide them.
        super.binding.emptyTips.setVisibility(list.size() <= 0 ? View.VISIBLE : View.GONE);
        adapter = new BaseResultAdapter(list, mCallback);
        binding.rv.setAdapter(adapter);
        binding.rv.addItemDecoration(Utils.newRecyclerViewDivider(getContext()));
        binding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
    }


    private DataSource.Observer<List<SmileyPackageBean>> emojiPkgObserver = new DataSource.Observer<List<SmileyPackageBean>>() {
        @Override
        public void onChanged(List<SmileyPackageBean> data) {
            if (data != null) {
                // A null update is ignored and keeps the old items; otherwise the list is reset to
                // the new packages without calling the adapter.
                list.clear();
                list.addAll(data);
            }
        }
    };

    private DataSource.Observer<List<SmileyPackageBean>> postsObserver = new DataSource.Observer<List<SmileyPackageBean>>() {
        @Override
        public void onChanged(List<SmileyPackageBean> data) {
            // Posts go after whatever the list already holds, so 2 packages then 3 posts give 5
            // rows, packages first.
            list.addAll(data);
            adapter.replace(list, new ReplaceAdapter.ReplaceCallback() {
                @Override
                public void onReplaced() {
                    AllFragment.super.binding.emptyTips.setVisibility(adapter.getItemCount() <= 0 ? View.VISIBLE : View.GONE);
                }
            });
        }
    };


}
