/*
 * Lets views share background loads: each view model is tracked by one Task, and tasks with the
 * same data key wait on one load. submitTask stamps the view's expected key and, under mapLock,
 * either submits the task to NormalEngine or queues it behind a load already running for that key.
 * Task posts its result to the main thread, where onTaskFinished empties that key's queue into
 * views still expecting it.
 */
package velvenor.freedom.tools.LoaderEasy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import velvenor.freedom.os.executor.NormalEngine;

public class AsyncLoaderEasy implements Task.OnFinishListener {

    public static AsyncLoaderEasy sInstance;
    //loaderKey + loaderView  唯一映射关系,每一次submit后将最新的更新,并获取其中的加载成功与否
    public ConcurrentHashMap<ViewModel, Task> uniqueTaskMaps = new ConcurrentHashMap<>();
    //loaderKey + loaderList 通知list
    public ConcurrentMap<String, List<Task>> notifyTaskMaps = new ConcurrentHashMap<>();
    public Object mapLock = new Object();

    public static synchronized AsyncLoaderEasy getInstance() {
        if (null == sInstance) {
            sInstance = new AsyncLoaderEasy();
        }
        return sInstance;
    }

    public void submitTask(final Task task) {
        if (task != null) {
            //step0:先加载一些你想要在UI线程下加载的数据,示例:图标等
            boolean uiLoadSucces = task.dataKey.loadDataOnUIThread();
            if (uiLoadSucces) {
                task.showOnUIThread();
            }
            //step1:先将View的Key更新,SDK中提供了task.isValidLoader()判断Key是否一致
            task.setValidKeyForView();
            //step2:给task设置监听的回调
            task.mOnFinishListener = this;
            //step3:确定是否需要加载,还是复用,还是进制复用
            synchronized (mapLock) {
                if (uniqueTaskMaps.containsKey(task.viewModel)) {
                    //如果已经有唯一的请求任务了,但是请求的key与之前不一致,先把之前的key卸载,然后重新开始加载
                    //如果请求的key跟之前的一致,那么就不启动新的加载
                    Task oldTask = uniqueTaskMaps.get(task.viewModel);
                    // Keys compare ignoring case. On a match nothing starts: the old task keeps
                    // running and, as the view's key was just set to that value, still shows its
                    // result here.
                    if (!oldTask.dataKey.getDataKey().equalsIgnoreCase(task.dataKey.getDataKey())) {
                        //表示不是一类任务,先从等待与old，相同的一起处理,然后启动新的请求
                        removeFromNotifyTaskMaps(oldTask);
                        addToNotifyTaskMaps(task);
                        uniqueTaskMaps.put(task.viewModel, task);
                        NormalEngine.getInstance().submit(task);

                    }
                } else {
                    if (notifyTaskMaps.containsKey(task.dataKey.getDataKey())) {
                        // 如果消息队列里面已经有该数据需要加载，会在加载完成的时候显示到这里。
                        // 不再启动新的加载，等待消息通知直接使用即可
                        addToNotifyTaskMaps(task);
                        uniqueTaskMaps.put(task.viewModel, task);
                    } else {
                        //该key还没有加载任务，启动新的加载
                        addToNotifyTaskMaps(task);
                        uniqueTaskMaps.put(task.viewModel, task);
                        NormalEngine.getInstance().submit(task);
                    }
                }
            }
        }
    }

    @Override
    public void loadSucceed(Task task) {
        //处理成功
        // 成功是指key校验没问题，同时数据加载也没问题
        //从待等列表中移除
        onTaskFinished(task, true);
    }

    @Override
    public void loadFailed(Task task) {
        //处理失败
        onTaskFinished(task, false);
    }

    /**
     * Called on the main thread through Task's scheduled callbacks.
     */
    public void onTaskFinished(Task task, boolean successFull) {
        synchronized (mapLock) {
            // Removing the list inside the lock means a task submitted for this key afterwards
            // starts a fresh load rather than joining a list that will not be notified again.
            List<Task> waitTasks = notifyTaskMaps.remove(task.dataKey.getDataKey());
            if (null != waitTasks) {
                for (Task listener : waitTasks) {
                    // Waiters share the finished task's DataKey, so views whose own task never
                    // loaded still get the data; a failed load or a view now expecting another key
                    // gets onInValidData instead.
                    if (successFull && listener.isValidLoader() && listener.dataKey.getDataKey().equalsIgnoreCase(task.dataKey.getDataKey())) {
                        listener.dataKey = task.dataKey;
                        listener.showOnUIThread();
                    } else {
                        listener.onInValidData();
                    }
                    // Each drained view model is forgotten, so its next submit is treated as a new
                    // request.
                    uniqueTaskMaps.remove(listener.viewModel);
                }
            }
        }
    }

    /**
     * Lists are plain ArrayLists and are changed here only inside mapLock blocks; a task already
     * in the list is not added twice.
     */
    public void addToNotifyTaskMaps(Task task) {
        List<Task> list = notifyTaskMaps.get(task.dataKey.getDataKey());
        if (null == list) {
            list = new ArrayList<>();
        }
        if (!list.contains(task)) {
            list.add(task);
            notifyTaskMaps.put(task.dataKey.getDataKey(), list);
        }
    }

    /**
     * An emptied list stays in the map, so containsKey still reports the key and a later task for
     * it waits for the earlier task's finish callback instead of starting a load.
     */
    public void removeFromNotifyTaskMaps(Task task) {
        List<Task> list = notifyTaskMaps.get(task.dataKey.getDataKey());
        if (null != list) {
            list.remove(task);
            notifyTaskMaps.put(task.dataKey.getDataKey(), list);
        }
    }


}
