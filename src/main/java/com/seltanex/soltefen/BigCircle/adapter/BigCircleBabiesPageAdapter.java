/*
 * Pages through the babies from BabyProvider, one circular-avatar fragment per baby, in an order
 * fixed once in the constructor. The mBabies array maps pager positions to baby ids in both
 * directions. Each BabyAvatarFragment gets its id and avatar URL through its arguments bundle.
 */
package com.seltanex.soltefen.BigCircle.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import binding.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class BigCircleBabiesPageAdapter extends FragmentStatePagerAdapter {

  private Baby[] mBabies;

  public BigCircleBabiesPageAdapter(FragmentManager fm) {
    super(fm);

    // Even-indexed babies go to the front, odd-indexed ones to the back
    Deque<Baby> babyDeque = new ArrayDeque<>();
    List<Baby> babyList = new ArrayList<>(BabyProvider.getInstance().getBabies());
    // Example with babies A B C D E: i=0 gives A B, i=2 gives C A B D, i=4 gives E C A B D, so the
    // first baby ends up near the middle.
    for (int i = 0; i < babyList.size(); i = i + 2) {
      babyDeque.offerFirst(babyList.get(i));
      if ((i + 1) < babyList.size()) {
        babyDeque.offerLast(babyList.get(i + 1));
      }
    }
    mBabies = babyDeque.toArray(new Baby[babyDeque.size()]);
  }

  @Override public Fragment getItem(int position) {
    Baby baby = mBabies[position];
    return BabyAvatarFragment.newInstance(baby.id, baby.getAvatar());
  }

  @Override public int getCount() {
    return mBabies.length;
  }

  /**
   * Unknown ids return 0, the same as the first position.
   */
  public int positionOfBabyId(long babyId) {
    for (int i = 0; i < mBabies.length; i++) {
      if (mBabies[i].id == babyId) {
        return i;
      }
    }
    return 0;
  }

  public long babyIdOfPosition(int position) {
    // A position at or past the end returns 0 instead of an id.
    if (position < mBabies.length) {
      return mBabies[position].id;
    }
    return 0;
  }

  public static class BabyAvatarFragment extends Fragment {

    @Bind(R.id.baby_avatar) ImageView mAvatar;

    private String mUrl;
    private long mBabyId;

    /**
     * The id and URL travel in the arguments bundle, which the fragment manager keeps when the
     * state pager adapter recreates the fragment.
     */
    public static BabyAvatarFragment newInstance(long babyId, String url) {
      BabyAvatarFragment f = new BabyAvatarFragment();
      Bundle args = new Bundle();
      args.putLong("id", babyId);
      args.putString("url", url);
      f.setArguments(args);
      return f;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      mUrl = getArguments().getString("url");
      mBabyId = getArguments().getLong("id");
    }

    @Nullable
    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_baby_avatar, container, false);
      ButterKnife.bind(this, view);
      return view;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
      // An empty URL shows the bundled baby placeholder; otherwise the image loader draws the
      // URL's image as a circle.
      if (TextUtils.isEmpty(mUrl)) {
        mAvatar.setImageResource(R.drawable.image_head_baby2_rounded);
      } else {
        ImageLoaderHelper.getInstance().showCircle(mUrl, mAvatar);
      }
    }

    @Override public void onDestroyView() {
      super.onDestroyView();
      // Paired with the bind in onCreateView so the view field is cleared when the view is
      // destroyed.
      ButterKnife.unbind(this);
    }

    @OnClick(R.id.baby_avatar) void onAvatarClick() {
    }
  }
}
