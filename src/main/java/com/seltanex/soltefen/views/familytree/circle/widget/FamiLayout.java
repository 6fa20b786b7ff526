/*
 * Draws a family tree as concentric rings: each node and relation line sits on a numbered level,
 * and each level can be turned on its own. fetchData loads the relations from the server and
 * passes a FamiModel to setData. setData reuses views by key, animates the views that enter, move
 * or exit, places them by angle, and resets each level's rotation limits. A drag turns the level
 * under the finger through rotateBy. On release, a fling timer slows the turn, then a back timer
 * eases any level that went past its limits back toward them. Both timers run on the main thread
 * and share the rotation fields, and starting either one cancels both first.
 */
package com.seltanex.soltefen.views.familytree.circle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.OnTouch;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.circle.event.RecommendRefreshEvent;
import com.seltanex.soltefen.views.familytree.circle.helper.FamiAnimHelper;
import com.seltanex.soltefen.views.familytree.circle.helper.FamiGuideHelper;
import com.seltanex.soltefen.views.familytree.circle.helper.FamiRelationHelper;
import com.seltanex.soltefen.views.familytree.circle.helper.FamiViewHelper;
import com.seltanex.soltefen.views.familytree.circle.model.FamiModel;
import com.seltanex.soltefen.views.familytree.circle.model.FamiNode;
import com.seltanex.soltefen.views.familytree.circle.model.FamiNodeAdd;
import com.seltanex.soltefen.views.familytree.circle.model.FamiRelation;
import com.seltanex.soltefen.views.familytree.model.UserRelationsServerModel;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

@Deprecated
public class FamiLayout extends FrameLayout{
    /**
     * Made again by setData whenever it is null, which is always the case after an enter load.
     */
    public FamiLogoView logoView;
    public FamiTipView tipView;
    /**
     * Highest level in the current model. onInterceptTouchEvent only claims moves at or inside
     * this level.
     */
    private int maxLevel;
    /**
     * Lowest level in the current model. A drag inside it is raised to this level.
     */
    private int minLevel;
    /**
     * One divider per level, keyed by level. setData moves these, creates new ones or retires
     * them.
     */
    private SparseArray<FamiDividerView> dividers = new SparseArray<>();
    /**
     * Relation line views keyed by model key. They are kept across layouts, so the same key is
     * animated from where it was instead of being created again.
     */
    private HashMap<String, FamiRelationView> relations = new HashMap<>();
    /**
     * Node views keyed by model key, reused across layouts in the same way as relations.
     */
    private HashMap<String, FamiNodeView> nodes = new HashMap<>();
    /**
     * Node views of each level, in their final sorted order. rotateBy turns the whole list.
     */
    private SparseArray<List<FamiNodeView>> layers = new SparseArray<>();
    /**
     * Rotation state per level. rotateBy adds to cur, and the fling and back timers compare cur
     * with max and min.
     */
    private SparseArray<LayerRotate> layerRotates = new SparseArray<>();
    /**
     * On touch, the angle change of the last move event. During a fling, the per-tick step, which
     * shrinks every tick.
     */
    private float rotateDegree;
    private float lastDegree;
    private int rotateLevel;
    private float curDegree;
    /**
     * Level under the finger, or Integer.MAX_VALUE when nothing is dragged, so the back timer
     * skips only the level held by the user.
     */
    private int draggingLevel;
    private Subscription flingTimer;
    private Subscription backTimer;
    private Subscription tipTimer;
    private Subscription guideTimer;
    private FamiGuideHelper guideHelper;
    private boolean showInviteTipOnce;
    /**
     * Tick length in milliseconds for the fling and back timers.
     */
    private long interval = 16;
    /**
     * Center id of the last successful fetch. refreshData sends it again.
     */
    private Long lastCenterId;

