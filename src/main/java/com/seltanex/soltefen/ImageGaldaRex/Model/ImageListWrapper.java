/*
 * Lays out an image list as a three-column grid. The reindex method walks the base images, and at
 * each change of calendar day it pads the current row with blank images, adds a milestone row of
 * three blanks, and adds the optional camera button once. The resulting map from grid positions to
 * blanks, the camera button or base indices is used by getImageAt, getCount and the removal
 * methods. Row helpers convert between rows and offsets using the milestone flags, and every
 * removal rebuilds all derived state by calling reindex again.
 */
package com.seltanex.soltefen.ImageGaldaRex.Model;

import android.net.Uri;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class ImageListWrapper implements IImageList {

    private IImageList mImageList;
    private boolean mAddCameraButton;
    private boolean mCameraButtonAdded;
    private int birthdayRowIndex = -1;
    /**
     * Each blank created by reindex is stored here, and its slot in this list is the index
     * recorded in its ImageIndex.
     */
    private List<IImage> mBlankImageList = new ArrayList<>();
    /**
     * Keyed by grid row (position / 3); only rows that start a new day are put, always with the
     * value true.
     */
    private SparseBooleanArray mIsMilestoneRow = new SparseBooleanArray();
    private boolean[] mIsMilestoneRowArray = new boolean[0];
    /**
     * Keys are grid positions from 0 to count - 1 with no gaps, which is why getCount and the loop
     * in getImageIndex can use size() as a bound.
     */
    private SparseArray<ImageIndex> mIndexArray = new SparseArray<>();
    /**
     * Maps a yyyymmdd day to how many base images fall on it; keys are kept in ascending order.
     */
    private SparseIntArray mDateCollection = new SparseIntArray();

    /**
     * Tags one grid slot: a blank (index into mBlankImageList), the camera button (index 0), or a
     * real image (index into the base list).
     */
    private static class ImageIndex {
        boolean isBlankImage = false;
        boolean isCameraButton = false;
        int index = 0;

        public ImageIndex(boolean blank, boolean camera, int index) {
            isBlankImage = blank;
            isCameraButton = camera;
            this.index = index;
        }
    }

    public ImageListWrapper(IImageList base) {
        this(base, false);
    }

    public ImageListWrapper(IImageList base, boolean add_camera_btn) {
        mImageList = base;
        mAddCameraButton = add_camera_btn;

        if (mImageList != null && !mImageList.isEmpty()) {
            reindex();
        }
    }

    /**
     * Example without the camera button: two images on day A, then one on day B. Slots 0-2 are
     * blanks (milestone row 0) and slots 3-4 hold the day A images. Slot 5 is a padding blank,
     * slots 6-8 are blanks (milestone row 2) and slot 9 holds the day B image.
     */
    private void reindex() {
        long current = 0;
        long last = 0;
        long birthday;
        int d1 = -1;
        int d2 = -1;
        Date date1 = new Date();
        Date date2 = new Date();

        birthdayRowIndex = -1;
        mCameraButtonAdded = false;
        mIndexArray.clear();
        mIsMilestoneRow.clear();
        mBlankImageList.clear();
        mDateCollection.clear();
        Baby b = BabyProvider.getInstance().getCurrentBaby();
        if(b == null)
            birthday = 0;
        else
            birthday = b.getBirthday().getTime();
        int count = 0;
        int offset_In_row = 0;
        for (int i = 0; i < mImageList.getCount(); i++) {
            IImage base_img = mImageList.getImageAt(i);
            if (base_img == null) continue;

            last = current;
            current = base_img.getDateTaken();

            // For the first image, last is still 0, so it is compared with the epoch day, which
            // normally opens a milestone row.
            date1.setTime(last);
            date2.setTime(current);
            d1 = DateHelper.notThreadSafetyGetYYYYMMDD(date1);
            d2 = DateHelper.notThreadSafetyGetYYYYMMDD(date2);

            int num = mDateCollection.get(d2);
            mDateCollection.put(d2, ++num);

            if (d1 != d2) {
                // Fills the unfinished row; for example, count 5 gives 5 % 3 = 2, so one blank is
                // added and count becomes 6.
                int shouldAdd = ((count % 3) != 0) ? 3 - ((count % 3)) : 0;
                for (int j = 0; j < shouldAdd; j++) {
                    mBlankImageList.add(new BlankImage(last));
                    mIndexArray.put(count++, new ImageIndex(true, false, offset_In_row++));
                }
                mIsMilestoneRow.put((count / 3), true); //将count/3确定为标记行
                // This runs after padding, so count is a multiple of 3 and the value stored is a
                // position. If count is 0 the value is -3, which stays negative, so a later
                // milestone can replace it. With no current baby the birthday is 0, so only images
                // with dateTaken of 0 or less match.
                if (birthdayRowIndex < 0 && current <= birthday)
                    birthdayRowIndex = count - 3;
                for (int j = 0; j < 3; ++j) {
                    mBlankImageList.add(new BlankImage(current));
                    mIndexArray.put(count++, new ImageIndex(true, false, offset_In_row++));
                }
                if (mAddCameraButton && !mCameraButtonAdded) {
                    mIndexArray.put(count++, new ImageIndex(false, true, 0));
                    mCameraButtonAdded = true;
                }
            }
            // The real image maps back to its position i in the base list, so null images skipped
            // above leave no slot.
            mIndexArray.put(count++, new ImageIndex(false, false, i));
        }

        // The array covers rows up to the last milestone row; rows after it read as normal in
        // isMilestoneRow.
        int realRowCount = mIsMilestoneRow.size() > 0 ?
                1 + mIsMilestoneRow.keyAt(mIsMilestoneRow.size() - 1) : 0;
        mIsMilestoneRowArray = new boolean[realRowCount];
        for (int i = 0; i < realRowCount; i++) {
            mIsMilestoneRowArray[i] = mIsMilestoneRow.get(i);
        }
    }

    /**
     * Sums the heights of the rows before row. For example, with flags [true, false, true], normal
     * 100 and milestone 40, row 3 gives 40 + 100 + 40 = 180.
     */
    public int getPositionByRow(int row, int normal_size, int milestoneSize) {
        int res = 0;
        for (int i = 0; i < row; ++i) {
            res += (i < mIsMilestoneRowArray.length && mIsMilestoneRowArray[i]) ? milestoneSize : normal_size;
        }
        return res;
    }

    /**
     * Returns the row reached by the given offset, counting milestone rows with milestoneSize
     * and other rows with normal_size.
     */
    public int getRowByPosition(int position, int normal_size, int milestoneSize) {
        int res = 0;

        // With the same sizes, position 150 leaves 110, 10, then -30, so res is 3 and row 2 is
        // returned. Position 140 reaches exactly 0 after two rows and returns row 1, so a boundary
        // belongs to the earlier row.
        while (position > 0) {
            position -= (res < mIsMilestoneRowArray.length && mIsMilestoneRowArray[res]) ? milestoneSize : normal_size;
            ++res;
        }
        return Math.max(0, res - 1);// 真实的row从0开始
    }

    public boolean isBlankImage(int position) {
        return mIndexArray != null && mIndexArray.get(position) != null &&
                mIndexArray.get(position).isBlankImage == true;
    }

    public boolean isCameraButton(int position) {
        return mIndexArray != null && mIndexArray.get(position) != null &&
                mIndexArray.get(position).isCameraButton == true;
    }

    public int getBirthdayRowIndex() {
        return birthdayRowIndex;
    }

    public int getMilestoneCount() {
        return mIsMilestoneRow.size();
    }

    public int getRealImageIndex(int position) {
        ImageIndex idx = mIndexArray.get(position);
        return idx == null ? 0 : idx.index;
    }

    public int getImageCountByDay(int yyyymmdd) {
        return mDateCollection.get(yyyymmdd);
    }

    public int getMilestoneIndex(int yyyymmdd) {
        // 此时的标志位顺序时倒着递增的
        return mDateCollection.size() - mDateCollection.indexOfKey(yyyymmdd) - 1;
    }

    public boolean isMilestoneRow(int row) {
        return row < mIsMilestoneRowArray.length && mIsMilestoneRowArray[row];
    }

    public int whichMilestone(int row) {
        if (!isMilestoneRow(row)) return -1;

        int num = -1;
        // Counts milestone rows up to and including row, so the first milestone row gives 0.
        for (int i = 0; i <= row; ++i) {
            if (mIsMilestoneRowArray[i]) ++num;
        }

        return num;
    }

    @Override
    public HashMap<String, String> getBucketIds() {
        return mImageList.getBucketIds();
    }

    @Override
    public Vector<Long> getBaseIds() {
        return mImageList.getBaseIds();
    }

    @Override
    public int getCount() {
        return mIndexArray.size();
    }

    @Override
    public boolean isEmpty() {
        return mImageList.isEmpty();
    }

    @Override
    public IImage getImageAt(int position) {
        ImageIndex idx = mIndexArray.get(position);
        if (idx == null) {
            return null;
        } else if (idx.isBlankImage) {
            return mBlankImageList.get(idx.index);
        } else if (idx.isCameraButton) {
            // A new button object is built on each call, dated with the first base image.
            return new CameraButtonImage(mImageList.getImageAt(0).getDateTaken());
        } else {
            return mImageList.getImageAt(idx.index);
        }
    }

    @Override
    public IImage getImageForUri(Uri uri) {
        return mImageList.getImageForUri(uri);
    }

    @Override
    public IImage getImageForId(long id) {
        return mImageList.getImageForId(id);
    }

    @Override
    public boolean removeImage(IImage image) {
        boolean ret = false;
        if (image instanceof BlankImage) {
            ret = mBlankImageList.remove(image);
        } else {
            ret = mImageList.removeImage(image);
        }

        // Rebuilding from the base list recreates all blanks, so a removed blank reappears if the
        // layout still needs it.
        reindex();
        return ret;
    }

    @Override
    public boolean removeImageAt(int position) {
        ImageIndex idx = mIndexArray.get(position);
        boolean ret = false;
        if (idx.isBlankImage) {
            mBlankImageList.remove(idx.index);
            ret = true;
        } else if(idx.isCameraButton) {
            // The camera button is not stored anywhere, so reporting success changes nothing, and
            // reindex adds it again.
            ret = true;
        } else {
            ret = mImageList.removeImageAt(idx.index);
        }

        reindex();
        return ret;
    }

    @Override
    public int getImageIndex(IImage img) {
        int search_index = -1;

        boolean isBlank = false;
        boolean isCameraButton = false;
        if (img instanceof BlankImage) {
            search_index = mBlankImageList.indexOf(img);
            isBlank = true;
        } else if(img instanceof CameraButtonImage) {
            search_index = 0; //只有一个
            isCameraButton = true;
        } else {
            search_index = mImageList.getImageIndex(img);
        }

        // A match needs the same flags and index, so a real image at base index 0 is not confused
        // with the camera button, whose index is also 0.
        for (int i = 0; i < mIndexArray.size(); ++i) {
            ImageIndex idx = mIndexArray.get(i);
            if (idx.isBlankImage == isBlank
                    && idx.isCameraButton == isCameraButton
                    && idx.index == search_index) {
                return i;
            }
        }

        // An image that is not found maps to position 0.
        return 0;
    }

    @Override
    public void close() {
        mImageList.close();
        mBlankImageList.clear();
        mIndexArray.clear();
        mIsMilestoneRow.clear();
    }
}
