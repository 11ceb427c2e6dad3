package com.jalmeza.android.teacherpublic.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.github.xubo.statusbarutils.StatusBarUtils;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.ClassCircleActivity;
import com.jalmeza.android.teacherpublic.activity.MainActivity;
import com.jalmeza.android.teacherpublic.activity.area.AreaListMoreActivity;
import com.jalmeza.android.teacherpublic.activity.category.CategorySearchActivity;
import com.jalmeza.android.teacherpublic.activity.childlist.PeopleActivity;
import com.jalmeza.android.teacherpublic.activity.common.CommonPicVideoShowActivity;
import com.jalmeza.android.teacherpublic.activity.common.ScanQRCodeActivity;
import com.jalmeza.android.teacherpublic.activity.msgs.InfoCenterActivity;
import com.jalmeza.android.teacherpublic.activity.tools.SchoolCalendarActivity;
import com.jalmeza.android.teacherpublic.adapter.GardenMgrAdapter;
import com.jalmeza.android.teacherpublic.adapter.area.AreaHomeListAdapter;
import com.jalmeza.android.teacherpublic.base.BaseFragment;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.MemoListBean;
import com.jalmeza.android.teacherpublic.bean.RefInfoBean;
import com.jalmeza.android.teacherpublic.bean.UserInfo;
import com.jalmeza.android.teacherpublic.bean.area.AreaListItemBean;
import com.jalmeza.android.teacherpublic.bean.area.AreaListRespBean;
import com.jalmeza.android.teacherpublic.bean.msgs.CommonMsgBean;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.db.NoteResourceModel;
import com.jalmeza.android.teacherpublic.event.ClassChangedBean;
import com.jalmeza.android.teacherpublic.event.ClassCirclePublishBean;
import com.jalmeza.android.teacherpublic.network.CommonStatusListener;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.permission.AfterPermissionGranted;
import com.jalmeza.android.teacherpublic.permission.EasyPermissions;
import com.jalmeza.android.teacherpublic.ui.dialog.BottomDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.CommonIsOrNoDialog;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.KeyboardChangeListener;
import com.jalmeza.android.teacherpublic.utils.KeyboardUtils;
import com.jalmeza.android.teacherpublic.utils.SPTools;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jalmeza.android.teacherpublic.utils.Utils;
import com.jalmeza.android.teacherpublic.utils.VoicePlayer;
import com.jalmeza.android.teacherpublic.utils.input.OnSoftKeyboardChangeListener;
import com.jalmeza.android.teacherpublic.utils.input.UIHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home page for the current class. It shows a header with an area image pager and an area list,
 * then a paged list of class moments. Under the list there is a reply input that follows the soft
 * keyboard. The header bar's side margins narrow as the list scrolls.
 */
public class GardenMgrFragment extends BaseFragment implements View.OnClickListener, XRecyclerView.LoadingListener, KeyboardChangeListener.KeyBoardListener {

    /**
     * This is the scroll distance in pixels over which the header side margins shrink to zero.
     */
    private static final int DEF_HEIGHT_SETTING = 400;
    ViewPager view_pager;
    ImageView left_top_scan_iv, message_info_iv;
    private View search_bar_tv;
    private RelativeLayout head_bar_rlay;
    private FrameLayout.LayoutParams layoutParams;
    /**
     * Set in initView from 15 dp, and read by the scroll listener as the largest margin.
     */
    private static int DEF_HEAD_BAR_MARGIN = 0;
    private View class_circle_llay, circle_empty_llay;
    private VoicePlayer mVoicePlayer;

    @BindView(R.id.scan_qr_white_iv)
    ImageView scan_qr_white_iv;
    @BindView(R.id.search_bar_top_tv)
    TextView search_bar_top_tv;
    @BindView(R.id.msg_top_dot_v)
    View msg_top_dot_v;

    @BindView(R.id.input_bottom_v)
    View input_bottom_v;
    @BindView(R.id.top_title_llay)
    LinearLayout top_title_llay;
    @BindView(R.id.home_status_index_rv)
    XRecyclerView home_status_index_rv;
    @BindView(R.id.reply_et)
    EditText mreplyet;
    @BindView(R.id.msg_center_right_iv)
    View msg_center_right_iv;
    @BindView(R.id.input_ll)
    LinearLayout minputll;
    @BindView(R.id.send_bt)
    Button msendbt;


