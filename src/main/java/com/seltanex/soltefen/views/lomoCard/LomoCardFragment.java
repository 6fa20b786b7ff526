/*
 * Shows one card page: either a zoomable photo loaded from a path, with an optional colour filter
 * rendered through GPUImage, or, when no path was given, a blank page that opens the single-photo
 * picker. Position, path and edit mode arrive as arguments from newInstance; the user's zoom
 * matrix and chosen filter go into saved state and are read back in onCreate, so they survive the
 * pager destroying and recreating the page. Each filter change reloads the source image and
 * renders it again, and the delete button asks the activity to remove this page's photo.
 */
package com.seltanex.soltefen.views.lomoCard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.CalendarHelper;
import com.seltanex.soltefen.views.PhotoLocalGridActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

import uk.co.senab.photoview.PhotoView;

public class LomoCardFragment extends Fragment implements View.OnClickListener {

    /**
     * Pager position at creation, sent to the activity as the index to delete.
     */
    private int mNum;
    private String mUri;
    /**
     * Set only from saved state; null on a first creation, so the photo keeps the view's default
     * placement.
     */
    private Matrix mMatrix;
    private LomoCardActivity.FILTER mFilter = LomoCardActivity.FILTER.NONE;
    private boolean mEditable;

    /**
     * One GPUImage reused for every render; its filter is replaced each time.
     */
    private GPUImage mGpuImage;
    private PhotoView mPhotoView;
    private View mDelete;
    private View mContent;
    private View mBlank;

