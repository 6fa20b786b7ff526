/*
 * Provides a test screen that runs one of the face scanners over recent gallery JPEGs and shows
 * the hits in a four-column grid. Each button handler calls scanByType, which starts a background
 * thread, queries MediaStore through getFaceDetectionCursor and scans up to 400 rows. It then
 * hands the matching paths to a new Adapter on the UI thread, and the Adapter loads each path into
 * a plain ImageView with Glide.
 */
package com.belvitro.ui

import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.belvitro.R
import com.belvitro.THAI
import com.belvitro.db.entities.THAI_ScanFile
import com.belvitro.scan.THAI_IScanByXXX
import com.belvitro.scan.THAI_ScanType

class TestAIScanActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_ai_scan)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = GridLayoutManager(this, 4)
    }

    fun scanJalralio(view: View) {
       scanByType(THAI_ScanType.JALRALIO)
    }

    fun scanNcnn(view: View) {
        scanByType(THAI_ScanType.NCNN)
    }

    fun scanGoogle(view: View) {
        scanByType(THAI_ScanType.GOOGLE)
    }

    /**
     * scanIfly requests MNN. NCNN and MNN both fall to the else branch of scanByType and use
     * THAI.getMNNScanner.
     */
    fun scanIfly(view: View) {
        scanByType(THAI_ScanType.MNN)
    }

    private fun scanByType(type: THAI_ScanType){
        Thread {
        // Passing the current time makes the query keep only images added before now.
        val cursor = getFaceDetectionCursor(System.currentTimeMillis())
        val scanner: THAI_IScanByXXX = when (type) {
            THAI_ScanType.JALRALIO -> THAI.jalralioScanner
            THAI_ScanType.GOOGLE -> THAI.googleScanner
            else -> THAI.getMNNScanner(this)
        }
        val allImages = mutableListOf<String>()
        Log.d("pribeviaAI","找到图片${cursor?.count}张")
        val startTime = System.currentTimeMillis()
        var scanned = 0
        while (true) {
            // A null cursor breaks the loop here through the elvis operator, so an empty list is
            // shown.
            val next = cursor?.moveToNext()?:break
            // scanned is post-incremented, so rows 0 to 399 are scanned and the check on the 401st
            // row stops the loop: at most 400 files.
            if (!next || scanned++ >= 400) {
                break
            }
            // Column 1 is DATA from the projection, which is the file path passed to the scanner.
            val filePath = cursor.getString(1)
            val startTime1= System.currentTimeMillis()
            val scanFileList:List<THAI_ScanFile>? = scanner.scan(filePath)
            // A null list is logged the same way as no face. It comes from a scanner without its
            // MMKV store, a failed decode or a caught error.
            if (scanFileList.isNullOrEmpty()) {
                Log.d("pribeviaAI","未扫描到人脸，耗时：${System.currentTimeMillis()-startTime1}ms")
                continue
            }
            if (scanFileList[0].face_count>0) {
                allImages.add(filePath)
                Log.d("pribeviaAI","扫描到人脸，耗时：${System.currentTimeMillis()-startTime1}ms")
            }else{
                Log.d("pribeviaAI","未扫描到人脸，耗时：${System.currentTimeMillis()-startTime1}ms")
            }
        }
        cursor?.close()
        Log.d("pribeviaAI","扫描到人脸${allImages.size}张，耗时：${System.currentTimeMillis()-startTime}ms")

        // The RecyclerView is touched only on the UI thread, and the adapter receives the list
        // built on the worker thread.
        runOnUiThread {
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.adapter = Adapter(allImages)
        }
        }.start()
    }

    private class Adapter(val data: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private class Holder(itemView: ImageView) : RecyclerView.ViewHolder(itemView)

        /**
         * Views are created without layout params, so their sizing is left to the RecyclerView's
         * defaults.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val iv = ImageView(parent.context)
            return Holder(iv)
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder.itemView is ImageView) {
                // onCreateViewHolder always wraps an ImageView, so this check passes for every
                // holder created here.
                Glide.with(holder.itemView).load(data[position]).into(holder.itemView as ImageView)
            }
        }
    }

    private fun getFaceDetectionCursor(endTime: Long): Cursor? {
        // DATE_ADDED is in seconds, hence endTime / 1000; for example, 5000 ms becomes "5". The
        // query keeps JPEGs under Camera, tencent or BBTree paths whose sides are both over 200 px
        // or unknown, newest first; the scan takes the newest 400.
        return contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.ImageColumns.TITLE, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.WIDTH, MediaStore.Images.ImageColumns.HEIGHT, MediaStore.Images.ImageColumns.ORIENTATION, MediaStore.Images.ImageColumns.DATE_ADDED),
            MediaStore.Images.ImageColumns.DATE_ADDED + "<? AND (_data LIKE '%/Camera/%' or _data LIKE '%/tencent/%' or _data LIKE '%/BBTree/%')" + "AND ((" + MediaStore.Images.ImageColumns.WIDTH + " > 200 AND " + MediaStore.Images.ImageColumns.HEIGHT + " > 200) OR (" + MediaStore.Images.ImageColumns.WIDTH + " is null OR " + MediaStore.Images.ImageColumns.HEIGHT + " is null)) " + "AND " + MediaStore.Images.ImageColumns.MIME_TYPE + "='image/jpeg'",
            arrayOf("" + (endTime / 1000).toString()),
            MediaStore.Images.ImageColumns.DATE_ADDED + " DESC"
        )
    }
}
