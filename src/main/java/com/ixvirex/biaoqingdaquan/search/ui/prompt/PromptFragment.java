/*
 * Shows search prompts for text as it is typed, and passes a tapped prompt's title to the host as
 * a search. quickPrompt asks BaasDao for prompts on an IO thread. The reply comes back on the main
 * thread and replaces the adapter's list only if it still answers the latest text. The adapter is
 * built in onCreateContentView, so quickPrompt needs the view to have been created first.
 */
package com.ixvirex.biaoqingdaquan.search.ui.prompt;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.Baas;
import com.ixvirex.biaoqingdaquan.dao.BaasDao;
import com.ixvirex.biaoqingdaquan.dao.BaasResult;
import com.ixvirex.biaoqingdaquan.dao.baasbean.CollectBean;
import com.ixvirex.biaoqingdaquan.databinding.FragmentPromptBinding;
import com.ixvirex.biaoqingdaquan.search.ui.discovery.DiscoveryFragment;
import com.selvorix.base.BaseFragment;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PromptFragment extends BaseFragment {
    public static final String TAG = "prompt";
    FragmentPromptBinding b;
    /**
     * Set in onAttach only when the host implements SearchListener; a prompt click needs it,
     * because it is otherwise null.
     */
    DiscoveryFragment.SearchListener listener;
    private PromptFragmentCallback mCallback = new PromptFragmentCallback() {
        @Override
        public void clickPrompt(CollectBean prompt) {
                listener.onSearch(prompt.getTitle());
        }
    };
    private PromptAdapter adapter;
    BaasDao baasDao = Baas.getInstance();
    private String curText;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof DiscoveryFragment.SearchListener) {
            listener = (DiscoveryFragment.SearchListener) context;
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        b = DataBindingUtil.inflate(inflater, R.layout.fragment_prompt, null, false);
        // Pull-to-refresh of the base layout is turned off, matching the empty onRefresh.
        super.binding.srl.setEnabled(false);
        setupBinding();
        setupRecyclerView();
        return b.getRoot();
    }

    private void setupRecyclerView() {
        adapter = new PromptAdapter(R.layout.include_item_prompt, mCallback);
        b.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        b.rv.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        b.rv.setAdapter(adapter);
    }

    private void setupBinding() {

    }

    @Override
    protected void onRefresh(SwipeRefreshLayout swl) {

    }

    public void quickPrompt(final String text) {
        curText = text;
        baasDao.listPrompts(text).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaasResult<List<CollectBean>>>() {
            @Override
            public void call(BaasResult<List<CollectBean>> listBaasResult) {
                // Replies can arrive out of order: after typing a and then ab, a late reply for a
                // sees curText ab and is dropped. A failed reply leaves the shown prompts as they
                // were.
                if(listBaasResult.success && text.equals(curText)) {
                    adapter.replace(curText, listBaasResult.data);
                }
            }
        });
    }
}
