/*
 * Activity base that shows a subclass-supplied view binding as its content only after
 * BaseActivity's init hooks have run. It pushes itself onto ActivityStack on every new intent, so
 * one instance can appear there more than once.
 */
package com.melrivik.thirdlibrary.base

import android.content.Intent
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import app.runtime.ActivityStack

abstract class AacActivity<VM : BaseViewModel> : BaseActivity() {

    abstract val binding: ViewBinding

    override fun initView() {
        super.initView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        ActivityStack.getActivityStack().add(this)
    }
}
