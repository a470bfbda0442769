/*
 * Named integer status codes for loading, success, failure, network errors and decode errors.
 */
package com.melrivik.thirdlibrary.net.bean

import androidx.annotation.Keep

@Keep
object NetStatus {
    const val showLoading = 666
    const val success = 0
    const val fail = -1
    const val netError = 500
    const val decodeError = -2
}
