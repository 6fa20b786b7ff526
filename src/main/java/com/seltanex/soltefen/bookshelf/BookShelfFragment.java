/*
 * Shows the current baby's bookshelf works in a three-column grid and pages through the server
 * list as the user scrolls. Page 1 replaces the adapter contents and decides between the empty
 * message and the edit menu; later pages append. The scroll listener is detached on stop and
 * re-registered on start and after each successful load; it requests the page stored in mNextPage
 * until the server reports -1. Tapping a cell fetches its detail and opens a preview activity by
 * type, and returning from any of them reloads page 1. In edit mode the delete button asks for
 * confirmation, deletes on the server, then removes the cell.
 */
package com.seltanex.soltefen.bookshelf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.models.manga.Painting;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.CalendarServerFactory;
import com.seltanex.soltefen.server.model.BookShelfItem;
import com.seltanex.soltefen.server.model.BookShelfItemDetail;
import com.seltanex.soltefen.server.model.BookShelfItems;
import com.seltanex.soltefen.views.calendar.CalendarPreviewActivity;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase;
import com.seltanex.soltefen.views.shop.bookshelf.EndlessRecyclerOnScrollListener;
import com.seltanex.soltefen.views.manga.MangaEditActivity;
import com.seltanex.soltefen.views.manga.MangaPreviewActivity;
import com.seltanex.soltefen.views.photoalbum.preview.PhotoAlbumPreviewActivity;
import com.seltanex.soltefen.views.photocard.PhotoCardPreviewActivity;

import java.util.ArrayList;

import retrofit.client.Response;

public class BookShelfFragment extends FragmentBase implements BookShelfAdapter.BookShelfOnClickListener {

    /**
     * Shared by every preview launch, so any result with this code reloads page 1.
     */
    private static final int REQUEST_CODE = 53;

    private EndlessRecyclerOnScrollListener mEndlessReyclerOnScrollListener;
    private RecyclerView mRecyclerView;
    private BookShelfAdapter mAdapter;
    private View mEmptyMessage;
    private MenuItem mMenuEdit;
    /**
     * -1 means no further page; it stays -1 until a load succeeds, so scrolling before the first
     * load requests nothing.
     */
    private int mNextPage = -1;


    @Override
    public int onCreateBase() {
        return R.layout.fragment_bookshelf;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(R.string.bookshelf);
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        mEmptyMessage = getView().findViewById(R.id.empty_message);

        mAdapter = new BookShelfAdapter();
        mAdapter.setBookShelfOnClickListener(this);

        mRecyclerView.setAdapter(mAdapter);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        mRecyclerView.setLayoutManager(manager);

        // Returns true when a request for the next page was started and false when the server
        // reported no next page.
        mEndlessReyclerOnScrollListener = new EndlessRecyclerOnScrollListener(manager) {
            @Override
            public boolean onLoadMore() {
                if (mNextPage != -1) {
                    getBookShelfData(mNextPage);
                    return true;
                } else {
                    return false;
                }
            }
        };

        // The adapter was just created and is empty, so this always requests page 1 here.
        refreshIfNoData();
    }

    @Override
    protected void loadDataOnCreate() {

    }

