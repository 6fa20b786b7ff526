/*
 * Distance and similarity measures for two equal-length float vectors. L2Norm and manhattan
 * delegate to minkowski with p of 2 and 1, while cosine runs its own loop; every method returns
 * 999f for null, empty or mismatched inputs.
 */
package com.soltefen.ailib.utils

import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

class FeatureDistanceUtils{
    companion object{
        fun minkowski(v0 : FloatArray?,v1 : FloatArray?,p : Int) : Float{
            // 999f flags unusable input instead of throwing.
            if (v0 == null || v1 == null || v0.isEmpty() || v0.size != v1.size) {
                return 999f
            }
            // Sums |a−b|^p in double, then takes the p-th root; e.g. [0,0] vs [3,4] gives 5 for
            // p=2 and 7 for p=1.
            var v = 0.0
            (v0.indices).forEach { i ->
                v += abs(v0[i] - v1[i]).toDouble().pow(p)
            }
            return v.pow(1.0/p).toFloat()
        }

        /**
         *@param v0、v1 人脸列向量
         *@return 两个向量的l2距离
         */
        fun L2Norm(v0 : FloatArray?, v1 : FloatArray?) : Float{
            return minkowski(v0, v1, 2)
        }

        /**
         *@param v0、v1 人脸列向量
         *@return 两个向量的l1距离
         */
        fun manhattan(v0 : FloatArray?,v1 : FloatArray?) : Float{
            return minkowski(v0, v1, 1)
        }

        /**
         *@param v0、v1 人脸列向量
         *@return 两个向量的余弦相似度
         */
        fun cosine(v0 : FloatArray?,v1 : FloatArray?) : Float{
            if (v0 == null || v1 == null || v0.isEmpty() || v0.size != v1.size) {
                return 999f
            }
            val len = v0.size
            var value = 0.0
            var v0l = 0.0
            var v1l = 0.0
            for (i in 0 until len){
                value += (v0[i] * v1[i]).toDouble()
                v0l += (v0[i] * v0[i]).toDouble()
                v1l += (v1[i] * v1[i]).toDouble()
            }
            // Maps cosine from [-1,1] to [0,1]: identical directions give 1, orthogonal 0.5,
            // opposite 0.
            return ((value/(sqrt(v0l) * sqrt(v1l)) + 1)/2).toFloat()
        }
    }
}
