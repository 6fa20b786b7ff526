/*
 * Runs a timed face-scan pass over photos on the device and shows each result in a four-column
 * grid. A click starts a run. The run queries the media store, then walks the cursor on a
 * computation thread, scanning each file and posting the item and counters to the UI thread. The
 * current Timer object also serves as the run's identity, so callbacks from a replaced run are
 * dropped. The volatile isProcessing flag lets a click or onDestroy end the loop after the photo
 * in progress.
 */
package com.belvitro.ui

import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvitro.R
import com.belvitro.scan.THAI_IScanByXXX
import com.belvitro.scan.THAI_ScanByNCNN
import com.belvitro.scan.THAI_ScanType
import com.soltefen.thcommon.thread.BaseRxSubscriber
import java.util.Timer
import java.util.TimerTask
import rx.Single
import rx.schedulers.Schedulers

class AITestActivity : AppCompatActivity(),View.OnClickListener {
    var aiType:THAI_ScanType=THAI_ScanType.MNN
    val list = arrayListOf<AIScanResultPath>()
    /**
     * Written on the UI thread and read by the scanning loop on a background thread, hence
     * volatile.
     */
    @Volatile var isProcessing = false
    var startTime:Long = 0
    /**
     * Replaced by each start. The loop and its posted callbacks compare against it to tell whether
     * they still belong to the current run.
     */
    @Volatile var timer: Timer? =null

