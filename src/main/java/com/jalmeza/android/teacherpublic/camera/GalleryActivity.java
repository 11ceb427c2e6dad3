/*
 * Shows device photos in a four-column grid and lets the user tick several of them. Each ticked
 * photo is numbered by the order it was ticked. onCreate reads the open, operation and flag
 * extras, builds the grid and its adapter, then asks SimpleImageLoader for the photo list. That
 * list arrives asynchronously and replaces the adapter's data. The inner adapter loads each
 * thumbnail through Glide and keeps the shared checkedList in tick order; that list drives the
 * number shown on every checked cell. The next-step button logs the checked tiles, shows a toast
 * and closes the screen.
 */
package com.jalmeza.android.teacherpublic.camera;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.camera.bean.ImagePickerTile;
import com.jalmeza.android.teacherpublic.network.CommonStatusListener;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jalmeza.android.teacherpublic.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GalleryActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Returns NONE so the base activity adds no head tab; the layout's own back arrow and
     * next-step text act as the header.
     */
    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.NONE;
    }

    private ImageView gallery_back_iv;

    private int numColumns;
    private int spacing;
    private GridView grid;
    private int thumbnailSize;
    private GalleryAdapter adapter;
    private TextView next_step_tv;

    private int openType;
    private int optType;
    private int optFlag;

    /**
     * Tiles in the order the user ticked them; a tile's 1-based position here is the number drawn
     * on its cell. The adapter clears this list when it is constructed, and its checkbox callbacks
     * add and remove tiles.
     */
    private ArrayList<ImagePickerTile> checkedList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each extra falls back to a MagicMgr constant when absent: camera open type, set
        // operation and default flag.
        openType = getIntent().getIntExtra(MagicMgr.MAGICMGR_OPEN_TYPE, MagicMgr.MAGICMGR_OPEN_TYPE_CAMERA);
        optType = getIntent().getIntExtra(MagicMgr.MAGICMGR_OPT_TYPE, MagicMgr.MAGICMGR_OPT_TYPE_SET);
        optFlag = getIntent().getIntExtra(MagicMgr.MAGICMGR_OPT_FLAG, MagicMgr.MAGICMGR_OPT_FLAG_DEFAULT);

        // initView must run first, because it creates the adapter that the asynchronous gallery
        // callback fills.
        initView();
        initData();
    }


    @Override
    public void initData() {
        // The tile list is built on a background thread and delivered here on the main thread, so
        // updating the adapter from this callback is allowed.
        SimpleImageLoader.loadGallery(this, new CommonStatusListener<List<ImagePickerTile>>() {
            @Override
            public void onSuccess(List<ImagePickerTile> commonresp) {

                // Replaces whatever the adapter held; a null list leaves the current tiles in
                // place.
                adapter.addData(commonresp);
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onError(Exception e) {

                e.printStackTrace();
            }
        });
    }

    private void initView() {


        gallery_back_iv = (ImageView) findViewById(R.id.gallery_back_iv);
        gallery_back_iv.setOnClickListener(this);

        next_step_tv = (TextView) findViewById(R.id.next_step_tv);
        next_step_tv.setOnClickListener(this);


        grid = (GridView) findViewById(R.id.grid);

        // One-pixel gaps between cells and at both sides, with four columns; both values also feed
        // the thumbnail size computed below.
        spacing = 1;
        numColumns = 4;

        // Subtracts the three 1px gaps between four columns and the 1px padding on each side, then
        // divides by the column count. For example, 1080px gives 1075, and 1075 / 4 is 268.
        int colWidth = Utils.getScreenWidth(this) - (spacing * (numColumns + 1));
        double round = Math.round(colWidth);
        // The int cast truncates, so a 268.75 share becomes 268 and four cells plus gaps never
        // exceed the screen width.
        thumbnailSize = (int) (round / numColumns);

        grid.setNumColumns(numColumns);
        grid.setDrawSelectorOnTop(true);
        grid.setVerticalSpacing(spacing);
        grid.setHorizontalSpacing(spacing);
        grid.setPadding(spacing, 0, spacing, 0);

        adapter = new GalleryAdapter(this);
        grid.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {

        // Views are compared by identity because both clickable views are held in fields.
        if (v == gallery_back_iv) {
            finish();
        } else if (v == next_step_tv) {

            nextStep();

        }
    }

    private void nextStep() {

        // Logs every checked tile in the order it was ticked before the toast and finish.
        for (Iterator<ImagePickerTile> iterator = checkedList.iterator(); iterator.hasNext(); ) {
            ImagePickerTile tile = iterator.next();
            Log.d("checedList", "tile: " + tile);
        }

        ToastUtils.showToast("next step ");
        finish();
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_gallery;
    }


    /**
     * Adapter over the loaded tiles. It reads the activity's thumbnailSize and checkedList, and it
     * is created in initView only after thumbnailSize is set.
     */
    class GalleryAdapter extends BaseAdapter {
        final LayoutInflater inflater;

        private List<ImagePickerTile> tiles = new ArrayList<>();

        public GalleryAdapter(Context context) {
            inflater = LayoutInflater.from(context);

            // Starts each new adapter with an empty selection.
            if (checkedList != null)
                checkedList.clear();
        }

        public void addData(List<ImagePickerTile> pickerTiles) {

            if (pickerTiles != null) {
                // Clear-then-add replaces the previous gallery instead of appending to it.
                tiles.clear();
                tiles.addAll(pickerTiles);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return tiles.size();
        }

        @Override
        public ImagePickerTile getItem(int position) {
            return tiles.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as the id, so an id names a tile only until addData replaces the
            // list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled cells already carry their ViewHolder in the tag; new cells are inflated and
            // tagged once.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.sheet_image_grid_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }

            final ImagePickerTile tile = tiles.get(position);


            // Pins the thumbnail to the square side computed in initView, for example 268 by 268
            // on a 1080px-wide screen.
            holder.thumb.setMinimumWidth(thumbnailSize);
            holder.thumb.setMinimumHeight(thumbnailSize);

            holder.thumb.setMaxHeight(thumbnailSize);
            holder.thumb.setMaxWidth(thumbnailSize);


            if (tile.imageUri != null) {

                // White shows while loading and on failure, centerCrop fills the square, and ALL
                // caches both the source and the resized image on disk.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.color.white)
                        .error(R.color.white)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL);

                Glide.with(GalleryActivity.this).load(tile.imageUri).apply(options).into(holder.thumb);


                // Detaches the old listener first. This cell may be recycled from another tile,
                // and setChecked would otherwise fire that tile's listener and change its
                // selection.
                holder.thumb_checkbox.setOnCheckedChangeListener(null);
                holder.thumb_checkbox.setChecked(tile.checked);


                // Rebuilds the mask and number from this tile's own checked flag, so a recycled
                // cell never shows another tile's state.
                if (tile.checked) {
                    holder.mask_v.setBackground(getResources().getDrawable(R.drawable.camera_gallery_rect_bg));
                    holder.num_tv.setText(getIndexOfList(tile));
                } else {
                    holder.mask_v.setBackgroundColor(0);
                    holder.num_tv.setText("");
                }


                final ViewHolder finalHolder = holder;
                holder.thumb_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        finalHolder.thumb_checkbox.setChecked(isChecked);
                        // The tile flag and checkedList change together. Ticking appends, so the
                        // new tile gets the next number; unticking removes the tile.
                        tile.checked = isChecked;

                        if (isChecked) {
                            checkedList.add(tile);

                            finalHolder.mask_v.setBackground(getResources().getDrawable(R.drawable.camera_gallery_rect_bg));
                            finalHolder.num_tv.setText(getIndexOfList(tile));

                        } else {
                            checkedList.remove(tile);
                            finalHolder.mask_v.setBackgroundColor(0);
                            finalHolder.num_tv.setText("");
                        }

                        // Redraws all visible cells because removing one tile renumbers the rest.
                        // With A, B and C ticked as 1, 2 and 3, unticking A shows B as 1 and C as
                        // 2.
                        notifyDataSetChanged();

                    }
                });
            }


            return convertView;
        }

        /**
         * Returns the tile's 1-based position in checkedList as text, or an empty string when
         * nothing is checked.
         */
        private String getIndexOfList(ImagePickerTile tile) {


            if (checkedList != null && checkedList.size() > 0) {

                int position = checkedList.indexOf(tile);

                return "" + (position + 1);
            }

            return "";
        }


        /**
         * Caches the child views of one grid cell so getView does not look them up on every bind.
         */
        class ViewHolder {

            FrameLayout item_root_flay;
            ImageView thumb;
            View mask_v;
            CheckBox thumb_checkbox;
            TextView num_tv;


            public ViewHolder(View view) {
                item_root_flay = (FrameLayout) view.findViewById(R.id.item_root_flay);
                thumb = (ImageView) view.findViewById(R.id.thumb);
                mask_v = view.findViewById(R.id.mask_v);
                thumb_checkbox = (CheckBox) view.findViewById(R.id.thumb_checkbox);
                num_tv = (TextView) view.findViewById(R.id.num_tv);
            }
        }
    }

    public interface OnTileSelectedListener {
        void onTileSelected(ImagePickerTile tile);
    }

}
