/*
 * Fragment base that adds an initArguments hook, run in onCreate right after the superclass.
 */
package com.melrivik.thirdlibrary.base

import android.os.Bundle

abstract class AacFragment<VM : BaseViewModel>(layout: Int) : BaseFragment(layout) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initArguments()
    }

    open fun initArguments() {

    }
}
