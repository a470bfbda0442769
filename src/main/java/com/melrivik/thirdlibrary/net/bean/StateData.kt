/*
 * Mutable result holder whose success and failure methods set status, data and msg together and
 * return the same instance for chaining.
 */
package com.melrivik.thirdlibrary.net.bean

import androidx.annotation.Keep

@Keep
class StateData<T> {

    var status: Status? = null
    var code: Int = 0
    var msg: String? = null
    var data: T? = null

    /**
     * Leaves code as previously set; only status, data and msg change.
     */
    fun success(data: T): StateData<T> {
        this.status = Status.SUCCESS
        this.data = data
        this.msg = null
        return this
    }

    fun failure(code: Int, msg: String): StateData<T> {
        this.status = Status.ERROR
        this.data = null
        this.code = code
        this.msg = msg
        return this
    }

    enum class Status {
        SUCCESS,
        ERROR,
    }
}
