/*
 * Holds one photo album being edited, shared through a static instance, as a fixed run of 37
 * pages, each with its photos, caption text, layout code, page filter, per-photo positions and
 * per-photo matrices. Photos enter through loadPhotos, which groups them by day or spreads them
 * over the pages, or through loadFromDetail and restoreFromCache. Most page edits recompute the
 * layout code and position holders through PhotoLayoutUtils and set the dirty flag. save
 * serializes the pages into LastEditingInfos JSON and clears the flag, and buildCreateInfo turns
 * the same state into the request model for creating the album.
 */
package photoalbum;

import android.graphics.Matrix;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.PhotoLayoutUtils;
import com.seltanex.soltefen.server.model.AlbumTemplate;
import com.seltanex.soltefen.repository.server.model.BookShelfItemDetail;
import com.seltanex.soltefen.repository.server.model.BookShelfItemDetailPage;
import com.seltanex.soltefen.repository.server.model.BookShelfItemDetailPhoto;
import com.seltanex.soltefen.server.model.CustomizeInfo;
import com.seltanex.soltefen.repository.server.model.Photo;
import com.seltanex.soltefen.repository.server.model.PhotoAlbumCreateInfo;
import com.seltanex.soltefen.repository.server.model.PhotoAlbumPage;
import com.seltanex.soltefen.repository.server.model.PhotoAlbumPhoto;
import com.seltanex.soltefen.server.model.ShopOrderInfo;
import com.seltanex.soltefen.views.shop.calendar.model.PosHolder;
import com.seltanex.soltefen.models.photoalbum.LastEditingInfos;
import com.seltanex.soltefen.views.shop.photoalbum.model.PhotoAlbumFormatInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import velvenor.freedom.imagefilter.ImageFilterModel.FILTER;

/**
 * Layout type 4 is treated as the standard album and 9 as the small one; any other value takes the
 * small-album branches of chooseFormat and refreshPage, because only isStandard is tested there.
 */
public class PhotoAlbumData {

    /**
     * Single shared album; set by initInstance and read by getInstance, which throws while it is
     * still null.
     */
    public static PhotoAlbumData instance;
    public final SparseArray<PageData> pages;
    public ShopOrderInfo orderInfo;
    public int layoutType;
    public AlbumTemplate template;
    /**
     * Starts at Long.MAX_VALUE and only shrinks, so that value means no dated photo has been seen
     * yet; getFromDate and getFromDateRange return an empty string in that case.
     */
    public long minTakenAt;
    /**
     * Starts at 0 and only grows; 0 means no dated photo, and getToDate and getToDateRange then
     * return an empty string.
     */
    public long maxTakenAt;
    public final DateFormat dateFormat;
    public String makingDate;
    public boolean shared;
    public long variantId;
    public long productId;
    public String babyId;
    public boolean virtual;
    /**
     * Set by most edits and cleared by save, clearDirty and reset.
     */
    public boolean dirty = false;

    /**
     * Fills keys 0 to 36 with empty pages whose default format depends on the layout type, because
     * PageData reads isStandard() of this instance when it is built.
     */
    public PhotoAlbumData(int layoutType) {
        super();
        this.layoutType = layoutType;
        minTakenAt = Long.MAX_VALUE;
        maxTakenAt = 0l;
        dateFormat = new SimpleDateFormat("yyyy/M/d");
        pages = new SparseArray<>();
        for (int i = 0; i < 37; i++)
            pages.put(i, new PageData());
    }

    public static PhotoAlbumData getInstance() {
        if (instance == null)
            throw new RuntimeException("DataHelper haven't initialed!");
        return instance;
    }

    /**
     * Keeps the current album when the layout type matches; a different type replaces it with a
     * fresh, empty instance and drops all pages and order data.
     */
    public static PhotoAlbumData initInstance(int layoutType) {
        if (instance == null || instance.layoutType != layoutType)
            instance = new PhotoAlbumData(layoutType);
        return instance;
    }

    public boolean isDirty() {
        return dirty;
    }

    /**
     * Page parity picks the text side in small-album format codes: odd positions use the odd
     * variants in chooseFormat, setPageText and refreshPage.
     */
    public final boolean isOddPage(int position) {
        return position % 2 != 0;
    }

    public boolean isSmall() {
        return layoutType == 9;
    }

    public boolean isStandard() {
        return layoutType == 4;
    }

    public boolean isVirtual() {
        return virtual;
    }

