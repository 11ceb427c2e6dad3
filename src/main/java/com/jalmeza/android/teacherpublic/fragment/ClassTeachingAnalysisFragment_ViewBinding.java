/*
 * Connects ClassTeachingAnalysisFragment's list field to the rv_album view found under the given
 * root, and clears that field again on unbind, after which the binding cannot be reused.
 */
package com.jalmeza.android.teacherpublic.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

/**
 * @file: ClassTeachingAnalysisFragment_ViewBinding.java
 */
public class ClassTeachingAnalysisFragment_ViewBinding implements Unbinder {
    private ClassTeachingAnalysisFragment target;

    public ClassTeachingAnalysisFragment_ViewBinding(ClassTeachingAnalysisFragment target,
                                                     View source) {
        this.target = target;

        // findRequiredViewAsType throws if rv_album is missing or is not a RecyclerView, so a
        // layout mismatch fails at bind time.
        target.rvAlbum = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'rvAlbum'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ClassTeachingAnalysisFragment target = this.target;
        // Unbinding twice throws. Nulling target first makes this check hold for any later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvAlbum = null;
    }
}
