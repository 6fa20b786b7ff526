/*
 * Extracts face feature vectors from bitmaps and compares them, using the Jalralio detector,
 * five-point landmarker and recognizer built from model files in the model directory. The
 * constructor copies missing models into place and builds the three native objects.
 * getFaceFeatures uses them in order: detect faces, mark landmarks per face, then extract one
 * feature each. getFeatureDistance turns the recognizer's similarity into a distance, and release
 * disposes the native objects.
 */
package com.soltefen.ailib.face.recognize

import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Size
import com.jalralio.sdk.FaceDetector
import com.jalralio.sdk.FaceLandmarker
import com.jalralio.sdk.FaceRecognizer
import com.jalralio.sdk.JalralioDevice
import com.jalralio.sdk.JalralioImageData
import com.jalralio.sdk.JalralioModelSetting
import com.jalralio.sdk.JalralioPointF
import com.jalralio.sdk.JalralioRect
import com.soltefen.ailib.THAILib
import com.soltefen.ailib.utils.THAIUtils
import java.io.File
import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc

private const val MODEL_FACE_RECOGNIZE = "face_recognizer.csta"
private const val MODEL_FACE_LANDMARKER = "face_landmarker_pts5.csta"
private const val MODEL_FACE_DETECTOR = "face_detector.csta"

class Jalralio6FR : THFaceRecognizeBase {
    private lateinit var jalralioFaceDetector: FaceDetector
    private lateinit var jalralioFaceLandmarker: FaceLandmarker
    private lateinit var jalralioFaceRecognizer: FaceRecognizer

    /**
     * All setup runs only when THAILib.application is set; otherwise the lateinit fields stay
     * unassigned and any later method touching them throws UninitializedPropertyAccessException.
     */
    init {
        if(THAILib.application != null) {
            System.loadLibrary("opencv_java4")

            val modelPath = THAIUtils.getModelDirPath()
            // The Jalralio model settings read from file paths, so each model is copied into the
            // cache only when its file is missing.
            if(!isExists(modelPath, MODEL_FACE_DETECTOR)) {
                THAIUtils.copyDataToCache(MODEL_FACE_DETECTOR)
            }
            if(!isExists(modelPath, MODEL_FACE_LANDMARKER)) {
                THAIUtils.copyDataToCache(MODEL_FACE_LANDMARKER)
            }
            if(!isExists(modelPath, MODEL_FACE_RECOGNIZE)) {
                THAIUtils.copyDataToCache(MODEL_FACE_RECOGNIZE)
            }

            // Each of the three components is built from its single model file under modelPath
            // with automatic device selection.
            jalralioFaceDetector = FaceDetector(
                JalralioModelSetting(
                    0,
                    arrayOf("$modelPath/$MODEL_FACE_DETECTOR"),
                    JalralioDevice.JALRALIO_DEVICE_AUTO
                )
            )
            //比值越小, 检出的人脸越小, 耗时越多, 人脸漏识别比例小
            jalralioFaceDetector.set(FaceDetector.Property.PROPERTY_MIN_FACE_SIZE, 10.toDouble())

            jalralioFaceLandmarker = FaceLandmarker(
                JalralioModelSetting(
                    0,
                    arrayOf("$modelPath/$MODEL_FACE_LANDMARKER"),
                    JalralioDevice.JALRALIO_DEVICE_AUTO
                )
            )

            jalralioFaceRecognizer = FaceRecognizer(
                JalralioModelSetting(
                    0,
                    arrayOf("$modelPath/$MODEL_FACE_RECOGNIZE"),
                    JalralioDevice.JALRALIO_DEVICE_AUTO
                )
            )
        }
    }


    private fun isExists(path: String, name: String) : Boolean{
        // An empty model directory counts as a missing file, which makes the constructor copy the
        // model.
        if(TextUtils.isEmpty(path)){
            return false
        }

        val file = File("$path/$name")
        return file.exists()
    }

    override fun release() {
        jalralioFaceDetector?.dispose()
        jalralioFaceLandmarker?.dispose()
        jalralioFaceRecognizer?.dispose()
    }

    /**
     * Synchronized because every call shares the same three native objects.
     */
    @Synchronized
    override fun getFaceFeatures(face: Bitmap): ArrayList<FloatArray>? {
        // The buffer holds width × height pixels with three channels; for example, a 640×480
        // bitmap gives 640 × 480 × 3 = 921,600 values.
        val jalralioImageDataObj = JalralioImageData(face.width, face.height, 3)
        val matObj = Mat ()
        // The copy ensures ARGB_8888 for bitmapToMat and can be recycled here without touching the
        // caller's bitmap.
        val newFace = face.copy(Bitmap.Config.ARGB_8888, true)
        Utils.bitmapToMat(newFace, matObj);
        val matObj2 = Mat ()
        // Converting RGBA to BGR drops alpha, giving the three-channel layout the Jalralio buffer
        // above expects.
        Imgproc.cvtColor(matObj, matObj2, Imgproc.COLOR_RGBA2BGR)
        // Reading from row 0, column 0 fills the buffer with the whole converted image in
        // row-major order.
        matObj2.get(0,0,jalralioImageDataObj.data);
        matObj.release()
        matObj2.release()
        newFace.recycle()

        val faces = jalralioFaceDetector.Detect(jalralioImageDataObj)

        // Returns null, not an empty list, when no face is found.
        if(faces == null || faces.isEmpty()) return null

        val result = ArrayList<FloatArray>()
        for(f in faces) {
            // Five slots match the pts5 landmark model; mark fills them before Extract reads them.
            val points = arrayOfNulls<JalralioPointF>(5)
            jalralioFaceLandmarker?.mark(jalralioImageDataObj, f, points)
            // Results hold one feature per detected face, in detection order, each as long as the
            // recognizer's extract size.
            val feature = FloatArray(jalralioFaceRecognizer.GetExtractFeatureSize())
            jalralioFaceRecognizer.Extract(jalralioImageDataObj, points, feature)
            result.add(feature)
        }
        return result
    }

    override fun getFeatureDistance(feature1: FloatArray?, feature2: FloatArray?) : Float{
        // Both vectors must be non-null, equal in length and exactly 1024 long; a similarity of
        // 0.8 gives a distance of 0.2, while 512-long vectors fall through to 999.
        if(feature1 != null && feature2 != null && feature1.size == feature2.size && feature1?.size == 1024){
            //距离 = 1 - 相似度
            return 1 - jalralioFaceRecognizer.CalculateSimilarity(feature1, feature2)
        }

        return 999f//默认一个表示不相似的数值
    }

    override fun getModelName(): String {
        return "jalralio6"
    }

    override fun getInputSize(): Size {
        // Returns a zero size, since getFaceFeatures works on each bitmap at its own width and
        // height.
        return Size(0, 0)
    }

    override fun getFaceFeature(face: Bitmap): FloatArray? {
        // Always returns null; getFaceFeatures is the method that produces features in this class.
        return null
    }
}
