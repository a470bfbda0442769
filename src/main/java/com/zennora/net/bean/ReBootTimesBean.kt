/*
 * A kept bean pairing a first-launch timestamp with a launch count starting at one.
 */
package com.zennora.net.bean

import androidx.annotation.Keep

@Keep
class ReBootTimesBean {
    var recordTime: Long = 0 //首次启动的时间戳
    var times = 1 //启动次数
}
