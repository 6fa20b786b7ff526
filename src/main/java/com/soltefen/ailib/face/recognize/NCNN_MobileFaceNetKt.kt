/*
 * Holds the default model name constant, exposed to Java as NCNN_MobileFaceNetKt.
 */
@file:JvmName("NCNN_MobileFaceNetKt")

package com.soltefen.ailib.face.recognize

const val DEFAULT_MODEL_NAME = "mobile_face_net"
