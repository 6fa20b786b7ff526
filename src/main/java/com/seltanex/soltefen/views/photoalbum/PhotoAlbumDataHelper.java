/*
 * Holds the pages of a photo album being edited: 37 page records, each with its photos, layout
 * format string, text, image filter, photo positions and transform matrices. One shared instance,
 * tied to an album type, is filled in one of three ways: from JSON saved locally for a baby, from
 * a bookshelf detail sent by the server, or by spreading a picked set of photos across the pages
 * by day or by count. Editing methods change one page at a time and set the edited flag, and
 * changes to a page's layout or photos reset its positions and matrices to defaults. saveData
 * writes the state back as JSON, and generatePhotoAlbumCreateInfo builds the request that
 * describes the whole album.
 */
package com.seltanex.soltefen.views.photoalbum;

import android.graphics.Matrix;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.helper.CalendarHelper;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.views.shop.calendar.model.PosHolder;
import com.seltanex.soltefen.models.photoalbum.LastEditingInfos;
import com.seltanex.soltefen.server.model.AlbumTemplate;
import com.seltanex.soltefen.server.model.BookShelfItemDetail;
import com.seltanex.soltefen.server.model.BookShelfItemDetailPage;
import com.seltanex.soltefen.server.model.BookShelfItemDetailPhoto;
import com.seltanex.soltefen.server.model.CustomizeInfo;
import com.seltanex.soltefen.repository.server.model.Photo;
import com.seltanex.soltefen.server.model.PhotoAlbumCreateInfo;
import com.seltanex.soltefen.server.model.PhotoAlbumPage;
import com.seltanex.soltefen.server.model.PhotoAlbumPhoto;
import com.seltanex.soltefen.server.model.ShopOrderInfo;
import com.seltanex.soltefen.server.model.WorkTemplateId;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import velvenor.freedom.imagefilter.ImageFilterModel.FILTER;

public class PhotoAlbumDataHelper {
    public static final String ALBUM_TYPE_STANDARD_STRING = "standard";
    public static final String ALBUM_TYPE_SMALL_STRING = "small";

    /**
     * Codes stored in mType and compared by isStandard and isSmall; the server strings above are
     * mapped onto them in initFromBookShelfDetail and generatePhotoAlbumCreateInfo.
     */
    public static final int ALBUM_TYPE_STANDARD = 4;
    public static final int ALBUM_TYPE_SMALL = 9;
    
    /**
     * Number of pages every fill path produces; page keys run 0 to 36, and the persisted arrays
     * and the create request are sized by it.
     */
    public static final int EDITABLE_PAGE_COUNT = 37;
    public static final int CURL_PAGE_COUNT = 20;
    public static final int MAX_PHOTO_COUNT_PER_PAGE = 3;

    /**
     * Sentinels for "no photo date yet": the start begins at the largest long and only shrinks,
     * the end begins at 0 and only grows, so the first real timestamp replaces both.
     */
    private static final long DEFAULT_FROM_DATE = Long.MAX_VALUE;
    private static final long DEFAULT_TO_DATE = 0;

    private static PhotoAlbumDataHelper sInstance;
    private int mType;
    /**
     * Page records keyed by page number. Several methods call valueAt(page), which takes an index,
     * so they rely on the keys running contiguously from 0.
     */
    private SparseArray<AlbumInfo> mAlbumInfos;
    private ShopOrderInfo mOrderInfo;
    private AlbumTemplate mTemplate;
    private long mFromDate;
    private long mToDate;
    private String mMakingDate;
    private long mProductId;
    private long mVariantId;
    private boolean mVirtual;
    private boolean mShared;
    /**
     * Set by every mutating method and cleared by saveData, clear and resetEditState, so callers
     * can tell whether there is unsaved work.
     */
    private boolean mEdited = false;

    private String mBabyId;

    private DateFormat mDateFormat;

    private PhotoAlbumDataHelper(int type) {
        // mType must be set before any AlbumInfo is built, because the AlbumInfo constructor reads
        // isStandard() to pick its default format.
        mType = type;

        mFromDate = DEFAULT_FROM_DATE;
        mToDate = DEFAULT_TO_DATE;
        mDateFormat = new SimpleDateFormat("yyyy/M/d");

        mAlbumInfos = new SparseArray<>();
        for(int i=0;i< EDITABLE_PAGE_COUNT;i++) {
            mAlbumInfos.put(i, new AlbumInfo());
        }
    }

    public static PhotoAlbumDataHelper getInstance(int type) {
        // Asking for a different type drops the current instance and all its pages, so switching
        // types loses unsaved edits.
        if(sInstance == null || sInstance.mType != type) {
            sInstance = new PhotoAlbumDataHelper(type);
        }
        return sInstance;
    }

