/*
 * Shows a horizontal strip of family members above a header that names the selected one, and
 * builds a collage avatar for the combined feed entry. The header inflates its layout, installs
 * the adapter, and reads members and the current selection from MemberProvider. refresh, reset and
 * setLetterUnreadCount push data into the adapter and then redraw the header text through
 * setCurrentMember. The adapter wraps the member list with a feed entry at index 0 and an
 * add-family entry at the end. Each holder widens the selected item and reports taps back through
 * FamilySwitchMemberAdapterChangeListener, and the adapter's letterCount is state that the header
 * reads.
 */
package com.seltanex.soltefen.views.bravavan.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.base.BaseRecycleViewAdapter;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.soltefen.th_base.media.photos.ImageLoaderListener;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.base.Role;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.base.BaseViewHolder;
import com.seltanex.soltefen.views.familytree.model.UserEntity;
import com.seltanex.soltefen.views.familytree.register.GuideForAddFamilyActivity;
import com.seltanex.soltefen.views.notification.RedPointHelper;
import com.soltefen.thcommon.SharedPreferenceProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.io.File;
import java.util.List;

import velvenor.freedom.os.io.FileUtils;
import velvenor.freedom.os.io.IOHelper;
import me.garvanor.foundation.helper.LogHelper;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FamilySwitchMemberHeader extends LinearLayout implements View.OnClickListener {
    /**
     * Returns the path saved under feed_custom_avatar_path. When none is saved, the default is a
     * new timestamped temp path, so an existence check on it fails and callers fall back to the
     * drawn avatar.
     */
    public static final String getFeedCustomAvatarCachePath() { return SharedPreferenceProvider.getInstance().getUserSPString("feed_custom_avatar_path", IOHelper.getTmpFilePath("feed_custom_avatar_"+System.currentTimeMillis())); }
    /**
     * Clears the flag first so holders bound afterwards stop treating the cache as available, then
     * removes the file if present.
     */
    public static final void deleteFeedCustomAvatar() {
        GlobalData.gFeedHasCustomAvatarCache = false;
        File avatar = new File(getFeedCustomAvatarCachePath());
        if(FileUtils.isFileExists(avatar))
            avatar.delete();
    }

    /**
     * Receives taps on the header's name, birthday, tag and letter views; while it is null those
     * taps do nothing.
     */
    public FamilySwitchMemberHeaderListener mListener;

    private RecyclerView mRV;
    private RecyclerView.SmoothScroller smoothScroller;

    private TextView mNameTv;
    private TextView mBirthdayTv;
    private ViewGroup mTagBtn;
    private ViewGroup mLetterBtn;
    private ImageView mLetterIv;
    private TextView mLetterTv;
    private TextView mLetterRedPointTv;

    private View mDivider;

    public FamilySwitchMemberHeader(Context context) {
        super(context);
        init();
    }

    public FamilySwitchMemberHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FamilySwitchMemberHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private int mCurrentPosition;
    /**
     * Pending timer subscription; it is cancelled whenever the strip is dragged or comes to rest.
     */
    private Subscription mAutoRollBackTimer;

    private void cancelAutoRollBackTimer() {
        if(mAutoRollBackTimer != null) {
            mAutoRollBackTimer.unsubscribe();
            mAutoRollBackTimer = null;
        }
    }

    /**
     * Scrolls the strip toward the selected member, doing the index lookup on a new thread and the
     * scroll on the main thread. A feed selection maps to -1 and does not scroll, and a match at
     * index 0 or no match maps to 0 and nudges by 50dp. Index i scrolls by (i+1)*80dp minus half
     * of (screen width - 120dp), clamped at 0. At density 3 on a 1080px screen, i=2 gives 3*240 -
     * (1080-360)/2 = 360px.
     */
    public void scrollToMyself() {
        if(mRV != null) {
            Single.just(MemberProvider.getInstance().getCurrentSelectedMemberId())
                    .map(new Func1<String, Integer>() {
                        @Override
                        public Integer call(String s) {
                            if(MemberProvider.getInstance().isFeed(s))
                                return -1;

                            List<IMember> data = MemberProvider.getInstance().getTimelineShowMembers();
                            if(data != null && !data.isEmpty()) {
                                for(int i=0; i<data.size(); i++) {
                                    if(data.get(i).getMId().equals(s)) {
                                        return i;
                                    }
                                }
                            }

                            return 0;
                        }
                    }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<Integer>() {
                        @Override
                        public void onNext(Integer integer) {
                            if(integer == 0) {
                                mRV.smoothScrollBy(DeviceUtils.dpToPx(50), 0);
                            } else if(integer > 0){
                                int distance = (integer+1) * DeviceUtils.dpToPx(80) - (DeviceUtils.screenWPixels - DeviceUtils.dpToPx(120))/2;
                                if(distance < 0)
                                    distance = 0;
                                mRV.smoothScrollBy(distance, 0);
                            }
                        }
                    });
        }
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.family_switch_member_header, this, true);
        mRV = (RecyclerView) findViewById(R.id.family_switch_member_header_member_rv);
        // The speed is milliseconds per pixel, so 120dp of travel takes 200ms.
        smoothScroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_ANY;
            }
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return 200f/DeviceUtils.dpToPx(120);
            }
        };
        mRV.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRV.setAdapter(new FamilySwitchMemberAdapter(mRV,new FamilySwitchMemberAdapterChangeListener() {
            @Override
            public void onMemberSelected(int position, int count, IMember data) {
                // The count includes both placeholder entries, so the last position is the
                // add-family item. Tapping it opens the guide and flags that the app should go
                // back home once the member is created.
                if(position == count-1) {
                    Global.need_back_to_home_after_create_member = true;
                    GuideForAddFamilyActivity.launchActivity(getContext());
                    THStatisticsUtils.recordEvent(null, "family_tab_add_family","source","home_add");
                } else {
                    // Position 0 is the feed entry and is stored as a null selection; any other
                    // tap stores that member's id.
                    MemberProvider.getInstance().setCurrentSelectedMemberId(position==0?null:data.getMId());

                    showPositionToFirst(position);
                }
            }
        }));
        mRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Both a drag start and a return to rest cancel the pending timer; other states
                // leave it running.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        cancelAutoRollBackTimer();
                    case RecyclerView.SCROLL_STATE_IDLE:
                        cancelAutoRollBackTimer();
                        break;
                }
            }
        });
        mNameTv = ((TextView) findViewById(R.id.family_switch_member_header_name_tv));
        mBirthdayTv = ((TextView) findViewById(R.id.family_switch_member_header_birthday_tv));
        mTagBtn = ((ViewGroup) findViewById(R.id.family_switch_member_header_tag_btn));
        mLetterBtn = ((ViewGroup) findViewById(R.id.family_switch_member_header_letter_btn));
        mLetterIv = ((ImageView) findViewById(R.id.family_switch_member_header_letter_iv));
        mLetterTv = ((TextView) findViewById(R.id.family_switch_member_header_letter_tv));
        mLetterRedPointTv = ((TextView) findViewById(R.id.family_switch_member_header_letter_red_point));
        mDivider = findViewById(R.id.family_switch_member_header_divider);

        mNameTv.setOnClickListener(this);
        mBirthdayTv.setOnClickListener(this);
        mTagBtn.setOnClickListener(this);
        mLetterBtn.setOnClickListener(this);
        // Set once here from the current selection; setCurrentMember checks it again on every
        // member change.
        mTagBtn.setVisibility(canShowTagBtn()?VISIBLE:GONE);
        mDivider.setVisibility(canShowTagBtn()?VISIBLE:GONE);

        refresh();
    }

    public void showPositionToFirst(int position) {
    }

    /**
     * The tag button shows for the signed-in user's own entry, for a pet, or for a member the user
     * manages according to getPermissionTo. With nothing selected it stays hidden.
     */
    private boolean canShowTagBtn() {
        IMember member = MemberProvider.getInstance().getCurrentSelectedMember();
        if(member != null) {
            return member.getMId().equalsIgnoreCase(UserProvider.getUserId()+"")
                    || "pet".equalsIgnoreCase(member.getMRelationship())
                    || Role.isManager(member.getPermissionTo());
        } else
            return false;
    }

    /**
     * An empty adapter gets the list through setData, which adds the placeholders. Otherwise the
     * adapter is only told its data changed, with no new list passed in. Either way the header
     * text is then redrawn for the selection.
     */
    public void refresh() {
        if(mRV != null) {
            List<IMember> data = MemberProvider.getInstance().getTimelineShowMembers();

            if(mRV.getAdapter().getItemCount() < 1) {
                ((FamilySwitchMemberAdapter)mRV.getAdapter()).setData(data);
            } else {
                // RecyclerView rejects change notifications made while it computes layout, so the
                // notify is posted to run after the current pass.
                if(mRV.isComputingLayout()) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            mRV.getAdapter().notifyDataSetChanged();
                        }
                    });
                } else
                    mRV.getAdapter().notifyDataSetChanged();
            }
        }

        setCurrentMember(MemberProvider.getInstance().getCurrentSelectedMember());
    }

    /**
     * Unlike refresh, this always replaces the adapter data, re-adding both placeholders and
     * recomputing the end padding.
     */
    public void reset() {
        if(mRV == null)
            return;

        List<IMember> data = MemberProvider.getInstance().getTimelineShowMembers();

        ((FamilySwitchMemberAdapter)mRV.getAdapter()).setData(data);

        setCurrentMember(MemberProvider.getInstance().getCurrentSelectedMember());
    }

    /**
     * The count lives on the adapter so setCurrentMember can read it. An unchanged count returns
     * early and skips a full rebind.
     */
    public void setLetterUnreadCount(int count) {
        if(((FamilySwitchMemberAdapter)mRV.getAdapter()).letterCount == count)
            return;

        ((FamilySwitchMemberAdapter)mRV.getAdapter()).letterCount = count;
        mRV.getAdapter().notifyDataSetChanged();

        setCurrentMember(MemberProvider.getInstance().getCurrentSelectedMember());
    }

    /**
     * Returns early if the header views are unset. A real member fills in name, age and the letter
     * button. Null or the feed shows the event title and the direct-line family count, and hides
     * the member-only controls.
     */
    public void setCurrentMember(IMember m) {
        if(mNameTv == null)
            return;

        if(m != null && !MemberProvider.getInstance().isFeed(m)) {
            // In English the first letter of the display name is uppercased.
            mNameTv.setText(Global.isEnglish()?StringHelper.toUpperFirstChar(m.getMDisplayName()):m.getMDisplayName());
            mBirthdayTv.setText(m.getMDisplayBirthdayAge());
            // Hidden when the member has no age text, so no blank row is left.
            mBirthdayTv.setVisibility(TextUtils.isEmpty(m.getMDisplayBirthdayAge())?GONE:VISIBLE);
            mDivider.setVisibility(VISIBLE);
            mTagBtn.setVisibility(VISIBLE);
            mDivider.setVisibility(VISIBLE);
            mLetterBtn.setVisibility(VISIBLE);

            // The signed-in user sees their own letter timeline with an unread badge; anyone else
            // gets a write-a-letter entry with no badge.
            if(m.getMId() != null && m.getMId().equals(UserProvider.getUserId()+"")) {
                mLetterIv.setImageResource(R.drawable.family_timeline_letter);
                mLetterTv.setText(R.string.letter_timeline_title);

                int count = ((FamilySwitchMemberAdapter)mRV.getAdapter()).letterCount;
                // The badge stops at two digits: 150 shows the ellipsis, 7 shows "7", and 0 or
                // below hides it while keeping its space.
                if(count > 99) {
                    mLetterRedPointTv.setText("···");
                    mLetterRedPointTv.setVisibility(VISIBLE);
                } else if(count > 0) {
                    mLetterRedPointTv.setText(count+"");
                    mLetterRedPointTv.setVisibility(VISIBLE);
                } else {
                    mLetterRedPointTv.setVisibility(INVISIBLE);
                }
            } else {
                mLetterIv.setImageResource(R.drawable.family_timeline_diary);
                mLetterTv.setText(R.string.write_letter_to_him);
                mLetterRedPointTv.setVisibility(INVISIBLE);
            }

            // Overrides the VISIBLE set above, so the tag button and divider follow canShowTagBtn.
            mTagBtn.setVisibility(canShowTagBtn()?VISIBLE:GONE);
            mDivider.setVisibility(canShowTagBtn()?VISIBLE:GONE);
        } else {
            mNameTv.setText(R.string.member_event);
            mBirthdayTv.setText(Global.getString(R.string.family_total_count, MemberProvider.getInstance().getMyDirectLineFamilyCount()));
            mBirthdayTv.setVisibility(VISIBLE);

            mDivider.setVisibility(GONE);
            mTagBtn.setVisibility(GONE);
            mDivider.setVisibility(GONE);
            mLetterBtn.setVisibility(GONE);
        }
    }

    /**
     * Forwards every header view tap to the listener, which tells the views apart by the one
     * passed.
     */
    @Override
    public void onClick(View v) {
        if(mListener != null)
            mListener.onItemClick(v);
    }

    /**
     * Holds the member list plus two placeholders, keeps the unread letter count for the header
     * and draws the feed collage. mRV is kept so setData can size the strip's end padding.
     */
    public static class FamilySwitchMemberAdapter extends BaseRecycleViewAdapter<IMember, FamilySwitchMemberVH> {

        private int letterCount;
        private FamilySwitchMemberAdapterChangeListener mListener;
        private int customMemberAvatarWidth;
        private int customMemberAvatarHeight;

        private RecyclerView mRV;

        public FamilySwitchMemberAdapter(RecyclerView rv, FamilySwitchMemberAdapterChangeListener listener) {
            this.mRV = rv;
            mListener = listener;
        }

        @Override
        public int setLayoutContent() {
            return R.layout.family_switch_member_item;
        }

        @Override
        public FamilySwitchMemberVH createNewViewHolder(View v) {
            return new FamilySwitchMemberVH(v);
        }

        @Override
        public void onBaseBindViewHolder(FamilySwitchMemberVH holder, int position) {
            // Passes the adapter itself so a feed holder can ask for the collage, and the total
            // count so the holder can recognise the add-family entry.
            holder.bindData(this, getDataWithPosition(position), position, getItemCount(), mListener);
        }

        @Override
        public void setData(List<IMember> data) {
            super.setData(data);

            // The total width when one item has the 120dp selected width and the rest are 80dp.
            // data.size() members plus two placeholders gives one wide item and size+1 narrow
            // ones.
            int contentWidth = DeviceUtils.dpToPx(120) + DeviceUtils.dpToPx(80)*(data.size()+1);
            if(mRV != null) {
                // The right padding lets the last items scroll toward the centre. At density 3 on
                // a 1080px screen, 2 members give content 360+3*240=1080 and padding
                // 120+1080-1080=120px. 5 members give -600, so the fallback 1080-240-360=480px is
                // used.
                int padding = DeviceUtils.dpToPx(80)/2 + DeviceUtils.screenWPixels - contentWidth;
                if(padding > 0)
                    mRV.setPadding(0, 0, padding, 0);
                else
                    mRV.setPadding(0, 0, DeviceUtils.screenWPixels-DeviceUtils.dpToPx(80)-DeviceUtils.dpToPx(120), 0);
            }

            // Placeholder entries: feed item at the front, add-family item at the end
            UserEntity ue = new UserEntity();
            // The same empty UserEntity fills both ends; the widths above are computed before the
            // two are added.
            data.add(0, ue);
            data.add(ue);

            notifyDataSetChanged();
        }

        public List<IMember> getData() {
            return mData;
        }

        // Builds the feed avatar as a collage of member avatars around the feed icon
        public Bitmap generateFeedAvatar() {
            // Returns the plain feed icon when there are no members. Otherwise it draws on a white
            // 182px square: up to eight non-empty avatar URLs are taken in list order, and the
            // layout is chosen by member count capped at 8. Each avatar is loaded at half the
            // square's size.
            Bitmap bmp = BitmapFactory.decodeResource(SolteFenApplication.getInstance().getResources(), R.drawable.feed_avatar);

            List<IMember> data = MemberProvider.getInstance().getTimelineShowMembers();
            if(data.isEmpty()) {
                return bmp;
            }

            Bitmap small = Bitmap.createBitmap(182, 182, Bitmap.Config.RGB_565);

            Canvas canvas = new Canvas(small);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, small.getWidth(), small.getHeight(), paint);

            // The array is sized by member count, so members without an avatar leave null slots
            // whose cells stay white.
            String[] url = new String[data.size()>8?8:data.size()];
            int index = 0;
            for(IMember m : data) {
                if(!TextUtils.isEmpty(m.getMAvatar())) {
                    url[index++] = m.getMAvatar();
                    if(index >= url.length)
                        break;
                }
            }
            customMemberAvatarWidth = small.getWidth()/2;
            customMemberAvatarHeight = small.getHeight()/2;

            // Each cell is inset by this half-dp on every side, which leaves a 1dp gap between
            // neighbours.
            float m2 = DeviceUtils.dpToPx(0.5);
            float w2 = small.getWidth()/2f;
            float h2 = small.getHeight()/2f;
            float w3 = small.getWidth()/3f;
            float h3 = small.getHeight()/3f;
            // One member gets the full feed icon with the avatar in a circle. Two and three split
            // into halves or quadrants beside the icon, and four to eight use a 3x3 grid with the
            // icon in the centre. Cases 8 to 5 each add one corner and fall through, so 6 members
            // draw url[5], url[4], then the four edge cells of case 4.
            switch (data.size()>8?8:data.size()) {
                case 1:
                    drawableAvatar(canvas, bmp, new RectF(0, 0, small.getWidth(), small.getHeight()), paint);

                    float marginCircle = DeviceUtils.dpToPx(5);
                    float circleSize = w3 - marginCircle;

                    // An offscreen layer holds the white circle. SRC_IN then keeps the avatar only
                    // where the circle was drawn, and restoring the layer lays the round avatar
                    // over the icon.
                    int savLay = canvas.saveLayer(new RectF(0, 0, small.getWidth(), small.getHeight()), paint, Canvas.ALL_SAVE_FLAG);
                    // The circle is w3 - 5dp across, centred horizontally and placed one third
                    // down plus the margin.
                    canvas.drawCircle(small.getWidth()/2f, w3+marginCircle+circleSize/2, circleSize/2, paint);

                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    drawableAvatar(canvas, getMemberAvatarBmp(url[0]), new RectF((small.getWidth()-circleSize)/2, w3+marginCircle, (small.getWidth()-circleSize)/2+circleSize, w3+marginCircle+circleSize), paint);
                    paint.setXfermode(null);

                    canvas.restoreToCount(savLay);
                    break;
                case 2:
                    drawableAvatar(canvas, getMemberAvatarBmp(url[0]), new RectF(0, 0, w2-m2, h2-m2), paint);
                    drawableAvatar(canvas, getMemberAvatarBmp(url[1]), new RectF(w2+m2, 0, small.getWidth(), h2-m2), paint);
                    drawableAvatar(canvas, bmp, new RectF(small.getWidth()/4f, h2+m2, small.getWidth()*3/4f, small.getHeight()), paint);
                    break;
                case 3:
                    drawableAvatar(canvas, getMemberAvatarBmp(url[0]), new RectF(0, 0, w2-m2, h2-m2), paint);
                    drawableAvatar(canvas, getMemberAvatarBmp(url[1]), new RectF(w2+m2, 0, small.getWidth(), h2-m2), paint);
                    drawableAvatar(canvas, getMemberAvatarBmp(url[2]), new RectF(0, h2+m2, w2-m2, small.getHeight()), paint);
                    // The icon sits in the lower-right quadrant, inset by 5dp, with its far edges
                    // one third of the square past the centre.
                    drawableAvatar(canvas, bmp, new RectF(w2+m2+DeviceUtils.dpToPx(5), h2+m2+DeviceUtils.dpToPx(5), w2+m2+w3, h2+m2+h3), paint);
                    break;
                case 8:
                    // Corners in order: url[7] bottom right, url[6] top left, url[5] bottom left,
                    // url[4] top right.
                    drawableAvatar(canvas, getMemberAvatarBmp(url[7]), new RectF(w3*2f+m2, h3*2f+m2, small.getWidth(), small.getHeight()), paint);
                case 7:
                    drawableAvatar(canvas, getMemberAvatarBmp(url[6]), new RectF(0, 0, w3-m2, h3-m2), paint);
                case 6:
                    drawableAvatar(canvas, getMemberAvatarBmp(url[5]), new RectF(0, h3*2f+m2, h3-m2, small.getHeight()), paint);
                case 5:
                    drawableAvatar(canvas, getMemberAvatarBmp(url[4]), new RectF(w3*2f+m2, 0, small.getWidth(), w3-m2), paint);
                case 4:
                    // Edge cells are top middle, left middle, bottom middle and right middle; the
                    // icon fills the centre cell.
                    drawableAvatar(canvas, getMemberAvatarBmp(url[0]), new RectF(w3+m2, 0, w3*2f-m2, h3-m2), paint);
                    drawableAvatar(canvas, getMemberAvatarBmp(url[1]), new RectF(0, h3+m2, w3-m2, w3*2f-m2), paint);
                    drawableAvatar(canvas, getMemberAvatarBmp(url[2]), new RectF(w3+m2, h3*2f+m2, w3*2f-m2, small.getHeight()), paint);
                    drawableAvatar(canvas, getMemberAvatarBmp(url[3]), new RectF(w3*2f+m2, h3+m2, small.getWidth(), w3*2f-m2), paint);
                    drawableAvatar(canvas, bmp, new RectF(w3+m2, w3+m2, w3*2f-m2, h3*2f-m2), paint);
                    break;
            }

            return small;
        }

        /**
         * Loads synchronously at the cell size; bindData calls the collage on a computation
         * thread. An empty URL gives null, and a failed load is logged and returned as is, so
         * drawableAvatar skips it.
         */
        private Bitmap getMemberAvatarBmp(String url) {
            if(TextUtils.isEmpty(url))
                return null;
            Bitmap bmp = ImageLoaderHelper.getInstance().syncGetBmp(url, customMemberAvatarWidth, customMemberAvatarHeight);
            if(bmp == null || bmp.isRecycled()) {
                LogHelper.e("FamilySwitchMember 自拼装头像失败:"+bmp+"="+url);
            }
            return bmp;
        }

        /**
         * Null or recycled bitmaps are skipped, leaving the cell white; otherwise the whole bitmap
         * is scaled into dst.
         */
        private void drawableAvatar(Canvas canvas, Bitmap bmp, RectF dst, Paint paint) {
            if(bmp != null && !bmp.isRecycled()) {
                canvas.drawBitmap(bmp, new Rect(0, 0, bmp.getWidth(), bmp.getHeight()), dst, paint);
            }
        }
    }

    /**
     * Item view for one strip entry. Views are bound by id at construction, and bindData picks the
     * feed, add-family or member display and the selected or normal size.
     */
    public static class FamilySwitchMemberVH extends BaseViewHolder<IMember> {
        @BindView(R.id.family_switch_member_item)
        ViewGroup mRoot;
        @BindView(R.id.family_switch_member_item_avatar_iv)
        ImageView mAvatarIv;
        @BindView(R.id.layoutAvatar)
        View layoutAvatar;
        @BindView(R.id.family_switch_member_item_name_tv)
        TextView mNameTv;
        @BindView(R.id.family_switch_member_item_arrow)
        View mArrow;
        @BindView(R.id.family_switch_member_item_divider)
        View mDivider;
        @BindView(R.id.family_switch_member_item_red_point)
        View mRedPoint;
        @BindView(R.id.family_switch_member_item_red_num_point)
        TextView mRedNumView;
        @BindView(R.id.ivVip)
        ImageView ivVip;

        int mPosition;
        int mItemCount;
        long mBabyId = -1L;
        FamilySwitchMemberAdapterChangeListener mListener;
        /**
         * Set when the collage should replace the default feed drawable once it is ready.
         */
        boolean needShowFeedAvatar = false;

        public FamilySwitchMemberVH(View itemView) {
            super(itemView);

            // Items start at the unselected avatar scale until bindData decides.
            serScaled(true);
        }

        private void serScaled(boolean s) {
            if(s) {
                layoutAvatar.setScaleX(0.625f);
                layoutAvatar.setScaleY(0.625f);
            } else {
                layoutAvatar.setScaleX(1);
                layoutAvatar.setScaleY(1);
            }
        }

        public void bindData(final FamilySwitchMemberAdapter adpter, IMember u, int position, final int count, FamilySwitchMemberAdapterChangeListener listener) {
            super.bindData(u);

            ivVip.setVisibility(View.GONE);
            Baby baby = u.getBaby();
            // The badge appears for any baby with a VIP expiry set, using the valid or lapsed icon
            // according to isVipAccount.
            if(baby != null && baby.vip_expiration>0) {
                ivVip.setVisibility(View.VISIBLE);
                if(baby.isVipAccount())
                    ivVip.setImageResource(R.drawable.ic_member_vip);
                else
                    ivVip.setImageResource(R.drawable.ic_member_vip_invalid);
            }

            this.mPosition = position;
            this.mItemCount = count;
            this.mListener = listener;
            mRedNumView.setVisibility(GONE);
            // The position tag lets the asynchronous feed callback see whether this holder has
            // since been rebound to another item.
            mAvatarIv.setTag(R.id.tag_rv, position);

            if(position == 0) {
                // A feed avatar URL from GlobalData wins. Otherwise a cached collage file is shown
                // if present, else the default icon.
                if(TextUtils.isEmpty(GlobalData.gFeedAvatarUrl)) {
                    if(GlobalData.gFeedHasCustomAvatarCache) {
                        File file = new File(getFeedCustomAvatarCachePath());
                        if(FileUtils.isFileExists(file))
                            ImageLoaderHelper.getInstance().showCircle(getFeedCustomAvatarCachePath(), mAvatarIv);
                        else
                            mAvatarIv.setImageResource(R.drawable.feed_avatar);
                    } else {
                        // Without the cache flag, the collage is rebuilt on a computation thread
                        // even when an older file is shown, so the file catches up with the
                        // current members.
                        File file = new File(getFeedCustomAvatarCachePath());
                        if(FileUtils.isFileExists(file))
                            ImageLoaderHelper.getInstance().showCircle(getFeedCustomAvatarCachePath(), mAvatarIv);
                        else {
                            needShowFeedAvatar = true;
                            mAvatarIv.setImageResource(R.drawable.feed_avatar);
                        }

                        Single.just(position)
                                .map(new Func1<Integer, Bitmap>() {
                                    @Override
                                    public Bitmap call(Integer integer) {
                                        return adpter.generateFeedAvatar();
                                    }
                                }).subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseRxSubscriber<Bitmap>() {
                                    @Override
                                    public void onNext(final Bitmap bmp) {
                                        // A holder that now shows another position drops the
                                        // result.
                                        if(((int)mAvatarIv.getTag(R.id.tag_rv)) != 0) {
                                            return;
                                        }

                                        // The bitmap is shown only when the default icon is on
                                        // screen, and the flag is set on a successful load.
                                        // Otherwise the flag is set at once, so later binds use
                                        // the file.
                                        if(needShowFeedAvatar) {
                                            com.seltanex.soltefen.helper.ImageLoader.version2.ImageLoaderHelper2.getInstance().showCircleBitmap(bmp, mAvatarIv, R.drawable.feed_avatar, new com.seltanex.soltefen.helper.ImageLoader.version2.ImageLoaderListener2() {
                                                @Override
                                                public void OnImageLoaderSuccess(String s, Bitmap bitmap) {
                                                    GlobalData.gFeedHasCustomAvatarCache = true;
                                                }

                                                @Override
                                                public void OnImageLoaderFail(String s, int errorCode) {

                                                }
                                            });
                                        } else {
                                            GlobalData.gFeedHasCustomAvatarCache = true;
                                        }

                                        // Saving runs on an io thread. The previous file is
                                        // removed, the bitmap is written under a new timestamped
                                        // path, and the path is stored for
                                        // getFeedCustomAvatarCachePath.
                                        Single.just(bmp).subscribeOn(Schedulers.io())
                                                .subscribe(new BaseRxSubscriber<Bitmap>() {
                                                    @Override
                                                    public void onNext(Bitmap bitmap) {
                                                        if(bitmap == null || bitmap.isRecycled())
                                                            return;

                                                        File file = new File(getFeedCustomAvatarCachePath());
                                                        if(FileUtils.isFileExists(file))
                                                            file.delete();

                                                        String path = IOHelper.getTmpFilePath("feed_custom_avatar_"+System.currentTimeMillis());
                                                        ImageHelper.saveBitmapToFile(bitmap, path);
                                                        SharedPreferenceProvider.getInstance().putUserSPString("feed_custom_avatar_path", path);
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }
                                });
                    }
                } else
                    ImageLoaderHelper.getInstance().showCircle(GlobalData.gFeedAvatarUrl, mAvatarIv);
                mNameTv.setText(R.string.member_event);
                mDivider.setVisibility(VISIBLE);
            } else if(position == count-1) {
                mAvatarIv.setImageResource(R.drawable.icon_famihouse_add_male);
                mNameTv.setText(R.string.add_family);
                mDivider.setVisibility(GONE);
            } else {
                u.showMemberAvatar(mAvatarIv);
                mNameTv.setText(Global.isEnglish()?StringHelper.toUpperFirstChar(u.getMDisplayName()):u.getMDisplayName());
                mDivider.setVisibility(GONE);
            }

            // An item is selected when its id matches, or when the feed is selected and this is
            // the feed entry at position 0.
            String selectedId = MemberProvider.getInstance().getCurrentSelectedMemberId();
            if(!TextUtils.isEmpty(selectedId) && selectedId.equals(u.getMId())
                    || MemberProvider.getInstance().isFeed(selectedId) && MemberProvider.getInstance().isFeed(u) && position == 0) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) mRoot.getLayoutParams();
                // The selected item is 120dp wide with a full-size avatar, an arrow and no name.
                // Others are 80dp with a scaled avatar, a name and a baby's red point. setData's
                // padding assumes these widths.
                lp.width = DeviceUtils.dpToPx(120);
                mRoot.setLayoutParams(lp);
                serScaled(false);
                mRedPoint.setVisibility(GONE);
                mNameTv.setVisibility(GONE);
                mArrow.setVisibility(VISIBLE);
            } else {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) mRoot.getLayoutParams();
                lp.width = DeviceUtils.dpToPx(80);
                mRoot.setLayoutParams(lp);
                serScaled(true);
                if(u != null && u.getBaby() != null) {
                    mBabyId = u.getBabyId();
                    mRedPoint.setVisibility(RedPointHelper.getInstance().hasBabyRedPoint(u.getBabyId())?VISIBLE:GONE);
                } else
                    mRedPoint.setVisibility(GONE);
                mNameTv.setVisibility(VISIBLE);
                mArrow.setVisibility(GONE);
            }
        }

        /**
         * Reports the position, count and member recorded by the last bindData.
         */
        @OnClick(R.id.family_switch_member_item)
        void clickItem(View v) {
            if(mListener != null)
                mListener.onMemberSelected(mPosition, mItemCount, mData);
        }

    }

    /**
     * Receives strip taps; the count lets the receiver spot the add-family entry at count-1.
     */
    public interface FamilySwitchMemberAdapterChangeListener {
        void onMemberSelected(int position, int count, IMember data);
    }
    /**
     * Receives taps on the header's own views.
     */
    public interface FamilySwitchMemberHeaderListener {
        void onItemClick(View v);
    }
}
