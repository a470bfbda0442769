/*
 * Holds a code, -1 until set, and a msg text.
 */
package com.melrivik.thirdlibrary.net.bean

import androidx.annotation.Keep

@Keep
class ActionBean {
    var code: Int = -1 //code码
    var msg: String = ""
}
