/*
 * Feeds the preview grid. Row 0 is a header message, and every later row shows card index row-1
 * from the shared PhotoCardDataHelper with its text, an age/date caption and its photo. Unfiltered
 * photos load straight from their URI. Filtered ones come from a disk cache keyed by filter and
 * URI, or are produced by filtering the original, and are then posted back with runOnUiThread. A
 * fresh token in each ImageView's tag lets late loads detect a rebind and drop their bitmap. When
 * a stored position exists for a card, the photo is cropped with a matrix instead of center-crop.
 */
package com.seltanex.soltefen.views.photocard;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.CalendarHelper;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderListener;
import com.seltanex.soltefen.views.shop.calendar.model.PosHolder;
import com.seltanex.soltefen.repository.server.model.Photo;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.io.File;
import java.util.Date;

import velvenor.freedom.imagefilter.ImageFilterHelper;
import velvenor.freedom.imagefilter.ImageFilterModel;

public class PhotoCardPreviewListAdapter extends RecyclerView.Adapter<PhotoCardPreviewListAdapter.ViewHolder> {

    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = ITEM_VIEW_TYPE_HEADER + 1;

    private Activity mActivity;
    private PhotoCardDataHelper mDataHelper;
    /**
     * Receives card indexes, not adapter positions, when an item is clicked. It may stay null, in
     * which case clicks do nothing.
     */
    private OnCardSelectListener mListener;

