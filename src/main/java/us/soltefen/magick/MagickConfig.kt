/*
 * Carries the memory, thread, disk, map and image size limits that SolteFenMagick.init passes to
 * native setup. The private constructor makes create the only way to build one, and create fills
 * unset limits with defaults without any range checks.
 */
package us.soltefen.magick

class MagickConfig private constructor() {
    var memoryLimit = DEF_MEMORY_LIMIT
    var threadLimit: Int = DEF_THREAD_LIMIT
    var diskLimit: Long = DEF_DISK_LIMIT
    var mapLimit: Long = DEF_MAP_LIMIT
    var widthLimit: Int = WIDTH_LIMIT
    var heightLimit: Int = HEIGHT_LIMIT

    companion object {
        /**
         * 1024 * 1024 * 300 gives 314572800 bytes, which is 300 MiB. The Float product is exact
         * before it is converted to Long.
         */
        const val DEF_MEMORY_LIMIT = (1024f * 1024f * 300f).toLong()
        const val DEF_THREAD_LIMIT = 2
        /**
         * This is 1048576000 bytes, or 1000 MiB, and the map limit below uses the same value.
         */
        const val DEF_DISK_LIMIT = (1024f * 1024f * 1000f).toLong()
        const val DEF_MAP_LIMIT = (1024f * 1024f * 1000f).toLong()
        const val WIDTH_LIMIT = 5000
        const val HEIGHT_LIMIT = 5000

        /**
         * Java gets overloads that drop trailing arguments, so create() or create(memoryLimit) use
         * defaults for the rest.
         */
        @JvmStatic
        @JvmOverloads
        fun create(memoryLimit: Long = DEF_MEMORY_LIMIT, threadLimit: Int = DEF_THREAD_LIMIT,
                   diskLimit: Long = DEF_DISK_LIMIT, mapLimit: Long = DEF_MAP_LIMIT,
                   widthLimit: Int = WIDTH_LIMIT, heightLimit: Int = HEIGHT_LIMIT): MagickConfig {
            return MagickConfig().apply {
                this.memoryLimit = memoryLimit
                this.threadLimit = threadLimit
                this.diskLimit = diskLimit
                this.mapLimit = mapLimit
                this.widthLimit = widthLimit
                this.heightLimit = heightLimit
            }
        }
    }
}
