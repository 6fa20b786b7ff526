/*
 * Shows one baby's moments that the server reports as mistakes, and lets the user re-upload a
 * video or dismiss the whole list. On load, the fragment asks for the mistakes since a per-baby
 * timestamp kept in preferences. It adds to each moment its local file path and whether an upload
 * task exists for it, then hands the list to the adapter. The adapter draws each row: a thumbnail
 * tap opens album detail, and an upload tap redelivers the moment under a new id. Ignoring moves
 * both stored timestamps to now and empties the adapter.
 */
package com.seltanex.soltefen.views.upload.queue;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentPostOffice;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.repository.db.dba.NMomentUploadedDaoOfflineDBA;
import com.seltanex.soltefen.server.model.NMomentMistakes;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.views.album.albumDetail.AlbumDetailActivity;
import com.seltanex.soltefen.views.home.helper.HomeSharePreferenceHelper;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MistakeMomentsDetailFragment extends FragmentBase {

    @BindView(R.id.recycler_view)
    RecyclerView            mRecyclerView;
    @BindView(R.id.content_layout)
    View                    mContentLayout;

    /**
     * Read from the "baby_id" argument in onCreate, so the fragment must be built through
     * newInstance or getArguments() returns null.
     */
    private long                    mBabyId;
    private MistakeMomentsDetailAdapter mAdapter;

    public static MistakeMomentsDetailFragment newInstance(long babyId) {
        MistakeMomentsDetailFragment fragment = new MistakeMomentsDetailFragment();
        Bundle args = new Bundle();
        args.putLong("baby_id", babyId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBabyId = getArguments().getLong("baby_id");
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mistake_moments_detail;
    }

    @Override
    public void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void loadDataOnCreate() {
        // The stored since value limits the query. After Ignore it is the moment of ignoring, so
        // only later mistakes come back.
        NMomentFactory.getInstance()
                .mistakes(mBabyId, HomeSharePreferenceHelper.getMistakeMomentsDetailSince(mBabyId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<NMomentMistakes, Observable<NMoment>>() {
                    @Override
                    public Observable<NMoment> call(NMomentMistakes nMomentMistakes) {
                        return Observable.from(nMomentMistakes.list);
                    }
                })
                .doOnNext(new Action1<NMoment>() {
                    @Override
                    public void call(NMoment nMoment) {
                        // The adapter later checks getLocalResPath to choose between the upload
                        // button and the file-not-found marker.
                        nMoment.local_res_path = NMomentUploadedDaoOfflineDBA.getInstance().getLocalPathForServerId(nMoment.id);
                        // True when the upload manager holds a task under this moment's id. Such
                        // rows show a disabled button with the done label.
                        nMoment.isErrorVideoUploading = THUploadTaskManager.getInstance().getUploadTaskById(nMoment.id) != null;
                    }
                })
                .toList()
                .subscribe(new Action1<List<NMoment>>() {
                    @Override
                    public void call(List<NMoment> nMoments) {
                        // The first result creates the adapter and reveals the content layout.
                        // Later loads swap in the new list and redraw every row.
                        if (mAdapter == null) {
                            mAdapter = new MistakeMomentsDetailAdapter(mBabyId, nMoments);
                            mRecyclerView.setAdapter(mAdapter);
                            mContentLayout.setVisibility(View.VISIBLE);
                        } else {
                            mAdapter.setData(nMoments);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The list stays as it is when the request fails.
                    }
                });
    }

    @OnClick(R.id.btn_ignore)
    void onClickIgnore() {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.ignore_mistake_videos_message)
                .setNegativeButton(R.string.btn_cancel, null)
                .setPositiveButton(R.string.ignore, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both stamps are seconds since the epoch stored as int. For example,
                        // 1,700,000,000,000 ms becomes 1,700,000,000 s. Requests that read either
                        // stamp afterwards skip the mistakes ignored here.
                        HomeSharePreferenceHelper.setMistakeMomentsCountSince(mBabyId, (int) (System.currentTimeMillis() / 1000));
                        HomeSharePreferenceHelper.setMistakeMomentsDetailSince(mBabyId, (int) (System.currentTimeMillis() / 1000));
                        mAdapter.clearAllItems();
                    }
                })
                .show();

    }

    /**
     * Keeps the list reference it is given, not a copy. clearAllItems empties that same list in
     * place.
     */
    static class MistakeMomentsDetailAdapter extends RecyclerView.Adapter<MistakeMomentsDetailAdapter.ViewHolder> {

        private long        mBabyId;
        private List<NMoment>   mMistakes;

        public MistakeMomentsDetailAdapter(long babyId, List<NMoment> mistakes) {
            mBabyId = babyId;
            mMistakes = mistakes;
        }

        public void setData(List<NMoment> mistakes) {
            mMistakes = mistakes;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mistake_moments_detail_item_view, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            NMoment mistake = mMistakes.get(position);
            // The picture is requested at 80 dp converted to pixels, the size of the thumbnail.
            ImageLoaderHelper.getInstance().show(mistake.getPicture(DeviceUtils.dpToPx(80.0)), holder.mThumbnail);
            holder.mDuration.setText(mistake.getVideoTimeFormat());
            // taken_at_gmt is in seconds. Multiplying by 1000L keeps the math in long:
            // 1,600,000,000 × 1000 would overflow an int.
            Date date = new Date(mistake.taken_at_gmt * 1000L);
            String ageDate = DateHelper.ymddayFromBirthday(mBabyId, date);
            // With no age text, only the date is shown. Otherwise the row reads "age · date".
            if (TextUtils.isEmpty(ageDate)) {
                holder.mTime.setText(DateHelper.prettifyDate(date));
            } else {
                holder.mTime.setText(ageDate + " · " + DateHelper.prettifyDate(date));
            }
            // With no local file the upload button is hidden and the not-found marker shown.
            // INVISIBLE keeps both views' space in the layout, so the row does not shift.
            if (TextUtils.isEmpty(mistake.getLocalResPath())) {
                holder.mBtnUpload.setVisibility(View.INVISIBLE);
                holder.mFileNotFound.setVisibility(View.VISIBLE);
            } else {
                holder.mFileNotFound.setVisibility(View.INVISIBLE);
                holder.mBtnUpload.setVisibility(View.VISIBLE);
                if (mistake.isErrorVideoUploading) {
                    holder.mBtnUpload.setEnabled(false);
                    holder.mBtnUpload.setText(R.string.label_upload_queue_state_done);
                } else {
                    holder.mBtnUpload.setEnabled(true);
                    // Holders are reused, and an earlier row may have left the done label here.
                    // mUploadText restores the label the layout started with.
                    holder.mBtnUpload.setText(holder.mUploadText);
                }
            }
            // Listeners are set again on every bind so that a recycled holder acts on the moment
            // it now shows.
            holder.mThumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlbumDetailActivity.startAlbumDetailActivity(holder.itemView.getContext()
                            , mistake.event_id, mistake.id, mistake.getBabyId(), null, null, null);
                }
            });
            holder.mBtnUpload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the factory has no moment for this id, the tap does nothing.
                    NMoment moment = NMomentFactory.getInstance().getMomentById(mistake.id);
                    if (moment != null) {
                        // original_id keeps the server id, while id and client_id get a new random
                        // UUID. The event and video path are cleared, so the moment is delivered
                        // as a new local upload marked as an error video.
                        moment.original_id = moment.id;
                        moment.client_id = moment.id = UUID.randomUUID().toString();
                        moment.local_res_path = mistake.local_res_path;
                        moment.event_id = null;
                        moment.video_path = null;
                        moment.isLocal = true;
                        moment.state = "wait_for_upload";
                        moment.error_video = true;
                        MomentPostOffice.deliverMoment(null, null, moment, null);
                        // Also set on the list item, so a later rebind of this row shows the
                        // disabled done state without reloading.
                        mistake.isErrorVideoUploading = true;
                        holder.mBtnUpload.setEnabled(false);
                        holder.mBtnUpload.setText(R.string.label_upload_queue_state_done);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mMistakes.size();
        }

        public void clearAllItems() {
            // The count is taken before clearing, because after clear() getItemCount returns 0 and
            // the removal range would be empty.
            int count = getItemCount();
            mMistakes.clear();
            notifyItemRangeRemoved(0, count);
        }

        static class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.thumbnail)
            ImageView   mThumbnail;
            @BindView(R.id.duration)
            TextView    mDuration;
            @BindView(R.id.time)
            TextView    mTime;
            @BindView(R.id.btn_upload)
            TextView    mBtnUpload;
            @BindView(R.id.file_not_found)
            View        mFileNotFound;
            CharSequence mUploadText;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // Captured right after binding, before any bind can change the button text.
                mUploadText = mBtnUpload.getText();
            }
        }
    }
}
