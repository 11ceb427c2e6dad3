/*
 * Shows one recorded note that arrives as a serializable extra. The screen has the lesson plan's
 * title, description and category tags, then the observation answers, then a footer with the
 * formatted time and the teacher's names. Callers start it through openActivity, which stores the
 * NoteBean under the "data" key. onCreate reads that key back and then calls initView, which fills
 * every section in one pass. Observations appear either as one block built from the first record
 * or as one block per child, depending on the note's record type. AnswerBlock instances build each
 * block's rows from the inflated container they are given.
 */
package com.jalmeza.android.teacherpublic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.internal.FlowLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.NoteBean;
import com.jalmeza.android.teacherpublic.bean.activity.ObservationBean;
import com.jalmeza.android.teacherpublic.ui.AnswerBlock;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.util.List;

import butterknife.BindView;

public class ActivityInfoActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.tag_fl)
    FlowLayout mTagFl;
    @BindView(R.id.target_tv)
    TextView mTargetTv;
    @BindView(R.id.observer_parent)
    LinearLayout mAnswerLl;
    @BindView(R.id.date_tv)
    TextView mDateTv;
    @BindView(R.id.title_parent)
    View mTitleParent;
    @BindView(R.id.desc_parent)
    View mDestParent;

    /**
     * Note being shown. It is set once in onCreate from the "data" extra and read only by initView
     * and its helpers.
     */
    private NoteBean mBean;

    /**
     * onCreate reads this extra with getSerializableExtra, so the "data" key used here and there
     * must stay the same.
     */
    public static void openActivity(Context context, NoteBean bean) {
        Intent intent = new Intent(context, ActivityInfoActivity.class);
        intent.putExtra("data", bean);
        context.startActivity(intent);
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }

    /**
     * Nothing is loaded here, because the note arrives complete in the intent and initView renders
     * it from onCreate.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_activity_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBean = (NoteBean) getIntent().getSerializableExtra("data");
        // initView is called after super.onCreate because it uses the header views inherited from
        // BaseActivity as well as the bound fields.
        initView();
    }

    private void initView() {
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setImageResource(R.drawable.icon_common_black_back);
        iv_head_left.setOnClickListener(v -> finish());
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(getResources().getString(R.string.common_str_activiy));


        // The description and tags are only looked at when the plan has a title. With an empty
        // title only mTitleParent is hidden, and the description and tag views keep whatever the
        // layout gives them.
        if (!TextUtils.isEmpty(mBean.getSnapshot().getLesson_plan().getTitle())) {
            mTitleTv.setText(mBean.getSnapshot().getLesson_plan().getTitle());

            if (!TextUtils.isEmpty(mBean.getSnapshot().getLesson_plan().getDescription())) {
                mTargetTv.setText(mBean.getSnapshot().getLesson_plan().getDescription());
                mDestParent.setVisibility(View.VISIBLE);
            } else {
                mDestParent.setVisibility(View.GONE);
            }

            // Tags are added only for a non-empty category list. Otherwise the flow layout keeps
            // its layout-defined visibility.
            if (null != mBean.getSnapshot().getLesson_plan().getActivity_category() &&
                    !mBean.getSnapshot().getLesson_plan().getActivity_category().isEmpty()) {
                mTagFl.setVisibility(View.VISIBLE);
                flowLayoutAddView(mTagFl, mBean.getSnapshot().getLesson_plan().getActivity_category());
            }


        } else {
            mTitleParent.setVisibility(View.GONE);
        }

        List<NoteBean.SnapshotBean.ObservationListBean> observerList = mBean.getSnapshot().getObservation();
        if (null != observerList && !observerList.isEmpty()) {
            // Clearing first means only this note's observation blocks are shown.
            mAnswerLl.removeAllViews();
            // Record type 2 renders a single block from the first observation entry alone. Every
            // other type renders one block per entry and matches each entry to a child by id.
            if (2 == mBean.getRecord_type()) {
                // 选择：只取第一条观察记录的数据
                List<ObservationBean> observationDataList = observerList.get(0).getObservation_data();
                // The block is inflated without attaching, and it is added below only when the
                // first entry has data. An empty first entry therefore leaves the observation area
                // blank.
                LinearLayout llAlone = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_activity_info_observer_select, mAnswerLl, false);
                if (null != observationDataList && !observationDataList.isEmpty()) {
                    for (int k = 0, size = observationDataList.size(); k < size; k++) {
                        // The AnswerBlock instance is not stored. It gets the container at
                        // construction and its data with index k, so the k-th block receives
                        // position k.
                        AnswerBlock item_answerBlock = new AnswerBlock(this, llAlone);
                        item_answerBlock.setData(observationDataList.get(k), k);
                    }
                    mAnswerLl.addView(llAlone);
                }
            } else {
                // 按幼儿分别显示观察记录
                for (int i = 0, size = observerList.size(); i < size; i++) {
                    String childId = observerList.get(i).getChild_id();
                    // getChild returns null when no child has this id. addItem then leaves the
                    // avatar and nickname unset but still adds the answer rows.
                    ChildInfoBean child = getChild(mBean.getChildren(), childId);
                    List<ObservationBean> observationDataList = observerList.get(i).getObservation_data();
                    LinearLayout llAlone = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_activity_info_observer_alone, mAnswerLl, false);
                    addItem(llAlone, observationDataList, child);
                    mAnswerLl.addView(llAlone);
                }
            }
        }

        // Footer text is "date   nickname-name", for example "<date>   Ms-Li". With an empty
        // nickname it is "date   Li". With no teacher info it is just the date plus three spaces.
        StringBuilder dateBuilder = new StringBuilder(DateUtils.getFormatDate8(mBean.getAdd_time()));
        dateBuilder.append("   ");
        if (null != mBean.getTeacher_info()) {
            if (!TextUtils.isEmpty(mBean.getTeacher_info().getNickname())) {
                dateBuilder.append(mBean.getTeacher_info().getNickname());
                dateBuilder.append("-");
            }
            dateBuilder.append(mBean.getTeacher_info().getName());
        }
        mDateTv.setText(dateBuilder);
    }

    /**
     * Linear search that returns the first child whose id matches. It returns null for a null or
     * empty list or when nothing matches. TextUtils.equals treats two nulls as equal, so a null
     * childId matches a child whose id is also null.
     */
    private ChildInfoBean getChild(List<ChildInfoBean> list, String childId) {
        if (null != list && !list.isEmpty()) {
            for (int j = 0, childSize = list.size(); j < childSize; j++) {
                if (TextUtils.equals(childId, list.get(j).getChild_id())) {
                    return list.get(j);
                }
            }
        }
        return null;
    }

    /**
     * Fills the avatar and name of one per-child block, then appends an AnswerBlock for each
     * observation with its index.
     */
    private void addItem(LinearLayout ll, List<ObservationBean> observationDataList, ChildInfoBean child) {
        ImageView avatar_civ = ll.findViewById(R.id.avatar_civ);
        TextView nickname_tv = ll.findViewById(R.id.nickname_tv);

        if (null != child) {
            ImageLoadTool.getInstance().loadChildSmallHead(avatar_civ, child.getHead());
            nickname_tv.setText(child.getName());
        }

        if (null != observationDataList && !observationDataList.isEmpty()) {
            for (int k = 0, size = observationDataList.size(); k < size; k++) {
                AnswerBlock item_answerBlock = new AnswerBlock(this, ll);
                item_answerBlock.setData(observationDataList.get(k), k);
            }
        }
    }

    /**
     * @methodDesc：flowLayout给布局添加数据
     */
    private void flowLayoutAddView(FlowLayout f, List<String> s) {
        // The old tags are cleared first so that calling this again replaces the tags instead of
        // appending to them.
        f.removeAllViews();
        if (s != null) {
            for (int i = 0, size = s.size(); i < size; i++) {
                f.addView(getTextView(s.get(i)));
            }
        }
    }

    private TextView getTextView(String str) {
        // Inflates the tag item layout with no parent and returns only its tag_tv view, with the
        // text set.
        TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.tag_item_activity_library, null).findViewById(R.id.tag_tv);
        textView.setText(str);
        return textView;
    }
}
