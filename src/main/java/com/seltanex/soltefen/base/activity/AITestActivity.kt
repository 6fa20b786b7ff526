/*
 * Runs a face-detection pass over the device's JPEG photos with an engine picked by button,
 * showing matching photos in a grid plus found/processed/total counts and elapsed time. A click
 * while idle sets aiType and calls start, which resets the views, starts a one-second tick and
 * walks a MediaStore cursor on a computation thread. A click while busy calls stop instead.
 * isProcessing and scanRun are shared with that worker thread, and each scan changes list and the
 * views only through runOnUiThread.
 */
package com.seltanex.soltefen.base.activity

import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.SolteFenApplication
import com.belvitro.THAI
import com.belvitro.scan.THAI_ScanType
import com.soltefen.thcommon.thread.BaseRxSubscriber

import java.util.Timer
import java.util.TimerTask

import rx.Single
import rx.schedulers.Schedulers

class AITestActivity : BaseActivityV2(), View.OnClickListener {
    /**
     * Read by the scan thread at each row, so clearing it in stop makes the loop end before the
     * next photo.
     */
    @Volatile var isProcessing: Boolean = false

    var startTime: Long = 0
    val timer: Timer = Timer()
    private var timerTask: TimerTask? = null
    /**
     * Numbers each scan; a worker whose number no longer matches adds nothing and does not call
     * stop, so a stopped run cannot spill into a newer one.
     */
    @Volatile private var scanRun: Int = 0
    /**
     * Paths of photos with faces; the adapter holds this same instance, so it is changed only on
     * the main thread and followed by notifyDataSetChanged.
     */
    val list: ArrayList<String> = ArrayList()

    var aiType: THAI_ScanType = THAI_ScanType.GOOGLE    //default