    /**
     * Clearing the pages first means that, if grouping fails, distributePhotos fills an empty
     * array, and refreshAllPages then recomputes text, format and positions for every page.
     * minTakenAt and maxTakenAt are not reset here, so updateTakenRange can only widen the range
     * left from earlier photos.
     */
    public void loadPhotos(Parcelable[] parcelables) {
        pages.clear();
        if (!groupPhotosByDate(parcelables))
            distributePhotos(parcelables);
        refreshAllPages();
        updateTakenRange();
        dirty = true;
    }

    public SparseArray getMatrices(int pageIndex) {
        return pages.get(pageIndex).matrices;
    }

    public long getCustomizeId() {
        // Assumes an order with customize_info is set; hasOrder tells whether orderInfo exists at
        // all.
        return orderInfo.customize_info.id;
    }

    public boolean hasOrder() {
        return orderInfo != null;
    }

    public boolean hasPage(int page) {
        return pages.get(page) != null;
    }

    /**
     * Counts over the pages that exist, so keys missing after pages.clear() add nothing.
     */
    public int getPhotoCount() {
        int count = 0;
        for (int i = 0; i < pages.size(); i++) {
            PageData pageData = pages.valueAt(i);
            count += pageData.photos.size();
        }
        return count;
    }

    public List getPhotos(int page) {
        if (pages.get(page) != null) {
            return pages.get(page).photos;
        }
        return null;
    }

    /**
     * Builds position holders lazily: the cached list is kept while its size equals the photo
     * count, and is rebuilt in photo order as soon as the two sizes differ. Expects the page key
     * to exist.
     */
    public List getPosHolders(int page) {
        PageData pageData = pages.get(page);
        if (pageData.posHolders.size() != pageData.photos.size()) {
            pageData.posHolders.clear();
            for (int i = 0; i < pageData.photos.size(); i++) {
                PosHolder item = PhotoLayoutUtils.calcAlbumPosHolderForStyle(
                        (Photo) pageData.photos.get(i),
                        pageData.format, layoutType, i);
                pageData.posHolders.add(item);
            }
        }
        return pageData.posHolders;
    }

    public void clearOrder() {
        this.orderInfo = null;
    }

    public void clearDirty() {
        this.dirty = false;
    }

    public void save() {
        LastEditingInfos infos = toLastEditingInfos();
        Gson gson = new Gson();
        String json = gson.toJson(infos);
        // The cache key combines babyId and layoutType, so standard and small drafts for the same
        // baby are stored apart; restoreFromCache reads the same key.
        Global.saveLastPhotoAlbumData(babyId, layoutType, json);
        dirty = false;
    }

    /**
     * Removing and re-adding at the same index keeps the positions of the other photos at their
     * indices; the new holder is computed from the photo now at that index and the page's current
     * format.
     */
    public final void refreshPosHolder(int page, int index) {
        PageData pageData = pages.get(page);
        List posHolders = pageData.posHolders;
        posHolders.remove(index);
        Photo photo = pageData.photos.get(index);
        PosHolder posHolder = PhotoLayoutUtils.calcAlbumPosHolderForStyle(
                photo, pageData.format, layoutType, index);
        posHolders.add(index, posHolder);
    }

    /**
     * Chooses a layout code from the format tables by photo count and the chosen variant: the
     * standard table is indexed [photoCount - 1][currentPos], and the small table has a third
     * index for where the caption goes. photoCount must be at least 1. Example: a small album, 2
     * photos, currentPos 2 and a non-empty caption take textPos 1, so the code is
     * FORMAT_SMALL[1][2][1].
     */
    public void chooseFormat(int index, int photoCount, int currentPos) {
        String code;
        if (isStandard()) {
            code = PhotoAlbumFormatInfo.FORMAT_STANDARD[photoCount - 1][currentPos];
        } else {
            String text = getPageText(index);
            int textPos = 0;
            // textPos stays 0 whenever the page has no text; positions 0 and 2 only move the text
            // to slot 1 for the two listed photo-count cases.
            switch (currentPos) {
                case 0:
                case 2:
                    if (photoCount == 2 && currentPos == 2 && !TextUtils.isEmpty(text)
                            || photoCount == 3 && currentPos == 0 && !TextUtils.isEmpty(text))
                        textPos = 1;
                    break;
                default:
                    // With three photos, variant 1 always uses text slot 0. Any other variant with
                    // text uses slot 1 on odd pages and slot 2 on even ones.
                    if (currentPos == 1 && photoCount == 3)
                        textPos = 0;
                    else if (!TextUtils.isEmpty(text))
                        textPos = isOddPage(index) ? 1 : 2;
                    break;
            }
            code = PhotoAlbumFormatInfo.FORMAT_SMALL[photoCount - 1][currentPos][textPos];
        }
        setFormat(index, code);
    }

