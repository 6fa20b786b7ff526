/*
 * Holds the album detail screen's state: ids for the event, moment and baby, display flags, and
 * two views of the same moments. The stack list keeps one entry per top-level item, and a grouped
 * entry carries its members in childMoments. The flat list expands every group into its children
 * and is rebuilt from the stack after bulk changes. setMoments, updateMoment and removeMoment edit
 * the stack, keep the flat list in step and then notify the observable, so subscribed views
 * refresh. Moments are matched by selected id or client id, ignoring case.
 */
package com.seltanex.soltefen.views.album.albumDetail;

import android.text.TextUtils;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.repository.db.helper.EventUUIDMappingHelper;
import com.seltanex.soltefen.repository.provider.BabyProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import me.garvanor.foundation.helper.LogHelper;

public class AlbumDetailDisplayModel {
    /**
     * Results of updateMoment: Add when the moment was new to the list, Update when an existing
     * entry matched, and Nothing when it was skipped or belonged to another event.
     */
    public static final int UpdateResultAdd = 0;
    public static final int UpdateResultUpdate = 1;
    public static final int UpdateResultNothing = 2;

    public String eventId;
    public String momentId;

    public NEvents mEvent;
    public Baby mBaby;

    public boolean onlyShowMoment;
    public boolean isSimpleMode;

    public NMoment animMoment;

    public long babyId;

    /**
     * java.util.Observable only notifies when its changed flag is set, so this subclass sets the
     * flag on every call and each notifyObservers reaches all observers.
     */
    public Observable observable = new Observable() {
        @Override
        public void notifyObservers(Object arg) {
            setChanged();
            super.notifyObservers(arg);
        }
    };

    /**
     * A group's childMoments may list the head entry itself as its first child, as updateMoment
     * builds it. The flat list holds children in place of their heads.
     */
    public List<NMoment> mStackList = new ArrayList<>();
    public List<NMoment> mFlatList = new ArrayList<>();

    /**
     * Family-tree mode never counts as buddy, and a growth event always does. Otherwise the baby
     * is looked up lazily from babyId and cached in mBaby. A baby that cannot be found is treated
     * as buddy, which also hides the edit bar.
     */
    public boolean isBuddy() {
        if (Global.isFamilyTree())
            return false;

        //如果是成长事件
        if (mEvent != null && mEvent.growthEvent != null)
            return true;

        if (mBaby == null)
            mBaby = BabyProvider.getInstance().getBabyById(babyId);
        if (mBaby != null)
            return mBaby.isBuddy();
        else
            return true;
    }

    /**
     * events must not be null, and its moment list replaces the current one.
     */
    public void setEvent(NEvents events) {
        mEvent = events;
        setMoments(mEvent.moments);
    }

    // returns whether the number of stacked items changed
    public boolean setMoments(List<NMoment> moments) {
        // The factory turns the raw list into stack entries, and a null list clears both lists.
        // Observers are notified either way. Example: three stack entries before and two groups
        // after returns true.
        int oldLength = sizeOfStack();

        if (moments != null) {
            mStackList.clear();
            mStackList.addAll(NMomentFactory.getInstance().coverMomentListToStackList(moments));
            dumpToFlatList();
        } else {
            mStackList.clear();
            mFlatList.clear();
        }
        notifyDataSetChange(null);

        return oldLength != sizeOfStack();
    }

    private void dumpToFlatList() {
        // When both fields point to one list, clearing it would also wipe the stack, so a fresh
        // list is made instead.
        if (mFlatList == mStackList) {
            mFlatList = new ArrayList<>();
        } else {
            mFlatList.clear();
        }
        for (int i = 0; i < mStackList.size(); i++) {
            // An entry without children is added as itself. A group contributes only its children,
            // which include the head when it is listed among them.
            if (mStackList.get(i).getChildMoments() == null)
                mFlatList.add(mStackList.get(i));
            else
                mFlatList.addAll(mStackList.get(i).getChildMoments());
        }
    }

