/*
 * Runs callbacks after a delay, dropping any that a newer call replaces, and offers Flow operators
 * that limit how often values pass. One Timer per instance and one pending TimerTask field are
 * shared by cancel and every execute overload, so at most one scheduled task is ever pending. The
 * tag overload runs at once when the tag changes and delays repeats of the same tag. The Flow
 * helpers collect on a fresh Dispatchers.Default scope or wrap a source flow, and myFlow supplies
 * timed values for testFlow to log.
 */
package com.soltefen.thcommon.thread

import android.os.SystemClock
import android.util.Log
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DebounceExecutor(private val delayMS: Long) {



    /**
     * The single pending task; every execute overload first clears it through cancel().
     */
    private var timerTask: TimerTask? = null
    /**
     * Starts null, so a first tag-based call with a null tag counts as a repeat and is delayed,
     * not run at once.
     */
    private var tag: String? = null
    /**
     * Scheduled runnables run on this timer's own thread, not on the caller's.
     */
    private var timer: Timer = Timer()


    /**
     * 取消任务
     */
    fun cancel() {
        timerTask?.cancel()
        timerTask = null
    }

    /**
     * 默认防抖延时执行任务
     * @param runnable 需要执行的任务
     */
    fun execute(runnable: () -> Unit) {
        execute(delayMS, runnable)
    }

    /**
     * 自定义延时执行任务
     * @param delay 延时时间
     * @param runnable 需要执行的任务
     */
    fun execute(delay: Long, runnable: () -> Unit) {
        // Cancelling before scheduling restarts the wait: with delay 500, calls at 0 and 300 ms
        // run only the second runnable, at about 800 ms.
        cancel()
        timerTask = object : TimerTask() {
            override fun run() {
                runnable()
            }
        }
        timer.schedule(timerTask, delay)
    }

    /**
     * 按tag防抖执行任务，tag变化时直接执行
     * @param tag 任务标记
     */
    fun execute(
        tag: String?,
        delay: Long,
        runnable: () -> Unit
    ) {
        // 先移除原有的任务
        cancel()
        // A repeated tag is delayed like execute; a new tag is stored and its runnable runs right
        // away on the caller's thread, with nothing left pending.
        if (this.tag == tag) {
            // 如果是同tag值重复执行task,延时执行
            timerTask = object : TimerTask() {
                override fun run() {
                    runnable()
                }
            }
            timer.schedule(timerTask, delay)
        } else {
            // 如果是第一次赋值或者更换了tag值,直接执行
            // 赋值
            this.tag = tag
            // 执行请求
            runnable()
        }
    }

    fun <T> flowJava(runnable: () -> T): Flow<T> {
        val flow = flow {
            // The runnable runs each time the returned flow is collected, not when flowJava is
            // called.
            emit(runnable())// 发射一个操作
        }


        return flow
    }

    fun <T> throttleFirst(periodMillis : Int,flow: Flow<T>,runnable: (value: T) -> Unit){

        Log.e("H4c","V IN"+Thread.currentThread().name)

        // Each call starts a new, unreferenced scope, so runnable is invoked on a background
        // thread.
        CoroutineScope(Job() + Dispatchers.Default).launch {
            var flow1 =  flow.throttleFirstJava(periodMillis)
            flow1.collect{
                runnable.invoke(it)
            }
        }
    }

    /**
     * lastTime starts at 0, so the first value always passes; with period 1000 and values at 0,
     * 90, 180 and 1190 ms, only 0 and 1190 pass.
     */
    private fun <T> Flow<T>.throttleFirstJava(periodMillis: Int): Flow<T> {
        require(periodMillis > 0) { "period should be positive" }
        return flow {
            var lastTime = 0L
            collect { value ->
                val currentTime = System.currentTimeMillis()

                if (currentTime - lastTime >= periodMillis) {
                    lastTime = currentTime
                    emit(value)
                }
            }
        }
    }

  fun testFlow( operator:Int) {
        Log.e("H4c","IN"+Thread.currentThread().name)

        CoroutineScope(Job() + Dispatchers.Default).launch {
            myFlow().throttleFirstJava(operator).collect{
                Log.e("H4c","DO:"+Thread.currentThread().name+"==="+it)
            }
        }
    }


   fun myFlow(): Flow<Int> = flow {
    emit(1)
       delay(90)
    emit(2)
       delay(90)
    emit(3)
       delay(1010)

    emit(4)
       delay(1010)
    emit(5)
       delay(2000)
    emit(6)
       delay(90)
    emit(7)
       delay(1010)
    emit(8)
       delay(80)
    emit(9)

       emit(11)
    delay(90)
       emit(12)
       delay(90)
    emit(13)
       delay(1010)
    emit(14)
       delay(1010)
    emit(15)
       delay(2000)
    emit(16)
       delay(90)
    emit(17)
       delay(1010)
    emit(18)
       delay(80)
    emit(19)
}

    /**
     * A value arriving after the window ends is emitted at once; otherwise the latest one is held
     * until the window closes: with wait 100, values at 0 and 50 emit at 0 and about 100 ms.
     */
    fun <T> Flow<T>.throttle(waitMillis: Int): Flow<T> = flow {
    //创建一个协程块，允许我们使用挂起函数并发执行代码。避免阻塞当前线程
    coroutineScope{
        val context = coroutineContext
        var nextMillis = 0L //标记延迟时间，初始值为0.
        var delayPost: Deferred<Unit>? = null //标记延迟的Post
        collect { value ->
            //收集每个value值
            val uptime = SystemClock.uptimeMillis()//获取设备开机到现在的毫秒数
            if (nextMillis >= uptime) {//当前value到达的时间小于等于延迟时间。不发送
                val delayNext = nextMillis
                delayPost?.cancel()//取消当前延迟的post

              //开启异步协程，不用等待协程执行完，子协程的异常由父协程控制
                delayPost = async(Dispatchers.Default) {
                    delay(nextMillis - uptime)
                    // If nextMillis changed while waiting, a newer value already claimed the
                    // window, so this one is dropped.
                    if (delayNext == nextMillis) {//假如这个时间段没有新的value到达，就把value发送出去。
                        nextMillis = SystemClock.uptimeMillis() + waitMillis
                        // Switches back to the collector's context, where emit is called.
                        withContext(context) {
                            emit(value)
                        }
                    }
                }
                return@collect
            }
            //当前的value是大于延迟时间的，表示可以直接发送
            nextMillis = uptime + waitMillis //重新设置延迟时间
            emit(value) //发射value
            delayPost?.cancel() //这种情况会取消掉上一次的Post
        }
    }
}


 /**
  * Each value cancels the pending one, so only a value followed by waitMillis of silence is
  * emitted: with wait 300, values at 0, 100 and 500 ms emit 100 at 400 and 500 at 800.
  */
 fun <T> Flow<T>.debounce(waitMillis: Long): Flow<T> = flow {
    coroutineScope {
        val context = coroutineContext
        var delayPost: Deferred<Unit>? = null
        collect { value ->
            delayPost?.cancel()
            //异步发送
            delayPost = async(Dispatchers.Default) {
                delay(waitMillis) //延迟waitMillis
                withContext(context) { //切回收集所在的上下文
                    emit(value) //发射
                }
            }
        }
    }
}
}