    /**
     * Looks the page up by position in the SparseArray (valueAt), which matches the page key while
     * the keys run from 0 without gaps. Every position holder is recomputed for the new code, and
     * stored matrices are dropped because they belong to the previous layout.
     */
    public void setFormat(int index, String code) {
        PageData page = pages.valueAt(index);
        page.format = code;
        page.posHolders.clear();
        int n = page.photos.size();
        for (int i = 0; i < n; i++) {
            PosHolder item = PhotoLayoutUtils.calcAlbumPosHolderForStyle(
                    page.photos.get(i),
                    page.format, layoutType, i);
            page.posHolders.add(item);
        }
        page.matrices.clear();
        dirty = true;
    }

    public void setMatrix(int page, int index, Matrix matrix) {
        PageData pageData = pages.get(page);
        pageData.matrices.put(index, matrix);
        dirty = true;
    }

    /**
     * Copies variant_id from the order, so orderInfo must not be null here.
     */
    public void setOrderInfo(ShopOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
        variantId = orderInfo.variant_id;
    }

    public void setPosHolder(int pageIndex, int position, PosHolder posHolder) {
        PageData page = pages.get(pageIndex);
        page.posHolders.set(position, posHolder);
        dirty = true;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    /**
     * Only replacing an existing template counts as an edit; the first assignment leaves the dirty
     * flag untouched.
     */
    public void setTemplate(AlbumTemplate template) {
        if (this.template != null)
            dirty = true;
        this.template = template;
    }

    /**
     * In small albums the format code also encodes the caption, so the format is updated from the
     * new text and the page parity; standard formats are left as they are.
     */
    public void setPageText(int position, String text) {
        PageData page = pages.get(position);
        page.text = text;
        if (isSmall()) {
            page.format = PhotoAlbumFormatInfo.updateFormat(
                    page.format, text, isOddPage(position));
        }
        dirty = true;
    }

    public void setVariantId(long variantId) {
        this.variantId = variantId;
    }

    /**
     * Returns without change when the page's photo list is null. Every parcelable must be a Photo.
     * refreshPage then recalculates the caption, format and positions for the larger photo count.
     */
    public void addPhotos(int page, Parcelable[] photos) {
        PageData pageData = pages.get(page);
        if (pageData.photos == null)
            return;
        for (Parcelable parcelable : photos) {
            pageData.photos.add((Photo) parcelable);
        }
        refreshPage(page);
        dirty = true;
    }

    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }

    /**
     * -1 stands for no baby id; a non-numeric id makes Long.valueOf throw NumberFormatException.
     */
    public long getBabyIdAsLong() {
        return babyId == null ? -1 : Long.valueOf(babyId);
    }

    // Spreads the photos evenly over the 37 pages, two or three per page.
    public final void distributePhotos(Parcelable[] photos) {
        // Three photos per page from 74 photos on, which is two per page over 37 pages; below
        // that, two.
        int n = photos.length < 74 ? 2 : 3;
        int pos = 0;
        for (int j = 0; j < 37; j++) {
            List<Photo> photoList = new ArrayList<>(n);
            // n is never raised again, so once it drops every later page takes at most that many.
            // Example: with 40 photos the check fails first on page 2 (40 - 5 - 1 - 34 = 0, below
            // 1), so pages 0 to 2 hold two photos, pages 3 to 36 hold one, and all 40 are used.
            for (int i = 0; i < n; i++) {
                photoList.add((Photo) photos[pos]);
                if (j < 36) {
                    // Photos left after this one, minus one photo kept back for each page still to
                    // come; when that is below n - 1, the page size drops so later pages are not
                    // left empty.
                    int remain = photos.length - pos - 1 -
                            (36 - j);
                    if (remain < n - 1)
                        n--;
                }
                pos++;
            }
            // Each page is rebuilt from scratch, so its text and filter go back to the defaults.
            PageData pageData = new PageData();
            pageData.photos = photoList;
            pages.put(j, pageData);
        }
    }

    /**
     * Remove-then-add replaces the photo at the same index so the other slots keep their order.
     * Only that slot's position holder is recomputed and only its matrix dropped; the page format
     * stays as it is.
     */
    public void replacePhoto(int pageIndex, int index, Photo photo) {
        PageData page = pages.get(pageIndex);
        page.photos.remove(index);
        page.photos.add(index, photo);
        refreshPosHolder(pageIndex, index);
        page.matrices.remove(index);
        dirty = true;
    }

