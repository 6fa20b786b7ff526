package velvenor.freedom.controller.pulltorefresh;

/**
 * Callbacks for one pull-to-refresh cycle, from pulling down to completion.
 */
public interface OnPullToRefreshListener {

    /**下拉时调用*/
    void onPull();//下拉

    /**刷新完成时调用*/
    void onComplete();//完成
}
