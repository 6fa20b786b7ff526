/*
 * Runs a fixed creation sequence for subclasses: intent data is read before super.onCreate, the
 * subclass supplies a layout id, the base-view setup runs once the layout is set (or directly if
 * there is none), and data loading comes last. isMainActivityRunning separately checks recent
 * tasks for the main screen.
 */
package com.seltanex.soltefen.base.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;

import java.util.List;

public abstract class ActivityBase extends ExtraToolbarBoundActivity{

    /**
     * Holds the value returned by onCreateBase; zero or negative means no layout was set by this
     * class.
     */
    public int layoutResId = 0;

    /**
     * Resolves the component for Pig2019MainActivity and returns true only when one of up to 10
     * running tasks has it as its base activity; an unresolvable component gives false at once.
     */
    public boolean isMainActivityRunning() {
        Intent activityIntent = new Intent(this, Pig2019MainActivity.class);
        ComponentName root = activityIntent.resolveActivity(this.getPackageManager());
        if(root == null){
            return false;
        }else{
            ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(10);
            for(ActivityManager.RunningTaskInfo info : list){
                if(info.baseActivity.equals(root)){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the subclass has its intent data before any superclass
        // setup runs.
        getIntentDataInActivityBase(savedInstanceState);
        super.onCreate(savedInstanceState);
        layoutResId = onCreateBase();
        // A positive id goes through the setContentView override, which runs initActivityBaseView;
        // otherwise it is called here, so base-view setup happens in both branches.
        if(layoutResId > 0){
            setContentView(layoutResId);
        }else{
            initActivityBaseView();
        }
        // Runs last, after initActivityBaseView, as the documented order for loadDataOnCreate
        // requires.
        loadDataOnCreate();
    }

    /*
            设置布局之后初始化基类中的项目
         */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView(int) call, including later ones from subclasses, runs
        // initActivityBaseView again.
        initActivityBaseView();
    }

    /*
                * 获取Intent里面的数据
                * */
    protected abstract void getIntentDataInActivityBase(Bundle savedInstanceState);

    /**
     * 初始化基类中的项目
     */
    protected abstract void initActivityBaseView();

    /**
     * 初始化数据，需要在完成initActivityBaseView后调用
     * 参考写法：
     * 1、使用handler去处理一些不必要的耗时操作
     * 2、使用asyncTask和线程等去处理耗时操纵
     * ....
     */
    protected abstract void loadDataOnCreate();

    /**
     * Returns the layout resource id to inflate; return 0 to skip setContentView and set up the
     * view another way.
     */
    public abstract int onCreateBase();

}