    // Groups the photos by day into exactly 37 pages of at most three photos; returns false if that fails.
    public final boolean groupPhotosByDate(Parcelable[] photos) {
        // Pass 1 puts consecutive photos of the same day into one list. Only neighbouring photos
        // are compared, so photos from one day that are not next to each other end up in separate
        // lists. Null entries are skipped.
        List<List<Photo>> dates = new ArrayList<>();
        Date lastPhotoTakenDate = null;
        List<Photo> daysPhotos = new ArrayList<>();
        for (Parcelable parcelable : photos) {
            if (parcelable == null)
                continue;
            Photo photo = (Photo) parcelable;
            Date takenDate = new Date(photo.taken_at_gmt);
            if (!DateUtils2.isSameDay(lastPhotoTakenDate, takenDate)) {
                daysPhotos = new ArrayList<>();
                dates.add(daysPhotos);
            }
            daysPhotos.add(photo);
            lastPhotoTakenDate = takenDate;
        }
        // Pass 2 walks backwards, so lists added after index i are not visited again. Each day
        // list of more than three photos is replaced by lists of three plus one list with the
        // rest; all are inserted at i + 1 before the original is removed. Example: a day of 7
        // photos becomes lists of 3, 3 and 1.
        for (int i = dates.size() - 1; i >= 0; i--) {
            List<Photo> photoList = dates.get(i);
            if (photoList.size() > 3) {
                List<Photo> list = new ArrayList<>();
                for (Photo photo : photoList) {
                    list.add(photo);
                    if (list.size() == 3) {
                        dates.add(i + 1, list);
                        list = new ArrayList<>();
                    }
                }
                if (list.size() > 0)
                    dates.add(i + 1, list);
                dates.remove(i);
            }
        }
        // Pass 3 moves the list count toward 37: too few lists are split, too many are merged.
        int n = dates.size();
        if (n < 37) {
            // From the back, each three-photo list keeps its first photo and gives its other two
            // to a new list right after it, adding one list per split until 37 is reached. With
            // too few three-photo lists the count stays under 37 and the method returns false.
            for (int i = n - 1; i >= 0; i--) {
                List<Photo> photoList = dates.get(i);
                if (photoList.size() == 3) {
                    List<Photo> list = new ArrayList<>();
                    list.add(photoList.get(1));
                    list.add(photoList.get(2));
                    photoList.remove(2);
                    photoList.remove(1);
                    dates.add(i + 1, list);
                    if (dates.size() == 37)
                        break;
                }
            }
        } else if (n > 37) {
            // count holds the size of the list before; starting it at 3 means the first list is
            // never merged backwards. When the list before and this one together hold at most
            // three photos, the earlier photos are appended to this list and the earlier list is
            // removed. i-- keeps the index on the merged list. Example: sizes 1 and 2 merge into
            // one list of 3.
            int count = 3;
            for (int i = 0; i < dates.size(); i++) {
                List<Photo> photoList = dates.get(i);
                if (count + photoList.size() <= 3) {
                    List<Photo> list = dates.get(i - 1);
                    photoList.addAll(list);
                    dates.remove(i - 1);
                    i--;
                }
                if (dates.size() == 37)
                    break;
                count = photoList.size();
            }
        }
        // Pages are only written when exactly 37 lists remain; otherwise pages is left unchanged
        // and the caller falls back to distributePhotos.
        if (dates.size() == 37) {
            for (int i = 0; i < 37; i++) {
                PageData page = new PageData();
                page.photos = dates.get(i);
                pages.put(i, page);
            }
            return true;
        }
        return false;
    }

    /**
     * Clears pages without refilling them, so hasPage is false for every key until pages are
     * loaded again. layoutType, babyId and productId are kept.
     */
    public void reset() {
        pages.clear();
        orderInfo = null;
        template = null;
        minTakenAt = Long.MAX_VALUE;
        maxTakenAt = 0l;
        makingDate = null;
        variantId = 0;
        virtual = false;
        shared = false;
        dirty = false;
    }

    /**
     * Swaps the photos and then recomputes both slots' position holders, since each holder depends
     * on the photo and on its index. Both slots lose their stored matrices.
     */
    public void swapPhotos(int page, int idx1, int idx2) {
        PageData pageData = pages.get(page);
        Collections.swap(pageData.photos, idx1, idx2);
        refreshPosHolder(page, idx1);
        refreshPosHolder(page, idx2);
        pageData.matrices.remove(idx1);
        pageData.matrices.remove(idx2);
        dirty = true;
    }