    /**
     * Skips null moments, moments without a selected id, screens with no event id, and moment-only
     * screens.
     */
    public int updateMoment(NMoment nMoment) {
        if (nMoment == null || TextUtils.isEmpty(eventId))
            return UpdateResultNothing;
        if (TextUtils.isEmpty(nMoment.getSelectedId()))
            return UpdateResultNothing;
        if(onlyShowMoment)
            return UpdateResultNothing;

        boolean choosed = false;
        final String selectedId = nMoment.getSelectedId();
        final String clientId = nMoment.getClientId();
        final String parentId = nMoment.getParentId();
        //是否是相同事件
        if (EventUUIDMappingHelper.getInstance().areSameEvent(nMoment.event_id, eventId)) {
            // The first pass looks for an existing entry. A top-level match on selected id or
            // client id replaces that entry; otherwise a match inside a group replaces that child.
            // The first match wins.
            for (int i = 0; i < mStackList.size(); i++) {
                final NMoment oldMoment = mStackList.get(i);
                if (selectedId.equalsIgnoreCase(oldMoment.getSelectedId()) ||
                        (!TextUtils.isEmpty(clientId) && clientId.equalsIgnoreCase(oldMoment.getClientId()))) {
                    setDataToListWithChildren(mStackList, nMoment, i);
                    choosed = true;
                    break;
                } else {
                    int index = indexOfList(oldMoment.getChildMoments(), selectedId);
                    if (index < 0) {
                        index = indexOfList(oldMoment.getChildMoments(), clientId);
                        if (index < 0)
                            continue;
                    }
                    setDataToListWithChildren(oldMoment.getChildMoments(), nMoment, index);
                    choosed = true;
                    break;
                }
            }
            // The moment was not found. It joins the first stack entry sharing its parent id or id.
            // A single entry becomes a group whose first child is itself. If
            // nothing matches, it is appended.
            if (!choosed) {
                // Example: with stack [A, B], where B's selected id is "p", a new moment C with
                // parentId "p" turns B into a group with children [B, C]. The stack stays two
                // long, and the flat list becomes [A, B, C].
                boolean grouped = false;
                for (int i = 0; i < mStackList.size(); i++) {
                    if (!TextUtils.isEmpty(parentId) && (parentId.equalsIgnoreCase(mStackList.get(i).getParentId()) || parentId.equalsIgnoreCase(mStackList.get(i).getSelectedId()))
                            || !TextUtils.isEmpty(nMoment.id) && (nMoment.id.equalsIgnoreCase(mStackList.get(i).getParentId()) || nMoment.id.equalsIgnoreCase(mStackList.get(i).getSelectedId()))) {
                        if (mStackList.get(i).getChildMoments() == null) {
                            mStackList.get(i).childMoments = new ArrayList<>();
                            mStackList.get(i).childMoments.add(mStackList.get(i));
                        }
                        mStackList.get(i).childMoments.add(nMoment);
                        grouped = true;
                        break;
                    }
                }
                if (!grouped)
                    mStackList.add(nMoment);
            }
            // The flat list is rebuilt even when only a child changed, so both views agree before
            // observers run.
            dumpToFlatList();
            notifyDataSetChange(null);
        } else {
            //如果更新数据不属于本事件，则检查更新数据是否是本组数据的一部分（如跟别人合并的数据）
            if (removeMoment(nMoment.getSelectedId()))
                return UpdateResultNothing;
            // A moment of another event is taken out of this list if it is present. The result is
            // Nothing either way, and removeMoment has already notified observers when it removed
            // something.
            return UpdateResultNothing;
        }

        // A match in the first pass reports Update, while a grouped or appended moment reports
        // Add.
        if(!choosed)
            return UpdateResultAdd;
        else
            return UpdateResultUpdate;
    }

