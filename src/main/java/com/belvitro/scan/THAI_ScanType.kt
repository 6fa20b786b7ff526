/*
 * Scan backends; the single MNN value selects the MNN scanner.
 */
package com.belvitro.scan

enum class THAI_ScanType {
    /** 使用MNN模型扫描  */
    MNN
}
