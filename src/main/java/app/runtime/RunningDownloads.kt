package app.runtime

import java.util.Collections

/**
 * 正在使用中的下载文件
 */
object RunningDownloads {

    /** Absolute paths of the files a running download writes; cleaning skips them. */
    @JvmField
    val inUsePaths: MutableSet<String> = Collections.synchronizedSet(HashSet())
}
