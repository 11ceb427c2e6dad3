/*
 * Binds and releases the five view fields of CreateRecordImageHomeAdapter.ImageHolder: the
 * constructor looks each one up by id in the item view, and unbind sets them back to null.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class CreateRecordImageHomeAdapter$ImageHolder_ViewBinding implements Unbinder {
    private CreateRecordImageHomeAdapter.ImageHolder target;

    public CreateRecordImageHomeAdapter$ImageHolder_ViewBinding(CreateRecordImageHomeAdapter.ImageHolder target,
                                                                View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view has another type; the quoted
        // text only names the field in that message.
        target.mGrowUpItemIv = Utils.findRequiredViewAsType(source, R.id.grow_up_item_iv, "field 'mGrowUpItemIv'", ImageView.class);
        target.mDelImgIv = Utils.findRequiredViewAsType(source, R.id.del_img_iv, "field 'mDelImgIv'", ImageView.class);
        target.mPlayIv = Utils.findRequiredViewAsType(source, R.id.play_iv, "field 'mPlayIv'", ImageView.class);
        target.parentView = Utils.findRequiredView(source, R.id.click_to_preview_flay, "field 'parentView'");
        target.mItemIv = Utils.findRequiredViewAsType(source, R.id.item_iv, "field 'mItemIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        CreateRecordImageHomeAdapter.ImageHolder target = this.target;
        // Dropping the target first makes any second unbind call throw instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGrowUpItemIv = null;
        target.mDelImgIv = null;
        target.mPlayIv = null;
        target.parentView = null;
        target.mItemIv = null;
    }
}
