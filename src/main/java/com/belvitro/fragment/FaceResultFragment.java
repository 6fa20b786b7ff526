/*
 * Shows one page of the same four-column image grid, but over result lists owned by the host
 * AITestCompareActivity instead of the database. getItems picks detectData, hadFaceData,
 * similarData or featureData by the index from getInstance. The adapter calls getItems on every
 * count and bind instead of holding a copy, so notifying it is enough to show changes the activity
 * made to its lists.
 */
package com.belvitro.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.belvitro.AITestCompareActivity;
import com.belvitro.R;

import java.io.File;
import java.util.List;

public class FaceResultFragment extends BasePagerFragment {
    private RecyclerView recyclerView;

    private RAdapter rAdapter;
    private int index;

    public static FaceResultFragment getInstance(int index) {
        FaceResultFragment fragment = new FaceResultFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.face_fragment, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        //关闭条目动画
        recyclerView.setItemAnimator(null);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Until this runs index is 0, so getItems would return detectData.
        index = getArguments().getInt("index");

        return view;
    }

    public void notifyDataSetChanged() {
        if (rAdapter != null) {
            rAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The value getItems returns is discarded; the redraw comes from notifyDataSetChanged, which
     * makes the adapter read the activity's current list again. The grid does not change if the
     * page has never been resumed, because rAdapter is still null.
     */
    public void refreshData(){

        getItems();
        if (rAdapter != null) {
            rAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A fresh adapter is attached on each change to visible and resumed; it needs no list handed
     * to it because it reads through getItems.
     */
    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();

        rAdapter = new RAdapter();
        recyclerView.setAdapter(rAdapter);
    }

    /**
     * Any index other than 0, 1 or 2, negatives included, falls through to featureData. A null
     * list from the activity would make getItemCount throw.
     */
    public List<Data> getItems() {
        AITestCompareActivity activity = (AITestCompareActivity) getActivity();
        if (index == 0) {
            return activity.detectData;
        } else if (index == 1) {
            return activity.hadFaceData;
        } else if (index == 2) {
            return activity.similarData;
        } else{
            return activity.featureData;
        }
    }

    public float getMinSimilar() {
        return ((AITestCompareActivity) getActivity()).getMinSimilar();
    }


    /**
     * Row record for this grid; because getItems returns List<Data>, the activity's four lists
     * hold this type. path feeds Glide and the dialog, faceCount and similar drive the markers,
     * and log is the dialog text.
     */
    static public class Data {
        public String path;
        public int faceCount;
        public double similar;
        public String log;
        public int nearStarIndex;
        public long createTime;
    }

    class RAdapter extends RecyclerView.Adapter<RAdapter.ImageHodler> {
        @Override
        public ImageHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ImageHodler(LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_test_compare_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ImageHodler hodler, int position) {
            Data item = getItems().get(position);
            Glide.with(hodler.ai_test_item_iv).load(item.path).into(hodler.ai_test_item_iv);

            // Compared strictly with the host minimum: a similar value of 0.8 against a minimum of
            // 0.8 hides the star.
            hodler.iv_same.setVisibility(item.similar > getMinSimilar() ? View.VISIBLE : View.GONE);
            // Unlike FaceDBFragment, this grid shows the face marker whenever at least one face
            // was found.
            hodler.iv_had_face.setVisibility(item.faceCount > 0 ? View.VISIBLE : View.GONE);
            // item.path must be non-null or contains throws; the test is a case-sensitive
            // substring match.
            hodler.iv_video.setVisibility(item.path.contains(".mp4") ? View.VISIBLE : View.GONE);

            hodler.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    File file = new File(item.path);
                    // Shows the item's log text, printed as "null" when log is null, followed by
                    // the file name taken from the path.
                    AlertDialog dialog = new AlertDialog.Builder(getContext())
                            .setMessage(item.log + "\n" + file.getName())
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                    dialog.show();


                }
            });

        }

        @Override
        public int getItemCount() {
            // Worked out again on each call from the host's current list, so the count follows the
            // activity with no setItems step.
            return getItems().size();
        }

        class ImageHodler extends RecyclerView.ViewHolder {
            public ImageView ai_test_item_iv;
            public ImageView iv_had_face;
            public ImageView iv_video;
            public ImageView iv_same;

            public ImageHodler(@NonNull View itemView) {
                super(itemView);

                ai_test_item_iv = itemView.findViewById(R.id.ai_test_item_iv);
                iv_had_face = itemView.findViewById(R.id.iv_had_face);
                iv_same = itemView.findViewById(R.id.iv_same);
                iv_video = itemView.findViewById(R.id.iv_video);
            }
        }
    }

}
