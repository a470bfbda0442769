package com.melrivik.encrypt.util

class NativeUtils {
    /**
     * 加密
     * @param data 数据
     */
    external fun encrypt(data: String): String

    companion object {
        // Used to load the 'xy-weather' library.
        init {
            System.loadLibrary("xy-weather")
        }
    }
}