    /**
     * Only widens the existing range: minTakenAt and maxTakenAt are reset only in the constructor
     * and reset(). Non-positive times are ignored for the minimum; for the maximum they never
     * exceed the starting 0.
     */
    public final void updateTakenRange() {
        for (int i = 0; i < pages.size(); i++) {
            PageData pageData = pages.valueAt(i);
            List photos = pageData.photos;
            if (photos != null) {
                for (Object object : photos) {
                    Photo photo = (Photo) object;
                    if (photo != null) {
                        if (photo.taken_at_gmt < minTakenAt
                                && photo.taken_at_gmt > 0)
                            minTakenAt = photo.taken_at_gmt;
                        if (photo.taken_at_gmt > maxTakenAt)
                            maxTakenAt = photo.taken_at_gmt;
                    }
                }
            }
        }
    }

    public String getPageText(int pageIndex) {
        PageData pageData = pages.get(pageIndex);
        return pageData != null ? pageData.text : null;
    }

    // Maps a three-digit format code to the five-digit small-album code.
    public final String mapFormatCode(String code, String text, boolean isOdd) {
        // The caption and the page parity choose the two-digit suffix. Example: "202" with text on
        // an odd page gives "20202", and with no text gives "20201". An unknown code falls back to
        // "30101".
        switch (code) {
            case "101":
                return "10101";
            case "102":
                return TextUtils.isEmpty(text) ? "10201" : isOdd ? "10202" : "10203";
            case "103":
                return "10301";
            case "201":
                return "20101";
            case "202":
                return TextUtils.isEmpty(text) ? "20201" : isOdd ? "20202" : "20203";
            case "203":
                return TextUtils.isEmpty(text) ? "20301" : "20302";
            case "301":
                return TextUtils.isEmpty(text) ? "30101" : "30102";
            case "302":
                return "30201";
            case "303":
                return "30301";
            case "304":
                return TextUtils.isEmpty(text) ? "30401" : isOdd ? "30402" : "30403";
            default:
                return "30101";
        }
    }

    /**
     * Picks the first photo of ten pages for the cover. i * 4 - 1 gives -1, 3, 7, ..., 35, and the
     * two ends are set to pages 0 and 36, so the pages are 0, 3, 7, 11, 15, 19, 23, 27, 31 and 36.
     * An empty page leaves a null entry, and an album without exactly 37 pages gives an empty
     * array.
     */
    public Photo[] getCoverPhotos() {
        if (pages.size() == 37) {
            int pos[] = new int[10];
            for (int i = 0; i < 10; i++)
                pos[i] = i * 4 - 1;
            pos[0] = 0;
            pos[9] = 36;
            Photo[] photos = new Photo[10];
            for (int i = 0; i < 10; i++) {
                List list = pages.get(pos[i]).photos;
                if (list != null && list.size() > 0) {
                    photos[i] = (Photo) list.get(0);
                }
            }
            return photos;
        } else {
            return new Photo[0];
        }
    }

    /**
     * refreshPage then rebuilds the format and positions for the smaller count and clears the
     * caption once the page is empty.
     */
    public void removePhoto(int page, int index) {
        PageData pageData = pages.get(page);
        pageData.photos.remove(index);
        refreshPage(page);
        dirty = true;
    }

    public String getToDateRange() {
        if (maxTakenAt == 0)
            return "";
        else {
            return DateUtils2.formatMemberBabyAge(getBabyIdAsLong(),
                    new Date(maxTakenAt));
        }
    }

    public FILTER getFilter(int index) {
        return pages.get(index).filter;
    }

    public String getToDate() {
        if (maxTakenAt == 0)
            return "";
        else {
            return dateFormat.format(new Date(maxTakenAt));
        }
    }

    public PhotoAlbumFormatInfo getFormatInfo(int page) {
        return PhotoAlbumFormatInfo.newInstance(getPageFormat(page),
                layoutType);
    }

    /**
     * Returns the page key, not the array position, of the first page with no photos, or -1 when
     * every page has one.
     */
    public int findEmptyPage() {
        for (int i = 0; i < pages.size(); i++) {
            List photos = pages.valueAt(i).photos;
            if (photos == null || photos.size() == 0)
                return pages.keyAt(i);
        }
        return -1;
    }

    public String getPageFormat(int page) {
        if (pages.get(page) != null) {
            return pages.get(page).format;
        }
        return null;
    }

