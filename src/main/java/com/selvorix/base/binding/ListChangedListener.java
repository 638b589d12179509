/*
 * Turns every change event of an ObservableList into one property-change notice on a
 * BaseObservable. Whatever the kind or range of the change, it calls notifyPropertyChanged with
 * the fieldId given at construction, so bindings on that property re-read the whole value.
 * Positions and counts are dropped. It only acts once it has been registered on a list through
 * addOnListChangedCallback.
 */
package com.selvorix.base.binding;

import android.databinding.BaseObservable;
import android.databinding.ObservableList;

public class ListChangedListener extends ObservableList.OnListChangedCallback {
    /**
     * A data-binding property id, such as the constants in BR.
     */
    private int fieldId;
    private BaseObservable observable;

    public ListChangedListener(BaseObservable observable, int fieldId) {
        this.fieldId = fieldId;
        this.observable = observable;
    }


    @Override
    public void onChanged(ObservableList sender) {
        // Each of the five callbacks sends the same notice, so a one-item insert costs as much
        // downstream as a full change.
        observable.notifyPropertyChanged(fieldId);
    }

    @Override
    public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {
        observable.notifyPropertyChanged(fieldId);
    }

    @Override
    public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
        observable.notifyPropertyChanged(fieldId);
    }

    @Override
    public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {
        observable.notifyPropertyChanged(fieldId);
    }

    @Override
    public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
        observable.notifyPropertyChanged(fieldId);
    }
}