    /**
     * Only the first match is handled, and the method returns true and notifies observers only
     * when something was removed.
     */
    public boolean removeMoment(String selectedId) {
        if (TextUtils.isEmpty(selectedId)) return false;
        if (mStackList != null && mStackList.size() > 0) {
            for (int i = 0; i < mStackList.size(); i++) {
                NMoment nMoment = mStackList.get(i);
                if (selectedId.equalsIgnoreCase(nMoment.getSelectedId())) {
                    // Removing a group head promotes its next child. Example: head A with children
                    // [A, B, C] leaves B in the slot with children [B, C]; with [A, B], B takes
                    // the slot alone with no children.
                    if (nMoment.childMoments != null) {
                        List<NMoment> childs = nMoment.childMoments;
                        childs.remove(nMoment);
                        if (childs.size() > 0) {
                            NMoment newHead = childs.get(0);
                            mStackList.set(i, newHead);
                            if (childs.size() > 1)
                                newHead.childMoments = childs;
                            else
                                newHead.childMoments = null;
                        } else {
                            mStackList.remove(i);
                        }
                    } else {
                        mStackList.remove(i);
                    }
                    mFlatList.remove(nMoment);
                    notifyDataSetChange(null);
                    return true;
                } else {
                    int index = indexOfList(nMoment.getChildMoments(), selectedId);
                    if (index >= 0) {
                        List<NMoment> childs = nMoment.childMoments;
                        NMoment tmp = childs.remove(index);
                        if (tmp != null) {
                            // Removing a child other than the head that leaves one child or none
                            // dissolves the group. Example: head A with [A, B], minus B, leaves A
                            // standing alone.
                            if (tmp != nMoment && childs.size() <= 1)
                                nMoment.childMoments = null;
                            mFlatList.remove(tmp);
                        }
                        notifyDataSetChange(null);
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * In stack mode, returns the index of the top-level entry that is or contains the match, so a
     * child of entry 2 yields 2. In flat mode, returns the position in the flat list.
     */
    public int indexOf(String selectedId, boolean stack) {
        if (TextUtils.isEmpty(selectedId))
            return -1;
        if (stack) {
            for (int i = 0; i < mStackList.size(); i++) {
                NMoment oldMoment = mStackList.get(i);
                if (selectedId.equalsIgnoreCase(oldMoment.getSelectedId()) || selectedId.equalsIgnoreCase(oldMoment.getClientId()))
                    return i;

                int index = indexOfList(oldMoment.getChildMoments(), selectedId);
                if (index < 0)
                    continue;
                else
                    return i;
            }
        } else {
            return indexOfList(mFlatList, selectedId);
        }
        return -1;
    }

    private static void setDataToListWithChildren(List<NMoment> list, NMoment src, int index) {
        // When the stored entry's id is not a UUID but the incoming one is, the change is logged
        // and dropped, and the stored entry stays as it is.
        if(!StringHelper.isUUID(list.get(index).id) && StringHelper.isUUID(src.id)) {
            LogHelper.e("AlbumDetail", "list.get(index).id = " + list.get(index).id + " moment.id = " + src.id);
            return;
        }

        // Inside a group, the child matching src by id, or else by client id, is replaced. src
        // then takes over the group's child list and the slot, so the group keeps its members.
        if (list.get(index).getChildCount() > 0) {
            List<NMoment> tmp = list.get(index).getChildMoments();
            int position = indexOfList(tmp, src.id);
            if (position < 0) {
                position = indexOfList(tmp, src.client_id);
                if (position >= 0)
                    tmp.set(position, src);
            } else {
                tmp.set(position, src);
            }
        }
        src.childMoments = list.get(index).getChildMoments();
        list.set(index, src);
    }

    /**
     * Returns -1 for a null list or an empty id; otherwise returns the first entry whose selected
     * id or client id equals the id, ignoring case.
     */
    public static int indexOfList(List<NMoment> list, String selectedId) {
        if (list == null || TextUtils.isEmpty(selectedId))
            return -1;
        for (int i = 0; i < list.size(); i++) {
            if (selectedId.equalsIgnoreCase(list.get(i).getSelectedId()) || selectedId.equalsIgnoreCase(list.get(i).getClientId()))
                return i;
        }
        return -1;
    }

    /**
     * Returns null when index is at or beyond the stack size.
     */
    public NMoment getDataOfStack(int index) {
        if (mStackList != null && index < mStackList.size())
            return mStackList.get(index);
        else
            return null;
    }

    public int sizeOfStack() {
        if(mStackList != null)
            return mStackList.size();
        else
            return 0;
    }

    public int sizeOfFlat() {
        if(mFlatList != null)
            return mFlatList.size();
        else
            return 0;
    }

    /**
     * Either an event id or a moment id is enough for the data to count as valid.
     */
    public boolean isValidData() {
        return !TextUtils.isEmpty(eventId) || !TextUtils.isEmpty(momentId);
    }

    public boolean showEditBar(int position) {
        if (mStackList == null || position < 0 || position >= sizeOfStack())
            return false;

        NMoment nMoment = mStackList.get(position);
        if (nMoment == null)
            return false;

        // The edit bar shows only on non-buddy screens, and only for moments that are not videos
        // or are local; a non-local video gets no bar.
        if (!isBuddy() && (!nMoment.isVideo() || nMoment.isLocal()))
            return true;

        return false;
    }

    /**
     * Passes the argument through the observable, which marks itself changed first so observers
     * always run.
     */
    private void notifyDataSetChange(Object obj) {
        observable.notifyObservers(obj);
    }
}
