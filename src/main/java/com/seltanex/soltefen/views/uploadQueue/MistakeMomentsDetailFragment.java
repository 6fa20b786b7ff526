/*
 * Lists a baby's error videos fetched from the server and lets the user resend each one. A load
 * fetches the list since a stored time and fills each moment with its local file path and with
 * whether an upload task already exists for it. The collected list then goes to the adapter. A
 * row's upload button posts a fresh local copy of the moment for upload and marks the row done.
 * The ignore button saves the current time as the new starting point and empties the list.
 */
package com.seltanex.soltefen.views.uploadQueue;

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
import com.seltanex.soltefen.db.dba.NMomentUploadedDaoOfflineDBA;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentPostOffice;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.server.factory.NMomentServerFactory;
import com.seltanex.soltefen.server.model.NMomentMistakes;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.views.album.albumDetail.AlbumDetailActivity;
import com.seltanex.soltefen.views.home.helper.HomeSharePreferenceHelper;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MistakeMomentsDetailFragment extends FragmentBase {

    public static MistakeMomentsDetailFragment newInstance(long babyId) {
        MistakeMomentsDetailFragment fragment = new MistakeMomentsDetailFragment();
        Bundle data = new Bundle();
        data.putLong("baby_id", babyId);
        fragment.setArguments(data);
        return fragment;
    }

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.content_layout)
    View mContentLayout;

    private MistakeMomentsDetailAdapter mAdapter;

    private long mBabyId;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments built by newInstance; Bundle.getLong returns 0 when baby_id is
        // absent.
        mBabyId = getArguments().getLong("baby_id");
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    protected void initActivityBaseView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void loadDataOnCreate() {
        // The second argument is the time last stored for this baby by onClickIgnore.
        NMomentServerFactory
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
                        // Looks up the local path recorded for this server id; the upload button
                        // later copies this field to the resent moment.
                        nMoment.local_res_path = NMomentUploadedDaoOfflineDBA.getInstance().getLocalPathForServerId(nMoment.id);

                        // A moment already queued for upload shows a disabled done button instead
                        // of an upload button.
                        nMoment.isErrorVideoUploading = THUploadTaskManager.getInstance().getUploadTaskById(nMoment.id) != null;
                    }
                })
                .toList()
                .subscribe(new Action1<List<NMoment>>() {
                    @Override
                    public void call(List<NMoment> nMoments) {
                        // The first result creates the adapter and reveals the content layout;
                        // later loads swap the data and redraw every row.
                        if(mAdapter == null) {
                            mAdapter = new MistakeMomentsDetailAdapter(mBabyId, nMoments);
                            mRecyclerView.setAdapter(mAdapter);

                            mContentLayout.setVisibility(View.VISIBLE);
                        }else {
                            mAdapter.setData(nMoments);
                            mAdapter.notifyDataSetChanged();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed fetch leaves the current list as it is.
                    }
                });
    }

    @OnClick(R.id.btn_ignore)
    void onClickIgnore() {
        new androidx.appcompat.app.AlertDialog.Builder(getContext())
                .setMessage(R.string.ignore_mistake_videos_message)
                .setNegativeButton(R.string.btn_cancel, null)
                .setPositiveButton(R.string.ignore, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both marks store the current time in whole seconds as an int, for
                        // example 12345678 ms becomes 12345. The detail mark is what the next load
                        // sends as since.
                        HomeSharePreferenceHelper.setMistakeMomentsCountSince(mBabyId, (int) (System.currentTimeMillis() / 1000));
                        HomeSharePreferenceHelper.setMistakeMomentsDetailSince(mBabyId, (int) (System.currentTimeMillis() / 1000));

                        // The displayed rows are removed at once, without waiting for a reload.
                        mAdapter.clearAllItems();
                    }
                })
                .show();
    }

    @Override
    public int onCreateBase() {
        return R.layout.fragment_mistake_moments_detail;
    }

    static class MistakeMomentsDetailAdapter extends RecyclerView.Adapter<MistakeMomentsDetailAdapter.ViewHolder> {

        static class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.thumbnail)
            ImageView mThumbnail;
            @BindView(R.id.duration)
            TextView mDuration;
            @BindView(R.id.time)
            TextView mTime;
            @BindView(R.id.btn_upload)
            TextView mBtnUpload;
            @BindView(R.id.file_not_found)
            View mFileNotFound;

            /**
             * Keeps the button's text from the layout, so a recycled holder that showed the done
             * label can be given its upload label back.
             */
            final CharSequence mUploadLabel;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                mUploadLabel = mBtnUpload.getText();
            }
        }

        private List<NMoment> mMistakes;
        private long mBabyId;

        public MistakeMomentsDetailAdapter(long babyId, List<NMoment> mistakes) {
            mBabyId = babyId;
            mMistakes = mistakes;
        }

        /**
         * Only swaps the list; the caller must notify the adapter afterwards, as loadDataOnCreate
         * does.
         */
        public void setData(List<NMoment> mistakes) {
            mMistakes = mistakes;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mistake_moments_detail_item_view, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            NMoment moment = mMistakes.get(position);

            // The thumbnail is requested at the pixel size of 80 dp.
            ImageLoaderHelper.getInstance().show(moment.getPicture(DeviceUtils.dpToPx(80.0)), holder.mThumbnail);
            holder.mDuration.setText(moment.getVideoTimeFormat());

            // taken_at_gmt is in seconds, and the L suffix keeps the product in long arithmetic,
            // for example 90 becomes 90000 ms.
            Date date = new Date(moment.taken_at_gmt * 1000L);
            holder.mTime.setText(DateHelper.ymddayFromBirthday(mBabyId, date) + " · " + DateHelper.prettifyDate(date));

            // Every branch sets visibility, enabled state and text, because the holder may still
            // carry the previous row's state. Without a local path the button is made invisible
            // but keeps its space.
            if (TextUtils.isEmpty(moment.getLocalResPath())) {
                holder.mFileNotFound.setVisibility(View.VISIBLE);
                holder.mBtnUpload.setVisibility(View.INVISIBLE);
            } else {
                holder.mFileNotFound.setVisibility(View.INVISIBLE);
                holder.mBtnUpload.setVisibility(View.VISIBLE);
                if (moment.isErrorVideoUploading) {
                    holder.mBtnUpload.setEnabled(false);
                    holder.mBtnUpload.setText(R.string.label_upload_queue_state_done);
                } else {
                    holder.mBtnUpload.setEnabled(true);
                    holder.mBtnUpload.setText(holder.mUploadLabel);
                }
            }

            // Listeners are set on each bind so they capture this row's moment.
            holder.mThumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlbumDetailActivity.startAlbumDetailActivity(holder.itemView.getContext(), moment.event_id, moment.id, moment.getBabyId(), null, null, null);
                }
            });

            holder.mBtnUpload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A moment missing from NMomentFactory makes the tap do nothing.
                    NMoment nMoment = NMomentFactory.getInstance().getMomentById(moment.id);
                    if (nMoment != null) {
                        // The server id moves to original_id and a new random UUID becomes both id
                        // and client_id. The resent video is thus posted as a new local moment
                        // waiting for upload, with no event or server video path.
                        nMoment.original_id = nMoment.id;
                        nMoment.client_id = nMoment.id = UUID.randomUUID().toString();
                        nMoment.local_res_path = moment.local_res_path;
                        nMoment.event_id = null;
                        nMoment.video_path = null;
                        nMoment.isLocal = true;
                        nMoment.state = "wait_for_upload";
                        nMoment.error_video = true;
                        MomentPostOffice.postMoment(nMoment);
                        // Flagging the list item keeps the done state when the row is bound again.
                        moment.isErrorVideoUploading = true;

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
            // The count is read before clearing, since getItemCount returns 0 afterwards; for
            // example, 5 rows give notifyItemRangeRemoved(0, 5).
            int count = getItemCount();
            mMistakes.clear();
            notifyItemRangeRemoved(0, count);
        }
    }
}