    public static PhotoAlbumDataHelper getInstance() {
        if(sInstance == null) {
            // The no-argument form only returns an existing instance, so getInstance(type) must
            // have been called first.
            throw new RuntimeException("DataHelper haven't initialed!");
        }
        return sInstance;
    }

    public boolean initFromLocal(String babyId) {
        // clear() empties the page map, so every branch below has to refill all 37 pages.
        clear();
        mBabyId = babyId;
        
        String json = Global.getLastPhotoAlbumData(babyId, mType);

        //兼容旧数据
        boolean existsOld = false;
        // When nothing is stored under the per-type key, the older per-baby key is tried instead;
        // its formats need converting later, but only for small albums.
        if(json == null) {
            json = Global.getLastPhotoAlbumInfo(babyId);
            existsOld = true;
        }

        existsOld = isSmall()&&existsOld;

        if(json != null) {
            LastEditingInfos infos = new Gson().fromJson(json, LastEditingInfos.class);
            mTemplate = infos.template;
            if (mTemplate != null) {
                if (mTemplate.variant_id != 0) mVariantId = mTemplate.variant_id;
                if (mTemplate.virtual) mVirtual = true;
            }
            mMakingDate = infos.makingDate;
            mShared = infos.shared;
            mOrderInfo = infos.orderInfo;

            for(int i=0;i< EDITABLE_PAGE_COUNT;i++) {
                AlbumInfo info = new AlbumInfo();
                // Stored arrays longer than 37 are read with an offset of 4. For example, with 41
                // entries, page 0 reads entry 4 and entries 0 to 3 are skipped.
                int infoIndex = infos.allPhotos.length > EDITABLE_PAGE_COUNT ? i + 4 : i;

                Photo[] photos = infos.allPhotos[infoIndex];
                if(photos != null && photos.length > 0) {
                    Collections.addAll(info.photos, photos);
                }

                info.text = infos.texts[infoIndex];

                String format = infos.formats[infoIndex];
                if(format != null) {
                    //兼容旧数据格式
                    if('F' == format.charAt(0)) {
                        format = format.substring(1);
                    }
                    // Old small-album data holds three-digit formats, which convertFormat maps to
                    // the five-digit form based on the page text and side.
                    if(existsOld) {
                        format = convertFormat(format, info.text, isLeft(infoIndex));
                    }

                    info.format = format;
                } else {
                    // A page saved without a format gets a default computed from its photos, plus
                    // its text and side for small albums.
                    if (isStandard()) {
                        info.format = CalendarHelper.getDefaultStandardFormat(info.photos);
                    } else {
                        info.format = CalendarHelper.getDefaultSmallFormat(info.photos, info.text, isLeft(infoIndex));
                    }
                }

                String filter = infos.filters[infoIndex];
                if (filter != null) {
                    try {
                        FILTER e = FILTER.valueOf(filter);
                        info.filter = e;
                    } catch (IllegalArgumentException ex) {
                        info.filter = FILTER.NORMAL;
                    }
                }

                PosHolder[] posHolders = infos.allPosHolders[infoIndex];
                // Saved positions are kept only when there is exactly one per photo; otherwise
                // defaults are rebuilt, so the lists stay parallel by photo index.
                if(posHolders != null && posHolders.length == info.photos.size()) {
                    Collections.addAll(info.posHolders, posHolders);
                } else {
                    for(int j=0;j<info.photos.size();j++) {
                        info.posHolders.add(CalendarHelper.getDefaultPosHolder(info.photos.get(j), info.format, mType, j));
                    }
                }

                float[][] matrixAHH = infos.allMatrixes[infoIndex];
                if (matrixAHH != null) {
                    // Matrices are keyed by photo index, and null slots are skipped, so those
                    // photos keep no custom transform.
                    for(int j=0;j<matrixAHH.length;j++) {
                        float[] f = matrixAHH[j];
                        if (f != null) {
                            Matrix matrix = CalendarHelper.floatArrayToMatrix(f);
                            info.matrixes.put(j, matrix);
                        }
                    }
                }
                mAlbumInfos.put(i, info);
            }

            computeDateScope();

            return true;
        } else {
            // No saved data: all pages stay empty and false tells the caller there was nothing to
            // restore.
            for(int i=0;i< EDITABLE_PAGE_COUNT;i++) {
                mAlbumInfos.put(i, new AlbumInfo());
            }

            return false;
        }
    }