    @Override
    public void onStart() {
        super.onStart();

        // The view may not be set up yet; removing before adding keeps the listener registered
        // once.
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mEndlessReyclerOnScrollListener);
            mRecyclerView.addOnScrollListener(mEndlessReyclerOnScrollListener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Detached on stop and re-added on start and after every successful load in getBookShelfData.
        mEndlessReyclerOnScrollListener.reset();
        mRecyclerView.removeOnScrollListener(mEndlessReyclerOnScrollListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is ignored; any return from a preview reloads the first page.
        if (requestCode == REQUEST_CODE) {
           getBookShelfData(1);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.bookshelf, menu);
        mMenuEdit = menu.findItem(R.id.edit);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toggles only when real items exist; notifyDataSetChanged rebinds every cell so delete
        // buttons follow the flag, and the menu title switches between done and edit.
        if (item.getItemId() == R.id.edit && mAdapter.getRealItemCount() > 0) {
            mAdapter.setIsEditing(!mAdapter.isEditing());
            mAdapter.notifyDataSetChanged();
            mMenuEdit.setTitle(mAdapter.isEditing() ? R.string.btn_done : R.string.btn_edit);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(int index, BookShelfItem item) {
        // Taps on a cell are ignored while editing, leaving only the delete button active.
        if (!mAdapter.isEditing()) {
            previewWorks(item);
        }
    }

    @Override
    public void onDeleteClick(int index, final BookShelfItem item) {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.bookshelf_delete_confirm)
                .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteBookShelfItem(item);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public static BookShelfFragment newInstance() {
        BookShelfFragment fragment = new BookShelfFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    private void getBookShelfData(final int page) {
        // The progress dialog appears only for the first page while the fragment is visible; later
        // pages load silently.
        if (getUserVisibleHint() && page == 1) {
            showDataLoadProgressDialog();
        }

        CalendarServerFactory.getBookShelfInfo(String.valueOf(BabyProvider.getInstance().getCurrentBabyId()), page, new DataCallback<BookShelfItems>() {
            @Override
            public void dataLoadSuccess(BookShelfItems data, Object... args) {
                hideProgressDialog();

                // With null works, the list and mNextPage stay unchanged, though the scroll
                // listener is still re-registered.
                if (data.works != null) {
                    mNextPage = data.next_page;

                    if (page == 1) {
                        mAdapter.setBookShelfItems(data.works);
                        mAdapter.notifyDataSetChanged();

                        // Zero cells means zero real items, since padding is added only to a
                        // nonzero count.
                        if (mAdapter.getItemCount() == 0) {
                            mEmptyMessage.setVisibility(View.VISIBLE);
                            mMenuEdit.setVisible(false);
                        } else {
                            mEmptyMessage.setVisibility(View.INVISIBLE);
                            mMenuEdit.setVisible(true);
                        }
                    } else {
                        // Example: 4 items padded to 6 cells, then 5 more arrive for 9 items and 9
                        // cells, so positions 4 and 5 change and 3 are inserted from 6.
                        int startPos = mAdapter.getRealItemCount();
                        int oldCount = mAdapter.getItemCount();
                        mAdapter.addBookShelfItems(data.works);
                        // Former padding cells from the first new item are changed, and positions
                        // beyond the old padded count are inserted.
                        mAdapter.notifyItemRangeChanged(startPos, oldCount - startPos);
                        mAdapter.notifyItemRangeInserted(oldCount, mAdapter.getItemCount() - oldCount);
                    }
                }

                // Re-registering after each load lets the scroll listener trigger the next page.
                mRecyclerView.removeOnScrollListener(mEndlessReyclerOnScrollListener);
                mRecyclerView.addOnScrollListener(mEndlessReyclerOnScrollListener);
            }

            @Override
            public void dataLoadFail(Object... args) {
                hideProgressDialog();
            }
        });
    }

    private void previewWorks(final BookShelfItem item) {
        showDataLoadProgressDialog();

        // The detail is fetched again on every tap; types other than the four cases open nothing.
        CalendarServerFactory.getBookShelfItemDetail(item.id, new DataCallback<BookShelfItemDetail>() {
            @Override
            public void dataLoadSuccess(BookShelfItemDetail data, Object... args) {
                hideProgressDialog();

                switch (item.type) {
                    case "calendar":
                        previewCalendar(data);
                        break;
                    case "cartoonavatar":
                        previewAvatar(data);
                        break;
                    case "lomocard":
                        previewCard(data);
                        break;
                    case "album":
                        previewAlbum(data);
                        break;
                }
            }

            @Override
            public void dataLoadFail(Object... args) {
                hideProgressDialog();
            }
        });
    }

    private void previewAlbum(BookShelfItemDetail detail) {
        // The callback can arrive after the fragment lost its context, so launching is skipped
        // then.
        if (getContext() == null) {
            return;
        }

        // Passes 9 when layout_type is small and 4 otherwise.
        int type = "small".equals(detail.layout_type) ? 9 : 4;
        Intent intent = new Intent(getContext(), PhotoAlbumPreviewActivity.class);
        intent.putExtra("detail", detail);
        intent.putExtra("type", type);
        startActivityForResult(intent, REQUEST_CODE);
    }

    private void previewCard(BookShelfItemDetail detail) {
        if (getContext() == null) {
            return;
        }

        Intent intent = new Intent(getContext(), PhotoCardPreviewActivity.class);
        intent.putExtra("detail", detail);
        startActivityForResult(intent, REQUEST_CODE);
    }

    private void previewCalendar(BookShelfItemDetail detail) {
        if (getContext() == null) {
            return;
        }

        Intent intent = new Intent(getContext(), CalendarPreviewActivity.class);

        Bundle data = new Bundle();
        // The baby id goes as a string inside a nested bundle under data, with the detail as a
        // separate extra.
        data.putString("baby_id", String.valueOf(detail.baby_id));
        intent.putExtra("data", data);
        intent.putExtra("detail", detail);
        startActivityForResult(intent, REQUEST_CODE);
    }

    private void previewAvatar(BookShelfItemDetail detail) {
        if (getContext() == null) {
            return;
        }

        // Only the first painting is read, so paintings must have at least one entry.
        Painting painting = detail.paintings[0];
        Intent intent;

        // With all three drafts the preview opens with the list ordered jigsaw, final, line, and
        // baby_id passed as is; otherwise the editor opens from the origin URL with baby_id as a
        // string.
        if (painting.final_draft != null && painting.line_draft != null && painting.jigsaw != null) {
            intent = new Intent(getContext(), MangaPreviewActivity.class);

            ArrayList images = new ArrayList<>();
            images.add(painting.jigsaw);
            images.add(painting.final_draft);
            images.add(painting.line_draft);

            intent.putParcelableArrayListExtra("paintings", images);
            intent.putExtra("id", detail.id);
            intent.putExtra("baby_id", detail.baby_id);
        } else {
            intent = new Intent(getContext(), MangaEditActivity.class);
            intent.putExtra("url", painting.origin.url);
            intent.putExtra("variant_id", detail.variant_id);
            intent.putExtra("baby_id", String.valueOf(detail.baby_id));
        }

        startActivityForResult(intent, REQUEST_CODE);
    }

    private void deleteBookShelfItem(final BookShelfItem item) {
        showDataLoadProgressDialog();

        CalendarServerFactory.deleteShelfItem(item.id, new DataCallback<Response>() {
            @Override
            public void dataLoadSuccess(Response data, Object... args) {
                hideProgressDialog();
                // The cell is removed only after the server confirms; on failure it stays.
                mAdapter.removeItem(item);
            }

            @Override
            public void dataLoadFail(Object... args) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Loads page 1 only while no real item is held.
     */
    public void refreshIfNoData() {
        if (mAdapter.getRealItemCount() == 0) {
            getBookShelfData(1);
        }
    }
}
