/*
 * Holds the in-memory editing state for a set of CARD_COUNT photo cards for one baby id, kept in a
 * single shared instance. Each card's photo, position holder, matrix, filter and text sit in
 * separate SparseArrays keyed by slot index 0 to CARD_COUNT-1, and each kind may be absent for a
 * slot. Every setter raises an edited flag. saveData turns the arrays into a LastCardInfo JSON
 * snapshot through Gson, and only when every slot has a photo. The loadData overloads rebuild the
 * arrays from that JSON or from a server bookshelf detail, and generatePhotoAlbumCreateInfo turns
 * the same state into an album-creation request.
 */
package com.seltanex.soltefen.views.photocard;

import android.graphics.Matrix;
import android.os.Parcelable;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.helper.CalendarHelper;
import com.seltanex.soltefen.views.shop.calendar.model.PosHolder;
import com.seltanex.soltefen.models.card.LastCardInfo;
import com.seltanex.soltefen.server.model.BookShelfItemDetail;
import com.seltanex.soltefen.server.model.BookShelfItemDetailPage;
import com.seltanex.soltefen.server.model.BookShelfItemDetailPhoto;
import com.seltanex.soltefen.server.model.CustomizeInfo;
import com.seltanex.soltefen.repository.server.model.Photo;
import com.seltanex.soltefen.server.model.PhotoAlbumCreateInfo;
import com.seltanex.soltefen.server.model.PhotoAlbumPage;
import com.seltanex.soltefen.server.model.PhotoAlbumPhoto;
import com.seltanex.soltefen.server.model.ShopOrderInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import velvenor.freedom.imagefilter.ImageFilterModel;

public class PhotoCardDataHelper {
    /**
     * Shared instance reused by every caller of getInstance; it keeps its card data until the baby
     * id changes or clearAll runs.
     */
    private static PhotoCardDataHelper sInstance;

    /**
     * Number of card slots; isValid, both loadData overloads and both generate methods walk
     * indices 0 to CARD_COUNT-1.
     */
    public static final int CARD_COUNT = 29;

    /**
     * Per-slot data keyed by card index. Readers treat a missing key as unset, so a slot can have
     * a photo but no matrix, filter or text.
     */
    private SparseArray<Photo> mPhotos;
    private SparseArray<PosHolder> mPosHolders;
    private SparseArray<Matrix> mMatrixes;
    private SparseArray<ImageFilterModel.FILTER> mFilters;
    private SparseArray<String> mTexts;
    private ShopOrderInfo mOrderInfo;
    private String mBabyId;
    /**
     * Dirty flag set by every setter and cleared only by saveData on success, clearAll and
     * resetEditState.
     */
    private boolean mEdited;

    public PhotoCardDataHelper() {
        mPhotos = new SparseArray<>();
        mPosHolders = new SparseArray<>();
        mMatrixes = new SparseArray<>();
        mFilters = new SparseArray<>();
        mTexts = new SparseArray<>();
    }

    /**
     * Returns the shared instance and wipes all card data when the baby id differs from the
     * previous call, so one baby's cards never appear under another; the same id keeps the
     * existing edits.
     */
    public static PhotoCardDataHelper getInstance(String babyId) {
        if (sInstance == null) {
            sInstance = new PhotoCardDataHelper();
        } else if (!sInstance.mBabyId.equals(babyId)) {
            sInstance.clearAll();
        }
        sInstance.mBabyId = babyId;
        return sInstance;
    }

    /**
     * The photo array is cleared first, so passing fewer photos than before leaves the later slots
     * empty. Each slot's position holder is reset to the default for its new photo, while
     * matrices, filters and texts are left untouched. Every element must be a Photo because of the
     * cast.
     */
    public void setPhotos(Parcelable[] selectedPhotos) {
        mPhotos.clear();
        for (int i = 0; i < selectedPhotos.length; i++) {
            Photo photo = (Photo)selectedPhotos[i];
            mPhotos.put(i, photo);
            mPosHolders.put(i, CalendarHelper.getDefaultCardPosHolder(photo));
        }
        mEdited = true;
    }

    public SparseArray<Photo> getPhotos() {
        return mPhotos;
    }