    public void initFromBookShelfDetail(BookShelfItemDetail detail) {
        clear();

        // mBabyId and the product fields are not reset by clear(), so they are set explicitly
        // here.
        mBabyId = String.valueOf(detail.baby_id);
        mProductId = detail.product_id;
        mVariantId = detail.variant_id;
        mVirtual = detail.virtual;
        mTemplate  = detail.work_template;
        // mType is switched before any AlbumInfo is created, so the default formats below match
        // the album's layout type.
        if (ALBUM_TYPE_SMALL_STRING.equals(detail.layout_type)) mType = ALBUM_TYPE_SMALL;
        else mType = ALBUM_TYPE_STANDARD;

        for (int i = 0; i< EDITABLE_PAGE_COUNT; i++) {
            AlbumInfo info = new AlbumInfo();
            // Pages past the end of the server's page array stay empty, with default format and
            // filter.
            if (detail.pages.length > i) {
                BookShelfItemDetailPage page = detail.pages[i];
                for (BookShelfItemDetailPhoto detailPhoto : page.photos) {
                    // Photos with id 0 are skipped along with their position, so photos and
                    // posHolders grow together and stay index-aligned.
                    if (detailPhoto.photo_id != 0) {
                        Photo photo = new Photo();
                        photo.id = detailPhoto.photo_id;
                        photo.picture = detailPhoto.url;
                        photo.picture_width = detailPhoto.width;
                        photo.picture_height = detailPhoto.height;
                        photo.taken_at_gmt = detailPhoto.taken_at_in_ms;
                        info.photos.add(photo);
                        info.posHolders.add(detailPhoto.pos);
                    }
                }
                info.text = page.text;
                info.format = page.template;
                // An empty template falls back to the same default each AlbumInfo starts with for
                // its type.
                if (TextUtils.isEmpty(info.format)) {
                    if (isStandard()) {
                        info.format = "301";
                    } else {
                        info.format = "30101";
                    }
                }
                if (page.photos.length > 0) {
                    try {
                        // The filter of the first photo applies to the whole page. A missing or
                        // unknown name throws and is ignored, leaving NORMAL.
                        info.filter = FILTER.valueOf(page.photos[0].filter);
                    } catch (Exception e) {

                    }
                }
            }
            mAlbumInfos.put(i, info);
        }

        // The bookshelf item is treated as already ordered, so ordered() returns true afterwards
        // and orderUrl and orderCustomizeId can be read.
        mOrderInfo = new ShopOrderInfo();
        mOrderInfo.url = detail.order_url;
        mOrderInfo.share = detail.share;
        mOrderInfo.customize_info = new CustomizeInfo();
        mOrderInfo.customize_info.id = detail.id;

        computeDateScope();
    }

    private boolean isLeft(int position) {
        // Odd positions count as left-hand pages. For example, page 3 is left and page 4 is right.
        return position % 2 != 0;
    }

    private String convertFormat(String format, String text, boolean isLeft){
        // Maps a three-digit format to its five-digit form. Where a text variant exists, empty
        // text picks the "01" form; otherwise the side or the text picks another. For example,
        // "102" with text on page 5 (left) gives "10202", and on page 4 gives "10203".
        // Unrecognised formats become "30101".
        switch(format) {
            case "101":return "10101";
            case "102":return TextUtils.isEmpty(text)?"10201":(isLeft?"10202":"10203");
            case "103":return "10301";
            case "201":return "20101";
            case "202":return TextUtils.isEmpty(text)?"20201":(isLeft?"20202":"20203");
            case "203":return TextUtils.isEmpty(text)?"20301":"20302";
            case "301":return TextUtils.isEmpty(text)?"30101":"30102";
            case "302":return "30201";
            case "303":return "30301";
            case "304":return TextUtils.isEmpty(text)?"30401":(isLeft?"30402":"30403");
            default:return "30101";
        }
    }

    /**
     * Leaves mType, mBabyId and mProductId untouched, and leaves the page map empty rather than
     * holding 37 blank pages.
     */
    public void clear() {
        mAlbumInfos.clear();
        mOrderInfo = null;
        mTemplate = null;
        mFromDate = DEFAULT_FROM_DATE;
        mToDate = DEFAULT_TO_DATE;
        mMakingDate = null;
        mVariantId = 0;
        mVirtual = false;
        mShared = false;
        mEdited = false;
    }

    public int unfinishPage() {
        // SparseArray iterates in ascending key order, so this returns the lowest empty page
        // number, or -1 when every page has at least one photo.
        for(int i=0;i<mAlbumInfos.size();i++) {
            AlbumInfo info = mAlbumInfos.valueAt(i);
            if(info.photos == null || info.photos.size() == 0) {
                return mAlbumInfos.keyAt(i);
            }
        }
        return -1;
    }

    public boolean ordered(){
        return mOrderInfo != null;
    }

    public void removeOrderInfo() {
        mOrderInfo = null;
    }

    public boolean shared(){
        return mShared;
    }

    public long orderCustomizeId(){
        // Reads through mOrderInfo without a check, so callers rely on ordered() being true;
        // orderUrl has the same precondition.
        return mOrderInfo.customize_info.id;
    }

    public void setOrderInfo(ShopOrderInfo orderCustomize){
        this.mOrderInfo = orderCustomize;
    }

    public ShopOrderInfo getOrderInfo() {
        return mOrderInfo;
    }

