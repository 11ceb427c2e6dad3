/*
 * Attaches GardenMgrFragment's views from the given root: a top title bar with a scan icon, a
 * search text, a message icon and its dot, an XRecyclerView list, and a reply input row with an
 * edit text, a send button and a bottom view. unbind clears the same ten fields. Each lookup is
 * required, so a layout lacking any of these ids fails when the binding is built, not later when
 * the field is used.
 */
package com.jalmeza.android.teacherpublic.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * @file: GardenMgrFragment_ViewBinding.java
 */
public class GardenMgrFragment_ViewBinding implements Unbinder {
    private GardenMgrFragment target;


    public GardenMgrFragment_ViewBinding(GardenMgrFragment target, View source) {
        this.target = target;


        // findRequiredViewAsType throws if the view is absent or of another type.
        target. top_title_llay = Utils.findRequiredViewAsType(source, R.id.top_title_llay, "field 'top_title_llay'", LinearLayout.class);
        target. scan_qr_white_iv = Utils.findRequiredViewAsType(source, R.id.scan_qr_white_iv, "field 'scan_qr_white_iv'", ImageView.class);
        target. search_bar_top_tv = Utils.findRequiredViewAsType(source, R.id.search_bar_top_tv, "field 'search_bar_top_tv'", TextView.class);
        // msg_center_right_iv and msg_top_dot_v are bound as plain View, so no type check happens
        // here; the fields only need the View type.
        target. msg_center_right_iv = Utils.findRequiredView(source, R.id.msg_center_right_iv, "field 'msg_center_right_iv'");
        target. msg_top_dot_v = Utils.findRequiredView(source, R.id.msg_top_dot_v, "field 'msg_top_dot_v'");

        // The list is a third-party XRecyclerView and must be declared as that class in the
        // layout, or this cast check throws.
        target. home_status_index_rv = Utils.findRequiredViewAsType(source, R.id.home_status_index_rv, "field 'home_status_index_rv'", XRecyclerView.class);
        target. mreplyet = Utils.findRequiredViewAsType(source, R.id.reply_et, "field 'mreplyet'", EditText.class);
        target. msendbt = Utils.findRequiredViewAsType(source, R.id.send_bt, "field 'msendbt'", Button.class);
        target. minputll = Utils.findRequiredViewAsType(source, R.id.input_ll, "field 'minputll'", LinearLayout.class);
        // input_bottom_v is also bound without a type check.
        target.input_bottom_v = Utils.findRequiredView(source, R.id.input_bottom_v, "field 'input_bottom_v'");
    }

    @Override
    public void unbind() {
        GardenMgrFragment target = this.target;
        // Unbinding twice throws; target is nulled before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target. top_title_llay = null;
        target. scan_qr_white_iv = null;
        target. search_bar_top_tv = null;
        target. msg_center_right_iv = null;
        target. msg_top_dot_v = null;

        target. home_status_index_rv = null;
        target. mreplyet = null;
        target. msendbt = null;
        target. minputll = null;
        target.input_bottom_v = null;
    }
}
