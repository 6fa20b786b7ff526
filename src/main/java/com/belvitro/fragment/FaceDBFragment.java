/*
 * Shows one page of a four-column grid of THAIBabyFace images loaded from THAIDBHelper, with the
 * page chosen by the index given to getInstance. Each time the page becomes visible and resumed,
 * getItems loads the list for that index, writes its size into a counter on the host and asks the
 * host to refresh its text, and then a new RAdapter is attached. The host must be an
 * AITestCompare1Activity, because the baby id, the minimum similarity and the counters are all
 * reached through casts to it.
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
import com.google.gson.Gson;
import com.belvitro.AITestCompare1Activity;
import com.belvitro.R;
import com.belvitro.db.THAIDBHelper;
import com.belvitro.db.entities.THAIBabyFace;

import java.io.File;
import java.util.List;

public class FaceDBFragment extends BasePagerFragment {
    private RecyclerView recyclerView;
    private List<THAIBabyFace> data;
    private RAdapter rAdapter;
    private int index;

    /**
     * index reaches the fragment through its arguments Bundle, which Android keeps when it
     * recreates the fragment.
     */
    public static FaceDBFragment getInstance(int index) {
        FaceDBFragment fragment = new FaceDBFragment();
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
        // index is set only here, so getItems called before onCreateView sees 0 and loads the
        // all-faces list; getArguments is non-null only for fragments built through getInstance.
        index = getArguments().getInt("index");

        return view;
    }

    /**
     * Redraws from the list the adapter already holds; unlike refreshData it does not reload from
     * the database.
     */
    public void notifyDataSetChanged() {
        if (rAdapter != null) {
            rAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs on every change to visible and resumed, so returning to the page always reloads from
     * the database and replaces the adapter instead of updating it; recyclerView is set by then
     * because onResume follows onCreateView.
     */
    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        getItems();

        rAdapter = new RAdapter();
        rAdapter.setItems(data);
        recyclerView.setAdapter(rAdapter);
    }

    /**
     * The host can call this reload at any time after the view exists; before onCreateView,
     * recyclerView is null and setAdapter would throw.
     */
    public void refreshData(){
        getItems();

        rAdapter = new RAdapter();
        rAdapter.setItems(data);
        recyclerView.setAdapter(rAdapter);
    }

    /**
     * Index 0 loads every face for the baby; 1 and 2 both call getSimilarFace with the host's
     * minimum similarity and differ only in the boolean flag. Each branch stores the size in its
     * own host counter, and refreshText runs for any index, so an index above 2 keeps the old data
     * but still refreshes the text.
     */
    public void getItems() {
        if (index == 0) {
            data = THAIDBHelper.Companion.getInstance().getAllFace(getBabyId());
            StringBuilder nns = new StringBuilder();
            ((AITestCompare1Activity) getActivity()).allCount = data.size();
        } else if (index == 1) {
            data = THAIDBHelper.Companion.getInstance().getSimilarFace(getMinSimilar(), getBabyId(), false);
            ((AITestCompare1Activity) getActivity()).starCount = data.size();
        } else if (index == 2) {
            data = THAIDBHelper.Companion.getInstance().getSimilarFace(getMinSimilar(), getBabyId(), true);
            ((AITestCompare1Activity) getActivity()).allStarCount = data.size();
        }
        ((AITestCompare1Activity) getActivity()).refreshText();
    }

    /**
     * Read from the host on every call, so a change there affects the next bind without a reload.
     */
    public float getMinSimilar() {
        return ((AITestCompare1Activity) getActivity()).getMinSimilar();
    }

    public long getBabyId() {
        return ((AITestCompare1Activity) getActivity()).getBabyId();
    }


    static public class Data {
        public String path;
        public int faceCount;
        public double similar;
        public String log;
        public int nearStarIndex;
        public long createTime;
    }

    /**
     * Keeps a reference to the list from getItems, not a copy; setItems must run before the
     * adapter is attached, or getItemCount meets a null list.
     */
    class RAdapter extends RecyclerView.Adapter<RAdapter.ImageHodler> {
        private List<THAIBabyFace> items;

        public void setItems(List<THAIBabyFace> items) {
            this.items = items;
        }

        @Override
        public ImageHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ImageHodler(LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_test_compare_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ImageHodler hodler, int position) {
            THAIBabyFace item = items.get(position);
            Glide.with(hodler.ai_test_item_iv).load(item.getMediaPath()).into(hodler.ai_test_item_iv);

            // The star shows only for a strictly greater score: with a minimum of 0.8, a maxScore
            // of 0.8 is hidden and 0.81 is shown.
            hodler.iv_same.setVisibility(item.getMaxScore() > getMinSimilar() ? View.VISIBLE : View.GONE);
            // Calling equals on the literal copes with a null allScore; null or any other text
            // gets the big star.
            if ("smart".equals(item.getAllScore())){
                hodler.iv_same.setImageResource(android.R.drawable.star_on);
            }else {
                hodler.iv_same.setImageResource(android.R.drawable.btn_star_big_on);
            }
            hodler.iv_had_face.setVisibility(View.GONE);
            // A case-sensitive substring test anywhere in the path, so a path ending in .MP4 gets
            // no video marker, while a folder name containing .mp4 does.
            hodler.iv_video.setVisibility(item.getMediaPath().contains(".mp4") ? View.VISIBLE : View.GONE);

            hodler.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    File file = new File(item.getMediaPath());
                    // The message is the whole record serialized by Gson plus the bare file name;
                    // new File only splits the path and does not touch the disk.
                    AlertDialog dialog = new AlertDialog.Builder(getContext())
                            .setMessage(new Gson().toJson(item) + "\n" + file.getName())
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
            return items.size();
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