    public void saveData(){
        // Writes under the per-type key that initFromLocal reads first, so a save followed by
        // initFromLocal restores this state.
        LastEditingInfos tmp = generateLastEditingInfos();
        String json = new Gson().toJson(tmp);
        Global.saveLastPhotoAlbumData(mBabyId, mType, json);
        mEdited = false;
    }

    public String orderUrl(){
        return mOrderInfo.url;
    }

    /**
     * 相册起始日期
     * @return
     */
    public String fromDate(){
        // An album with no dated photo yields an empty string. Otherwise the pattern "yyyy/M/d"
        // gives, for example, "2019/3/7" with no zero padding.
        if(mFromDate == DEFAULT_FROM_DATE) return "";

        return mDateFormat.format(new Date(mFromDate));
    }

    /**
     * 相册终止日期
     * @return
     */
    public String toDate(){
        if(mToDate == DEFAULT_TO_DATE) return "";

        return mDateFormat.format(new Date(mToDate));
    }
    
    public String fromAge(){
        if(mFromDate == DEFAULT_FROM_DATE) return "";

        // Ages are computed against the baby from babyId(), which is -1 when no baby id is set.
        return DateHelper.ymddayFromBirthdayForAlbum(babyId(), new Date(mFromDate));
    }
    
    public String toAge(){
        if(mToDate == DEFAULT_TO_DATE) return "";

        return DateHelper.ymddayFromBirthdayForAlbum(babyId(), new Date(mToDate));
    }

    public List<Photo> photosOfPage(int page) {
        if(mAlbumInfos.get(page) != null)
            return mAlbumInfos.get(page).photos;
        else return null;
    }

    /**
     * Uses valueAt, so every page record must have a non-null photo list.
     */
    public int photoCount(){
        int num = 0;
        for(int i=0;i< mAlbumInfos.size();i++) {
            num += mAlbumInfos.valueAt(i).photos.size();
        }
        return num;
    }

    public PhotoAlbumFormatInfo formatInfoOfPage(int page){
        // The record is built from the page's format string and the current album type; a page
        // that does not exist passes a null format.
        return PhotoAlbumFormatInfo.newInstance(formatOfPage(page), mType);
    }

    public String formatOfPage(int page){
        if(mAlbumInfos.get(page) != null)
            return mAlbumInfos.get(page).format;
        else return null;
    }

    /**
     * Turns a layout choice (type counted from 1, plus a format index) into a format string.
     * Standard albums look it up directly. Small albums also pick a text variant p: for example,
     * type 2 with format 2 and text gives p 1, and format 1 of type 2 with text gives p 1 on left
     * pages and p 2 on right pages.
     */
    public void setFormat(int page, int type, int format){
        String formatStr;
        if (isStandard()) {
            formatStr = PhotoAlbumFormatInfo.FORMAT_STANDARD[type - 1][format];
        } else {
            String text = textOfPage(page);
            int p = 0;
            if (format == 0 || format == 2) {
                if (type == 2 && format == 2 && !TextUtils.isEmpty(text)
                || type == 3 && format == 0 && !TextUtils.isEmpty(text)) {
                    p = 1;
                }
            } else {
                if ((format != 1 || type != 3) && !TextUtils.isEmpty(text)) {
                    p = isLeft(page)?1:2;
                }
            }
            formatStr = PhotoAlbumFormatInfo.FORMAT_SMALL[type - 1][format][p];
        }
        setFormat(page, formatStr);
    }

    public void setFormat(int page, String format) {
        // Uses valueAt, so page is treated as an index. A new layout makes the old photo positions
        // and matrices meaningless, so both are reset.
        AlbumInfo info = mAlbumInfos.valueAt(page);
        info.format = format;

        info.posHolders.clear();
        for(int i=0;i<info.photos.size();i++) {
            info.posHolders.add(CalendarHelper.getDefaultPosHolder(info.photos.get(i), info.format, mType, i));
        }
        info.matrixes.clear();

        mEdited = true;
    }

    public FILTER filterOfPage(int page){
        return mAlbumInfos.get(page).filter;
    }

    public void setFilter(int page, FILTER filter){
        mAlbumInfos.get(page).filter = filter;

        mEdited = true;
    }

    public void setText(int page, String text) {
        AlbumInfo info = mAlbumInfos.get(page);
        info.text = text;
        // For small albums, whether text is present changes the format variant, so the format is
        // recomputed whenever the text changes.
        if (isSmall()) {
            info.format = PhotoAlbumFormatInfo.updateFormat(info.format, text, isLeft(page));
        }

        mEdited = true;
    }

