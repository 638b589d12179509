/*
 * Click and clear actions raised from discovery card layouts, each carrying the card it came from.
 */
package com.ixvirex.biaoqingdaquan.search.ui.discovery;

import com.ixvirex.biaoqingdaquan.dao.baasbean.KeyBean;
import com.ixvirex.biaoqingdaquan.dao.baasbean.SmileyPackageTestBean;
import com.ixvirex.biaoqingdaquan.search.bean.Card;

public interface DiscoveryFragmentCallback {
    /**
     * 注意区分，clickHistory是点击已有history item 触发搜索事件.
     * 点击事件除了callback，还要知道是哪个Card...
     */
    void clearHistory(Card card, String item);

    /**
     * Wipes all stored history and removes the whole history card.
     */
    void clearAllHistory(Card card);

    void clickHistory(Card card, String item);

    void clickKeyword(Card card, KeyBean item);

    void clickRankItem(Card card, SmileyPackageTestBean item);
}
