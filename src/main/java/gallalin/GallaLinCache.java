package gallalin;

import com.seltanex.soltefen.views.image_tag.tagmanager.bean.GallaLinBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.GallaLinResponseBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * In-memory cache of the AI memories (GallaLinBean) loaded during this session, by memory id.
 * The memory screens fall back to it when a load fails; it is emptied on logout.
 */
public final class GallaLinCache {

    private static final GallaLinCache INSTANCE = new GallaLinCache();

    private final Map<Long, GallaLinBean> memories = new LinkedHashMap<>();

    private GallaLinCache() {
    }

    public static GallaLinCache getInstance() {
        return INSTANCE;
    }

    /** Stores or replaces the memory under its id; null is ignored. */
    public synchronized void cacheBean(GallaLinBean bean) {
        if (bean != null) {
            memories.put(bean.id, bean);
        }
    }

    /** The cached memory with this id, or null. */
    public synchronized GallaLinBean getMemory(long memoryId) {
        return memories.get(memoryId);
    }

    /** The cached memories of a baby, in the order they were cached; empty when none. */
    public synchronized List<GallaLinBean> getMemories(long babyId) {
        List<GallaLinBean> result = new ArrayList<>();
        for (GallaLinBean bean : memories.values()) {
            if (bean.baby_id == babyId) {
                result.add(bean);
            }
        }
        return result;
    }

    /** The cached monthly memories of a baby; empty when none. */
    public synchronized List<GallaLinBean> getMonthlyMemories(long babyId) {
        List<GallaLinBean> result = new ArrayList<>();
        for (GallaLinBean bean : getMemories(babyId)) {
            if (bean.isMonthly()) {
                result.add(bean);
            }
        }
        return result;
    }

    /**
     * Emits the baby's cached memories once, wrapped as a response (list possibly empty), when
     * subscribed.
     */
    public Observable<GallaLinResponseBean> observeMemories(long babyId) {
        return Observable.fromCallable(() -> {
            GallaLinResponseBean bean = new GallaLinResponseBean();
            bean.list = getMemories(babyId);
            return bean;
        });
    }

    public synchronized void clearCache() {
        memories.clear();
    }
}
