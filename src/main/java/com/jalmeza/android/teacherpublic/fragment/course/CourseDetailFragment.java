/*
 * Shows one lesson's details: getInstance stores an ILessonState in the arguments under "data",
 * and onCreateView reads it back and fills the content RecyclerView with a CourseDetailAdapter
 * built from the state's lesson detail. Behind it, the background list gets a RingBgAdapter whose
 * rows show a right or a left ring image, depending on whether the row's value is even or odd.
 * Each row's two images are reached through ViewHolder.
 */
package com.jalmeza.android.teacherpublic.fragment.course;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.CourseDetailAdapter;
import com.jalmeza.android.teacherpublic.base.BaseFragment;
import com.jalmeza.android.teacherpublic.course.state.ILessonState;
import com.jalmeza.android.teacherpublic.ui.widget.NewListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情页面
 */
public class CourseDetailFragment extends BaseFragment {

    @BindView(R.id.content_rv) RecyclerView mContentRv;
    @BindView(R.id.bg_nlv) NewListView bg_nlv;

    /**
     * The state goes in as a Serializable under the key "data", the same key onCreateView reads,
     * so the two must stay in step.
     */
    public static CourseDetailFragment getInstance(ILessonState state) {
        CourseDetailFragment fragment = new CourseDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", state);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_detail;
    }

    @Override
    public void initData() {


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both bound views are used right after this call, so they must already be bound when it
        // returns.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            ILessonState state = (ILessonState) bundle.getSerializable("data");
            // With no arguments or no state, the content list still gets a layout manager but no
            // adapter, and stays empty.
            if (state != null) {
                setViewData(state);
            }
        }
        mContentRv.setLayoutManager(new LinearLayoutManager(mContext));
        bg_nlv.setAdapter(new RingBgAdapter(mContext));
        return root;
    }

    private void setViewData(ILessonState state) {
        CourseDetailAdapter detailAdapter = new CourseDetailAdapter(mContext,state.getLessonDetail(mContext));
        mContentRv.setAdapter(detailAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public class RingBgAdapter extends BaseAdapter {

        private final Context mContext;
        private final LayoutInflater inflater;

        /**
         * Backing values for the rows; setData replaces its contents in place but never replaces
         * the list itself.
         */
        private List<Integer> bgitems;

        public RingBgAdapter(Context context) {
            this.mContext = context;
            this.inflater = LayoutInflater.from(mContext);

            bgitems = new ArrayList<>();//避免空指针
            // genData gives [0, 1], so the list shows two rows: row 0 with the right ring, row 1
            // with the left.
            setData(genData());
        }


        //此处生成数据
        private List<Integer> genData() {
            List<Integer> bgitems = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                bgitems.add(i);
            }

            return bgitems;
        }

        public void setData(List<Integer> items) {
            if (bgitems != null) {
                // A null or empty list leaves the current rows untouched, yet the list is still
                // told to refresh.
                if (items != null && items.size() > 0) {
                    bgitems.clear();
                    bgitems.addAll(items);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return bgitems.size();
        }

        @Override
        public Integer getItem(int position) {
            // Returns null for a position at or past the end instead of throwing.
            if (bgitems.size() > position) {
                return bgitems.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Recycled rows already carry their ViewHolder as the tag, and new rows are inflated
            // and tagged once, so each row looks up its views only once.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.common_course_detail_bg_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            int curData = bgitems.get(position);
            // Both images are set on every call because a recycled row may still show the other
            // ring; for example, value 1 is odd, so the right image is hidden and the left one is
            // shown.
            if (curData % 2 == 0){
                holder.ring_bg_right_iv.setVisibility(View.VISIBLE);
                holder.ring_bg_left_iv.setVisibility(View.GONE);
            } else {
                holder.ring_bg_right_iv.setVisibility(View.GONE);
                holder.ring_bg_left_iv.setVisibility(View.VISIBLE);
            }
            return convertView;
        }


        class ViewHolder {
            @BindView(R.id.ring_bg_right_iv) ImageView ring_bg_right_iv;
            @BindView(R.id.ring_bg_left_iv) ImageView ring_bg_left_iv;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
