/*
 * Builds the discovery pane of the search screen: a list of cards for search history, hot keywords
 * and ranked packages. The history card comes from local storage at once, while keywords and then
 * rankings are fetched in sequence and appended as they arrive. Card clicks come back through the
 * callback. History and keyword taps forward text to the host's SearchListener, rank taps open the
 * package's detail page, and clear actions go to the adapter.
 */
package com.ixvirex.biaoqingdaquan.search.ui.discovery;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.Baas;
import com.ixvirex.biaoqingdaquan.dao.BaasDao;
import com.ixvirex.biaoqingdaquan.dao.BaasResult;
import com.ixvirex.biaoqingdaquan.dao.baasbean.KeyBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageTestBean;
import com.ixvirex.biaoqingdaquan.databinding.FragmentDiscoveryBinding;
import com.ixvirex.biaoqingdaquan.search.bean.Card;
import com.ixvirex.biaoqingdaquan.search.utils.Utils;
import com.ixvirex.biaoqingdaquan.ui.recommend.PictureDetailActivity;
import com.ixvirex.biaoqingdaquan.util.ItemUtil;
import com.ixvirex.sdk.analytics.DroiAnalytics;
import com.selvorix.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DiscoveryFragment extends BaseFragment {

    public static final String TAG = "discovery";
    FragmentDiscoveryBinding binding;
    DiscoveryAdapter adapter;

    private BaasDao baasDao = Baas.getInstance();

    SearchListener listener;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // listener stays null if the host does not implement SearchListener; clickHistory and
        // clickKeyword call it, so the host must implement it.
        if (context instanceof SearchListener) {
            listener = (SearchListener) context;
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to a parent; the root is returned to the base class.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_discovery, null, false);
        // super.binding is the base fragment's own binding, separate from the field above;
        // pull-to-refresh is turned off there, and onRefresh is empty.
        super.binding.srl.setEnabled(false);
        setupBinding();
        setupRecyclerView();
        // The adapter must exist before fetchData adds cards to it.
        fetchData();
        return binding.getRoot();
    }

    @Override
    protected void onRefresh(SwipeRefreshLayout swl) {
    }

    private void setupBinding() {
        binding.setCallback(mCallback);
        binding.setData(new DiscoveryFragmentData());
    }

    private void setupRecyclerView() {
        adapter = new DiscoveryAdapter(mCallback);
        binding.rv.setAdapter(adapter);
        binding.rv.addItemDecoration(Utils.newRecyclerViewDivider(getContext()));
        binding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * 获取 rank、keywords、history 分别调用 adapter.addCard 更新 recyclerview
     */

    private void fetchData() {
        // The history card is added synchronously, so it sits ahead of any fetched card.
        Card cardHistory = Card.newHistoryCard(getActivity());
        adapter.addCard(cardHistory);
        Action1<BaasResult<List<KeyBean>>> actionKey = new Action1<BaasResult<List<KeyBean>>>() {
            @Override
            public void call(BaasResult<List<KeyBean>> listBaasResult) {
                // A failed keyword fetch adds no card but still goes on to fetch rankings.
                if (listBaasResult.success) {
                    Card keywordCard = Card.newKeywordCard(getContext(), listBaasResult.data);
                    adapter.addCard(keywordCard);
                }

                /**
                 * 接着获取 Rank
                 */
                Action1<BaasResult<List<SmileyPackageTestBean>>> actionRank = new Action1<BaasResult<List<SmileyPackageTestBean>>>() {
                    @Override
                    public void call(BaasResult<List<SmileyPackageTestBean>> listBaasResult) {
                        if (listBaasResult.success) {
                            Card rankCard = Card.newRankCard(listBaasResult.data);
                            adapter.addCard(rankCard);
                        }
                    }
                };
                // Rankings are requested only after the keyword result arrives, which keeps the
                // order history, keywords, rankings.
                Observable<BaasResult<List<SmileyPackageTestBean>>> rankObs = baasDao.listRanks();
                rankObs.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(actionRank);
            }
        };
        Observable<BaasResult<List<KeyBean>>> keywordObs = baasDao.listKeywords();
        // The request runs on an io thread and its result is delivered on the main thread, where
        // the adapter can be changed.
        keywordObs.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(actionKey);
    }

    public void addHistoryAndUpdate(String text) {
        adapter.addHistoryItem(getContext(), text);
    }

    private DiscoveryFragmentCallback mCallback = new DiscoveryFragmentCallback() {
        @Override
        public void clearAllHistory(Card card) {
            adapter.clearHistory(getContext(), card);
        }

        @Override
        public void clearHistory(Card card, String item) {
            /**
             * 删除 history item 会涉及更新该 Card;Card为空时本身也要删除... 需要三个参数
             */
            adapter.deleteHistoryItem(getContext(), card, item);
        }

        @Override
        public void clickHistory(Card card, String item) {
            /**
             * 统计暂未做
             */
            listener.onSearch(item);
        }

        @Override
        public void clickKeyword(Card card, KeyBean item) {
            // Logs the tapped keyword under HotRecommendWords to both analytics services, then
            // searches for it.
            String eventId = "HotRecommendWords";
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("HotRecommendWords", item.getName());
            DroiAnalytics.onEvent(getActivity(), eventId, map);
            MobclickAgent.onEvent(getActivity(), eventId, map);
            listener.onSearch(item.getName());


        }

        @Override
        public void clickRankItem(Card card, SmileyPackageTestBean item) {
            Intent intent = new Intent();
            // Passes the package's SmileyPackageBean to PictureDetailActivity under the
            // smileyPackageBean extra, then records the view with ItemUtil.look.
            SmileyPackageBean bean = item.getSmileyRef();
            intent.putExtra("smileyPackageBean", bean);
            ComponentName component = new ComponentName(getActivity(), PictureDetailActivity.class);
            intent.setComponent(component);
            startActivity(intent);
            ItemUtil.look(item.getSmileyRef());
        }
    };

    /**
     * Implemented by the host activity to run a search for a chosen word.
     */
    public interface SearchListener {
        public void onSearch(String keyWord);
    }
}