    var scanHelper: THAI_IScanByXXX? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ai_test_activity)
        findViewById<Button>(R.id.ai_test_mnn_btn).setOnClickListener(this)
        findViewById<Button>(R.id.ai_test_arc_btn).setOnClickListener(this)
        findViewById<RecyclerView>(R.id.ai_test_rv).layoutManager=GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.ai_test_rv).adapter=AITestAdapter( list)
        scanHelper = THAI_ScanByNCNN().apply { init(context = this@AITestActivity) }
    }

    override fun onClick(v: View?) {
        // While a run is active, any enabled button's click stops it instead of starting another.
        if(isProcessing){
            stop()
            return
        }
        if(v?.id==R.id.ai_test_mnn_btn){
            aiType=THAI_ScanType.MNN
        }
        start(v)
    }

    fun start(view: View?){
        isProcessing=true
        findViewById<Button>(R.id.ai_test_mnn_btn).isEnabled=false
        findViewById<Button>(R.id.ai_test_arc_btn).isEnabled=false
        // Only the clicked button stays enabled, so it acts as the stop control for this run.
        view?.isEnabled=true
        findViewById<ProgressBar>(R.id.ai_test_pb).progress=0
        findViewById<TextView>(R.id.ai_test_tv).text="0/0/0"
        findViewById<TextView>(R.id.ai_test_time_tv).text="0:0"
        list.clear()
        findViewById<RecyclerView>(R.id.ai_test_rv).adapter?.notifyDataSetChanged()
        startTime=System.currentTimeMillis()
         timer=Timer()
        val runTimer=timer
        timer?.schedule(object :TimerTask(){
            override fun run() {
                runOnUiThread {
                    val elapsed = System.currentTimeMillis()-startTime
                    // Ticks every second after a one-second delay; for example, 75000 ms elapsed
                    // shows as 01:15.
                    findViewById<TextView>(R.id.ai_test_time_tv).text= String.format("%02d:%02d", elapsed / 60000, elapsed / 1000 % 60)
                }
            }
        },1000,1000)
        val allPhotos: Cursor? = getAllPhotos()
        val allCount=allPhotos?.count

        findViewById<TextView>(R.id.ai_test_tv).text="0/0/$allCount"
        Log.d("pribeviaAI","找到图片${allCount}张")
        allPhotos?.moveToFirst()
        var index=0
        var sumStart=System.currentTimeMillis()
        var refreshTime=System.currentTimeMillis()
        // onNext runs once with the whole cursor on a computation thread, so each scan blocks that
        // thread rather than the UI.
        Single.just(allPhotos).subscribeOn(Schedulers.computation()).subscribe(object :BaseRxSubscriber<Cursor?>(){
            override fun onNext(o: Cursor?) {
                var hadFaceCount=0
                // With a null or empty cursor the body never runs. Otherwise it repeats until the
                // cursor ends, stop clears isProcessing, or a new start replaces the timer.
                if (allPhotos?.moveToFirst()==true) do {
                    // Column 1 is the DATA entry of the projection in getAllPhotos, the file path.
                    val filePath=allPhotos!!.getString(1)
                    val start=System.currentTimeMillis()
                    // With no helper the result is null and the photo counts as having no face.
                    val result= scanHelper?.scan(filePath)
                    val item=AIScanResultPath(filePath!!,(result?.faceCount?:0)>0)
                    if((result?.faceCount?:0)>0){
                        hadFaceCount++
                        Log.d("pribeviaAI","扫描到人脸，耗时：${System.currentTimeMillis()-start}ms")
                    }else{
                        Log.d("pribeviaAI","未扫描到人脸，耗时：${System.currentTimeMillis()-start}ms")
                    }
                    index++
                    runOnUiThread {
                        // Updates posted by a run that a newer start has replaced are dropped
                        // here.
                        if(timer!==runTimer) return@runOnUiThread
                        list.add(item)
                        findViewById<RecyclerView>(R.id.ai_test_rv).adapter?.notifyItemInserted(list.size-1)
                        // hadFaceCount and index are captured by reference, so this shows their
                        // values when the callback runs, which can be ahead of the items added so
                        // far.
                        findViewById<TextView>(R.id.ai_test_tv).text="$hadFaceCount/$index/$allCount"
                        // Scrolling is throttled to at most about once per second, while the
                        // grid and counter text update after every photo.
                        if(System.currentTimeMillis()-refreshTime>1000){
                            refreshTime=System.currentTimeMillis()
                            findViewById<RecyclerView>(R.id.ai_test_rv).scrollToPosition(list.size-1)
                        }
                    }
                } while (isProcessing && timer===runTimer && allPhotos?.moveToNext()==true)
                allPhotos?.close()
                // The final full refresh redraws the grid once the run ends.
                runOnUiThread {
                    // Only the run that still owns the timer resets the buttons, so an old run
                    // finishing cannot stop a newer one.
                    if(timer===runTimer) stop()
                    findViewById<RecyclerView>(R.id.ai_test_rv).adapter?.notifyDataSetChanged()
                }
                Log.d("pribeviaAI","耗时：${System.currentTimeMillis()-sumStart}ms")
            }
        })
    }

    fun stop(){
        // Cancels the clock but keeps the reference, so the loop's timer check still matches and
        // the cleared isProcessing is what ends it.
        timer?.cancel()
        findViewById<Button>(R.id.ai_test_mnn_btn).isEnabled=true
        findViewById<Button>(R.id.ai_test_arc_btn).isEnabled=true
        isProcessing=false
    }

    override fun onDestroy() {
        // Lets the background loop exit after the photo in progress; that thread then closes the
        // cursor.
        isProcessing=false
        timer?.cancel()
        super.onDestroy()
    }

    /**
     * 查询测试目录下的 JPEG 图片，按添加时间倒序
     */
    fun getAllPhotos(): Cursor? {
        // A row must have a path containing the marker text and be JPEG. It must also exceed 200
        // px on both sides or lack a size, so a 300×150 image is excluded while one with null
        // width is kept.
        return contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media.TITLE, MediaStore.Images.Media.DATA,MediaStore.Images.Media.DATE_ADDED),
            "(_data LIKE '%时光小屋Test%')AND (" +
                    "(width > 200 AND height > 200) OR (width is null OR height is null)"
                    +") AND mime_type='image/jpeg'",
            null,
            MediaStore.Images.Media.DATE_ADDED + " DESC"
        )
    }
}
