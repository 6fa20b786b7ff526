/*
 * Shows a fragment's bookshelf strip and opens a work's preview when it is tapped. showBookShelf
 * attaches an adapter and a four-column grid, then asks the server for the current baby's works
 * and gives at most the first three to the adapter. The adapter reports taps back through the
 * listener methods. A tapped work has its detail fetched while a progress dialog shows, then its
 * type string picks one of four preview screens; the add tile opens the product list. Every screen
 * is started through the fragment, and destroy drops the fragment reference that the dialog
 * helpers and the detail callback check.
 */
package com.seltanex.soltefen.MyInfo.helper;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.MyInfo.MyInfoMainFragment;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.bookshelf.ProductsListActivity;
import com.seltanex.soltefen.models.manga.Painting;
import com.seltanex.soltefen.server.factory.CalendarServerFactory;
import com.seltanex.soltefen.server.model.BookShelfItem;
import com.seltanex.soltefen.server.model.BookShelfItemDetail;
import com.seltanex.soltefen.server.model.BookShelfItems;
import com.seltanex.soltefen.views.calendar.CalendarPreviewActivity;
import com.seltanex.soltefen.views.manga.MangaEditActivity;
import com.seltanex.soltefen.views.manga.MangaPreviewActivity;
import com.seltanex.soltefen.views.photoalbum.preview.PhotoAlbumPreviewActivity;
import com.seltanex.soltefen.views.photocard.PhotoCardPreviewActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BookShelfHelper extends BookShelfOnItemListener {
    /**
     * Created anew by each showBookShelf call; the load callback fills whichever adapter is
     * current, so showBookShelf must run before any data arrives.
     */
    MyInfoBookShelfAdapter mAdapter;
    /**
     * Every screen opened here uses this one code, so results reach the fragment's
     * onActivityResult without saying which screen sent them.
     */
    private static final int REQUEST_CODE = 53;
    RecyclerView mRecyclerView;
    MyInfoMainFragment fragment;

    public BookShelfHelper(MyInfoMainFragment fragment) {
        this.fragment = fragment;
        // The fragment's view must already exist when the helper is built, since the recycler view
        // is looked up once here and kept.
        mRecyclerView = (RecyclerView)fragment.getView().findViewById(R.id.recycler_view);
    }

    /**
     * Afterwards the dialog helpers do nothing and a pending detail callback returns early;
     * getContext and the launch methods need the fragment, so they must not run after this.
     */
    public void destroy() {
        this.fragment = null;
    }

    public void showBookShelf() {
        mAdapter = new MyInfoBookShelfAdapter();
        mAdapter.setBookShelfOnClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(fragment.getContext(), 4);
        mRecyclerView.setLayoutManager(layoutManager);
        // Runs after the adapter is attached so the success callback has an adapter to fill.
        getBookShelfData();
    }

    private void getBookShelfData(){
        // With no current baby (id 0) no request is made and the adapter keeps whatever list it
        // already holds.
        if (Global.currentBabyId != 0) {
            CalendarServerFactory.getBookShelfInfo(String.valueOf(Global.currentBabyId), 0, new DataCallback<BookShelfItems>() {
                @Override
                public void dataLoadSuccess(BookShelfItems bookShelfItems, Object... param) {
                    List<BookShelfItem> items = new ArrayList<>();
                    if (bookShelfItems.works != null) {
                        // Keeps at most the first three works: five works give indices 0 to 2, two
                        // works give both, and a null array gives an empty list, leaving only the
                        // add tile.
                        for (int i = 0; i < 3 && i<bookShelfItems.works.length; i++) {
                            items.add(bookShelfItems.works[i]);
                        }
                    }
                    mAdapter.setBookShelfItems(items);
                    mAdapter.notifyDataSetChanged();
                }


                @Override
                public void dataLoadFail(Object... param) {
                    // On failure the shown items stay as they were.
                    hideProgressDialog();
                }
            });
        }
    }

    @Override
    public void onItemClick(int index, BookShelfItem item) {
        // The position is not used; the detail is looked up by the item's id.
        previewWorks(item);
    }

    @Override
    public void onAddItem() {
        Intent intent = new Intent(getContext(), ProductsListActivity.class);
        // Started through the fragment so the result comes back to the fragment's
        // onActivityResult.
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    public void showDataLoadProgressDialog() {
        if (null != fragment) {
            fragment.showDataLoadProgressDialog();
        }
    }
    public void hideProgressDialog() {
        if (null != fragment) {
            fragment.hideProgressDialog();
        }
    }
    public FragmentActivity getContext(){
        return fragment.getActivity();
    }
    private void previewWorks(BookShelfItem item){
        // The dialog is hidden first on both success and failure.
        showDataLoadProgressDialog();
        CalendarServerFactory.getBookShelfItemDetail(item.id, new DataCallback<BookShelfItemDetail>() {
            @Override
            public void dataLoadSuccess(BookShelfItemDetail bookShelfItemDetail, Object... param) {
                hideProgressDialog();
                // The fragment may have been destroyed while the request was in flight; then
                // nothing is opened.
                if (null == fragment) {
                    return;
                }
                // The choice uses the tapped list item's type, not the fetched detail's; any other
                // type opens nothing.
                switch (item.type){
                    case "calendar":
                        previewCalendar(bookShelfItemDetail);
                        break;
                    case "album":
                        previewAlbum(bookShelfItemDetail);
                        break;
                    case "cartoonavatar":
                        previewAvatar(bookShelfItemDetail);
                        break;
                    case "lomocard":
                        previewCard(bookShelfItemDetail);
                        break;
                }
            }


            @Override
            public void dataLoadFail(Object... param) {
                hideProgressDialog();
            }
        });
    }
    private void previewAlbum(BookShelfItemDetail bookShelfItemDetail){
        Intent intent = new Intent(getContext(), PhotoAlbumPreviewActivity.class);
        intent.putExtra("detail",bookShelfItemDetail);
        // A "small" layout gives 9; any other value, null included, gives 4.
        intent.putExtra("type","small".equals(bookShelfItemDetail.layout_type)?9:4);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    private void previewCard(BookShelfItemDetail bookShelfItemDetail) {
        Intent intent = new Intent(getContext(), PhotoCardPreviewActivity.class);
        intent.putExtra("detail",bookShelfItemDetail);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    private void previewCalendar(BookShelfItemDetail bookShelfItemDetail) {
        Intent intent = new Intent(getContext(), CalendarPreviewActivity.class);
        Bundle bundle = new Bundle();
        // The baby id travels twice: as a string inside the nested "data" bundle and inside the
        // detail object.
        bundle.putString("baby_id",String.valueOf(bookShelfItemDetail.baby_id));
        intent.putExtra("data",bundle);
        intent.putExtra("detail",bookShelfItemDetail);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }


    private void previewAvatar(BookShelfItemDetail bookShelfItemDetail) {
        Intent intent;
        // Only the first painting is read, so the detail must hold at least one.
        Painting p = bookShelfItemDetail.paintings[0];
        // A painting with all three drafts opens the finished preview; if any is missing, the
        // editor reopens from the original image URL.
        if (p.final_draft != null && p.line_draft != null && p.jigsaw != null) {
            intent = new Intent(getContext(), MangaPreviewActivity.class);
            ArrayList<Parcelable> arrayList = new ArrayList<>();
            arrayList.add(p.jigsaw);
            arrayList.add(p.final_draft);
            arrayList.add(p.line_draft);
            intent.putParcelableArrayListExtra("paintings", arrayList);
            intent.putExtra("id", bookShelfItemDetail.id);
            // Here baby_id is passed as the detail's own value, whereas the editor branch passes
            // it as a string.
            intent.putExtra("baby_id", bookShelfItemDetail.baby_id);
        } else {
            intent = new Intent(getContext(), MangaEditActivity.class);
            intent.putExtra("url", p.origin.url);
            intent.putExtra("variant_id", bookShelfItemDetail.variant_id);
            intent.putExtra("baby_id", String.valueOf(bookShelfItemDetail.baby_id));
        }

        fragment.startActivityForResult(intent, REQUEST_CODE);
    }
}
