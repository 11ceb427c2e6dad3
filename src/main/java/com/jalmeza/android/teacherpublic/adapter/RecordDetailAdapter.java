/*
 * Shows a record's detail as a RecyclerView list in which each RecordTypeBean chooses its row kind
 * through getType, one of the seven TYPE_ constants. onCreateViewHolder inflates a layout and a
 * holder for each kind, and onBindViewHolder hands the item at that position to the bind method
 * for the same kind. Binding the note row stores its NoteModel in mNote, which the children row
 * and image taps read later, so those paths depend on the note row being bound first. Taps on the
 * lesson row, on images and on audio items go to the single IRecordDetailClickListener set through
 * setListener.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.NoteBean;
import com.jalmeza.android.teacherpublic.bean.RefInfoBean;
import com.jalmeza.android.teacherpublic.bean.UserInfo;
import com.jalmeza.android.teacherpublic.bean.activity.ObservationBean;
import com.jalmeza.android.teacherpublic.bean.activity.RecordTypeBean;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.db.NoteModel;
import com.jalmeza.android.teacherpublic.db.NoteResourceModel;
import com.jalmeza.android.teacherpublic.ui.AnswerBlock;
import com.jalmeza.android.teacherpublic.ui.GridDivider;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;

import java.util.List;

public class RecordDetailAdapter extends RecyclerView.Adapter
{
	/**
	 * These are the row kinds that getItemViewType returns, and each must equal the type stored in
	 * a RecordTypeBean. Video/image rows and audio rows share one layout and holder.
	 */
	public static final int TYPE_NOTE = 0;
	public static final int TYPE_CHILD = 1;
	public static final int TYPE_OBSERVER_UNITY = 2;
	public static final int TYPE_OBSERVER_ALONE = 3;
	public static final int TYPE_CONTENT = 4;
	public static final int TYPE_VIDEO_IMAGE = 5;
	public static final int TYPE_AUDIO = 6;

	/**
	 * Holds the rows in display order. It is null until setData is called and then counts as zero
	 * rows.
	 */
	private List<RecordTypeBean> mData;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * The note of the most recently bound note row, read by bindChild and by the image tap
	 * handler. It stays null until a note row is bound.
	 */
	private NoteModel mNote;

	public RecordDetailAdapter(Context context)
	{
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
	}

	/**
	 * Stores the caller's list itself and redraws every row, so later changes to that list show up
	 * only after another notifyDataSetChanged.
	 */
	public void setData(List<RecordTypeBean> data)
	{
		this.mData = data;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
	{
		View view;
		RecyclerView.ViewHolder viewHolder = null;
		switch (viewType)
		{
			case TYPE_NOTE:
			{
				view = mInflater.inflate(R.layout.item_record_detail_note, viewGroup, false);
				viewHolder = new NoteHolder(view);
				break;
			}
			case TYPE_CHILD:
			{
				view = mInflater.inflate(R.layout.item_record_detail_child, viewGroup, false);
				viewHolder = new ChildrenHolder(view);
				break;
			}
			case TYPE_OBSERVER_UNITY:
			{
				view = mInflater.inflate(R.layout.item_record_detail_observer_unity, viewGroup, false);
				viewHolder = new NodeUnityHolder(view);
				break;
			}
			case TYPE_OBSERVER_ALONE:
			{
				view = mInflater.inflate(R.layout.item_record_detail_observer_alone, viewGroup, false);
				viewHolder = new NodeAloneHolder(view);
				break;
			}
			case TYPE_CONTENT:
			{
				view = mInflater.inflate(R.layout.item_record_detail_content, viewGroup, false);
				viewHolder = new ContentHolder(view);
				break;
			}

			// Video/image rows and audio rows both use the image_rv grid layout; only the bind
			// step differs.
			case TYPE_VIDEO_IMAGE:
			case TYPE_AUDIO:
			{
				view = mInflater.inflate(R.layout.item_record_detail_image, viewGroup, false);
				viewHolder = new ImageHolder(view);
				break;
			}
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
	{
		switch (getItemViewType(position))
		{
			case RecordDetailAdapter.TYPE_NOTE:

				bindNote((NoteHolder) viewHolder, mData.get(position));
				break;
			case RecordDetailAdapter.TYPE_CHILD:
				bindChild((ChildrenHolder) viewHolder, mData.get(position));
				break;
			case RecordDetailAdapter.TYPE_OBSERVER_UNITY:
				bindObserverUnity((NodeUnityHolder) viewHolder, mData.get(position));
				break;
			case RecordDetailAdapter.TYPE_OBSERVER_ALONE:
				bindObserverAlone((NodeAloneHolder) viewHolder, mData.get(position));
				break;
			case RecordDetailAdapter.TYPE_CONTENT:
				bindContent((ContentHolder) viewHolder, mData.get(position));
				break;
			case RecordDetailAdapter.TYPE_VIDEO_IMAGE:
				bindImage((ImageHolder) viewHolder, mData.get(position));
				break;
			case RecordDetailAdapter.TYPE_AUDIO:
				bindAudio((ImageHolder) viewHolder, mData.get(position));
				break;
		}
	}

	/**
	 * Fills the row's grid with a new CreateRecordImageAdapter in three columns. If the resource
	 * list is missing or empty, the method returns before touching the grid.
	 */
	private void bindImage(ImageHolder viewHolder, RecordTypeBean recordTypeBean)
	{
		final List<NoteResourceModel> data = recordTypeBean.getData();
		if (data == null || data.isEmpty())
			return;

		final GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
		viewHolder.mImageRv.setLayoutManager(layoutManager);
		// Holders are recycled, so the divider is added only the first time, which keeps
		// decorations from stacking on the same RecyclerView.
		if (viewHolder.mImageRv.getItemDecorationCount() == 0)
			viewHolder.mImageRv.addItemDecoration(new GridDivider(mContext));
		CreateRecordImageAdapter adapter = new CreateRecordImageAdapter(mContext);
		viewHolder.mImageRv.setAdapter(adapter);
		adapter.setData(recordTypeBean.getData());
		// On a tap, this builds a RefInfoBean that describes the publisher. It uses the record's
		// own user info when present, otherwise the user info held by AppContext, and adds the
		// note's content or an empty string. mNote is read when the tap happens, not when the row
		// is bound.
		adapter.setListener(null, (model, pos) ->
		{
			if (mIRecordDetailClickListener != null)
			{
				UserInfo userInfo = AppContext.getInstance().getUserInfo();
				NoteBean.TeacherInfoBean teacher = recordTypeBean.getUserInfo();
				final RefInfoBean bean = new RefInfoBean();
				if (teacher != null)
				{
					bean.setPublisher_name(teacher.getName());
					bean.setPublisher_role_name(teacher.getPosition());
					bean.setPublich_head_url(teacher.getHead());
				} else
				{
					bean.setPublisher_name(userInfo.getName());
					bean.setPublisher_role_name(userInfo.getRoleName());
					bean.setPublich_head_url(userInfo.getHead());
				}
				bean.setPublisher_content(TextUtils.isEmpty(mNote.getContent()) ? "" : mNote.getContent());
				mIRecordDetailClickListener.onImageClick(data, bean, pos);
			}
		});
	}

	/**
	 * Sets up the same three-column grid as bindImage, but with a CreateRecordAudioAdapter. A tap
	 * passes the tapped view and the resource at that index to onAudioClick, and long presses do
	 * nothing.
	 */
	private void bindAudio(ImageHolder viewHolder, RecordTypeBean recordTypeBean)
	{
		final List<NoteResourceModel> data = recordTypeBean.getData();
		if (data == null || data.isEmpty())
			return;

		final GridLayoutManager layoutManager = new GridLayoutManager(mContext,3);
		if (viewHolder.mImageRv.getItemDecorationCount() == 0)
			viewHolder.mImageRv.addItemDecoration(new GridDivider(mContext));
		viewHolder.mImageRv.setLayoutManager(layoutManager);
		CreateRecordAudioAdapter adapter = new CreateRecordAudioAdapter(mContext);
		viewHolder.mImageRv.setAdapter(adapter);
		adapter.setData(data);
		adapter.setOnItemClickListener(new CreateRecordAudioAdapter.MyItemClickListener()
		{
			@Override
			public void onItemClick(View view, int position)
			{
				// position indexes the data list captured at bind time, which is the same list
				// given to the audio adapter.
				if (mIRecordDetailClickListener != null)
					mIRecordDetailClickListener.onAudioClick(view, data.get(position));
			}

			@Override
			public void onLongItemClick(View view, int position)
			{

			}
		});
	}

	private void bindContent(ContentHolder holder, RecordTypeBean recordTypeBean)
	{
		holder.mContentTv.setText(recordTypeBean.getContent());
	}

	/**
	 * Shows one child's avatar and a name built as nickname-name, or just the name when no
	 * nickname is set, then adds one AnswerBlock per observation. For example, nickname "A" and
	 * name "B" give "A-B". The child must be non-null, because its fields are read without a
	 * check.
	 */
	private void bindObserverAlone(NodeAloneHolder holder, RecordTypeBean recordTypeBean)
	{
		final List<ObservationBean> data = recordTypeBean.getData();
		ChildInfoBean child = recordTypeBean.getChild();
		ImageLoadTool.getInstance().loadChildSmallHead(holder.mChildHeadIv, child.getHead());
		StringBuilder chiildNickName = new StringBuilder();
		if (!TextUtils.isEmpty(child.getNickname()))
		{
			chiildNickName.append(child.getNickname());
			chiildNickName.append("-");
		}
		chiildNickName.append(child.getName());
		holder.mNickNameTv.setText(chiildNickName);
		// Clears the blocks of an earlier bind, since holders are recycled.
		holder.mNoteParentLl.removeAllViews();
		if (data == null || data.isEmpty())
			return;

		// Each AnswerBlock receives the parent and its 0-based index.
		for (int index = 0, size = data.size(); index < size; index++)
		{
			AnswerBlock block = new AnswerBlock(mContext, holder.mNoteParentLl);
			block.setData(data.get(index), index);
		}
	}

	/**
	 * Rebuilds the block list with no child header. A null data list counts as empty and leaves
	 * the container cleared.
	 */
	private void bindObserverUnity(NodeUnityHolder holder, RecordTypeBean recordTypeBean)
	{
		final List<ObservationBean> data = recordTypeBean.getData();

		// Removing the old views first keeps the blocks of a recycled row from piling up.
		holder.mNoteParentLl.removeAllViews();
		for (int index = 0, size = data == null ? 0 : data.size(); index < size; index++)
		{
			AnswerBlock block = new AnswerBlock(mContext, holder.mNoteParentLl);
			block.setData(data.get(index), index);
		}
	}

	/**
	 * Writes the children's names, the publisher line and the practice status badge. Names are
	 * joined with a full-width comma, each written as nickname-name when a nickname exists:
	 * children (B, nickname X) and (C, no nickname) give "X-B，C". When mNote's type is 3, the
	 * all-classmate string replaces the joined text, which requires mNote to have been set by an
	 * earlier note bind.
	 */
	private void bindChild(ChildrenHolder holder, RecordTypeBean recordTypeBean)
	{
		List<ChildInfoBean> children = recordTypeBean.getChildren();
		if (children != null && !children.isEmpty())
		{
			StringBuffer strChildren = new StringBuffer();
			for (int i = 0; i < children.size(); i++)
			{
				if (!TextUtils.isEmpty(children.get(i).getNickname()))
					strChildren.append(children.get(i).getNickname()).append("-");
				strChildren.append(children.get(i).getName());
				if (i < children.size() - 1)
					strChildren.append("，");
			}
			holder.mChildNameTv.setText(mNote.getType() == 3 ? mContext.getResources().getString(R.string.common_str_allclassmate) : strChildren);
		}
		if (recordTypeBean.getUserInfo() != null)
		holder.mPublisherTv.setText(String.format(mContext.getString(R.string.common_str_publisher_name),
				recordTypeBean.getUserInfo().getName()));

		// Only 30 and 20 show the badge, each with its own background, text and color. Any other
		// value hides both the text and its row.
		int practice_status = recordTypeBean.getPractice_status();
		if (practice_status == 30) {
			//有掌握状态
			holder.pratice_status_content_tv.setVisibility(View.VISIBLE);
			holder.pratice_status_content_tv.setBackground(holder.pratice_status_content_tv.getContext().getDrawable(R.drawable.pratice_status_ok_item_bg));
			holder.pratice_status_content_tv.setText(R.string.common_str_mongtai_complete);
			holder.pratice_status_content_tv.setTextColor(holder.pratice_status_content_tv.getContext().getResources().getColor(R.color.color_A58641));
			holder.pratice_status_llay.setVisibility(View.VISIBLE);
		} else if (practice_status == 20) {
			//有训练中状态
			holder.pratice_status_content_tv.setVisibility(View.VISIBLE);
			holder.pratice_status_content_tv.setBackground(holder.pratice_status_content_tv.getContext().getDrawable(R.drawable.pratice_status_learning_item_bg));
			holder.pratice_status_content_tv.setText(R.string.common_str_mongtai_learning);
			holder.pratice_status_content_tv.setTextColor(holder.pratice_status_content_tv.getContext().getResources().getColor(R.color.white));
			holder.pratice_status_llay.setVisibility(View.VISIBLE);
		} else {
			//无练习状态
			holder.pratice_status_content_tv.setVisibility(View.GONE);
			holder.pratice_status_llay.setVisibility(View.GONE);
		}
	}

	/**
	 * Takes the first element of the row's data as the note and stores it in mNote for the other
	 * bind methods, so the data list must hold at least one element. An empty title or lesson plan
	 * title hides its row; otherwise the row is shown with the text.
	 */
	private void bindNote(NoteHolder holder, RecordTypeBean recordTypeBean)
	{

		mNote = (NoteModel) recordTypeBean.getData().get(0);
		if (mNote != null){
			//显示标题名称
			if (!TextUtils.isEmpty(mNote.getTitle())){
				holder.observer_title_llay.setVisibility(View.VISIBLE);
				holder.observer_title_tv.setText(mNote.getTitle());
			}else {
				holder.observer_title_llay.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(mNote.getLesson_plan_title()))
			{
				holder.mLessonParent.setVisibility(View.VISIBLE);
				holder.mLessonNameTv.setText(mNote.getLesson_plan_title());
			} else
			{
				holder.mLessonParent.setVisibility(View.GONE);
			}
		}
		// The click handler reads mNote at tap time, so it reports the note from the most recent
		// note bind.
		holder.mLessonParent.setOnClickListener(v ->
		{
			if (mIRecordDetailClickListener != null)
				mIRecordDetailClickListener.onNoteClick(mNote);
		});
	}

	@Override
	public int getItemCount()
	{
		return mData == null ? 0 : mData.size();
	}

	/**
	 * Reads the type from the data, so mData must be set and the position must lie within it.
	 */
	@Override
	public int getItemViewType(int position)
	{
		return mData.get(position).getType();
	}

	/**
	 * The listener may be set or replaced at any time, because each handler checks it for null
	 * when a tap occurs.
	 */
	public void setListener(IRecordDetailClickListener listener)
	{
		this.mIRecordDetailClickListener = listener;
	}

	/**
	 * Holds the title row and lesson row of the note header. ButterKnife.bind in the constructor
	 * fills its fields.
	 */
	static class NoteHolder extends RecyclerView.ViewHolder
	{
		@BindView(R.id.lesson_name_tv)
		TextView mLessonNameTv;
		@BindView(R.id.lesson_parent)
		LinearLayout mLessonParent;
		@BindView(R.id.observer_title_llay)
		View observer_title_llay;
		@BindView(R.id.observer_title_tv)
		TextView observer_title_tv;

		NoteHolder(View view)
		{
			super(view);
			ButterKnife.bind(this, view);
		}

	}

	static class ChildrenHolder extends RecyclerView.ViewHolder
	{
		@BindView(R.id.child_name_tv)
		TextView mChildNameTv;
		@BindView(R.id.publisher_tv)
		TextView mPublisherTv;
		@BindView(R.id.pratice_status_content_tv)
		TextView pratice_status_content_tv;
		@BindView(R.id.pratice_status_llay)
		View pratice_status_llay;

		ChildrenHolder(View view)
		{
			super(view);
			ButterKnife.bind(this, view);
		}

	}

	static class NodeUnityHolder extends RecyclerView.ViewHolder
	{
		@BindView(R.id.note_parent_ll)
		LinearLayout mNoteParentLl;

		NodeUnityHolder(View view)
		{
			super(view);
			ButterKnife.bind(this, view);
		}

	}

	static class NodeAloneHolder extends RecyclerView.ViewHolder
	{
		@BindView(R.id.child_head_iv)
		CircleImageView mChildHeadIv;
		@BindView(R.id.nick_name_tv)
		TextView mNickNameTv;
		@BindView(R.id.note_parent_ll)
		LinearLayout mNoteParentLl;

		NodeAloneHolder(View view)
		{
			super(view);
			ButterKnife.bind(this, view);
		}

	}

	static class ContentHolder extends RecyclerView.ViewHolder
	{
		@BindView(R.id.content_tv)
		TextView mContentTv;

		ContentHolder(View view)
		{
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	static class ImageHolder extends RecyclerView.ViewHolder
	{

		@BindView(R.id.image_rv)
		RecyclerView mImageRv;

		ImageHolder(View view)
		{
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Callbacks for taps inside the detail rows. onImageClick receives the whole resource list
	 * together with the tapped position.
	 */
	public interface IRecordDetailClickListener
	{
		void onNoteClick(NoteModel note);
		void onImageClick(List<NoteResourceModel> images, RefInfoBean refInfoBean, int position);

		void onAudioClick(View view, NoteResourceModel resourceModel);
	}

	/**
	 * Null until setListener is called; while it is null, taps are ignored.
	 */
	private IRecordDetailClickListener mIRecordDetailClickListener;
}