    private int page;
    private ApiService mService;
    private int classId;
    private UserInfo teacherInfo;
    private KeyboardChangeListener keyboardChangeListener;
    private GardenMgrAdapter mAdapter;
    private RecyclerView area_create_rv;
    private AreaHomeListAdapter areaHomeListAdapter;
    private ClassItemBean currentClassInfo;
    private String tagId;
    View msg_dot_v;
    private boolean isVisibleToUser;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_garden_mgr;
    }

    private int totalDy;
    private int mPosition;
    private MemoListBean.ReplyBean replyBean;
    private MemoListBean.MemoBean memoBean;
    private CommonIsOrNoDialog commonIsOrNoDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = super.onCreateView(inflater, container, savedInstanceState);
        // Guarded because onCreateView can run again while still registered. The registration is
        // removed in onDetach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mService = NetworkUtils.getInstance().createApiService();
        currentClassInfo = AppContext.getInstance().getCurrentClassInfo();
        if (currentClassInfo != null) {
            classId = currentClassInfo.getClass_id();
            tagId = currentClassInfo.getTag_id();
        }
        keyboardChangeListener = new KeyboardChangeListener(getActivity());

        teacherInfo = AppContext.getInstance().getUserInfo();
        StatusBarUtils.getStatusBarHeight(mContext);
        if (getActivity() != null && isAdded()) {
            UIHelper.observeSoftKeyboard(getActivity(), new OnSoftKeyboardChangeListener() {
                @Override
                public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {

                    if (visible) {
                        input_bottom_v.setVisibility(View.VISIBLE);
                    } else {
                        input_bottom_v.setVisibility(View.GONE);
                    }
                    // 底部占位高度跟随软键盘高度
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) input_bottom_v.getLayoutParams();
                    // The bottom spacer is the keyboard height minus 28 dp, so the input bar sits
                    // just above the keyboard.
                    linearParams.height = softKeybardHeight - UIHelper.dipToPx(mContext, 28.0F);
                    input_bottom_v.setLayoutParams(linearParams);
                }
            });
        }
        initView();
        initData();
        return parentView;
    }

    /**
     * Returns this week's Monday 00:00:00.000 and Sunday 23:59:59.999 as epoch seconds.
     */
    private int[] getCurrentWeekStartEndTime() {
        // Both ends are whole seconds since the epoch, cut down to int. The values are right only
        // while they fit in an int.
        int rangeStart = (int) (getBeginDayOfWeek().getTime() / 1000);
        int rangeEnd = (int) (getEndDayOfWeek().getTime() / 1000);
        return new int[]{rangeStart, rangeEnd};
    }

    /**
     * 获得本周一的日期
     */
    public static Date getBeginDayOfWeek() {
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        // Calendar numbers Sunday as 1 and Monday as 2, so Sunday is moved to 8. That makes 2 -
        // dayOfWeek step back to the Monday that started the week, which treats weeks as Monday to
        // Sunday. Example: Wednesday is 4, so we add -2 days. Sunday becomes 8, so we add -6 days.
        if (dayOfWeek == 1) {
            dayOfWeek += 7;
        }
        cal.add(Calendar.DATE, 2 - dayOfWeek);

        // 将时分秒,毫秒域清零
        return getDayStartTime(cal.getTime());
    }

    /**
     * 取得当前日期所在周的最后一天
     */
    public static Date getEndDayOfWeek() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(getBeginDayOfWeek());
        // Monday plus 6 days is the Sunday of the same week, which is then stretched to
        // 23:59:59.999.
        cal.add(Calendar.DAY_OF_WEEK, 6);
        return getDayEndTime(cal.getTime());
    }

    public static Timestamp getDayStartTime(Date d) {
        Calendar calendar = Calendar.getInstance();
        // A null date falls back to the current time held by the new Calendar.
        if (d != null) {
            calendar.setTime(d);
        }
        // This six-field set leaves milliseconds untouched, so they are zeroed on the next line.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return new Timestamp(calendar.getTimeInMillis());
    }

    public static Timestamp getDayEndTime(Date d) {
        Calendar calendar = Calendar.getInstance();
        if (d != null) {
            calendar.setTime(d);
        }
        // The end of the day is 23:59:59 with 999 milliseconds below, so a range that includes
        // both ends covers the whole day.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return new Timestamp(calendar.getTimeInMillis());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassCirclePublish(final ClassCirclePublishBean bean) {
        onRefresh();
    }

    private void initView() {

        View mheaderview = LayoutInflater.from(mContext).inflate(R.layout.frag_garden_mgr_chuang_header, null);
        view_pager = mheaderview.findViewById(R.id.view_pager);
        left_top_scan_iv = mheaderview.findViewById(R.id.left_top_scan_iv);
        search_bar_tv = mheaderview.findViewById(R.id.search_bar_tv);
        message_info_iv = mheaderview.findViewById(R.id.message_info_iv);
        msg_dot_v = mheaderview.findViewById(R.id.msg_dot_v);
        head_bar_rlay = mheaderview.findViewById(R.id.head_bar_rlay);
        layoutParams = (FrameLayout.LayoutParams) head_bar_rlay.getLayoutParams();
        //放大左右各15dp
        DEF_HEAD_BAR_MARGIN = (int) (Utils.dp2px(getResources(), 15.0F));
        layoutParams.setMargins(DEF_HEAD_BAR_MARGIN, 0, DEF_HEAD_BAR_MARGIN, 0);
        class_circle_llay = mheaderview.findViewById(R.id.class_circle_llay);
        circle_empty_llay = mheaderview.findViewById(R.id.circle_empty_llay);

        class_circle_llay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassCircleActivity.open(mContext, 0);
            }
        });

        scan_qr_white_iv.setOnClickListener(this);
        search_bar_tv.setOnClickListener(this);
        left_top_scan_iv.setOnClickListener(this);
        search_bar_top_tv.setOnClickListener(this);
        message_info_iv.setOnClickListener(this);
        msg_center_right_iv.setOnClickListener(this);

        mheaderview.findViewById(R.id.area_create_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AreaListMoreActivity.openActivity(mContext);
            }
        });
        area_create_rv = mheaderview.findViewById(R.id.area_create_rv);

        LinearLayoutManager mgr1 = new LinearLayoutManager(getActivity());
        mgr1.setOrientation(LinearLayoutManager.HORIZONTAL);
        area_create_rv.setLayoutManager(mgr1);

        areaHomeListAdapter = new AreaHomeListAdapter(mContext);
        area_create_rv.setAdapter(areaHomeListAdapter);

        LinearLayoutManager mgr = new LinearLayoutManager(getActivity());
        mgr.setOrientation(LinearLayoutManager.VERTICAL);
        home_status_index_rv.setLayoutManager(mgr);
        // Old headers are cleared first so the header view is not added twice if the view is built
        // again.
        home_status_index_rv.removeAllHeaderView();
        home_status_index_rv.addHeaderView(mheaderview);
        home_status_index_rv.setPullRefreshEnabled(true);
        home_status_index_rv.setLoadingListener(this);
        // This replaces the vertical manager set above. The last manager set is the one used.
        home_status_index_rv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new GardenMgrAdapter(mContext);
        home_status_index_rv.setAdapter(mAdapter);
        home_status_index_rv.setShowFooterView(false);
        home_status_index_rv.setFootViewText("加载中", "-----到底啦-----");

        msendbt.setOnClickListener(view -> {
            // Text that is empty after trimming is not sent. Non-empty text is sent untrimmed.
            if (!TextUtils.isEmpty(mreplyet.getText().toString().trim()))
            sendReply(mreplyet.getText().toString());
        });

        mAdapter.setOnHeaderClickListener(new GardenMgrAdapter.OnHeaderClickListener() {
            @Override
            public void onClick(MemoListBean.MemoBean item, int position, View clickview) {
                GardenMgrFragment.this.onClick(clickview);
            }
        });

        mAdapter.setListener(new GardenMgrAdapter.IClassCircleListener() {
            @Override
            public void onPeopleClick(MemoListBean.MemoBean bean) {
                PeopleActivity.openActivity(mContext, bean.getShare_list());
            }

            @Override
            public void goClassCircle(MemoListBean.MemoBean item, int position) {
                ClassCircleActivity.open(mContext, 0);

            }

            @Override
            public void goWeekCalendar(MemoListBean.MemoBean item, int position) {
                Intent intent = new Intent(mContext, SchoolCalendarActivity.class);
                startActivity(intent);
            }

            @Override
            public void onDeleteClick(final MemoListBean.MemoBean bean) {
                BottomDialog dialog = new BottomDialog(mContext, BottomDialog.TYPE_DYNAMIC_DELETE);
                dialog.setListener(new BottomDialog.IBottomDialogListener() {
                    @Override
                    public void onDeleteClick() {
                        deleteNote(bean);
                    }

                    @Override
                    public void onPlayClick() {

                    }
                });
                dialog.show();
            }

            @Override
            public void onReplyClick(MemoListBean.MemoBean bean, int position) {
                showKeyboard();
                // A null replyBean marks a top-level comment, so sendReply leaves out
                // re_comment_id.
                memoBean = bean;
                mPosition = position;
                replyBean = null;
                mreplyet.setHint(R.string.common_infocenter_discuss);
            }

            @Override
            public void onImageClick(List<NoteResourceModel> resources, RefInfoBean refInfoBean, int position) {
                CommonPicVideoShowActivity.openActivity(getActivity(), NoteResourceModel.convert2GalleryItems(resources), refInfoBean, position, false, true);
            }

            @Override
            public void onItemClick() {
                KeyboardUtils.hideKeyboard(mreplyet);
                ((MainActivity) getActivity()).showBottom();
            }

            @Override
            public void onReplyClick(MemoListBean.MemoBean bean, MemoListBean.ReplyBean reply, int position) {
                reply.getRe_user_info();
                UserInfo user_info = reply.getUser_info();
                memoBean = bean;
                replyBean = reply;
                mPosition = position;
                // 点击自己的评论时弹出删除
                if (user_info != null) {
                    // A comment counts as our own if its teacher_id or its user_id equals our
                    // teacher id. Own comments open the delete dialog instead of starting a reply.
                    if (TextUtils.equals(user_info.getTeacher_id(), teacherInfo.getTeacher_id()) ||
                            TextUtils.equals(user_info.getUser_id(), teacherInfo.getTeacher_id())) {
                        showDeleteDialog(reply);
                        return;
                    }
                }
                showKeyboard();
                StringBuilder builder = new StringBuilder(getResources().getString(R.string.common_str_reply)).append(user_info != null ? user_info.getName() : "");
                mreplyet.setHint(builder);
            }


            @Override
            public void onAudioClick(View view, NoteResourceModel model) {
                final ImageView imageView = (ImageView) view.findViewById(R.id.voice_record_play_iv);
                // One player is reused, and it is reset before switching clips. Only one voice
                // clip plays at a time.
                if (mVoicePlayer != null) {
                    mVoicePlayer.reset();
                    mVoicePlayer.setResourceAndImageView(model, imageView);
                } else {
                    mVoicePlayer = new VoicePlayer(mContext, model, imageView);
                }
                mVoicePlayer.play();
            }
        });
        home_status_index_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Moves of 6 px or less keep the reply input and keyboard open. Anything larger
                // closes them.
                if (Math.abs(dy) > 6) {
                    KeyboardUtils.hideKeyboard(mreplyet);
                    minputll.setVisibility(View.INVISIBLE);
                    hideKeyboard();
                }
                // 随滚动距离逐渐收窄头部栏左右边距
                totalDy = totalDy - dy;
                // This is the share of DEF_HEIGHT_SETTING scrolled so far. Example: with totalDy
                // 200, the ratio is 0.5 and each margin is half of DEF_HEAD_BAR_MARGIN. At 400 or
                // more, the margins stay at their last set value and the top title bar is shown
                // instead.
                float radiofloat = Math.abs(totalDy) / ((float) DEF_HEIGHT_SETTING);
                GLogger.dSuper("onScrolled", "---totalDy: " + Math.abs(totalDy) + "  radiofloat " + radiofloat);
                if (radiofloat < 1) {
                    int marginlr = (int) ((1 - radiofloat) * DEF_HEAD_BAR_MARGIN);
                    GLogger.dSuper("onScrolled", " marginlr " + marginlr);
                    layoutParams.setMargins(marginlr, 0, marginlr, 0);
                    head_bar_rlay.setLayoutParams(layoutParams);
                    top_title_llay.setVisibility(View.GONE);
                } else {
                    top_title_llay.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    public void initData() {
        // The current class is read again because class changes arrive through ClassChangedBean
        // and call initData.
        currentClassInfo = AppContext.getInstance().getCurrentClassInfo();
        if (currentClassInfo != null) {
            classId = currentClassInfo.getClass_id();
            tagId = currentClassInfo.getTag_id();
        }
        // Reset so the next moment list response replaces the adapter data instead of appending to
        // it.
        page = 1;
        loadRecommandAreaMoreFirst();
        loadToyDayClassCircle();
        refreshUnReadMsg();
    }

    private void refreshUnReadMsg() {
        if (currentClassInfo == null) {
            GLogger.eSuper("current class info is null");
            return;
        }
        CommonService.getInstance().getHasDiscussUnread(currentClassInfo.getClass_id() + "", new CommonStatusListener<CommonMsgBean>() {
            @Override
            public void onSuccess(CommonMsgBean commonresp) {
                if (commonresp != null) {
                    if (commonresp.isMessage()) {
                        // An unread discussion stores a count of 1 so that refreshMsgCount shows
                        // both message dots. If there is nothing unread, the stored count is left
                        // as it was.
                        SPTools.setPushMessageCount(mContext, 1);
                        refreshMsgCount();
                    }
                    if (commonresp.isLeave()) {
                        FragmentActivity activity = getActivity();
                        if (activity instanceof MainActivity) {
                            ((MainActivity) activity).showMineMsgDot();
                        }
                    } else {
                        FragmentActivity activity = getActivity();
                        if (activity instanceof MainActivity) {
                            ((MainActivity) activity).hidenMineMsgDot();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errcode, String errmessage) {

            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void loadRecommandAreaMoreFirst() {
        Map<String, String> params = new HashMap<>();
        // Only the first item of the first page is requested. The header pager and the area list
        // show just that item.
        params.put("page", "1");
        params.put("page_size", "1");
        params.put("tag_id", tagId + "");
        NetworkUtils.getInstance().createApiService()
                .getAreaMoreList(HttpConfig.getAccessTokenMap(), params).enqueue(new ResponeCallBack<AreaListRespBean>() {
            @Override
            public void onSuccess(BaseBean<AreaListRespBean> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                final AreaListRespBean result = resultBaseBean.getResult();
                if (result != null) {
                    result.getTotal();
                    final List<AreaListItemBean> datalist = result.getData();
                    if (datalist != null && datalist.size() > 0) {
                        AreaListItemBean areaListItemBean = datalist.get(0);
                        setTopImageViewPager(areaListItemBean);
                        areaHomeListAdapter.setData(areaListItemBean.getArea_environment_list());
                    }
                } else {
                    ToastUtils.showToast(R.string.common_str_error_retry);
                }
            }

            private void setTopImageViewPager(AreaListItemBean areaListItemBean) {
                ArrayList<AreaListItemBean> arrayList = new ArrayList<>();
                arrayList.add(areaListItemBean);
                if (arrayList.isEmpty()) {
                    view_pager.setVisibility(View.GONE);
                    StatusBarUtils.setStatusBarColor(getActivity(), getResources().getColor(R.color.theme_color));
                    return;
                }
                view_pager.setVisibility(View.VISIBLE);
                StatusBarUtils.setStatusBarTransparenLight(getActivity());
                StatusBarUtils.setStatusBarColor(getActivity(), getResources().getColor(R.color.transparent));
                setImgAdapter(arrayList);
            }
        });
    }

    private void setImgAdapter(ArrayList<AreaListItemBean> areaListItemBean) {
        // Posted so the window width is read after the pager is attached. The height keeps a 16:9
        // ratio. Example: a width of 1080 gives 1080 * 9 / 16 = 607 with integer division.
        view_pager.post(() -> {
            int ww = com.jalmeza.android.teacherpublic.ui.widget.Utils.getWindowWidth(getActivity());
            int h = ww * 9 / 16;
            ViewGroup.LayoutParams layoutParams = view_pager.getLayoutParams();
            layoutParams.height = h;
            GLogger.eSuper("w: " + ww + " h: " + h);
            view_pager.setLayoutParams(layoutParams);
        });

        List<GardenTopImageFragment> list = new ArrayList<>();
        for (int i = 0; i < areaListItemBean.size(); i++) {
            list.add(GardenTopImageFragment.getInstance(areaListItemBean, i));
        }
        BigImageAdapter adapter = new BigImageAdapter(getChildFragmentManager(), list);
        view_pager.setAdapter(adapter);
    }

    /**
     * Pager adapter over a fixed list of header image fragments. A new adapter is set each time
     * the area data loads.
     */
    class BigImageAdapter extends FragmentStatePagerAdapter {
        FragmentManager fragmentManager;
        List<GardenTopImageFragment> fragments;

        public BigImageAdapter(FragmentManager fm, List<GardenTopImageFragment> fragments) {
            super(fm);
            this.fragmentManager = fm;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page reports as changed, so a data change makes the pager drop and re-create
            // its fragments instead of keeping stale ones.
            return POSITION_NONE;
        }
    }

    private void showDeleteDialog(MemoListBean.ReplyBean bean) {
        BottomDialog dialog = new BottomDialog(mContext, BottomDialog.TYPE_REPLY_DELETE);
        dialog.setListener(new BottomDialog.IBottomDialogListener() {
            @Override
            public void onDeleteClick() {
                deleteComment(bean);
            }

            @Override
            public void onPlayClick() {

            }
        });
        dialog.show();
    }

    /**
     * Removes the comment from memoBean's list, not from a list looked up by the bean. So memoBean
     * must still be the item picked in the last onReplyClick.
     */
    private void deleteComment(MemoListBean.ReplyBean bean) {
        showLoadingDialog();
        mService.deleteComment(HttpConfig.getAccessTokenMap(), bean.getComment_id()).enqueue(new ResponeCallBack<String>() {
            @Override
            public void onSuccess(BaseBean<String> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                memoBean.getComments().remove(bean);
                mAdapter.notifyDataSetChanged();
                ToastUtils.showToast(R.string.common_str_delete_success);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dismissLoadingDialog();
            }
        });
    }

    private void showKeyboard() {
        minputll.setVisibility(View.VISIBLE);
        KeyboardUtils.showKeyboard(mreplyet);
        ((MainActivity) getActivity()).hideBottom();
    }

    private void hideKeyboard() {
        KeyboardUtils.hideKeyboard(mreplyet);
        minputll.setVisibility(View.INVISIBLE);
        ((MainActivity) getActivity()).showBottom();
    }

    private void deleteNote(final MemoListBean.MemoBean bean) {
        showLoadingDialog();
        mService.deleteMemo(HttpConfig.getAccessTokenMap(), bean.getMoment_id()).enqueue(new ResponeCallBack<String>() {
            @Override
            public void onSuccess(BaseBean<String> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                String result = resultBaseBean.getResult();
                // The server reports a removed moment with the result "1". Any other value is
                // treated as a failed delete.
                if (TextUtils.equals("1", result)) {
                    ToastUtils.showToast(R.string.common_str_delete_success);
                    mAdapter.removeBean(bean);
                } else {
                    ToastUtils.showToast(R.string.common_str_delete_faild_and_retry);
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dismissLoadingDialog();
            }

            @Override
            protected void onRetrieveRequest(boolean isdead) {
                super.onRetrieveRequest(isdead);
            }
        });
    }

    /**
     * Loads one page of moments for classId, using the current page number.
     */
    private void loadToyDayClassCircle() {
        final int requestPage = page;
        Map<String, String> map = new HashMap<>();
        map.put("child_class_id", classId + "");
        map.put("page", page + "");
        map.put("method", "101004");
        mService.getMemoList(HttpConfig.getAccessTokenMap(), map).enqueue(new ResponeCallBack<List<MemoListBean.MemoBean>>() {
            @Override
            public void onSuccess(BaseBean<List<MemoListBean.MemoBean>> resultBaseBean) {
                final List<MemoListBean.MemoBean> result = resultBaseBean.getResult();
                home_status_index_rv.loadMoreComplete();
                if (result != null && (requestPage == 1 || !result.isEmpty())) {
                    // Page 1 replaces the list, and later pages append to it. initData resets page
                    // to 1, which is why a refresh never appends.
                    if (requestPage == 1) {
                        mAdapter.setData(result);
                    } else {
                        mAdapter.addData(result);
                    }
                }

                // An empty page ends paging. The "no more" footer is shown only when the adapter
                // already holds more than one item. Otherwise the footer stays hidden.
                if (result != null && result.isEmpty()) {
                    int itemCount = mAdapter.getItemCount();
                    if (itemCount > 1) {
                        home_status_index_rv.setNoMore(true);
                        home_status_index_rv.setShowFooterView(true);
                    } else {
                        home_status_index_rv.setShowFooterView(false);
                    }
                }
                // The empty placeholder follows the adapter count after every response, including
                // failed or null results.
                if (mAdapter.getItemCount() > 0) {
                    circle_empty_llay.setVisibility(View.GONE);
                } else {
                    circle_empty_llay.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onRetrieveRequest(boolean isdead) {
                super.onRetrieveRequest(isdead);
                // A retry that is still possible reloads everything from page 1. A dead request
                // hands over to the login check.
                if (!isdead) {
                    initData();
                } else {
                    checkUserLoggedin();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Both are called because this one request serves both pull-to-refresh and
                // load-more, and either indicator may be running.
                home_status_index_rv.refreshComplete();
                home_status_index_rv.loadMoreComplete();
            }
        });
    }

    /**
     * Posts a comment on memoBean, and answers replyBean when one is set. Both come from the last
     * onReplyClick. On success, the reply is built locally from the returned comment id and
     * appended without reloading the list.
     */
    private void sendReply(final String content) {
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("moment_id", memoBean.getMoment_id());
        if (replyBean != null) {
            params.put("re_comment_id", replyBean.getComment_id() + "");
        }
        mService.sendClassCircleReply(HttpConfig.getAccessTokenMap(), params).enqueue(new ResponeCallBack<Integer>() {
            @Override
            public void onSuccess(BaseBean<Integer> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                MemoListBean.ReplyBean replyBean1 = new MemoListBean.ReplyBean();
                replyBean1.setComment_id(resultBaseBean.getResult());
                replyBean1.setContent(content);
                replyBean1.setExt_id(memoBean.getMemo_id());
                replyBean1.setUser_info(teacherInfo);
                // This makes user_id equal teacher_id on the shared user info. Replies added
                // locally then pass the own-comment check in onReplyClick and can be deleted
                // before a reload.
                teacherInfo.setUser_id(teacherInfo.getTeacher_id());
                if (replyBean != null) {
                    UserInfo re_user_info = replyBean.getUser_info();
                    replyBean1.setRe_user_info(re_user_info);
                }
                memoBean.getComments().add(replyBean1);
                mreplyet.setText("");
                mAdapter.notifyDataSetChanged();
                hideKeyboard();
            }
        });
    }

    private void permissionDialog() {
        // The explanation dialog is shown until the user confirms it once. After that, the stored
        // flag skips straight to the camera permission. Cancelling does nothing.
        boolean showQrDialog = SPTools.isShowQrDialog(mContext);
        if (showQrDialog) {
            getReadPhonePermission();
        } else {
            commonIsOrNoDialog = new CommonIsOrNoDialog(mContext, "COMMON_SHOW_QR_DIALOG");
            commonIsOrNoDialog.setOnTipMiss(new CommonIsOrNoDialog.OnTipMiss() {
                @Override
                public void onTidDismiss() {
                    SPTools.showQrDialog(mContext);
                    getReadPhonePermission();
                }

                @Override
                public void onCancelDismiss() {

                }
            });
            commonIsOrNoDialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.scan_qr_white_iv:
            case R.id.left_top_scan_iv:
                permissionDialog();
                break;
            case R.id.msg_center_right_iv:
            case R.id.message_info_iv:
                hideMsgsView();
                sendUmengEvent("garden_infocenter");
                startActivity(new Intent(mContext, InfoCenterActivity.class));
                break;
            case R.id.search_bar_tv:
            case R.id.search_bar_top_tv:
                startActivity(new Intent(mContext, CategorySearchActivity.class));
                break;
            default:
                break;
        }

    }

    private void openQrActivity() {
        sendUmengEvent("garden_qrcode_scaner");
        Intent intent = new Intent(getActivity(), ScanQRCodeActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setShowbottomLayout(false);
        config.setPlayBeep(true);
        config.setShake(true);
        config.setDecodeBarCode(false);
        config.setReactColor(R.color.colorPrimary);
        config.setFrameLineColor(R.color.colorPrimary);
        config.setScanLineColor(R.color.colorPrimary);
        config.setFullScreenScan(true);
        intent.putExtra("zxingConfig", config);
        // Request code 150. The scan result is only passed on to super in onActivityResult.
        startActivityForResult(intent, 150);
    }

    /*------------------------------权限------------------------------*/
    @AfterPermissionGranted(101)
    private void getReadPhonePermission() {
        if (!EasyPermissions.hasPermissions(mContext, Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions(this, getString(R.string.common_sys_str_permission_take_photo), 101, Manifest.permission.CAMERA);
        } else {
            openQrActivity();
        }
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 101) {
            ToastUtils.showToast(R.string.common_str_permission_forbidden_take_camera);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        if (requestCode == 101) {
            openQrActivity();
        }
    }

    /*------------------------------权限------------------------------*/


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClassChangedBean changeBean) {
        if (changeBean != null) {
            initData();
        }
    }

    private void hideMsgsView() {
        msg_top_dot_v.setVisibility(View.INVISIBLE);
        msg_dot_v.setVisibility(View.INVISIBLE);
        message_info_iv.setVisibility(View.VISIBLE);
        // Clearing the stored count keeps the dots hidden on the next refreshMsgCount, until new
        // unread messages arrive.
        SPTools.setPushMessageCount(mContext, 0);
    }

    private void showMsgsView() {
        msg_top_dot_v.setVisibility(View.VISIBLE);
        msg_dot_v.setVisibility(View.VISIBLE);
        message_info_iv.setVisibility(View.VISIBLE);
    }


    private void refreshMsgCount() {
        if (mContext != null) {
            int pushMessageCount = SPTools.getPushMessageCount(mContext);
            if (pushMessageCount > 0) {
                showMsgsView();
            } else {
                hideMsgsView();
            }
        }
    }

    @Override
    public void onRefresh() {
        if (home_status_index_rv != null) {
            View childAt = home_status_index_rv.getChildAt(0);
            // This restarts the header margin math from where the first child actually sits,
            // instead of the sum kept up to now.
            totalDy = childAt.getTop();
            GLogger.dSuper("onScrolled", "onRefresh ---totalDy: " + Math.abs(totalDy));
        }
        initData();
    }


    @Override
    public void onLoadMore() {
        page++;
        loadToyDayClassCircle();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Voice playback stops as soon as the page is no longer visible to the user.
        if (!isVisibleToUser && mVoicePlayer != null) {
            mVoicePlayer.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard listener is attached only while the page is visible. Otherwise it is
        // destroyed.
        if (isVisibleToUser) {
            if (keyboardChangeListener != null) {
                keyboardChangeListener.setKeyBoardListener(this);
            }
        } else {
            if (keyboardChangeListener != null) {
                keyboardChangeListener.destroy();
            }
        }
    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        GLogger.eSuper("isShow = " + isShow);
        // When the keyboard closes, the input bar is hidden and the main bottom bar comes back.
        if (!isShow) {
            hideKeyboard();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


}