    /**
     * Swapping one slot's photo also replaces its position holder with the default computed for
     * the new photo; the matrix, filter and text of that slot stay as they were.
     */
    public void setPhoto(int position, Photo photo) {
        mPhotos.put(position, photo);
        mPosHolders.put(position, CalendarHelper.getDefaultCardPosHolder(photo));
        mEdited = true;
    }

    public Photo getPhoto(int position) {
        return mPhotos.get(position);
    }

    public String getBabyId() {
        return mBabyId;
    }

    public void setMatrix(int position, Matrix matrix) {
        mMatrixes.put(position, matrix);
        mEdited = true;
    }

    public Matrix getMatrix(int position) {
        return mMatrixes.get(position);
    }

    public void setPosHolder(int position, PosHolder posHolder) {
        mPosHolders.put(position, posHolder);
        mEdited = true;
    }

    public PosHolder getPosHolder(int position) {
        return mPosHolders.get(position);
    }

    public void setFilter(int position, ImageFilterModel.FILTER filter) {
        mFilters.put(position, filter);
        mEdited = true;
    }

    public String getText(int position) {
        return mTexts.get(position);
    }

    public void setText(int position, String text) {
        mTexts.put(position, text);
        mEdited = true;
    }

    public ImageFilterModel.FILTER getFilter(int position) {
        return mFilters.get(position);
    }

    public ShopOrderInfo getOrderInfo() {
        return mOrderInfo;
    }

    public void setOrderInfo(ShopOrderInfo orderInfo) {
        mOrderInfo = orderInfo;
        mEdited = true;
    }

    /**
     * Writes nothing unless every slot holds a photo, and in that case the edited flag stays set.
     */
    public void saveData() {
        if (isValid()) {
            Gson mGson = new Gson();
            String lastCardInfo = mGson.toJson(generateLastCardInfo());
            Global.saveLastCardInfos(mBabyId, lastCardInfo);
            mEdited = false;
        }
    }

    /**
     * Reads the JSON format that saveData writes, and each LastCardInfo array must have at least
     * CARD_COUNT entries. Clearing first stops stale slots from surviving. Filter names go back
     * through valueOf and float arrays become matrices. If any photo is missing, the state is
     * wiped again and false is returned. The edited flag ends up false in both cases.
     */
    public boolean loadData(String json) {
        clearAll();

        Gson mGson = new Gson();
        LastCardInfo info = mGson.fromJson(json, LastCardInfo.class);
        for (int i = 0; i < CARD_COUNT; i++) {
            mPhotos.put(i, info.photos[i]);
            if (info.filters[i] != null) {
                mFilters.put(i, ImageFilterModel.FILTER.valueOf(info.filters[i]));
            }
            mPosHolders.put(i, info.posHolders[i]);
            if (info.matrixes[i] != null) {
                mMatrixes.put(i, CalendarHelper.floatArrayToMatrix(info.matrixes[i]));
            }
            mTexts.put(i, info.texts[i]);
        }
        mOrderInfo = info.orderInfo;

        if (!isValid()) {
            clearAll();
            return false;
        }
        return true;
    }

    /**
     * create with history order
     */
    public void loadData(BookShelfItemDetail itemDetail) {
        // Rebuilds the state from a previously ordered item. Each page's first photo becomes that
        // slot's photo, with its position, filter and text. The baby id comes from the detail.
        // Unlike the JSON loader, nothing is validated, no matrices are set and the edited flag
        // stays false. With no matrix, the edit screen derives one from the position holder when
        // it first displays the photo.
        clearAll();

        mBabyId = String.valueOf(itemDetail.baby_id);
        for (int i = 0; i < CARD_COUNT; i++) {
            BookShelfItemDetailPage page = itemDetail.pages[i];
            BookShelfItemDetailPhoto photo = page.photos[0];

            Photo p = new Photo();
            p.id = photo.photo_id;
            p.picture = photo.url;
            p.picture_width = photo.width;
            p.picture_height = photo.height;
            p.taken_at_gmt = photo.taken_at_in_ms;
            mPhotos.put(i, p);

            mPosHolders.put(i, photo.pos);
            mFilters.put(i, ImageFilterModel.FILTER.valueOf(photo.filter));
            mTexts.put(i, page.text);
        }
        // The order info carries the item's order URL, share data and item id as the customize id.
        mOrderInfo = new ShopOrderInfo();
        mOrderInfo.url = itemDetail.order_url;
        mOrderInfo.share = itemDetail.share;
        mOrderInfo.customize_info = new CustomizeInfo();
        mOrderInfo.customize_info.id = itemDetail.id;
    }

