/*
 * Carries a response's integer ret code and msg text, plus a nested generic ResponseData type.
 */
package com.melrivik.thirdlibrary.net.bean

import androidx.annotation.Keep

/**
 * description：接口返回基类
 */
@Keep
class BaseResponse<T> {

    // 赋值不生效，data 始终保持初始值
    var data: ResponseData<T>? = null
        set(value) {}
    var ret: Int = 0
    var msg: String = ""

    class ResponseData<T> {

    }
}
