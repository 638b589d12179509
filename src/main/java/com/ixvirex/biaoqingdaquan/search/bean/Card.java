/*
 * Models the cards listed on the discovery screen. Each card has a key naming its kind, a layout
 * resource used to render it and a title, and a subclass holds the typed items. Static factories
 * build the three kinds: rankings from fetched packages, hot keywords from fetched keys, and
 * history read from stored search history.
 */
package com.ixvirex.biaoqingdaquan.search.bean;

import android.content.Context;

import com.ixvirex.biaoqingdaquan.R;
import com.ixvirex.biaoqingdaquan.dao.baasbean.KeyBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageTestBean;
import com.ixvirex.biaoqingdaquan.util.JsonHelper;
import com.ixvirex.biaoqingdaquan.util.SPUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public abstract class Card {
    public String key;
    public int layout;
    public String title;
    public String foot;

    /**
     * Changes the items passed in: each item's fileUrl JSON is parsed into a string list and
     * stored as its image list before the card takes the list.
     */
    public static Card newRankCard(List<SmileyPackageTestBean> items) {
        RankCard rankCard = new RankCard();
        for (SmileyPackageTestBean item : items) {
            List<String> imageList = JsonHelper.parserJson2List(item.getFileUrl(), new TypeToken<List<String>>() {
            }.getType());
            item.setImageList(imageList);
        }
        // DiscoveryAdapter matches on this key to find the history card, and returns the layout as
        // the item's layout id.
        rankCard.key = CARD_RANK_KEY;
        rankCard.items = items;
        rankCard.title = "热门排行";
        rankCard.layout = R.layout.include_card_rank;
        return rankCard;
    }

    public static final String CARD_RANK_KEY = "rank";

    public static class RankCard extends Card {
        public List<SmileyPackageTestBean> items;
    }


    public final static Card newKeywordCard(Context context, List<KeyBean> keywords) {
        KeywordCard keywordCard = new KeywordCard();
        keywordCard.title = "热门推荐";
        keywordCard.items = keywords;
        keywordCard.key = CARD_KEYWORD_KEY;
        keywordCard.layout = R.layout.include_card_keyword;
        return keywordCard;
    }

    public static class KeywordCard extends Card {
        public List<KeyBean> items;
    }

    public final static Card newHistoryCard(Context context) {

        HistoryCard historyCard = new HistoryCard();
        List<String> history = SPUtil.getSearchHistory(context);
        // A missing stored history becomes an empty list, so items is never null.
        if (history == null) {
            history = new ArrayList<>();
        }
        historyCard.items = history;

        historyCard.title = "历史记录";
        historyCard.key = CARD_HISTORY_KEY;
        historyCard.layout = R.layout.include_card_history;
        return historyCard;
    }

    public static class HistoryCard extends Card {
        public List<String> items;
    }

    public static final String CARD_HISTORY_KEY = "history";
    public static final String CARD_KEYWORD_KEY = "keyword";
}