    override fun initActivityBaseView() {
        findViewById<Button>(R.id.ai_test_google_btn).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                this@AITestActivity.onClick(view)
            }
        })
        findViewById<Button>(R.id.ai_test_ncnn_btn).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                this@AITestActivity.onClick(view)
            }
        })
        findViewById<Button>(R.id.ai_test_ifly_btn).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                this@AITestActivity.onClick(view)
            }
        })
        findViewById<Button>(R.id.ai_test_jalralio_btn).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                this@AITestActivity.onClick(view)
            }
        })
        findViewById<Button>(R.id.ai_test_mnn_btn).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                this@AITestActivity.onClick(view)
            }
        })

        // Six thumbnails per row.
        findViewById<RecyclerView>(R.id.ai_test_rv).layoutManager = GridLayoutManager(this, 6)
        findViewById<RecyclerView>(R.id.ai_test_rv).adapter = AITestAdapter().apply {
            this.data = list
        }
    }

    override fun getIntentDataInActivityBase(savedInstanceState: Bundle?) {
    }

    override fun loadDataOnCreate() {
    }

    override fun onCreateBase(): Int {
        return R.layout.ai_test_activity
    }

    override fun onClick(v: View?) {
        if(isProcessing) {
            stop()
        }
        else {
            // Any other id, or a null view, keeps the engine from the previous scan.
            aiType = when(v?.id) {
                R.id.ai_test_google_btn -> THAI_ScanType.GOOGLE
                R.id.ai_test_ncnn_btn -> THAI_ScanType.NCNN
                R.id.ai_test_ifly_btn -> THAI_ScanType.MNN
                R.id.ai_test_jalralio_btn -> THAI_ScanType.JALRALIO
                R.id.ai_test_mnn_btn -> THAI_ScanType.MNN

                else -> aiType
            }

            start(v)
        }
    }

    fun start(view: View?) {
        isProcessing = true
        val run = ++scanRun

        findViewById<Button>(R.id.ai_test_google_btn).isEnabled = false
        findViewById<Button>(R.id.ai_test_ncnn_btn).isEnabled = false
        findViewById<Button>(R.id.ai_test_ifly_btn).isEnabled = false
        findViewById<Button>(R.id.ai_test_jalralio_btn).isEnabled = false
        findViewById<Button>(R.id.ai_test_mnn_btn).isEnabled = false
        // Only the pressed button stays enabled, so it is the one way to stop this scan.
        view?.isEnabled = true

        findViewById<ProgressBar>(R.id.ai_test_pb).progress = 0
        // The format is found/processed/total; for example, 3 faces among 10 photos checked out of
        // 50 shows 3/10/50.
        findViewById<TextView>(R.id.ai_test_tv).text = "0/0/0"
        findViewById<TextView>(R.id.ai_test_time_tv).text = "0:0"
        findViewById<TextView>(R.id.ai_test_type_tv).text = aiType.name

        list.clear()
        findViewById<RecyclerView>(R.id.ai_test_rv).adapter?.notifyDataSetChanged()

        startTime = System.currentTimeMillis()
        // The first tick comes after one second, then one every second; the task is kept so stop
        // can cancel it while the shared Timer stays usable.
        timer.schedule(StartTimerTask(this).also { timerTask = it }, 1000, 1000)

        val allPhotos = getAllPhotos()
        findViewById<TextView>(R.id.ai_test_tv).text = "0/0/${allPhotos?.count}"

        // Computed here, before the worker starts, leaving the cursor on the first (newest) row; a
        // null or empty cursor gives false and a total of 0, so the loop is skipped and the scan
        // ends at once.
        val hasRows = allPhotos?.moveToFirst() == true
        val total = allPhotos?.count ?: 0
        var index = 0
        Single.just(allPhotos).subscribeOn(Schedulers.computation()).subscribe(
            object : BaseRxSubscriber<Cursor?>() {
                override fun onNext(o: Cursor?) {
                    // The finally block also runs on the early return, so the cursor is closed
                    // however the loop ends.
                    try {
                    if (hasRows) do {
                        // Ends early once the scan is stopped or another has started.
                        if (!isProcessing || run != scanRun) return
                        // column 1 of the projection is "_data"
                        val photoPath =
                            allPhotos!!.getString(1)
                        if (THAI.getFaceCount(photoPath, aiType) > 0) {
                            // A result that arrives after a newer scan has begun is dropped rather
                            // than mixed into the new list.
                            runOnUiThread { if (run == scanRun) list.add(photoPath) }
                        }

                        index++
                        runOnUiThread(object : Runnable {
                            override fun run() {
                                findViewById<TextView>(R.id.ai_test_tv).setText("" + list.size + "/" + index + "/" + total)
                                findViewById<RecyclerView>(R.id.ai_test_rv).adapter?.notifyDataSetChanged()
                            }
                        })

                        if (!allPhotos!!.moveToNext()) {
                            break
                        }
                    } while (true)
                    } finally {
                        allPhotos?.close()
                    }

                    // Not reached after the early return, so a run that was stopped by the user or
                    // replaced does not call stop again.
                    runOnUiThread { if (run == scanRun) stop() }
                }
            }
        )
    }

    fun stop() {
        // Cancels only this scan's tick task, so the next start can schedule a new one on the same
        // Timer.
        timerTask?.cancel()

        findViewById<Button>(R.id.ai_test_google_btn).isEnabled = true
        findViewById<Button>(R.id.ai_test_ncnn_btn).isEnabled = true
        findViewById<Button>(R.id.ai_test_ifly_btn).isEnabled = true
        findViewById<Button>(R.id.ai_test_jalralio_btn).isEnabled = true
        findViewById<Button>(R.id.ai_test_mnn_btn).isEnabled = true

        isProcessing = false
    }

    override fun onDestroy() {
        // A cancelled Timer can never schedule again, which is why this is done only when the
        // activity is destroyed.
        timer.cancel()
        super.onDestroy()
    }

    /**
     * Returns JPEG images newest first, keeping those larger than 200 pixels on both sides or with
     * unknown size; the result may be null.
     */
    fun getAllPhotos(): Cursor? {
        return SolteFenApplication.getInstance().getContentResolver()
                .query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(
                        "title",
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DATE_ADDED
                ),
                        "((width > 200 AND height > 200) OR (width is null OR height is null)) AND mime_type='image/jpeg'",
                        null,
                        MediaStore.Images.Media.DATE_ADDED + " DESC");
    }
}
