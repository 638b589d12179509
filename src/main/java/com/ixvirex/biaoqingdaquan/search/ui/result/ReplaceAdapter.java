/*
 * Keeps a RecyclerView list of comparable items and swaps in a new list through DiffUtil, so only
 * changed rows are redrawn. Items compare themselves through ItemCompareCallback. The diff is
 * computed in an AsyncTask and applied in its onPostExecute. A version counter matches each
 * background result with the replace call that started it.
 */
package com.ixvirex.biaoqingdaquan.search.ui.result;

import android.os.AsyncTask;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

import com.ixvirex.biaoqingdaquan.R;
import com.selvorix.base.BR;
import com.selvorix.base.binding.BaseDataBoundAdapter;
import com.selvorix.base.binding.DataBoundViewHolder;
import com.selvorix.base.binding.ItemCompareCallback;

import java.util.ArrayList;
import java.util.List;

public class ReplaceAdapter<T extends ItemCompareCallback> extends BaseDataBoundAdapter {

    /**
     * Changed only inside replace: directly for an empty update, otherwise in onPostExecute just
     * before the diff is dispatched, so the row count matches what the diff expects.
     */
    private List<T> mData = new ArrayList<>();
    /**
     * Raised by every replace call. For example, replace A gets 1, and replace B, made before A's
     * diff ends, gets 2; A's result then compares 1 with 2 and returns.
     */
    private int mDataVersion;

    public ReplaceAdapter(List<T> data) {
        if (data != null) {
            mData.addAll(data);
        }
    }

    @Override
    protected void bindItem(DataBoundViewHolder holder, int position, List payloads) {
        holder.binding.setVariable(BR.data, mData.get(position));
    }

    @Override
    public int getItemLayoutId(int position) {
        // Non-null items have no layout here, so a subclass that shows items must override this,
        // as BaseResultAdapter does; null items get the empty-row layout.
        if (getItem(position) != null) {
            throw new IllegalStateException("can not find layout");
        } else {
            return R.layout.include_item_empty;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Reads straight from the list, so a position outside 0..size-1 throws.
     */
    public T getItem(int pos) {
        return mData != null ? mData.get(pos) : null;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * An empty or null list clears the rows at once and calls back synchronously. Otherwise the
     * diff runs off the main thread on copies of both lists, and the callback fires only after the
     * updates are dispatched; a diff overtaken by a later replace is dropped.
     */
    public void replace(List<T> update, final ReplaceCallback callback) {
        final int startVersion = ++mDataVersion;
        if (update == null || update.size() == 0) {
            // The count is read before clearing because it gives the range of rows removed.
            int count = getItemCount();
            mData.clear();
            notifyItemRangeRemoved(0, count);
            // The callback is called on every path, so it must not be null.
            callback.onReplaced();
            return;
        }
        // Copies are taken so the background diff reads lists that later changes to mData cannot
        // alter underneath it.
        final List<T> oldData = new ArrayList<>(mData);
        final List<T> data = new ArrayList<>(update);
        new AsyncTask<Void, Void, DiffUtil.DiffResult>() {
            @Override
            protected DiffUtil.DiffResult doInBackground(Void... voids) {
                return DiffUtil.calculateDiff(new DiffUtil.Callback() {
                    @Override
                    public int getOldListSize() {
                        return oldData.size();
                    }

                    @Override
                    public int getNewListSize() {
                        return data.size();
                    }

                    @Override
                    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                        T older = oldData.get(oldItemPosition);
                        T newer = data.get(newItemPosition);
                        // Comparison is delegated to the old item, given both items. A null on
                        // either side counts as different, so that row is removed and inserted.
                        return older != null && newer != null ? older.areItemsTheSame(older, newer) : false;
                    }

                    @Override
                    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                        T older = oldData.get(oldItemPosition);
                        T newer = data.get(newItemPosition);
                        return older != null && newer != null ? older.areContentsTheSame(older, newer) : false;
                    }
                });
            }

            @Override
            protected void onPostExecute(DiffUtil.DiffResult diffResult) {
                super.onPostExecute(diffResult);
                if (startVersion != mDataVersion) {
                    return;
                }
                mData.clear();
                mData.addAll(data);
                diffResult.dispatchUpdatesTo(ReplaceAdapter.this);
                callback.onReplaced();
            }
        }.execute();
    }

    public interface ReplaceCallback {

        void onReplaced();
    }
}