    public List<PosHolder> posHoldersOfPage(int page) {
        AlbumInfo info = mAlbumInfos.get(page);
        // Rebuilds default positions lazily when photos were added or removed elsewhere, so
        // callers always get one position per photo.
        if(info.posHolders.size() != info.photos.size()) {
            info.posHolders.clear();
            for(int i=0;i<info.photos.size();i++) {
                info.posHolders.add(CalendarHelper.getDefaultPosHolder(info.photos.get(i), info.format, mType, i));
            }
        }
        return info.posHolders;
    }

    public String textOfPage(int page) {
        return mAlbumInfos.get(page).text;
    }

    public SparseArray<Matrix> matrixesOfPage(int page) {
        return mAlbumInfos.get(page).matrixes;
    }

    public void swapPhotos(int page, int index1, int index2) {
        AlbumInfo info = mAlbumInfos.get(page);

        // After the swap, each photo sits in a slot whose old position and matrix belonged to the
        // other photo, so both slots are reset.
        Collections.swap(info.photos, index1, index2);
        //重置两个posHolder
        setDefaultPosHolder(page, index1);
        setDefaultPosHolder(page, index2);

        info.matrixes.remove(index1);
        info.matrixes.remove(index2);

        mEdited = true;
    }

    public void changePhoto(int page, int index, Photo photo) {
        AlbumInfo info = mAlbumInfos.get(page);
        // Remove and re-add keeps the list order, so only the slot at index changes.
        info.photos.remove(index);
        info.photos.add(index, photo);

        setDefaultPosHolder(page, index);

        info.matrixes.remove(index);

        mEdited = true;
    }

    /**
     * Replaces the position at index with a default for the photo now there. The index must
     * already exist in posHolders, which holds while the lists stay parallel.
     */
    private void setDefaultPosHolder(int page, int index) {
        AlbumInfo info = mAlbumInfos.get(page);
        List<PosHolder> posHolders = info.posHolders;
        posHolders.remove(index);
        posHolders.add(index, CalendarHelper.getDefaultPosHolder(info.photos.get(index), info.format, mType, index));
    }

    public void deletePhoto(int page, int index){
        mAlbumInfos.get(page).photos.remove(index);

        // Removing a photo shifts later indexes, so the whole page's format, positions and
        // matrices are recomputed rather than patched.
        initPhotoInfo(page);
        mEdited = true;
    }

    public PhotoAlbumCreateInfo generatePhotoAlbumCreateInfo(){
        // The date range is widened first so the request's from and to dates include every current
        // photo.
        computeDateScope();

        PhotoAlbumCreateInfo info = new PhotoAlbumCreateInfo();

        info.baby_id = mBabyId;
        info.from_date = fromDate();
        info.to_date = toDate();

        if (isStandard()) {
            info.type = ALBUM_TYPE_STANDARD_STRING;
        } else {
            info.type = ALBUM_TYPE_SMALL_STRING;
        }
        WorkTemplateId template = new WorkTemplateId();
        if (mTemplate != null) template.id = mTemplate.id;
        else template.id = -1;
        info.work_template_id = template;
        info.pages_count = EDITABLE_PAGE_COUNT;

        List<PhotoAlbumPage> pageList = new ArrayList<>();
        for(int i = 0; i< EDITABLE_PAGE_COUNT; i++) {
            AlbumInfo albumInfo = mAlbumInfos.get(i);
            PhotoAlbumPage page = new PhotoAlbumPage();
            page.page = i;
            
            List<Photo> photos = albumInfo.photos;
            PhotoAlbumPhoto[] albumPhotos = new PhotoAlbumPhoto[photos.size()];
            // Pages without photos are sent with an empty photo array and no text or template.
            if(albumPhotos.length > 0) {
                page.text = albumInfo.text;
                page.template = albumInfo.format;
                FILTER filter = albumInfo.filter;
                List<PosHolder> posHolders = albumInfo.posHolders;
                for(int j=0;j<albumPhotos.length;j++){
                    Photo photo = photos.get(j);
                    PhotoAlbumPhoto albumPhoto = new PhotoAlbumPhoto();
                    albumPhoto.photo_id = String.valueOf(photo.id);
                    albumPhoto.uri = photo.picture;
                    albumPhoto.taken_at_gmt = photo.taken_at_gmt;
                    // Every photo on a page carries the same page-level filter name.
                    albumPhoto.filter = filter.name();
                    albumPhoto.pos = posHolders.get(j);

                    albumPhotos[j] = albumPhoto;
                }
            }

            page.photos = albumPhotos;
            pageList.add(page);
        }

        info.pages = pageList.toArray(new PhotoAlbumPage[pageList.size()]);
        return info;
    }