    /**
     * Needs exactly CARD_COUNT entries and a non-null photo at every index from 0 to CARD_COUNT-1.
     * The loop rejects a map of the right size that has a key outside that range.
     */
    private boolean isValid() {
        if (mPhotos.size() != CARD_COUNT) {
            return false;
        }
        for (int i = 0; i < CARD_COUNT; i++) {
            if (mPhotos.get(i) == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Resets the card data, order info and edited flag, but keeps mBabyId.
     */
    public void clearAll() {
        mPhotos.clear();
        mPosHolders.clear();
        mMatrixes.clear();
        mFilters.clear();
        mTexts.clear();
        mOrderInfo = null;
        mEdited = false;
    }

    /**
     * Snapshot for saveData. Filters are stored as enum names and matrices as float arrays so Gson
     * can serialise them, and missing entries keep whatever init left. makingDate uses %tF,
     * today's date as year-month-day, for example 2020-03-07.
     */
    private LastCardInfo generateLastCardInfo() {
        LastCardInfo info = new LastCardInfo();
        info.init(CARD_COUNT);
        for (int i = 0; i < CARD_COUNT; i++) {
            info.photos[i] = mPhotos.get(i);
            if (mFilters.get(i) != null) {
                info.filters[i] = mFilters.get(i).name();
            }
            if (mPosHolders.get(i) != null) {
                info.posHolders[i] = mPosHolders.get(i);
            }
            if (mMatrixes.get(i) != null) {
                info.matrixes[i] = CalendarHelper.matrixToFloatArray(mMatrixes.get(i));
            }
            info.texts[i] = mTexts.get(i);
        }
        info.orderInfo = mOrderInfo;
        info.makingDate = String.format("%tF", Calendar.getInstance());
        return info;
    }

    /**
     * productId must be numeric because of Long.valueOf. Each page gets one photo and the "normal"
     * template. An unset filter falls back to NORMAL and an unset position falls back to the
     * photo's default holder. Every slot must hold a photo, since p.id is read directly.
     */
    public PhotoAlbumCreateInfo generatePhotoAlbumCreateInfo(String productId) {
        PhotoAlbumCreateInfo createInfo = new PhotoAlbumCreateInfo();
        createInfo.variant_id = Long.valueOf(productId);
        createInfo.baby_id = mBabyId;
        createInfo.pages_count = PhotoCardDataHelper.CARD_COUNT;
        List<PhotoAlbumPage> pages = new ArrayList<>();
        for (int i = 0; i < PhotoCardDataHelper.CARD_COUNT; i++) {
            PhotoAlbumPage page = new PhotoAlbumPage();
            page.page = i;
            page.text = mTexts.get(i);
            page.template = "normal";
            PhotoAlbumPhoto photo = new PhotoAlbumPhoto();
            Photo p = mPhotos.get(i);
            photo.photo_id = String.valueOf(p.id);
            photo.taken_at_gmt = p.taken_at_gmt;
            if (mFilters.get(i) != null) {
                photo.filter = mFilters.get(i).name();
            } else {
                photo.filter = ImageFilterModel.FILTER.NORMAL.name();
            }
            if (mPosHolders.get(i) != null) {
                photo.pos = mPosHolders.get(i);
            } else {
                photo.pos = CalendarHelper.getDefaultCardPosHolder(p);
            }
            page.photos = new PhotoAlbumPhoto[] {photo};
            pages.add(page);
        }
        createInfo.pages = pages.toArray(new PhotoAlbumPage[pages.size()]);
        return createInfo;
    }

    /**
     * Lists only the slots that are present, in ascending slot order, because SparseArray.valueAt
     * walks the keys in sorted order.
     */
    public ArrayList<String> getSelectedPhotoIDs() {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < mPhotos.size(); i++) {
            result.add(String.valueOf(mPhotos.valueAt(i).id));
        }
        return result;
    }

    public boolean isEdited() {
        return mEdited;
    }

    public void resetEditState() {
        mEdited = false;
    }
}
