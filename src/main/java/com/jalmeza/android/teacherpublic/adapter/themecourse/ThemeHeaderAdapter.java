/*
 * Shows one header row with a theme's title and target, and passes taps on either field to the
 * owner together with the current ThemeInfoBean. The bean comes from the two-argument constructor
 * or from setData. getData returns that same object, so changes the owner makes to it appear after
 * the next rebind.
 */
package com.jalmeza.android.teacherpublic.adapter.themecourse;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.theme.ThemeInfoBean;

public class ThemeHeaderAdapter extends RecyclerView.Adapter<ThemeHeaderAdapter.ViewHolder> {

    private ThemeInfoBean infoBean;
    private Context mContext;
    private IOnClickListener mClickListener;

    public ThemeHeaderAdapter(Context context) {
        mContext = context;
    }

    public ThemeHeaderAdapter(Context context, ThemeInfoBean bean) {
        mContext = context;
        infoBean = bean;
    }

    public void setIOnClickListener(IOnClickListener listener) {
        this.mClickListener = listener;
    }

    /**
     * A null bean is ignored, so the old header stays and no refresh happens.
     */
    public void setData(ThemeInfoBean bean) {
        if (bean != null) {
            infoBean = bean;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_themeinfo_header, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getItemCount is always 1, so this runs as soon as the list is laid out. infoBean must be
        // set before that, by the two-argument constructor or by setData, because it is read with
        // no null check.
        final ThemeInfoBean item = infoBean;
        // An empty title leaves the view's existing text in place rather than blanking it.
        if (!TextUtils.isEmpty(item.getTitle()))
            holder.add_theme_title_tv.setText(item.getTitle());

        // The click passes the bean captured at this bind; a later setData takes effect only
        // through the rebind that it triggers.
        holder.add_theme_title_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onAddThemeTitleClick(item);
                }
            }
        });

        if (!TextUtils.isEmpty(item.getTarget()))
            holder.add_theme_target_tv.setText(item.getTarget());

        holder.add_theme_target_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onAddThemeTargetClick(item);
                }
            }
        });

    }

    public ThemeInfoBean getData() {
        return infoBean;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView add_theme_title_tv;
        TextView add_theme_target_tv;

        ViewHolder(View view) {
            super(view);
            add_theme_title_tv = view.findViewById(R.id.add_theme_title_tv);
            add_theme_target_tv = view.findViewById(R.id.add_theme_target_tv);
        }
    }

    public interface IOnClickListener {
        void onAddThemeTitleClick(ThemeInfoBean item);

        void onAddThemeTargetClick(ThemeInfoBean item);
    }

}