    public String getFromDateRange() {
        if (minTakenAt == Long.MAX_VALUE) {
            return "";
        } else {
            return DateUtils2.formatMemberBabyAge(getBabyIdAsLong(),
                    new Date(minTakenAt));
        }
    }

    public String getFromDate() {
        if (minTakenAt == Long.MAX_VALUE)
            return "";
        else {
            return dateFormat.format(new Date(minTakenAt));
        }
    }

    /**
     * Always writes arrays of length 37; a missing page leaves null at its index. Matrices are
     * saved only for indices below the photo count, as float arrays from matrixToValues, and
     * restoreFromCache reads them back with matrixFromArray.
     */
    public final LastEditingInfos toLastEditingInfos() {
        LastEditingInfos infos = new LastEditingInfos();
        infos.template = template;
        infos.makingDate = makingDate;
        infos.shared = shared;
        infos.orderInfo = orderInfo;
        infos.allPhotos = new Photo[37][];
        infos.formats = new String[37];
        infos.filters = new String[37];
        infos.texts = new String[37];
        infos.allPosHolders = new PosHolder[37][];
        infos.allMatrixes = new float[37][][];
        for (int i = 0; i < 37; i++) {
            PageData pageData = pages.get(i);
            if (pageData == null)
                continue;
            Photo[] photos = new Photo[pageData.photos.size()];
            infos.allPhotos[i] = pageData.photos.toArray(photos);
            infos.formats[i] = pageData.format;
            // Filters are stored by enum name; restoreFromCache turns names that no longer parse
            // back into NORMAL.
            infos.filters[i] = pageData.filter.name();
            infos.texts[i] = pageData.text;
            PosHolder[] posHolders = new PosHolder[pageData.posHolders.size()];
            infos.allPosHolders[i] = pageData.posHolders.toArray(posHolders);
            infos.allMatrixes[i] = new float[pageData.photos.size()][];
            for (int j = 0; j < infos.allMatrixes[i].length; j++) {
                Matrix matrix = pageData.matrices.get(j);
                if (matrix != null)
                    infos.allMatrixes[i][j] = PhotoLayoutUtils.matrixToValues(matrix);
            }
        }
        return infos;
    }

    /**
     * Refreshes the taken range first, so from_date and to_date also cover photos added since the
     * last refresh.
     */
    public PhotoAlbumCreateInfo buildCreateInfo() {
        updateTakenRange();
        PhotoAlbumCreateInfo photoAlbum = new PhotoAlbumCreateInfo();
        photoAlbum.baby_id = babyId;
        photoAlbum.variant_id = variantId;
        photoAlbum.from_date = getFromDate();
        photoAlbum.to_date = getToDate();
        if (isStandard())
            photoAlbum.type = "standard";
        else
            photoAlbum.type = "small";
        if (template != null)
            photoAlbum.work_template_id = template.id;
        photoAlbum.pages_count = 37;
        // This local list hides the pages field, which is why the loop reads this.pages. Every key
        // from 0 to 36 must exist.
        List pages = new ArrayList<PhotoAlbumPage>();
        for (int i = 0; i < 37; i++) {
            PageData pageData = this.pages.get(i);
            PhotoAlbumPage page = new PhotoAlbumPage();
            page.page = i;
            List<Photo> photos = pageData.photos;
            PhotoAlbumPhoto[] pageArray = new PhotoAlbumPhoto[photos.size()];
            // Empty pages are sent with only their number and an empty photo array, without text
            // or template.
            if (pageArray.length > 0) {
                page.text = pageData.text;
                page.template = pageData.format;
                FILTER filter = pageData.filter;
                List<PosHolder> posHolders = pageData.posHolders;
                for (int j = 0; j < pageArray.length; j++) {
                    Photo photo = photos.get(j);
                    PhotoAlbumPhoto photoAlbumPhoto = new PhotoAlbumPhoto();
                    // A null photo still takes its slot as an empty PhotoAlbumPhoto. The page-wide
                    // filter is copied to every photo, and the position holder is matched by
                    // index, so posHolders must be at least as long as photos.
                    if (photo != null) {
                        photoAlbumPhoto.photo_id = String.valueOf(photo.id);
                        photoAlbumPhoto.uri = photo.picture;
                        photoAlbumPhoto.taken_at_gmt = photo.taken_at_gmt;
                        photoAlbumPhoto.filter = filter.name();
                        photoAlbumPhoto.pos = posHolders.get(j);
                    }
                    pageArray[j] = photoAlbumPhoto;
                }
            }
            page.photos = pageArray;
            pages.add(page);
        }
        photoAlbum.pages = (PhotoAlbumPage[]) pages.toArray(new PhotoAlbumPage[0]);
        return photoAlbum;
    }

