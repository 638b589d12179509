/*
 * Shows picture search results from the shared DataSource as a two-column grid. setupRecyclerView
 * builds a PictureAdapter over the pictures DataSource already holds. An observer on the picture
 * type then replaces the adapter's data on each change and updates the empty-state tips, and
 * onDestroyView removes it. super.binding refers to the base fragment's binding, with the swipe
 * layout and tips, and the field binding to this layout's RecyclerView.
 */
package com.ixvirex.biaoqingdaquan.search.ui.result.picture;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.PictureBean;
import com.ixvirex.biaoqingdaquan.databinding.FragmentPictureBinding;
import com.ixvirex.biaoqingdaquan.search.ui.result.DataSource;
import com.ixvirex.biaoqingdaquan.search.ui.result.ReplaceAdapter;
import com.ixvirex.biaoqingdaquan.search.ui.result.ResultFragmentCallback;
import com.selvorix.base.BaseFragment;
import com.selvorix.base.ui.rv.GridDividerDecoration;

import java.util.List;

public class PictureFragment extends BaseFragment {
    public static final String TITLE = "表情图片";

    DataSource dataSource = DataSource.getInstance();
    FragmentPictureBinding binding;
    PictureAdapter adapter;
    private ResultFragmentCallback mCallback;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_picture, container, false);
        // Refresh gesture disabled; onRefresh is empty.
        super.binding.srl.setEnabled(false);
        setupRecyclerView();
        // Must follow setupRecyclerView because the observer calls adapter.replace.
        dataSource.addObserver(observer, DataSource.TYPE_PICTURE);
        return binding.getRoot();
    }


    private void setupRecyclerView() {
        mCallback = new ResultFragmentCallback(getContext());
        GridLayoutManager gLM = new GridLayoutManager(getContext(), 2);
        gLM.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        // Two columns; the divider decoration on the next line is given the same count of 2.
        binding.rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.rv.addItemDecoration(new GridDividerDecoration(2));
        adapter = new PictureAdapter(dataSource.getInitData(DataSource.TYPE_PICTURE), mCallback);
        binding.rv.setAdapter(adapter);
        // Zero initial pictures shows the tips; one or more hides them.
        super.binding.emptyTips.setVisibility(adapter.getItemCount() <= 0 ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, the singleton DataSource would keep calling an observer that touches this
        // fragment's destroyed views.
        dataSource.removeObserver(observer, DataSource.TYPE_PICTURE);
    }

    private DataSource.Observer<List<PictureBean>> observer = new DataSource.Observer<List<PictureBean>>() {
        @Override
        public void onChanged(List<PictureBean> data) {
            adapter.replace(data, new ReplaceAdapter.ReplaceCallback() {
                @Override
                public void onReplaced() {
                    // Read from the adapter after replace reports completion, so the tips follow
                    // the list actually shown.
                    PictureFragment.super.binding.emptyTips.setVisibility(adapter.getItemCount() <= 0 ? View.VISIBLE : View.GONE);
                }
            });
        }
    };

    @Override
    protected void onRefresh(SwipeRefreshLayout swl) {

    }
}
