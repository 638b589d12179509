// Stand-in replacement for the com.zhy flowlayout library: only the members this app calls.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Supplies the tag views of a TagFlowLayout, one for each item of the list it was given.
 */
public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;

    /**
     * Lacks the library's notifyDataChanged; call setAdapter again after changes.
     */
    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