    private Photo[] thumbs(){
        if(mAlbumInfos.size() == EDITABLE_PAGE_COUNT) {
            // Picks 10 pages spread through the album: i*4-1 gives -1, 3, 7 ... 35, then the first
            // and last entries become 0 and 36, giving 0, 3, 7, 11, 15, 19, 23, 27, 31, 36.
            int pages[] = new int[10];
            for (int i=0;i<pages.length;i++) {
                pages[i] = i * 4 - 1; //0,3,7,...
            }
            pages[0] = 0;
            pages[pages.length - 1] = EDITABLE_PAGE_COUNT - 1;

            Photo[] thumbs = new Photo[pages.length];
            for(int i=0;i<thumbs.length;i++) {
                List<Photo> photos = mAlbumInfos.get(pages[i]).photos;
                // A page with no photos leaves a null in its slot, so the array always has 10
                // entries once all 37 pages exist.
                if(photos != null && photos.size() > 0) {
                    thumbs[i] = photos.get(0);
                }
            }
            return thumbs;
        } else {
            return new Photo[0];
        }
    }

    public String[] thumbUris(){
        Photo[] thumbs = thumbs();
        String[] thumbUris = new String[thumbs.length];
        for(int i=0;i<thumbs.length;i++) {
            thumbUris[i] = CalendarHelper.getPhotoUri(thumbs[i]);
        }
        return thumbUris;
    }

    public PhotoAlbumPhoto[] thumbsForAlbumPhoto(){
        Photo[] thumbs = thumbs();

        PhotoAlbumPhoto[] albumPhotos = new PhotoAlbumPhoto[thumbs.length];
        for(int i=0;i<thumbs.length;i++) {
            PhotoAlbumPhoto albumPhoto = new PhotoAlbumPhoto();
            // Only photo ids are filled in; every other field of the returned entries stays at its
            // default.
            albumPhoto.photo_id = String.valueOf(thumbs[i].id);
            albumPhotos[i] = albumPhoto;
        }
        return albumPhotos;
    }

    public boolean pageExists(int page) {
        return mAlbumInfos.get(page) != null;
    }

    public String getBabyId() {
        return mBabyId;
    }
    
    public long babyId(){
        // Long.valueOf parses the stored string, so a non-numeric baby id throws
        // NumberFormatException.
        return mBabyId == null ? -1 : Long.valueOf(mBabyId);
    }

    public void setPosHolder(int page, int index, PosHolder holder) {
        // set() requires a position already at index, so posHolders must hold one per photo, for
        // example after posHoldersOfPage.
        mAlbumInfos.get(page).posHolders.set(index, holder);
        mEdited = true;
    }

    public void setMatrix(int page, int index, Matrix matrix) {
        mAlbumInfos.get(page).matrixes.put(index, matrix);
        mEdited = true;
    }

    public boolean isEdited() {
        return mEdited;
    }

    public void resetEditState() {
        mEdited = false;
    }

    public int getType() {
        return mType;
    }

    public long getProductId() {
        return mProductId;
    }

    public void setProductId(long id) {
        mProductId = id;
    }

    public boolean isVirtual() {
        return mVirtual;
    }

    public void setVirtual(boolean virtual) {
        mVirtual = virtual;
    }

    public long getVariantId() {
        return mVariantId;
    }

    public void setVariantId(long variantId) {
        mVariantId = variantId;
    }

    public void setTemplate(AlbumTemplate template) {
        // The first template assignment does not count as an edit; only replacing an existing one
        // does.
        if (mTemplate != null) mEdited = true;
        mTemplate = template;
    }

    public AlbumTemplate getTemplate () {
        return mTemplate;
    }

    public boolean isStandard() {
        return mType == ALBUM_TYPE_STANDARD;
    }

    public boolean isSmall() {
        return  mType == ALBUM_TYPE_SMALL;
    }

    public ArrayList<String> getSelectedPhotoIDs() {
        ArrayList<String> photoIDs = new ArrayList<>();
        // Ids come out in page order, and within a page in slot order.
        for(int i = 0; i < mAlbumInfos.size(); i++) {
            List<Photo> pagePhotos = mAlbumInfos.valueAt(i).photos;
            for(Photo p: pagePhotos){
                String pid = String.valueOf(p.id);
                photoIDs.add(pid);
            }
        }
        return photoIDs;
    }

    public void loadPhotos(Parcelable[] photos){
        // Unlike clear(), this keeps the template, order and product fields and only rebuilds
        // pages and dates.
        mAlbumInfos.clear();
        mFromDate = DEFAULT_FROM_DATE;
        mToDate = DEFAULT_TO_DATE;
        // Grouping by day is tried first. It only fills the pages when it yields exactly 37
        // groups; otherwise the pages stay empty and the even split by count is used.
        boolean sortByDay = sortPhotosByDay(photos);
        if(!sortByDay) {
            sortPhotosByCount(photos);
        }

        initPhotosInfo();
        computeDateScope();
        mEdited = true;
    }

    public void addPhotos(int page, Parcelable[] photos){
        AlbumInfo pageInfo = mAlbumInfos.get(page);
        // Photos are appended after the existing ones, then the page layout is recomputed for the
        // new count.
        if(pageInfo.photos == null) return;

        for(Parcelable photo : photos){
            pageInfo.photos.add((Photo)photo);
        }

        initPhotoInfo(page);
        mEdited = true;
    }

