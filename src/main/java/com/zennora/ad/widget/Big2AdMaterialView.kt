/*
 * ExtAdMaterialView variant that only swaps in the big2 layout. Loading, closing and resuming come
 * from the base class.
 */
package com.zennora.ad.widget

import android.content.Context
import android.util.AttributeSet
import com.zennora.ad.R

class Big2AdMaterialView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ExtAdMaterialView(
    context, attrs, defStyleAttr
) {
    override fun getLayoutId(): Int {
        return R.layout.layout_np_ad_material_view_big2
    }

}
