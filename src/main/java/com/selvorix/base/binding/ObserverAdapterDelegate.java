/*
 * Ties an ObservableList to a RecyclerView.Adapter. It registers itself as the list's change
 * callback, turns each list event into the matching adapter notify call, and implements List by
 * forwarding every List method to the current list. An adapter that implements DataSource is
 * handed the delegate at construction, so it reads items through the same object whose edits
 * notify it. When the adapter also implements ItemCompareCallback, replace computes a DiffUtil
 * result in the background and then swaps lists and dispatches updates on the main thread. Because
 * mData is reassigned by replace, edits made to the originally passed list stop reaching the
 * adapter after a replace.
 */
package com.selvorix.base.binding;

import android.annotation.SuppressLint;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.os.AsyncTask;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * 为RecyclerView增加动态数据加载的桥梁
 */
public class ObserverAdapterDelegate extends ObservableList.OnListChangedCallback implements List {

    /**
     * An adapter implementing this receives the delegate from the constructor, followed by a full
     * refresh.
     */
    interface DataSource {
        void setData(ObserverAdapterDelegate data);
    }

    /**
     * Incremented by each replace that gets past the ItemCompareCallback check. A background diff
     * is applied only if no later replace has incremented it in the meantime.
     */
    private int dataVersion = 0;
    private RecyclerView.Adapter mBackend;
    /**
     * The current backing list. This object is registered as its callback, and replace moves that
     * registration whenever it swaps the list.
     */
    private ObservableList mData;

    private ObserverAdapterDelegate(RecyclerView.Adapter adapter, ObservableList data) {
        // Rejected up front because every later method dereferences both fields.
        if (adapter == null || data == null) {
            throw new IllegalArgumentException("adapter and list must not be null");
        }
        mBackend = adapter;
        mData = data;
        // Registering here means edits made through this delegate and edits made directly to the
        // list both reach the adapter.
        mData.addOnListChangedCallback(this);
        if (mBackend instanceof DataSource) {
            ((DataSource) mBackend).setData(this);
            // A full refresh, because the adapter has just been given a data source whose earlier
            // contents are unknown.
            mBackend.notifyDataSetChanged();
        }
    }

    /**
     * 创建桥梁
     *
     * @param adapter RecyclerView的Adapter
     * @param data    ObservableList的数据
     */
    public static ObserverAdapterDelegate bridge(RecyclerView.Adapter adapter, ObservableList data) {
        return new ObserverAdapterDelegate(adapter, data);
    }

