/*
 * Hosts the search screen: a data-bound search bar above three stacked fragments, which are
 * discovery (history, hot keywords and rankings), typing prompts and search results. Exactly one
 * of them is visible at a time. searchTextChanged switches between discovery and prompts and
 * debounces prompt queries through the handler. A search can come from the bar, from a discovery
 * card through onSearch, or from a keyword passed in the launching intent. In each case it records
 * the text in history, asks the result fragment to search, and shows that fragment.
 */
package com.ixvirex.biaoqingdaquan.search;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.databinding.ActivitySearch2Binding;
import com.ixvirex.biaoqingdaquan.search.ui.discovery.DiscoveryFragment;
import com.ixvirex.biaoqingdaquan.search.ui.prompt.PromptFragment;
import com.ixvirex.biaoqingdaquan.search.ui.result.SearchResultFragment;
import com.ixvirex.sdk.analytics.DroiAnalytics;
import com.selvorix.base.utils.NetworkUtils;
import com.selvorix.base.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class Search2Activity extends AppCompatActivity implements DiscoveryFragment.SearchListener {

    public static final String EXTRA_KEYWORD = "keyword";
    private static final int PROMPT_MSG = 1002; //延时查询提示的消息

    ActivitySearch2Binding binding;

    DiscoveryFragment discoveryFragment;
    PromptFragment promptFragment;
    SearchResultFragment searchResultFragment;

    /**
     * Runs delayed prompt requests on the main thread's looper; each PROMPT_MSG carries the query
     * text captured when it was scheduled.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PROMPT_MSG:
                    promptFragment.quickPrompt((String) msg.obj);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding and its data must exist before setupFragments, which writes an intent
        // keyword into binding.getData().
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search2);
        setupBinding();
        setupFragments();
    }

    /**
     * 添加了DiscoveryFragment 和 PromptFragment 和 SearchResultFragment.
     * 搜索界面通过 show 和 hide 三个 Fragment 切换.
     */
    private void setupFragments() {
        discoveryFragment = new DiscoveryFragment();
        promptFragment = new PromptFragment();
        searchResultFragment = new SearchResultFragment();
        // commitNow applies the adds synchronously, so the fragments are attached before
        // showOrHideFragment and the keyword search below use them.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, searchResultFragment, "search_result")
                .add(R.id.fragment_container, promptFragment, "prompt")
                .add(R.id.fragment_container, discoveryFragment, "discovery")
                .hide(promptFragment)
                .commitNow();
        // Starts on discovery, with the prompt and result fragments hidden.
        showOrHideFragment(discoveryFragment, promptFragment, searchResultFragment);

        //如果有传keyword,填入搜索文本
        Intent intent = getIntent();
        String keyWord = null;
        if (intent != null) {
            keyWord = intent.getStringExtra(EXTRA_KEYWORD);
        }
        // A null or an empty keyword skips the direct search.
        boolean isDirectSearch = !TextUtils.isEmpty(keyWord);
        if (isDirectSearch) {
            // The binding shows the text in the search bar when it first runs. The search waits
            // until the window is attached, when the fragments have their views.
            binding.getData().searchText = keyWord;
            binding.getRoot().post(new Runnable() {
                @Override
                public void run() {
                    mCallback.search();
                }
            });
        }
    }

    private void setupBinding() {
        binding.setCallback(mCallback);
        binding.setData(new Search2ActivityData());
    }

    /**
     * 同时show一个,hide两个Fragment.
     */
    private void showOrHideFragment(Fragment showFragment, Fragment hideFragment1, Fragment hideFragment2) {
        // commitNow runs the switch at once, so callers see the new visibility as soon as this
        // returns.
        getSupportFragmentManager().beginTransaction().show(showFragment).hide(hideFragment1).hide(hideFragment2).commitNow();
    }

    private Search2ActivityCallback mCallback = new Search2ActivityCallback() {
        @Override
        public void back() {
            finish();
        }

        @Override
        public void search() {
            // Without a network only a toast appears; the text, history and visible fragment stay
            // as they are.
            if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                Toast.makeText(getBaseContext(), "网络不可用", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(binding.getData().searchText)) {
                return;
            }

            // History is written first, then results are requested, then the result fragment is
            // shown and the keyboard closed.
            discoveryFragment.addHistoryAndUpdate(binding.getData().searchText);
            searchResultFragment.search(binding.getData().searchText);
            showOrHideFragment(searchResultFragment, discoveryFragment, promptFragment);
            Utils.openOrCloseSoftKeyboard(getApplication(), binding.searchBar.et, false);
        }

        @Override
        public void searchTextChanged(CharSequence charSequence) {
            binding.getData().searchText = charSequence.toString();
            // Each edit cancels the pending prompt and schedules a new one 300 ms later, so
            // prompts only follow a pause: typing a and then ab within 300 ms sends only ab to
            // quickPrompt.
            if (mHandler.hasMessages(PROMPT_MSG)) {
                mHandler.removeMessages(PROMPT_MSG);
            }
            // Clearing the bar returns to discovery with no prompt scheduled.
            if (charSequence.length() == 0) {
                showOrHideFragment(discoveryFragment, promptFragment, searchResultFragment);
            } else {
                showOrHideFragment(promptFragment, discoveryFragment, searchResultFragment);
                Message promptMessage = Message.obtain(mHandler, PROMPT_MSG, binding.getData().searchText);
                mHandler.sendMessageDelayed(promptMessage, 300);
            }
        }

    };

    @Override
    public void onSearch(String keyWord) {
        // Logs the chosen word under SearchButton to both analytics services before searching.
        String eventId = "SearchButton";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("SearchContent", keyWord);
        DroiAnalytics.onEvent(this, eventId, map);
        MobclickAgent.onEvent(this, eventId, map);

        // Puts the word in the bar, then runs the same search as the bar's own search action.
        binding.searchBar.et.setText(keyWord);
        mCallback.search();
    }
}
