/*
 * Binds the five TextViews of a pay-record row holder by looking each one up by id in the source
 * view and writing it into the holder's fields. It then clears them again on unbind. The
 * constructor does all lookups at once, and unbind is the one call that releases the holder.
 */
package com.dalnelix.student.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnelix.student.R;

public class RecordAdapter$ViewHolder_ViewBinding<T extends RecordAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public RecordAdapter$ViewHolder_ViewBinding(T target, View source) {
        // Kept so unbind can later null the same holder's fields; unbind also uses it as the
        // "already cleared" marker.
        this.target = target;

        // findRequiredViewAsType fails at once if the id is absent or not a TextView; the quoted
        // field name only labels that error.
        target.tvRecordTitle = Utils.findRequiredViewAsType(source, R.id.tv_record_title, "field 'tvRecordTitle'", TextView.class);
        target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
        target.tvRecordPrice = Utils.findRequiredViewAsType(source, R.id.tv_record_price, "field 'tvRecordPrice'", TextView.class);
        target.types = Utils.findRequiredViewAsType(source, R.id.types, "field 'types'", TextView.class);
        target.tvrecordkh = Utils.findRequiredViewAsType(source, R.id.tv_record_kh, "field 'tvrecordkh'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is nulled at the end of the first unbind, so any second call lands here and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvRecordTitle = null;
        target.tvRecordTime = null;
        target.tvRecordPrice = null;
        target.types = null;
        target.tvrecordkh =null;
        this.target = null;
    }
}