    public FamiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Installs onTouch as this view's own touch listener through FamiLayout_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // DOWN stores the start angle and never intercepts, so children still get taps. MOVE takes
        // the gesture once the angle has moved more than 0.15 within the outer level. For example,
        // 10.0 to 10.2 at level 1 with maxLevel 2 returns true.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastDegree = FamiViewHelper.getDegreeFromTouch(event);
                rotateDegree = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                curDegree = FamiViewHelper.getDegreeFromTouch(event);
                rotateLevel = FamiViewHelper.getLevelFromTouch(event);
                return Math.abs(curDegree - lastDegree) > 0.15 && rotateLevel <= maxLevel;

        }
        return false;
    }

    @OnTouch
    public boolean onTouch(View view, MotionEvent event) {
        // Gets the move events once this layout has intercepted them. Each move turns one level by
        // the angle change since the last event, then lastDegree moves forward so changes are
        // never counted twice. Returning true keeps the rest of the gesture here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                curDegree = FamiViewHelper.getDegreeFromTouch(event);
                rotateLevel = FamiViewHelper.getLevelFromTouch(event);
                // A touch inside the innermost ring turns the innermost level.
                rotateLevel = Math.max(rotateLevel, minLevel);
                rotateDegree = curDegree - lastDegree;
                rotateBy(rotateLevel, rotateDegree);
                lastDegree = curDegree;
                draggingLevel = rotateLevel;
                break;
            // On release, the last per-event change becomes the fling speed.
            case MotionEvent.ACTION_UP:
                draggingLevel = Integer.MAX_VALUE;
                startFling();
                break;
        }
        return true;
    }

    /**
     * Adds degree to the level's cur and turns every node view in that level, plus every relation
     * view whose mLevel matches. A level with no LayerRotate has no nodes and is ignored. Any
     * rotation, whether from a drag, a fling or the back timer, removes the tip.
     */
    private void rotateBy(int level, float degree) {
        LayerRotate layerRotate = layerRotates.get(level);
        if (null == layerRotate) {
            return;
        }
        layerRotate.cur += degree;
        // layers and layerRotates are filled from the same keys in setData, so a non-null
        // LayerRotate means this list exists.
        List<FamiNodeView> layerNodes = layers.get(level);
        for (FamiNodeView nodeView : layerNodes) {
            nodeView.rotateBy(degree);
        }
        for (FamiRelationView relationView : relations.values()) {
            if (relationView.mLevel == level) {
                relationView.rotateBy(degree);

            }
        }
        clearTip();
    }

    private void stopFling() {
        if (null != flingTimer) {
            flingTimer.unsubscribe();
            flingTimer = null;
        }
    }

    /**
     * Turns the released level with speed that decays. The start speed is capped at ±2, and
     * anything under 0.15 becomes 0, which ends the fling on the first tick. Each 16 ms tick turns
     * rotateLevel by rotateDegree, then multiplies the speed by 0.9, or by 0.81 in total while the
     * level is outside its limits. For example, 2.0 goes to 1.8, then 1.62, and falls under 0.08
     * after 31 ticks, about half a second. The back timer then takes over.
     */
    private void startFling() {
        stopFling();
        stopBack();
        if (rotateDegree > 2.0f) {
            rotateDegree = 2.0f;
        } else if (rotateDegree < -2.0f) {
            rotateDegree = -2.0f;
        } else if (Math.abs(rotateDegree) < 0.15) {
            rotateDegree = 0;
        }
        // Both timers are cancelled first, so only one animation drives the rotation fields at a
        // time.
        flingTimer = Observable.interval(interval, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        if (Math.abs(rotateDegree) < 0.08) {
                            stopFling();
                            startBack();
                        } else {
                            rotateBy(rotateLevel, rotateDegree);
                            rotateDegree *= 0.9f;
                            LayerRotate layerRotate = layerRotates.get(rotateLevel);
                            if (null != layerRotate && (layerRotate.cur > layerRotate.max || layerRotate.cur < layerRotate.min)) {
                                rotateDegree *= 0.9f;//超出最大值或最小值，减速
                            }
                        }
                    }
                });
    }

    private void stopBack() {
        if (null != backTimer) {
            backTimer.unsubscribe();
            backTimer = null;
        }
    }

    /**
     * Every 16 ms, each level whose cur is outside [min, max] turns toward the nearer limit by a
     * tenth of the gap. Once the gap is under 0.2, the step is at most 0.02, so the level lands
     * exactly. For example, cur 5 with max 3 gives diff -2 and a step of -0.2. Later, diff -0.15
     * gives a step of -0.02, and diff -0.01 gives a step of -0.01. The dragged level is not moved,
     * but it still keeps the timer alive. The timer stops on the first tick that finds every level
     * in range.
     */
    private void startBack() {
        stopFling();
        stopBack();
        backTimer = Observable.interval(interval, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        boolean back = false;
                        for (int i = 0; i < layerRotates.size(); i++) {
                            int level = layerRotates.keyAt(i);
                            LayerRotate layerRotate = layerRotates.valueAt(i);
                            if (layerRotate.cur > layerRotate.max || layerRotate.cur < layerRotate.min) {
                                back = true;
                                float maxOrMin = layerRotate.cur > layerRotate.max ? layerRotate.max : layerRotate.min;
                                float diff = maxOrMin - layerRotate.cur;
                                float centripetal = diff / 10.0f;
                                if (Math.abs(diff) < 0.2) {
                                    centripetal = diff > 0 ? Math.min(0.02f, diff) : Math.max(-0.02f, diff);
                                }
                                if (level != draggingLevel) {
                                    rotateBy(level, centripetal);
                                }
                            }
                        }
                        if (!back) {
                            stopBack();
                        }
                    }
                });
    }

    /**
     * Can be called again safely, because both the timer and the view are nulled after being
     * cleared.
     */
    public void clearTip() {
        if (null != tipTimer) {
            tipTimer.unsubscribe();
            tipTimer = null;
        }
        if (null != tipView) {
            removeView(tipView);
            tipView = null;
        }
    }

    /**
     * tipView must be set before this call. The view is added when the timer fires, after 900 ms,
     * or 1300 ms on an enter load so the entry animations come first. clearTip cancels the pending
     * add.
     */
    private void addTip(boolean enter) {
        int delay = 0;
        if (enter) {
            delay = 400;
        }
        delay += 800;
        // The delay runs off the main thread, and observeOn brings addView back onto it.
        tipTimer = Observable.just(0).delay(100 + delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer level) {
                        addView(tipView);
                    }
                });
    }

    /**
     * Called before every new guide, so no more than one guide timer or helper is alive.
     */
    private void clearGuide() {
        if (null != guideTimer) {
            guideTimer.unsubscribe();
            guideTimer = null;
        }
        if (null != guideHelper) {
            guideHelper.release();
            guideHelper = null;
        }
    }

    /**
     * 显示引导
     */
    private void addGuide(boolean enter, float logoOffset) {
        // A guide is only scheduled on an enter load. The main-thread callback fires 1300 ms later
        // and is held in guideTimer so clearGuide can cancel it.
        if (!enter) {
            return;
        }
        guideTimer = Observable.just(0).delay(650 + 650, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer level) {
                    }
                });
    }

    public void resetData() {
        // Reloads centered on the current user, with enter animations and focusAdd set, then
        // clears the FamiModel statics for direct relation and chain.
        fetchData(true, UserProvider.getUserId(), null,  true,0);
        FamiModel.directRelation = null;
        FamiModel.resetChain();
    }

    public void refreshData() {
        // Reloads without enter animations, keeping the current center user, the last center id
        // and FamiModel.showAdd. levelMove 0 matches dividers at the same level.
        fetchData(false, FamiModel.centerUser.id, lastCenterId, FamiModel.showAdd, 0);
    }

    public void fetchData(boolean enter, Long fromUserId, Long centerUserId, boolean focusAdd, int levelMove) {
        // Both ids go through String.valueOf, so a null id is sent as the text "null".
        FamilyServerFactory.getFamilyListById(String.valueOf(fromUserId), String.valueOf(centerUserId), true, new THDataCallback<UserRelationsServerModel>() {
            @Override
            public void dataLoadSuccess(int ret, UserRelationsServerModel obj) {
                // lastCenterId is stored only on success. Both timers are stopped before the views
                // they turn are replaced.
                lastCenterId = centerUserId;
                stopFling();
                stopBack();
                setData(enter, new FamiModel(obj, focusAdd), levelMove);
                EventBus.getDefault().post(new RecommendRefreshEvent());
            }

            @Override
            public void dataLoadFail(int ret, ServerError error) {

            }
        });
    }

    /**
     * @param enter     为真，表示重置后重新加载
     * @param levelMove 动画从旧图层移动到新图层的图层（层）数
     */
    private void setData(boolean enter, FamiModel famiModel, int levelMove) {
        // An enter load drops every child and cache, so everything below is created fresh and
        // animated in.
        if (enter) {
            removeAllViews();
            logoView = null;
            dividers.clear();
            nodes.clear();
            relations.clear();
        }
        if (null == logoView) {
            FamiLogoView logoView = new FamiLogoView(getContext());
            this.logoView = logoView;
            addView(logoView);
        }

        // Set to extreme values so the first node always replaces both.
        maxLevel = Integer.MIN_VALUE;
        minLevel = Integer.MAX_VALUE;
        layers.clear();
        layerRotates.clear();

        float levels = 0;
        //确定图层数和最大最小层级
        for (FamiNode famiNode : famiModel.famiNodes.values()) {
            int level = famiNode.level;
            if (layers.indexOfKey(level) < 0) {
                layers.put(level, new ArrayList<>());
                // Each distinct level is added once, so levels / layers.size() is the mean level.
                levels += level;

            }
            if (level > maxLevel) {
                maxLevel = level;
            }
            if (level < minLevel) {
                minLevel = level;
            }
        }

        // The mean level scaled by avatar size. For example, levels -1, 0, 1 and 2 sum to 2, and 2
        // / 4 = 0.5, so the offset is 0.5 × avatarD.
        float logoOffset = levels / layers.size() * FamiViewHelper.avatarD;
        FamiAnimHelper.rootMove(this, logoOffset);
        int logoTranslationY = FamiViewHelper.getLogoTranslationY(maxLevel);
        FamiAnimHelper.logoMove(logoView, logoTranslationY - logoOffset / 2.0f, enter ? 0.0f : 1.0f);
        //图层分割线
        SparseArray<FamiDividerView> newDividers = new SparseArray<>();
        for (int i = 0; i < layers.size(); i++) {
            int level = layers.keyAt(i);
            // An old divider is reused from level + levelMove and animated to level. With
            // levelMove 1, the old level 2 divider moves to level 1. Matched ones are removed from
            // dividers, so the loop below only retires those left over.
            FamiDividerView dividerView = dividers.get(level + levelMove);
            if (null == dividerView) {
                dividerView = new FamiDividerView(getContext());
                FamiAnimHelper.dividerEnter(this, dividerView, level, enter);
            } else {
                dividers.remove(level + levelMove);
                FamiAnimHelper.dividerMove(dividerView, level);
            }
            newDividers.put(level, dividerView);
        }
        for (int i = 0; i < dividers.size(); i++) {
            FamiDividerView dividerView = dividers.valueAt(i);
            FamiAnimHelper.dividerExit(this, dividerView);
        }
        dividers = newDividers;

        //node关系节点
        HashMap<String, FamiNodeView> nodeEnterMap = new HashMap<>();
        HashMap<String, FamiNodeView> nodeMoveMap = new HashMap<>();
        for (FamiNode node : famiModel.famiNodes.values()) {
            FamiNodeView nodeView = null;
            String key = node.key;
            // A reused view is removed from nodes, so after this loop nodes holds only views that
            // exit.
            if (nodes.containsKey(key)) {
                nodeView = nodes.get(key);
                nodes.remove(key);
                nodeMoveMap.put(key, nodeView);
            } else {
                nodeView = new FamiNodeView(getContext());
                // mLevel is set only on new views. Moved views keep their old level, which later
                // serves as the start point of the entry animation.
                nodeView.mLevel = node.level;
                nodeEnterMap.put(key, nodeView);
            }
            nodeView.setNode(node);
            layers.get(node.level).add(nodeView);
        }
        HashMap<String, FamiNodeView> nodeExitMap = new HashMap<>(nodes);
        for (FamiNodeView node : nodeExitMap.values()) {
            // An exiting node goes to its own exit angle. If its relation line still exists in the
            // old relations map, it goes to that line's exit angle instead, on its own current
            // level.
            node.targetDegree = node.calcExitDegree();

            FamiRelationView relation = relations.get(node.mFamiNode.relationKey);
            if (null != relation) {
                node.targetLevel = node.mLevel;
                node.targetDegree = relation.calcExitDegree();
            }
        }
        // nodes now holds exactly the entering and moving views. Exiting views are reached only
        // through nodeExitMap.
        nodes.clear();
        nodes.putAll(nodeEnterMap);
        nodes.putAll(nodeMoveMap);

        //relation关系线
        HashMap<String, FamiRelationView> relationEnterMap = new HashMap<>();
        HashMap<String, FamiRelationView> relationMoveMap = new HashMap<>();
        // Relation views are matched by key in the same way as nodes, so relations ends up holding
        // only the lines that exit.
        for (FamiRelation relation : famiModel.famiRelations.values()) {
            FamiRelationView relationView = null;
            String key = relation.key;
            if (relations.containsKey(key)) {
                relationView = relations.get(key);
                relations.remove(key);
                relationMoveMap.put(key, relationView);
            } else {
                relationView = new FamiRelationView(getContext());
                relationView.mLevel = relation.level;
                relationEnterMap.put(key, relationView);
            }
            relationView.setRelation(relation);
        }
        HashMap<String, FamiRelationView> relationExitMap = new HashMap<>(relations);

        relations.clear();
        relations.putAll(relationEnterMap);
        relations.putAll(relationMoveMap);
        // Both end keys of each remaining relation must be in nodes. The pair gets the same weight
        // and is appended to its level list in a fixed order: a husband goes before the center, a
        // wife after it, and otherwise the male node comes first. All lists are then sorted using
        // FamiNodeView's own ordering.
        for (FamiRelationView relationView : relations.values()) {
            FamiNodeView from = nodes.get(relationView.mFamiRelation.fromNodeKey);
            FamiNodeView to = nodes.get(relationView.mFamiRelation.toNodeKey);
            to.mFamiNode.weight = from.mFamiNode.weight;
            List<FamiNodeView> list = layers.get(relationView.mFamiRelation.level);
            list.remove(from);
            list.remove(to);
            if (from.mFamiNode.isCenter()) {
                if ("husband".equals(to.mFamiNode.getRelation())) {
                    list.add(to);
                    list.add(from);
                } else if ("wife".equals(to.mFamiNode.getRelation())) {
                    list.add(from);
                    list.add(to);
                } else {
                    if (from.mFamiNode.isMale()) {
                        list.add(from);
                        list.add(to);
                    } else {
                        list.add(to);
                        list.add(from);
                    }
                }
            } else if (to.mFamiNode.isCenter()) {
                if ("husband".equals(from.mFamiNode.getRelation())) {
                    list.add(from);
                    list.add(to);
                } else if ("wife".equals(from.mFamiNode.getRelation())) {
                    list.add(to);
                    list.add(from);
                } else {
                    if (to.mFamiNode.isMale()) {
                        list.add(to);
                        list.add(from);
                    } else {
                        list.add(from);
                        list.add(to);
                    }
                }
            } else {
                if (from.mFamiNode.isMale()) {
                    list.add(from);
                    list.add(to);
                } else {
                    list.add(to);
                    list.add(from);
                }
            }
        }
        for (int i = 0; i < layers.size(); i++) {
            Collections.sort(layers.valueAt(i));
        }

        float centerNodeDegree = 0;
        for (int i = 0; i < layers.size(); i++) {
            int level = layers.keyAt(i);
            List<FamiNodeView> list = layers.valueAt(i);
            for (int j = 0; j < list.size(); j++) {
                FamiNodeView nodeView = list.get(j);
                // Each node's angle comes from its level, the size of its level and its index in
                // the sorted list.
                nodeView.targetDegree = FamiViewHelper.getDegree(level, list.size(), j);
                if (nodeView.mFamiNode.isCenter()) {
                    centerNodeDegree = nodeView.targetDegree;
                    if (FamiModel.isCenterMe()) {
                        logoView.setTitle(ResourceUtils.getString(R.string.me));
                    } else {
                        logoView.setTitle(nodeView.mFamiNode.getShowName());
                    }
                }
            }
        }
        // Level 0 is shifted by the center node's angle. When the center lies on level 0, this
        // puts it at angle 0.
        if (null != layers.get(0)) {
            for (FamiNodeView node : layers.get(0)) {
                node.targetDegree -= centerNodeDegree;
            }
        }
        for (FamiRelationView relation : relations.values()) {
            FamiNodeView from = nodes.get(relation.mFamiRelation.fromNodeKey);
            FamiNodeView to = nodes.get(relation.mFamiRelation.toNodeKey);
            // A line sits halfway between its two nodes. For example, nodes at 10 and 30 put the
            // line at 20.
            relation.targetDegree = (from.targetDegree + to.targetDegree) / 2;
        }

        //重置层旋转最大、最小值
        for (int i = 0; i < layers.size(); i++) {
            int level = layers.keyAt(i);
            List<FamiNodeView> list = layers.valueAt(i);
            float halfDegree = FamiViewHelper.getVisualDegree(level);
            // Every level list has at least one node, because a list is only created for a node's
            // level.
            float maxDegree = -list.get(0).targetDegree - halfDegree;
            float minDegree = -list.get(list.size() - 1).targetDegree + halfDegree;
            LayerRotate layerMax = new LayerRotate();
            layerMax.max = maxDegree < 0 ? 0 : maxDegree;
            layerMax.min = minDegree > 0 ? 0 : minDegree;
            layerRotates.put(level, layerMax);
        }

        String relationTip;
        relationTip = null;
        // The start point of an entering line is its own enter angle. A moved end node's current
        // level and angle replace it, and the to-node wins if both ends moved. The start is
        // delayed 400 ms on an enter load.
        for (FamiRelationView relation : relationEnterMap.values()) {
            float targetLevel = relation.mLevel;
            float targetDegree = relation.calcEnterDegree();
            FamiNodeView fromNodeView = nodeMoveMap.get(relation.mFamiRelation.fromNodeKey);
            if (null != fromNodeView) {
                targetLevel = fromNodeView.mLevel;
                targetDegree = fromNodeView.mDegree;
            }
            FamiNodeView toNodeView = nodeMoveMap.get(relation.mFamiRelation.toNodeKey);
            if (null != toNodeView) {
                targetLevel = toNodeView.mLevel;
                targetDegree = toNodeView.mDegree;
            }
            FamiAnimHelper.nodeEnter(this, relation, targetLevel, targetDegree, enter ? 400 : 0);
        }
        for (FamiRelationView relation : relationMoveMap.values()) {
            FamiAnimHelper.nodeMove(this, relation);
        }
        // An exiting line heads to its exit angle, or follows the new target of an end node that
        // moved, with the to-node taking priority.
        for (FamiRelationView relation : relationExitMap.values()) {
            relation.targetLevel = relation.mLevel;
            relation.targetDegree = relation.calcExitDegree();
            FamiNodeView fromNodeView = nodeMoveMap.get(relation.mFamiRelation.fromNodeKey);
            if (null != fromNodeView) {
                relation.targetLevel = fromNodeView.targetLevel;
                relation.targetDegree = fromNodeView.targetDegree;
            }
            FamiNodeView toNodeView = nodeMoveMap.get(relation.mFamiRelation.toNodeKey);
            if (null != toNodeView) {
                relation.targetLevel = toNodeView.targetLevel;
                relation.targetDegree = toNodeView.targetDegree;
            }
            FamiAnimHelper.nodeExit(this, relation);
        }

        // An entering node starts from its own enter angle, or from its relation line's enter
        // position. When its spouse is a moved view, it starts from that spouse's current level
        // and angle instead.
        for (FamiNodeView node : nodeEnterMap.values()) {
            float targetLevel = node.mLevel;
            float targetDegree = node.calcEnterDegree();
            FamiRelationView relation = relations.get(node.mFamiNode.relationKey);
            if (null != relation) {
                targetLevel = relation.mLevel;
                targetDegree = relation.calcEnterDegree();
                FamiNodeView spouseView = nodeMoveMap.get(node.mFamiNode.pairNodeKey);
                if (null != spouseView) {
                    targetLevel = spouseView.mLevel;
                    targetDegree = spouseView.mDegree;
                }
            }
            FamiAnimHelper.nodeEnter(this, node, targetLevel, targetDegree, enter ? 400 : 0);
        }
        for (FamiNodeView node : nodeMoveMap.values()) {
            FamiAnimHelper.nodeMove(this, node);
        }
        for (FamiNodeView node : nodeExitMap.values()) {
            // An exiting node follows a spouse that moved. Otherwise it keeps the exit target set
            // above.
            FamiNodeView spouseView = nodeMoveMap.get(node.mFamiNode.pairNodeKey);
            if (null != spouseView) {
                node.targetLevel = spouseView.targetLevel;
                node.targetDegree = spouseView.targetDegree;
            }
            FamiAnimHelper.nodeExit(this, node);
        }
        clearTip();
        // Tips are only shown when the center is the current user.
        if (FamiModel.isCenterMe()) {
            // The invite tip is skipped if a saved flag is set or this view has already shown it.
            boolean showAddTip = !SoltefenKVProvider.getInstance().getAppKV().getBoolean("FAMILY_TREE_ONCE_INVITE", false) && !showInviteTipOnce;
            String lastAddAddRelation = SoltefenKVProvider.getInstance().getAppKV().getString("FAMILY_TREE_LAST_INVITE_TIP_RELATION", "");
            boolean showClickKnow = !SoltefenKVProvider.getInstance().getAppKV().getBoolean("FAMILY_TREE_ONCE_CLICK_NODE", false);
            FamiNodeView closestAdd = null;
            if (showAddTip) {
                // Tries up to four relations, in turn after the one tipped last, and picks the
                // first add placeholder whose addRelation matches. The inner break leaves only the
                // node loop, so the outer loop breaks again. The chosen relation is saved so the
                // next layout continues from there, and showing it suppresses the click tip.
                for (int i = 0; i < 4; i++) {
                    lastAddAddRelation = FamiRelationHelper.getNextTipRelation(lastAddAddRelation);
                    for (FamiNodeView nodeView : nodes.values()) {
                        if (nodeView.mFamiNode instanceof FamiNodeAdd) {
                            if (lastAddAddRelation.equals(((FamiNodeAdd) nodeView.mFamiNode).addRelation)) {
                                relationTip = FamiRelationHelper.getRelationTipStr(lastAddAddRelation);
                                closestAdd = nodeView;
                                break;
                            }
                        }
                    }
                    if (null != closestAdd) {
                        break;
                    }
                }
                if (null != closestAdd) {
                    SoltefenKVProvider.getInstance().getAppKV().edit().putString("FAMILY_TREE_LAST_INVITE_TIP_RELATION", lastAddAddRelation).apply();
                    tipView = new FamiTipView(getContext());
                    tipView.setTip(closestAdd, relationTip);
                    addTip(enter);
                    showInviteTipOnce = true;
                    showClickKnow = false;
                }
            }

            // Otherwise the tip goes on the tip-capable node closest to angle 0. For example,
            // angles -12, 5 and 30 pick the node at 5.
            if (showClickKnow) {
                float minAbsDegree = Float.MAX_VALUE;
                for (FamiNodeView nodeView : nodes.values()) {
                    if (nodeView.mFamiNode.canShowTip()) {
                        float degree = Math.abs(nodeView.targetDegree);
                        if (degree < minAbsDegree) {
                            minAbsDegree = degree;
                            closestAdd = nodeView;
                        }
                    }
                }
                if (null != closestAdd) {
                    tipView = new FamiTipView(getContext());
                    String gender, relation;
                    if (closestAdd.mFamiNode.isMale()) {
                        gender = ResourceUtils.getString(R.string.cap_his);
                    } else {
                        gender = ResourceUtils.getString(R.string.cap_her);
                    }
                    relation = gender;
                    tipView.setTip(closestAdd, ResourceUtils.getString(R.string.family_tree_tips_add, relation));
                    addTip(enter);
                }
            }
        }
        // The guide is reset on every layout, so at most one is pending.
        clearGuide();
        addGuide(enter, logoOffset);
    }

    /**
     * Per-level rotation: cur is the turn added since the last layout, and [min, max] is the range
     * cur may rest in.
     */
    private class LayerRotate {
        float cur;
        float max;
        float min;
    }
}
