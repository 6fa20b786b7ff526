/*
 * Holds the name prefix and log tag that the model helper shares.
 */
@file:JvmName("FaceRecognizeHighAccuracyModelHelperKt")

package com.soltefen.ailib.face.recognize.tools

/**
 * 高精度人脸识别模型
 */
const val HIGH_ACCURACY_MODEL_NAME = "jalralio6"
const val TAG_MODEL = "H4c"
