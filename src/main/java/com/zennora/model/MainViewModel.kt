/*
 * Holds the main screen's three tab fragments, each created lazily on first access, with the
 * content fragment taken from a content page loaded through KsAdSDK.
 */
package com.zennora.model

import androidx.fragment.app.Fragment
import app.news.load.ContentPageLoadListener
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsScene
import com.melrivik.thirdlibrary.base.BaseViewModel
import com.zennora.fragment.NewsFragmnet
import com.zennora.fragment.WifiFragment

class MainViewModel:BaseViewModel() {

    private val contentPage by lazy{
        val scene  = KsScene.Builder(90009005L).build()
        KsAdSDK.getLoadManager().loadContentPage(scene)
    }

    val newsFragment by lazy{  NewsFragmnet() }

    val wifiFragment by lazy{ WifiFragment() }

    /**
     * The first access loads the content page and registers its listener once; later reads reuse
     * the same fragment.
     */
    val contentFragment  by lazy{
        contentPage.apply {
            setAddSubEnable(true)
            addPageLoadListener(ContentPageLoadListener())
        }.fragment
    }

    val tabs  =  arrayOf("news","wifi","video")
    var currentFragment: androidx.fragment.app.Fragment?=null;

}
