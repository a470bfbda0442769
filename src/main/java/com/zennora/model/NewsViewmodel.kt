/*
 * Keeps news screen state: a fixed font size, a lazily built map from category to id, and the root
 * view.
 */
package com.zennora.model

import android.view.View
import com.baidu.mobads.sdk.api.CpuLpFontSize
import com.melrivik.thirdlibrary.base.BaseViewModel

class NewsViewmodel :BaseViewModel() {
    private val fontSize = CpuLpFontSize.REGULAR

    val categoryIds: Lazy<HashMap<String, Int>> = lazy {
        // linkedMapOf keeps insertion order, so iterating categoryIds.value yields the categories
        // in the order listed.
        linkedMapOf<String, Int>().apply {
                put("娱乐",1001)
                put("体育",1002)
                put("图片",1003)
                put("手机",1005)
                put("财经",1006)
                put("汽车",1007)
                put("房产",1008)
                put("热点",1021)
                put("本地",1080)
                put("热榜",1090)

        }
    }

    var rootView: View?=null


}