    private boolean sortPhotosByDay(Parcelable[] photos){
        List<List<Photo>> photosTotal = new ArrayList<>();

        List<Photo> photosOfDay = new ArrayList<>();
        Date before = null;
        // Groups photos in input order: a new group starts when DateHelper.compareByYMD reports a
        // different day from the previous photo. Only adjacent same-day photos share a group, and
        // null entries are skipped.
        for(Parcelable parcelable : photos) {
            if (parcelable != null) {
                Photo photo = (Photo) parcelable;

                Date current = new Date(photo.taken_at_gmt);
                if(!DateHelper.compareByYMD(before, current)){
                    photosOfDay = new ArrayList<>();
                    photosTotal.add(photosOfDay);
                }
                before = current;
                photosOfDay.add(photo);
            }
        }

        // Splits any group over 3 into chunks of 3 plus a remainder, working from the end so
        // earlier indexes stay valid. Each chunk is inserted at i+1, so the chunks end up
        // reversed: photos a to g become [g], [d,e,f], [a,b,c].
        for(int i = photosTotal.size() - 1; i >= 0; i--){
            List<Photo> subPhotos = photosTotal.get(i);
            if(subPhotos.size() > 3){
                List<Photo> resultList = new ArrayList<>();
                for(Photo photo : subPhotos) {
                    resultList.add(photo);
                    if(resultList.size() == 3){
                        photosTotal.add(i + 1, resultList);
                        resultList = new ArrayList<>();
                    }
                }
                if(resultList.size() > 0)
                    photosTotal.add(i + 1, resultList);
                photosTotal.remove(i);
            }
        }

        int size = photosTotal.size();
        if (size < EDITABLE_PAGE_COUNT) {
            //分组处理
            for (int i = size - 1; i >= 0; i--) {
                List<Photo> photoList = photosTotal.get(i);
                if (photoList.size() == 3) {
                    List<Photo> photos1 = new ArrayList<>();
                    photos1.add(photoList.get(1));
                    photos1.add(photoList.get(2));
                    photoList.remove(2);
                    photoList.remove(1);
                    photosTotal.add(i + 1, photos1);
                    if (photosTotal.size() == EDITABLE_PAGE_COUNT) {
                        break;
                    }
                }
            }
        } else if (size > EDITABLE_PAGE_COUNT) {
            //分组处理
            int count = 3;
            for (int i = 0; i < photosTotal.size(); i++) {
                List<Photo> photoList = photosTotal.get(i);
                // A group merges with the one before it when their sizes sum to 3 or less; the
                // previous group's photos are appended after the current ones. For example, sizes
                // 1, 1, 2: group 1 absorbs group 0 to make 2, and that 2 plus the next 2 is 4, so
                // no further merge.
                if(count + photoList.size() <= MAX_PHOTO_COUNT_PER_PAGE) {
                    photoList.addAll(photosTotal.get(i - 1));
                    photosTotal.remove(i - 1);
                    // The index steps back because the earlier group was removed, so the merged
                    // group is now at i-1.
                    i --;
                }
                if (photosTotal.size() == EDITABLE_PAGE_COUNT) {
                    break;
                }
                count = photoList.size();
            }
        }

        boolean finish = false;
        // Only an exact fit of 37 groups is written to the pages; any other count leaves them
        // untouched and returns false.
        if(photosTotal.size() == EDITABLE_PAGE_COUNT) {
            for (int i = 0; i < EDITABLE_PAGE_COUNT; i++) {
                AlbumInfo info = new AlbumInfo();
                info.photos = photosTotal.get(i);
                mAlbumInfos.put(i, info);
            }
            finish = true;
        }

        return finish;
    }

    private void sortPhotosByCount(Parcelable[] photos) {
        // Pages take 3 photos when there are at least 74 (two per page), otherwise 2.
        int avg = 3;
        if(photos.length < 74) {
            avg = 2;
        }

        int start = 0;
        for(int i = 0; i < EDITABLE_PAGE_COUNT; i++){
            List<Photo> photosOfPage = new ArrayList<>(avg);
            for(int j = 0; j < avg; j++){
                Photo p = (Photo) photos[start];
                photosOfPage.add(p);
                start ++;
                // After each photo, if too few photos remain to give every later page one, the
                // per-page count drops for good. For example, with 40 photos, pages 0 to 2 take 2
                // each and pages 3 to 36 take 1 each. The last page is excluded from the check. At
                // least 37 photos are needed, or photos[start] runs past the array.
                if(i < EDITABLE_PAGE_COUNT - 1 && photos.length - start - (EDITABLE_PAGE_COUNT - i - 1) < (avg - 1)) {
                    avg--;
                }
            }

            AlbumInfo info = new AlbumInfo();
            info.photos = photosOfPage;
            mAlbumInfos.put(i, info);
        }
    }

