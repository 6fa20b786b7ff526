package velvenor.freedom.media.player.audio;

public interface PlayServiceImpl {

    /**
     * In AudioPlayer: Waiting while preparing, Playing once started, and Pause only after pause()
     * with a live player. Idle before the first play and after completion, stop or error.
     */
    enum PlayState {
        Idle,
        Waiting,
        Playing,
        Pause
    }
    /**
     * 获取当前播放状态
     */
    PlayState getState();
    /**
     * 播放音频
     * @param fullPath url 或者文件目录
     */
    boolean play(String fullPath);

    /**
     * 从特定位置开始播放
     * @param fullPath url 或者文件目录
     * @param from 开始时间 毫秒
     */
    boolean playFrom(String fullPath, int from);

    /**
     * 暂停
     */
    void pause();
    /**
     * 恢复播放
     */
    boolean resume();

    /**
     * 停止播放.
     */
    void stop();



    /**
     * 设置监听器,传递播放中的各种事件
     * @param listener 监听器
     */
    void setListener(PlayListener listener);

    /**
     * 播放监听器
     */
    interface PlayListener {
        //暂停,参数为暂停位置
        void playPause(int pausedAt);
        //开始
        void playStart();
        //进度更新,单位秒
        void playingProgress(double progress);
        //播放完成
        void playCompleted(boolean hasValue);
        //播放出错
        void playError(String message);
        //播放等待
        void playLoading();
    }
}
