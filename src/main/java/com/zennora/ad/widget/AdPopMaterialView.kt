/*
 * Material view that inflates the pop-up layout and supplies its dialog_close view as the close
 * control.
 */
package com.zennora.ad.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.zennora.ad.R

class AdPopMaterialView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ExtAdMaterialView(
    context, attrs, defStyleAttr
) {
    override fun getLayoutId() = R.layout.layout_np_ad_material_view
    override fun getCloseView(): View {
        // The !! throws if the layout has no dialog_close view. The base setAdInfo attaches the
        // close click listener to this view.
        return findViewById<View>(R.id.dialog_close)!!
    }
}