    static LomoCardFragment newInstance(int num, String uri, boolean editMode) {
        LomoCardFragment fragment = new LomoCardFragment();
        Bundle args = new Bundle();
        args.putInt("num", num);
        args.putString("uri", uri);
        args.putBoolean("edit", editMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGpuImage = new GPUImage(getActivity());
        mNum = getArguments().getInt("num");
        mUri = getArguments().getString("uri");
        mEditable = getArguments().getBoolean("edit");
        if (savedInstanceState != null) {
            float[] values = savedInstanceState.getFloatArray("matrix");
            if (values != null) {
                mMatrix = new Matrix();
                mMatrix.setValues(values);
            }
            mFilter = (LomoCardActivity.FILTER) savedInstanceState.getSerializable("filter");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lomo_card_fragment, container, false);
        mPhotoView = (PhotoView) view.findViewById(R.id.lomo_photo);
        mPhotoView.setZoomable(true);
        mDelete = view.findViewById(R.id.lomo_delete);
        mContent = view.findViewById(R.id.lomo_content);
        mBlank = view.findViewById(R.id.lomo_blank);
        refreshUI();
        mDelete.setOnClickListener(this);
        mBlank.setOnClickListener(this);
        if (view instanceof MaskRelativeLayout) {
            MaskRelativeLayout maskLayout = (MaskRelativeLayout) view;
            View mask = maskLayout.findViewById(R.id.lomo_mask);
            maskLayout.setMask(mask);
        }
        displayPhoto();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Matrix matrix = getSuppMatrix(mPhotoView);
        // The 3x3 matrix flattened to nine floats, read back with setValues in onCreate.
        float[] values = new float[9];
        matrix.getValues(values);
        outState.putFloatArray("matrix", values);
        outState.putSerializable("filter", mFilter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lomo_delete:
                ((LomoCardActivity) getActivity()).removePhoto(mNum);
                break;
            case R.id.lomo_blank:
                Intent intent = new Intent(getActivity(), PhotoLocalGridActivity.class);
                intent.putExtra("calendar_single", true);
                // Started on the activity instead of the fragment, so the result reaches the
                // activity's onActivityResult with this request code.
                getActivity().startActivityForResult(intent, LomoCardActivity.REQUEST_CODE_ADD_SINGLE_PHOTO);
                break;
        }
    }

    private void refreshUI() {
        // A null path marks the trailing blank page; INVISIBLE rather than GONE keeps both views'
        // space in the layout.
        if (mUri == null) {
            mContent.setVisibility(View.INVISIBLE);
            mBlank.setVisibility(View.VISIBLE);
        } else {
            mContent.setVisibility(View.VISIBLE);
            mBlank.setVisibility(View.INVISIBLE);

            if (mEditable) {
                mDelete.setVisibility(View.VISIBLE);
            } else {
                mDelete.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Called by the adapter's getItemPosition when edit mode toggles, to update a page that
     * already exists.
     */
    public void setEditable(boolean editable) {
        mEditable = editable;
        refreshUI();
    }

    public String getUri() {
        return mUri;
    }

    public void setFilter(int position) {
        // position is a FILTER ordinal from the filter strip; an index outside the constants
        // throws ArrayIndexOutOfBoundsException.
        mFilter = LomoCardActivity.FILTER.values()[position];
        displayPhoto();
    }

    /**
     * The user's zoom and pan: PhotoView 1.x only gives the whole display matrix (zoom/pan applied
     * after the fit-centre base), so the base is taken off again. setDisplayMatrix restores it.
     */
    private static Matrix getSuppMatrix(PhotoView view) {
        Matrix display = view.getDisplayMatrix();
        android.graphics.drawable.Drawable d = view.getDrawable();
        int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        int height = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        // Before layout, or without a drawable of known size, no base can be built and the whole
        // display matrix is returned.
        if (d == null || width <= 0 || height <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return display;
        }
        Matrix base = new Matrix();
        // Fit-centre base: e.g. a 2000x1000 image in a 1000x1000 area scales by 0.5, giving 500
        // pixels of height, and shifts down 250 to centre it.
        base.setRectToRect(new android.graphics.RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new android.graphics.RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        Matrix inverse = new Matrix();
        if (base.invert(inverse)) {
            // The display matrix is the user's matrix times the base, so multiplying by the base's
            // inverse on the right leaves only the user's zoom and pan.
            display.preConcat(inverse);
        }
        return display;
    }

    private void displayPhoto() {
        if (mUri != null) {
            // Each call decodes the source again instead of refiltering the shown bitmap, so
            // filters never stack on one another.
            ImageLoader.getInstance().displayImage("file://" + mUri, mPhotoView, CalendarHelper.calendarDisplayImageOptions(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The filter runs on the loader's bitmap in the listener and the result
                    // replaces what the loader put into the view.
                    Bitmap bmp = renderPhoto(loadedImage);
                    mPhotoView.setImageBitmap(bmp);
                    // The bitmap is set first, so the restored matrix applies to the final,
                    // filtered drawable.
                    if (mMatrix != null) {
                        mPhotoView.setDisplayMatrix(mMatrix);
                    }
                }
            });
        }
    }

    private Bitmap renderPhoto(Bitmap bmp) {
        GPUImageFilterGroup filters = null;
        // Constants with no case here, such as NONE, leave filters null and the loaded bitmap is
        // returned untouched.
        switch (mFilter) {
            case BLACK_AND_WHITE:
                filters = new GPUImageFilterGroup();
                // Saturation 0 removes colour before the tone curve, so the curve works on a grey
                // image.
                filters.addFilter(new GPUImageSaturationFilter(0f));
                GPUImageToneCurveFilter curveFilter = new GPUImageToneCurveFilter();
                curveFilter.setFromCurveFileInputStream(getResources().openRawResource(R.raw.coal));
                filters.addFilter(curveFilter);
                break;
            case LOMO:
                filters = new GPUImageFilterGroup();
                curveFilter = new GPUImageToneCurveFilter();
                curveFilter.setFromCurveFileInputStream(getResources().openRawResource(R.raw.lumber));
                filters.addFilter(curveFilter);
                // After the curve, saturation 0.8 mutes colour and contrast 1.3 raises contrast,
                // 1.0 being unchanged for both; the group runs filters in the order added.
                filters.addFilter(new GPUImageSaturationFilter(0.8f));
                filters.addFilter(new GPUImageContrastFilter(1.3f));
                break;
            case JAPANESE:
                filters = new GPUImageFilterGroup();
                curveFilter = new GPUImageToneCurveFilter();
                curveFilter.setFromCurveFileInputStream(getResources().openRawResource(R.raw.japanese));
                filters.addFilter(curveFilter);
                break;
            case MEADOW:
                filters = new GPUImageFilterGroup();
                curveFilter = new GPUImageToneCurveFilter();
                curveFilter.setFromCurveFileInputStream(getResources().openRawResource(R.raw.meadow));
                filters.addFilter(curveFilter);
                break;
        }
        if (filters != null) {
            mGpuImage.setFilter(filters);
            return mGpuImage.getBitmapWithFilterApplied(bmp);
        }
        return bmp;
    }
}