    private void initPhotosInfo() {
        // Loops by index, and initPhotoInfo uses valueAt, so index and page key match only while
        // keys run 0 to 36.
        for (int i=0;i<mAlbumInfos.size();i++) {
            initPhotoInfo(i);
        }
    }

    private void initPhotoInfo(int page) {
        AlbumInfo info = mAlbumInfos.valueAt(page);
        info.matrixes.clear();

        // An empty page loses its text. Otherwise text is filled from the photos only when none is
        // set and exactly one story comes back.
        if(info.photos.size() == 0) {
            info.text = null;
        } else if(info.text == null) {
            String[] stories = CalendarHelper.getStoriesFromPhotos(info.photos);
            if(stories.length == 1){
                info.text = stories[0];
            }
        }
        if (isStandard()) {
            info.format = CalendarHelper.getDefaultStandardFormat(info.photos);
        } else {
            // Same rule as isLeft: odd indexes are left pages.
            boolean isLeft = !(page % 2 == 0);
            info.format = CalendarHelper.getDefaultSmallFormat(info.photos, info.text, isLeft);
        }

        info.posHolders.clear();
        for(int i=0;i<info.photos.size();i++) {
            info.posHolders.add(CalendarHelper.getDefaultPosHolder(info.photos.get(i), info.format, mType, i));
        }
    }

    /**
     * Only widens the range and never resets it; clear() and loadPhotos do that. Times of 0 or less never
     * become the start date.
     */
    private void computeDateScope(){
        for(int i=0;i<mAlbumInfos.size();i++) {
            List<Photo> photos = mAlbumInfos.valueAt(i).photos;
            if(photos != null) {
                for (Photo photo : photos) {
                    if(photo != null) {
                        if (photo.taken_at_gmt < mFromDate && photo.taken_at_gmt > 0) {
                            mFromDate = photo.taken_at_gmt;
                        }
                        // No lower bound is needed here, because mToDate starts at 0 and only
                        // grows.
                        if (photo.taken_at_gmt > mToDate) {
                            mToDate = photo.taken_at_gmt;
                        }
                    }
                }
            }
        }
    }

    private LastEditingInfos generateLastEditingInfos(){
        LastEditingInfos infos = new LastEditingInfos();
        infos.template = mTemplate;
        infos.makingDate = mMakingDate;
        infos.shared = mShared;
        infos.orderInfo = mOrderInfo;

        // Arrays are sized to the full page count, so a missing page leaves null entries, which
        // initFromLocal skips or replaces with defaults.
        infos.allPhotos            = new Photo[EDITABLE_PAGE_COUNT][];
        infos.formats              = new String[EDITABLE_PAGE_COUNT];
        infos.filters              = new String[EDITABLE_PAGE_COUNT];
        infos.texts                = new String[EDITABLE_PAGE_COUNT];
        infos.allPosHolders        = new PosHolder[EDITABLE_PAGE_COUNT][];
        infos.allMatrixes          = new float[EDITABLE_PAGE_COUNT][][];
        for(int i=0;i< EDITABLE_PAGE_COUNT;i++){
            AlbumInfo albumInfo = mAlbumInfos.get(i);
            if(albumInfo != null) {
                infos.allPhotos[i] = albumInfo.photos.toArray(new Photo[albumInfo.photos.size()]);
                infos.formats[i] = albumInfo.format;
                infos.filters[i]   = albumInfo.filter.name();
                infos.texts[i] = albumInfo.text;
                infos.allPosHolders[i] = albumInfo.posHolders.toArray(new PosHolder[albumInfo.posHolders.size()]);

                // One slot per photo: photos with no custom matrix stay null, matching the null
                // check when the data is read back.
                infos.allMatrixes[i] = new float[albumInfo.photos.size()][];
                for (int j=0;j<infos.allMatrixes[i].length;j++) {
                    Matrix m = albumInfo.matrixes.get(j);
                    if (m != null) infos.allMatrixes[i][j] = CalendarHelper.matrixToFloatArray(m);
                }
            }
        }

        return infos;
    }

    /**
     * Inner class rather than static, because its constructor reads isStandard() from the owning
     * helper to pick the default format. photos, posHolders and matrixes are indexed by the same
     * photo slot.
     */
    private class AlbumInfo {
        public List<Photo> photos;
        public String format;

        public String text;
        public FILTER filter;
        public List<PosHolder> posHolders;
        public SparseArray<Matrix> matrixes;

        public AlbumInfo() {
            photos     = new ArrayList<>();
            if (isStandard()) {
                format = "301";
            } else {
                format = "30101";
            }
            filter     = FILTER.NORMAL;
            posHolders = new ArrayList<>();
            matrixes = new SparseArray<>();
        }
    }
}
