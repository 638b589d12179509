/*
 * Keeps the discovery screen's cards in order and binds each one to its own layout, with the card
 * as data and the shared callback for clicks. History edits go both to stored search history
 * through SPUtil and to the in-memory history card. Each edit is followed by the matching insert,
 * change or remove notification.
 */
package com.ixvirex.biaoqingdaquan.search.ui.discovery;

import android.content.Context;

import com.ixvirex.biaoqingdaquan.search.bean.Card;
import com.ixvirex.biaoqingdaquan.util.SPUtil;
import com.selvorix.base.BR;
import com.selvorix.base.binding.BaseDataBoundAdapter;
import com.selvorix.base.binding.DataBoundViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryAdapter extends BaseDataBoundAdapter {

    List<Card> mData = new ArrayList<>();

    DiscoveryFragmentCallback mCallback;

    public DiscoveryAdapter(DiscoveryFragmentCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void bindItem(DataBoundViewHolder holder, int position, List payloads) {
        holder.binding.setVariable(BR.data, mData.get(position));
        /**
         * 每个 Card 对应一个 item，item 布局中的点击事件都交给 mCallback 处理.
         */
        holder.binding.setVariable(BR.callback, mCallback);
    }

    @Override
    public int getItemLayoutId(int position) {
        // Each card supplies its own layout resource, so rank, keyword and history cards render
        // differently.
        return mData.get(position).layout;
    }

    public void addCard(Card card) {
        addCard(getItemCount(), card);
    }

    public void addCard(int index, Card card) {
        // The index may equal the count, which appends: with two cards, 0 to 2 are valid and 3
        // throws.
        if (index < 0 || index > getItemCount()) {
            throw new IllegalStateException("pos out of bound");
        }
        mData.add(index, card);
        notifyItemInserted(index);
    }

    public void deleteHistoryItem(Context context, Card card, String item) {
        Card.HistoryCard historyCard = (Card.HistoryCard) card;
        SPUtil.deleteOneSearchHistory(context, item);
        historyCard.items.remove(item);
        // The index is found before any removal, so the notification names the card's old
        // position.
        int index = mData.indexOf(card);
        // Deleting the last item drops the whole history card.
        if (historyCard.items.size() == 0) {
            mData.remove(card);
            notifyItemRemoved(index);
        } else {
            notifyItemChanged(index);
        }
    }

    public void addHistoryItem(Context context, String item) {
        SPUtil.addSearchHistory(context, item);
        for (Card card : mData) {
            if (card.key.equals(Card.CARD_HISTORY_KEY)) {
                Card.HistoryCard historyCard = (Card.HistoryCard) card;
                // The newest search goes first; the in-memory list does not check for duplicates.
                historyCard.items.add(0, item);
                int index = mData.indexOf(card);
                notifyItemChanged(index);
                return;
            }
        }
        // With no history card present, one is built from storage, after the item was saved there,
        // and placed at the top.
        addCard(0, Card.newHistoryCard(context));
    }

    public void clearHistory(Context context, Card card) {
        SPUtil.cleatSearchHistory(context);
        // The position is taken before removal so notifyItemRemoved gets the old slot.
        int pos = mData.indexOf(card);
        mData.remove(card);
        notifyItemRemoved(pos);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
