/*
 * Shows the current baby's bookshelf works in a three-column grid, loading them page by page from
 * the server and letting the user preview or delete them. Page 1 is fetched when no real items are
 * shown, and again whenever a preview started with REQUEST_CODE returns; it replaces the adapter's
 * items and decides whether the empty message and the edit menu item are visible. Later pages come
 * from the endless scroll listener, which is attached on start and after each successful response
 * and removed on stop. Tapping an item fetches its detail and opens a preview chosen by the item's
 * type, while in edit mode taps are ignored and deletes go through a confirm dialog.
 */
package com.seltanex.soltefen.views.shop.bookshelf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.CalendarServerFactory;
import com.seltanex.soltefen.server.model.BookShelfItem;
import com.seltanex.soltefen.repository.server.model.BookShelfItemDetail;
import com.seltanex.soltefen.server.model.BookShelfItems;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.shop.calendar.CalendarPreviewActivity;
import com.seltanex.soltefen.views.shop.photoalbum.preview.PhotoAlbumPreviewActivity;
import com.seltanex.soltefen.views.photocard.PhotoCardPreviewActivity;

import okhttp3.ResponseBody;

/**
 * 书架
 */
public class BookShelfFragment extends FragmentBase implements BookShelfAdapter.BookShelfOnClickListener {
    private RecyclerView mRecyclerView;
    private BookShelfAdapter mAdapter;
    private EndlessRecyclerOnScrollListener mEndlessReyclerOnScrollListener;

    private MenuItem mMenuEdit;
    /**
     * Page number to request next, taken from the server's next_page; -1 means no further page is
     * known, so the scroll listener asks for nothing.
     */
    private int mNextPage = -1;
    private View mEmptyMessage;

