/*
 * Page-load listener for a KsContentPage that asks the page to refresh after a load error and
 * ignores start and finish events.
 */
package app.news.load

import com.kwad.sdk.api.KsContentPage

class ContentPageLoadListener : KsContentPage.OnPageLoadListener {
    override fun onLoadError(page: KsContentPage) {
        page.tryToRefresh()
    }

    override fun onLoadFinish(page: KsContentPage, resultCode: Int) {
    }

    override fun onLoadStart(page: KsContentPage, resultCode: Int) {
    }
}