    public PhotoCardPreviewListAdapter(Activity activity, PhotoCardDataHelper dataHelper) {
        mActivity = activity;
        mDataHelper = dataHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        if (viewType == ITEM_VIEW_TYPE_HEADER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_card_preview_list_header, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_card_preview_list_item, parent, false);
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (isHeader(position)) {
            // The header message is formatted with the fixed count 29. Header holders use only the
            // text view.
            holder.text.setText(Global.getString(R.string.photo_card_preview_message, "29"));
            return;
        }

        // Index into the helper's lists, e.g. adapter row 3 is card 2.
        final int realPosition = position - 1;

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onSelect(realPosition);
            }
        });
        // Reset to center-crop on every bind, since a recycled view may still carry a matrix that
        // checkMatrix set for another card.
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Photo photo = (Photo) mDataHelper.getPhotos().get(realPosition);
        holder.text.setText(mDataHelper.getText(realPosition));

        // taken_at_gmt is used as epoch milliseconds. The caption is the age string counted from
        // the baby's birthday, a slash, then the album-style date.
        Date date = new Date(photo.taken_at_gmt);
        String day = DateHelper.ymddayFromBirthday(Long.valueOf(mDataHelper.getBabyId()), date);
        String fullDate = DateHelper.prettifyDateForAlbum(date);
        holder.date.setText(day + "/" + fullDate);

        // Requests a photo sized to half the screen width, matching the two-column grid.
        final String uri = CalendarHelper.getPhotoUri(photo, DeviceUtils.screenWPixels / 2);

        final ImageFilterModel.FILTER filter = mDataHelper.getFilter(realPosition);

        // Clears the old bitmap and tags the view with a new token. Each async callback below
        // compares against this token, so a view recycled for another row ignores results meant
        // for this bind.
        holder.image.setImageBitmap(null);
        final Object bindToken = new Object();
        holder.image.setTag(R.id.image, bindToken);
        if (filter != null && filter != ImageFilterModel.FILTER.NORMAL) {
            ThreadHelper.runOnPrimeThread(new Runnable() {
                @Override
                public void run() {
                    // The key joins the filter name and the URI, so each filter of a photo is
                    // cached separately.
                    String key = "soltefen.filter." + filter.name() + "." + uri;
                    File cache = ImageLoaderHelper.getInstance().getBmpFileFromCustomCache(key);
                    Bitmap bmp = null;

                    if (cache == null) {
                        // Cache miss: the original is loaded synchronously inside this runnable,
                        // filtered and stored, and then the original is recycled.
                        Bitmap origin = ImageLoaderHelper.getInstance().syncGetBmp(uri);

                        if (origin != null) {
                            bmp = ImageFilterHelper.filterImage(origin, filter);

                            if (bmp != null) {
                                try {
                                    // A caching failure is only logged; the filtered bitmap is
                                    // still displayed.
                                    ImageLoaderHelper.getInstance().addBmpToCustomCache(key, bmp, true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            if (!origin.isRecycled()) origin.recycle();
                        }
                    } else {
                        bmp = BitmapFactory.decodeFile(cache.getAbsolutePath());
                    }

                    final Bitmap finalBmp = bmp;
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Displays only a bitmap that is not recycled, and only while the view
                            // still holds this bind's token.
                            if (finalBmp != null && !finalBmp.isRecycled()
                                    && holder.image.getTag(R.id.image) == bindToken)
                                displayPhoto(finalBmp, holder.image, realPosition);
                        }
                    });
                }
            });
        } else {
            displayPhoto(uri, holder.image, realPosition);
        }
    }

    private void displayPhoto(String uri, final ImageView imageView, final int realPosition) {
        // Reads the token set in onBindViewHolder, so this must be called after the tag is set. A
        // load that finishes after a rebind is dropped.
        final Object bindToken = imageView.getTag(R.id.image);
        ImageLoaderHelper.getInstance().asyncGetBmp(uri, new ImageLoaderListener() {
            @Override
            public void OnImageLoaderSuccess(String idKey, Bitmap bmp) {
                if (imageView.getTag(R.id.image) != bindToken) return;
                displayPhoto(bmp, imageView, realPosition);
            }

            // On failure the view stays empty, as it was cleared in onBindViewHolder.
            @Override
            public void OnImageLoaderFail(String idKey) {

            }
        });
    }

    private void displayPhoto(Bitmap bmp, ImageView imageView, int realPosition) {
        imageView.setImageBitmap(bmp);
        // The crop depends on the bitmap's real size, so it is computed after each bitmap is set.
        checkMatrix(realPosition, bmp.getWidth(), bmp.getHeight(), imageView);
    }

    private void checkMatrix(int position, int bWidth, int bHeight, ImageView imageView) {
        RectF photo;
        // With no stored position, the view keeps the center-crop set at bind time.
        PosHolder holder = mDataHelper.getPosHolder(position);
        Matrix matrix;

        if (holder != null) {
            photo = new RectF(0, 0, bWidth, bHeight);

            float photoR = photo.width() / photo.height();
            float imageR = (float) imageView.getWidth() / imageView.getHeight();
            // Picks a source window with the view's aspect ratio: a wider photo is trimmed
            // horizontally and a taller one vertically, and holder.x or holder.y places the window
            // within the slack. For example, a 400x200 bitmap in a 100x100 view gives width 200,
            // and x = 0.5 gives left 100 and right 300.
            if (Float.compare(photoR, imageR) > 0) {
                float width = photo.height() / imageView.getHeight() * imageView.getWidth();
                photo.left = (photo.width() - width) * holder.x;
                photo.right = photo.left + width;
            } else {
                float height = photo.width() / imageView.getWidth() * imageView.getHeight();
                photo.top = (photo.height() - height) * holder.y;
                photo.bottom = photo.top + height;
            }

            matrix = new Matrix();
            // Maps that window onto the whole view; because the aspect ratios match, CENTER adds
            // no bars. The view's width and height are used as divisors above.
            matrix.setRectToRect(photo, new RectF(0, 0, imageView.getWidth(), imageView.getHeight()), Matrix.ScaleToFit.CENTER);

            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            imageView.setImageMatrix(matrix);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header.
        return mDataHelper.getPhotos().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) return ITEM_VIEW_TYPE_HEADER;
        return ITEM_VIEW_TYPE_ITEM;
    }

    public void setOnCardSelectListener(OnCardSelectListener listener) {
        mListener = listener;
    }

    public boolean isHeader(int position) {
        // Only row 0 is the header; the activity's span lookup uses this to let that row fill both
        // columns.
        return position == 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView text;
        TextView date;

        public ViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.image);
            text = (TextView) itemView.findViewById(R.id.text);
            date = (TextView) itemView.findViewById(R.id.date);
        }
    }

    public interface OnCardSelectListener {
        void onSelect(int position);
    }
}