    /**
     * Shared by all three preview activities, so any of them returning triggers a reload of page
     * 1.
     */
    public static final int REQUEST_CODE = 53;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Needed so the bookshelf menu, and with it the edit item, is created for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bookshelf;
    }

    @Override
    public void initViews() {
        mRecyclerView = getView().findViewById(R.id.recycler_view);
        ViewHelper.removeRecyclerViewAnim(mRecyclerView);
        mEmptyMessage = getView().findViewById(R.id.empty_message);

        mAdapter = new BookShelfAdapter();
        mAdapter.setBookShelfOnClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        // Not attached here but on start and after each response. Until page 1 sets mNextPage it
        // asks for nothing. Returning true keeps it waiting until the item count grows.
        mEndlessReyclerOnScrollListener = new EndlessRecyclerOnScrollListener(gridLayoutManager) {
            @Override
            public boolean onLoadMore() {
                if(mNextPage != -1) {
                    getBookShelfData(mNextPage);
                    return true;
                }
                return false;
            }
        };

        // Runs the first load only if the adapter holds no real items.
        refreshIfNoData();
    }

    @Override
    protected void loadDataOnCreate() {

    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        toolbarHelper.setTitle(R.string.bookshelf);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mRecyclerView != null) {
            // Removing before adding keeps the listener from being registered twice.
            mRecyclerView.removeOnScrollListener(mEndlessReyclerOnScrollListener);
            mRecyclerView.addOnScrollListener(mEndlessReyclerOnScrollListener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Resetting makes the listener wait for the item count to exceed zero again. It is
        // reattached on start and by the next successful load.
        mEndlessReyclerOnScrollListener.reset();
        mRecyclerView.removeOnScrollListener(mEndlessReyclerOnScrollListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == REQUEST_CODE) {
            // Any return from a preview reloads from page 1, whatever the result code, which
            // replaces the adapter's items.
            getBookShelfData(1);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.bookshelf, menu);
        mMenuEdit = menu.findItem(R.id.edit);
        // mMenuEdit is only known after this runs; until then a page 1 response cannot set the
        // empty state or the edit item's visibility.
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The edit item toggles edit mode, but only while real items exist. The menu title
        // flips between done and edit.
        if(item.getItemId() == R.id.edit && mAdapter.getRealItemCount() > 0)
        {
            mAdapter.setIsEditing(!mAdapter.isEditing());
            mAdapter.notifyDataSetChanged();
            mMenuEdit.setTitle(mAdapter.isEditing() ? R.string.btn_done : R.string.btn_edit);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(int position, BookShelfItem item) {
        // In edit mode a tap does nothing, so the delete control is the only action.
        if(!mAdapter.isEditing()) {
            previewWorks(item);
        }
    }

    @Override
    public void onDeleteClick(int position, BookShelfItem item) {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.bookshelf_delete_confirm)
                .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The item is passed on as shown; removal from the adapter waits for the
                        // server to confirm.
                        deleteBookShelfItem(item);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    public static BookShelfFragment newInstance() {
        BookShelfFragment fragment = new BookShelfFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void getBookShelfData(final int page) {
        // The loading dialog appears only for page 1 while the fragment is visible; later pages
        // load silently, but hideProgress is still called on every outcome.
        if(getUserVisibleHint() && page == 1) {
            showDataLoadingDialog();
        }
        // The baby id is sent as text, taken from the provider at call time.
        CalendarServerFactory.getBookShelfInfo(String.valueOf(BabyProvider.getInstance().getCurrentBabyId()), page, new THDataCallback<BookShelfItems>() {
            @Override
            public void dataLoadSuccess(int code, BookShelfItems data) {
                hideProgress();
                // With no works list, neither mNextPage nor the adapter changes, but the listener
                // is still reattached below.
                if(data.works != null) {
                    mNextPage = data.next_page;
                    // If the menu has not been created yet, even a page 1 response goes through
                    // the append branch instead of replacing the items.
                    if(page == 1 && mMenuEdit != null)
                    {
                        mAdapter.setBookShelfItems(data.works);
                        mAdapter.notifyDataSetChanged();
                        if(mAdapter.getItemCount() == 0)
                        {
                            mEmptyMessage.setVisibility(View.VISIBLE);
                            mMenuEdit.setVisible(false);
                        }
                        else
                        {
                            mEmptyMessage.setVisibility(View.INVISIBLE);
                            mMenuEdit.setVisible(true);
                        }
                    }
                    else
                    {
                        // Former filler cells from the old real-item count are changed, and
                        // positions past the old total item count are inserted.
                        int startIndex = mAdapter.getRealItemCount();
                        int oldCount = mAdapter.getItemCount();
                        mAdapter.addBookShelfItems(data.works);
                        mAdapter.notifyItemRangeChanged(startIndex, oldCount - startIndex);
                        mAdapter.notifyItemRangeInserted(oldCount, mAdapter.getItemCount() - oldCount);
                    }
                }
                // Reattaching after each success also reattaches after onStop removed the
                // listener; removing first avoids a duplicate.
                mRecyclerView.removeOnScrollListener(mEndlessReyclerOnScrollListener);
                mRecyclerView.addOnScrollListener(mEndlessReyclerOnScrollListener);
            }

            @Override
            public void dataLoadFail(int code, ServerError error) {
                // On failure mNextPage is unchanged and the listener is not reattached here.
                hideProgress();
            }
        });
    }

    private void previewWorks(final BookShelfItem item) {
        showDataLoadingDialog();
        // The item's type, not the detail, picks the preview; a type other than the three listed
        // opens nothing after the dialog closes.
        CalendarServerFactory.getBookShelfItemDetail(item.id, new THDataCallback<BookShelfItemDetail>() {
            @Override
            public void dataLoadSuccess(int code, BookShelfItemDetail data) {
                hideProgress();
                switch (item.type) {
                    case "calendar":
                        previewCalendar(data);
                        break;
                    case "album":
                        previewAlbum(data);
                        break;
                    case "lomocard":
                        previewCard(data);
                        break;
                }
            }

            @Override
            public void dataLoadFail(int code, ServerError error) {
                hideProgress();
            }
        });
    }

    private void previewAlbum(final BookShelfItemDetail detail) {
        // The callback can arrive after the fragment is detached, so the intent is only built
        // while a context exists.
        if(getContext() == null) return;
        Intent intent = new Intent(getContext(), PhotoAlbumPreviewActivity.class);
        intent.putExtra("detail", detail);
        // "small" layouts get preview type 9, every other layout 4.
        intent.putExtra("preview_type", "small".equals(detail.layout_type)? 9 : 4);
        this.startActivityForResult(intent, REQUEST_CODE);
    }

    private void previewCard(final BookShelfItemDetail detail) {
        if(getContext() == null) return;
        Intent intent = new Intent(getContext(), PhotoCardPreviewActivity.class);
        intent.putExtra("detail", detail);
        this.startActivityForResult(intent, REQUEST_CODE);
    }

    private void previewCalendar(BookShelfItemDetail detail) {
        if(getContext() == null) return;
        Intent intent = new Intent(getContext(), CalendarPreviewActivity.class);
        Bundle bundle = new Bundle();
        // The calendar preview also receives the baby id inside a separate bundle under "data".
        bundle.putString("baby_id", String.valueOf(detail.baby_id));

        intent.putExtra("data", bundle);
        intent.putExtra("detail", detail);
        this.startActivityForResult(intent, REQUEST_CODE);
    }

    private void deleteBookShelfItem(final BookShelfItem item) {
        showDataLoadingDialog();
        CalendarServerFactory.deleteShelfItem(item.id, new THDataCallback<ResponseBody>() {
            @Override
            public void dataLoadSuccess(int code, ResponseBody data) {
                hideProgress();
                // After a delete only the empty case is handled: the message shows and the edit
                // item hides, but edit mode itself stays on.
                mAdapter.removeItem(item);
                if(mAdapter.getItemCount() == 0)
                {
                    mEmptyMessage.setVisibility(View.VISIBLE);
                    mMenuEdit.setVisible(false);
                }
            }

            @Override
            public void dataLoadFail(int code, ServerError error) {
                hideProgress();
            }
        });
    }

    public void refreshIfNoData() {
        // Uses the real-item count, so filler cells do not count as data.
        if(mAdapter.getRealItemCount() == 0) {
            getBookShelfData(1);
        }
    }
}
