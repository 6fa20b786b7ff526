/*
 * Applies the same creation sequence as ActivityBase on top of BoundActivity: intent data first,
 * then super.onCreate, then the layout from onCreateBase, then initActivityBaseView (through
 * setContentView or directly), then loadDataOnCreate.
 */
package com.seltanex.soltefen.base.activity;

import android.os.Bundle;

public abstract class ActivityBaseBoundActivity extends BoundActivity {
        public int layoutResId = 0;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            getIntentDataInActivityBase(savedInstanceState);
            super.onCreate(savedInstanceState);
            layoutResId = onCreateBase();
            // Only a positive id is inflated; any other value calls initActivityBaseView directly
            // so setup still runs.
            if(layoutResId > 0){
                setContentView(layoutResId);
            }else{
                initActivityBaseView();
            }
            loadDataOnCreate();
        }

        /*
            设置布局之后初始化基类中的项目
         */
        @Override
        public void setContentView(int layoutResID) {
            super.setContentView(layoutResID);
            // Any later setContentView(int) call re-runs initActivityBaseView.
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

        public abstract int onCreateBase();

}