    public String getBabyId() {
        return babyId;
    }

    public long getProductId() {
        return productId;
    }

    public ArrayList getPhotoIds() {
        ArrayList list = new ArrayList();
        for (int i = 0; i < pages.size(); i++) {
            PageData pageData = pages.valueAt(i);
            for (Object object : pageData.photos) {
                Photo photo = (Photo) object;
                if (photo != null) {
                    list.add(String.valueOf(photo.id));
                }
            }
        }
        return list;
    }

    public AlbumTemplate getTemplate() {
        return template;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public long getVariantId() {
        return variantId;
    }

    /**
     * layoutType is set before the page loop because each new PageData reads isStandard() for its
     * default format. Pages missing from the detail stay empty defaults, and entries with photo_id
     * 0 are skipped together with their positions, which keeps photos and posHolders aligned by
     * index.
     */
    public void loadFromDetail(BookShelfItemDetail detail) {
        reset();

        babyId = String.valueOf(detail.baby_id);
        productId = detail.product_id;
        variantId = detail.variant_id;
        virtual = detail.virtual;
        template = detail.work_template;
        if ("small".equals(detail.layout_type))
            layoutType = 9;
        else
            layoutType = 4;
        for (int i = 0; i < 37; i++) {
            PageData pageData = new PageData();
            if (detail.pages.length > i) {
                BookShelfItemDetailPage page = detail.pages[i];
                for (BookShelfItemDetailPhoto photo : page.photos) {
                    if (photo.photo_id != 0) {
                        Photo photo1 = new Photo();
                        photo1.id = photo.photo_id;
                        photo1.picture = photo.url;
                        photo1.picture_width = photo.width;
                        photo1.picture_height = photo.height;
                        photo1.taken_at_gmt = photo.taken_at_in_ms;
                        pageData.photos.add(photo1);
                        pageData.posHolders.add(photo.pos);
                    }
                }
                pageData.text = page.text;
                pageData.format = page.template;
                if (TextUtils.isEmpty(pageData.format)) {
                    pageData.format = isStandard() ? "301" : "30101";
                }
                // The page filter comes from the first photo entry, even one that was skipped; an
                // unknown name is ignored and leaves FILTER.NORMAL.
                if (page.photos.length > 0) {
                    try {
                        pageData.filter = FILTER.valueOf(page.photos[0].filter);
                    } catch (Exception e) {
                    }
                }
            }
            pages.put(i, pageData);
        }
        // Builds an order locally from the detail so that hasOrder and getCustomizeId work for an
        // album loaded from the shelf.
        orderInfo = new ShopOrderInfo();
        orderInfo.url = detail.order_url;
        orderInfo.share = detail.share;
        orderInfo.customize_info = new CustomizeInfo();
        orderInfo.customize_info.id = detail.id;
        updateTakenRange();
    }

    /**
     * Looks first under the per-layout key that save writes. When that is empty it falls back to
     * getLastPhotoAlbumInfos, and for small albums converts the three-digit codes from there with
     * mapFormatCode. Pages are overwritten key by key and not cleared first, and with no data at
     * all the method fills 37 empty pages and returns false.
     */
    public boolean restoreFromCache(String babyId) {
        this.babyId = babyId;
        boolean compatible = false;
        String json = Global.getLastPhotoAlbumData(babyId, layoutType);
        if (json == null) {
            compatible = isSmall();
            json = Global.getLastPhotoAlbumInfos(babyId);
        }
        if (json != null) {
            Gson gson = new Gson();
            LastEditingInfos infos = gson.fromJson(json, LastEditingInfos.class);
            template = infos.template;
            if (template != null) {
                if (template.variant_id != 0)
                    variantId = template.variant_id;
                if (template.virtual)
                    virtual = true;
            }
            makingDate = infos.makingDate;
            shared = infos.shared;
            orderInfo = infos.orderInfo;
            for (int i = 0; i < 37; i++) {
                PageData pageData = new PageData();
                // When more than 37 pages are stored, the first four are skipped by reading index
                // i + 4.
                int idx = infos.allPhotos.length > 37 ? i + 4 : i;
                Photo[] photoArray = infos.allPhotos[idx];
                if (photoArray != null && photoArray.length > 0) {
                    Collections.addAll(pageData.photos, photoArray);
                }
                pageData.text = infos.texts[idx];
                String format = infos.formats[idx];
                if (format != null) {
                    // A leading 'F' is removed before the code is used; charAt(0) needs a
                    // non-empty string.
                    if ('F' == format.charAt(0))
                        format = format.substring(1);
                    if (compatible)
                        format = mapFormatCode(format, pageData.text, isOddPage(idx));
                    pageData.format = format;
                } else {
                    // Without a stored format, the code is derived from the photos, plus the
                    // caption and parity for small albums, just as refreshPage does.
                    if (isStandard())
                        pageData.format = PhotoLayoutUtils.getLayoutCodeNoText(pageData.photos);
                    else
                        pageData.format = PhotoLayoutUtils.getLayoutCode(
                                pageData.photos,
                                pageData.text,
                                isOddPage(idx)
                        );
                }
                String filterName = infos.filters[idx];
                if (filterName != null) {
                    try {
                        pageData.filter = FILTER.valueOf(filterName);
                    } catch (IllegalArgumentException e) {
                        pageData.filter = FILTER.NORMAL;
                    }
                }
                PosHolder[] positions = infos.allPosHolders[idx];
                // Stored positions are used only when their count matches the photos; otherwise
                // they are recomputed from the format so that both lists stay the same length.
                if (positions != null && positions.length == pageData.photos.size()) {
                    Collections.addAll(pageData.posHolders, positions);
                } else {
                    for (int k = 0; k < pageData.photos.size(); k++) {
                        PosHolder item = PhotoLayoutUtils.calcAlbumPosHolderForStyle(
                                pageData.photos.get(k),
                                pageData.format, layoutType, k);
                        pageData.posHolders.add(item);
                    }
                }
                float[][] matrices = infos.allMatrixes[idx];
                if (matrices != null) {
                    for (int j = 0; j < matrices.length; j++) {
                        float[] matrix = matrices[j];
                        if (matrix != null) {
                            Matrix matrix1 = PhotoLayoutUtils.matrixFromArray(matrix);
                            pageData.matrices.put(j, matrix1);
                        }
                    }
                }
                pages.put(i, pageData);
            }
            updateTakenRange();
            return true;
        }
        for (int i = 0; i < 37; i++) {
            pages.put(i, new PageData());
        }
        return false;
    }

    /**
     * Looks the page up by position (valueAt), so the argument works as a key only while keys run
     * from 0 without gaps. Order matters: the caption is settled first, because the small-album
     * layout code depends on it, and the position holders are rebuilt last from the new code. If a
     * page without text gets exactly one caption from its photos, that caption becomes the page
     * text.
     */
    public final void refreshPage(int page) {
        PageData pageData = pages.valueAt(page);
        pageData.matrices.clear();
        if (pageData.photos.size() == 0) {
            pageData.text = null;
        } else if (pageData.text == null) {
            String[] captions = PhotoLayoutUtils.getPhotoCaptions(pageData.photos);
            if (captions.length == 1)
                pageData.text = captions[0];
        }
        if (isStandard()) {
            pageData.format = PhotoLayoutUtils.getLayoutCodeNoText(pageData.photos);
        } else {
            boolean isOdd = page % 2 != 0;
            pageData.format = PhotoLayoutUtils.getLayoutCode(pageData.photos,
                    pageData.text, isOdd);
        }
        pageData.posHolders.clear();
        for (int i = 0; i < pageData.photos.size(); i++) {
            PosHolder item = PhotoLayoutUtils.calcAlbumPosHolderForStyle(
                    pageData.photos.get(i),
                    pageData.format, layoutType, i);
            pageData.posHolders.add(item);
        }
    }

    public final void refreshAllPages() {
        for (int i = 0; i < pages.size(); i++)
            refreshPage(i);
    }


    /**
     * Inner, non-static class: its constructor reads the outer album's layout type, so pages made
     * before and after a layout change get different default formats.
     */
    public class PageData {
        public String text;
        public List<Photo> photos;
        public String format;
        /**
         * One filter for the whole page, copied to every photo by buildCreateInfo.
         */
        public FILTER filter;
        /**
         * Parallel to photos by index: entry i is the position of photo i under the current
         * format.
         */
        public List<PosHolder> posHolders;
        /**
         * Keyed by photo index, not by page. Cleared when the format or the page content is
         * rebuilt, and entries are dropped when single photos are replaced or swapped.
         */
        public SparseArray<Matrix> matrices;

        public PageData() {
            photos = new ArrayList<>();
            format = isStandard() ? "301" : "30101";
            filter = FILTER.NORMAL;
            posHolders = new ArrayList<>();
            matrices = new SparseArray<>();
        }
    }
}