    /**
     * 用新的集合替换当前数据，仅当mBackend实现了ItemCompareCallback时生效，
     * 通过DiffUtil在后台计算差异后再分发给Adapter
     *
     * @param update 需要更新的集合
     */
    @SuppressLint("StaticFieldLeak")
    @MainThread
    public void replace(final List update) {
        // For an adapter without ItemCompareCallback, replace does nothing, not even increment
        // dataVersion.
        if (!(mBackend instanceof ItemCompareCallback)) {
            return;
        }
        final ItemCompareCallback itemCompareCallback = (ItemCompareCallback) mBackend;
        // Incremented before branching, so replace(null) also voids any pending diff. If
        // replace(A) captured version 1, a following replace(null) makes it 2 and A's result is
        // discarded.
        this.dataVersion++;
        if (mData == null) {
            if (update != null) {
                mData.addAll(update);
                mBackend.notifyDataSetChanged();
            }
            return;
        }
        if (update == null) {
            // The size is read before the swap, so the removal notice covers all old items: 5
            // items give notifyItemRangeRemoved(0, 5).
            final int oldSize = mData.size();
            // Unregistered from the old list so later edits to it no longer reach the adapter.
            mData.removeOnListChangedCallback(this);
            this.mData = new ObservableArrayList();
            mData.addOnListChangedCallback(this);
            mBackend.notifyItemRangeRemoved(0, oldSize);
        } else {
            final int startVersion = dataVersion;
            // The diff reads oldItems and update on a worker thread, so neither list may change
            // before onPostExecute runs.
            final List oldItems = this.mData;
            // AsyncTask runs doInBackground on a worker thread and onPostExecute on the main
            // thread, where the adapter may be touched.
            new AsyncTask<Void, Void, DiffUtil.DiffResult>() {
                @Override
                protected DiffUtil.DiffResult doInBackground(Void... params) {
                    // DiffUtil asks the adapter's comparisons position by position.
                    // areContentsTheSame is only asked for pairs that areItemsTheSame has matched.
                    return DiffUtil.calculateDiff(new DiffUtil.Callback() {
                        @Override
                        public int getOldListSize() {
                            return oldItems.size();
                        }

                        @Override
                        public int getNewListSize() {
                            return update.size();
                        }

                        @Override
                        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                            Object oldItem = oldItems.get(oldItemPosition);
                            Object newItem = update.get(newItemPosition);
                            return itemCompareCallback.areItemsTheSame(oldItem, newItem);
                        }

                        @Override
                        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                            Object oldItem = oldItems.get(oldItemPosition);
                            Object newItem = update.get(newItemPosition);
                            return itemCompareCallback.areContentsTheSame(oldItem, newItem);
                        }
                    });
                }

                @Override
                protected void onPostExecute(DiffUtil.DiffResult result) {
                    // 只应用最近一次replace的结果
                    if (startVersion == dataVersion) {
                        // update is copied into a fresh observable list, so later edits to the
                        // caller's update list do not reach the adapter.
                        ObservableArrayList newList = new ObservableArrayList();
                        newList.addAll(update);
                        // The callback moves from the old list to the new one, so that only the
                        // new list's changes reach the adapter.
                        mData.removeOnListChangedCallback(ObserverAdapterDelegate.this);
                        mData = newList;
                        mData.addOnListChangedCallback(ObserverAdapterDelegate.this);
                        // Dispatched after the swap, so an adapter reading through this delegate
                        // already sees the new size while it handles the notices.
                        result.dispatchUpdatesTo(mBackend);
                    }
                }
            }.execute();
        }
    }

    @Override
    public void onChanged(ObservableList sender) {
        // A whole-list change has no range, so the adapter does a full refresh.
        mBackend.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {
        mBackend.notifyItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
        mBackend.notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {
        // Only move events carry this check: a move event coming from a list other than the
        // current one throws IllegalStateException.
        checkDataSetChanged(sender);
        // Items are moved one at a time. fromPosition 2, toPosition 5 and itemCount 2 give
        // notifyItemMoved(2, 5) and then notifyItemMoved(3, 6).
        for (int i = 0; i < itemCount; i++) {
            mBackend.notifyItemMoved(fromPosition + i, toPosition + i);
        }
    }

    @Override
    public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
        mBackend.notifyItemRangeRemoved(positionStart, itemCount);
    }

    private void checkDataSetChanged(ObservableList list) {
        // Compares identity, not contents.
        if (list != mData) {
            throw new IllegalStateException("ObservableList has changed");
        }
    }

    /**
     * Every List method from here on reads mData when it is called, so after a replace it acts on
     * the new list.
     */
    @Override
    public int size() {
        return mData.size();
    }

    @Override
    public boolean isEmpty() {
        return mData.isEmpty();
    }

    @Override
    public boolean contains(Object o) {
        return mData.contains(o);
    }

    @NonNull
    @Override
    public Iterator iterator() {
        return mData.iterator();
    }

    @NonNull
    @Override
    public Object[] toArray() {
        return mData.toArray();
    }

    @Override
    public boolean add(Object object) {
        // Structural edits go through the ObservableList, whose callbacks above notify the
        // adapter, so callers need no manual notify call.
        return mData.add(object);
    }

    @Override
    public boolean remove(Object object) {
        return mData.remove(object);
    }

    @Override
    public boolean containsAll(@NonNull Collection collection) {
        return mData.containsAll(collection);
    }

    @Override
    public boolean addAll(@NonNull Collection collection) {
        return mData.addAll(collection);
    }

    @Override
    public boolean addAll(int index, @NonNull Collection collection) {
        return mData.addAll(index, collection);
    }

    @Override
    public boolean removeAll(@NonNull Collection collection) {
        return mData.removeAll(collection);
    }

    @Override
    public boolean retainAll(@NonNull Collection collection) {
        return mData.retainAll(collection);
    }

    @Override
    public void clear() {
        mData.clear();
    }

    @Override
    public Object get(int index) {
        return mData.get(index);
    }

    @Override
    public Object set(int index, Object object) {
        return mData.set(index, object);
    }

    @Override
    public void add(int index, Object object) {
        mData.add(index, object);
    }

    @Override
    public Object remove(int index) {
        return mData.remove(index);
    }

    @Override
    public int indexOf(Object object) {
        return mData.indexOf(object);
    }

    @Override
    public int lastIndexOf(Object object) {
        return mData.lastIndexOf(object);
    }

    @Override
    public ListIterator listIterator() {
        return mData.listIterator();
    }

    @NonNull
    @Override
    public ListIterator listIterator(int index) {
        return mData.listIterator(index);
    }

    @NonNull
    @Override
    public List subList(int fromIndex, int toIndex) {
        return mData.subList(fromIndex, toIndex);
    }

    @Override
    public Object[] toArray(@NonNull Object[] array) {
        return mData.toArray(array);
    }
}
