/*
 * Lazily provides a Fragment's ViewBinding as a read-only property delegate. The first read
 * reflectively calls the binding class's static bind(View) on the fragment's view, caches the
 * result, and observes the view lifecycle so that its destroy event clears the cache and the next
 * read binds the new view.
 */
package com.melrivik.thirdlibrary.base

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * description：Fragment中使用viewbinding的代理
 */
class FragmentBindingDelegate<VB : ViewBinding>(
    private val clazz: Class<VB>
) : ReadOnlyProperty<Fragment, VB> {

    private var initialized = false

    private var binding: VB? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): VB {
        // Reading while no view exists throws from viewLifecycleOwner.
        if (!initialized) {
            thisRef.viewLifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroyView() {
                    binding = null
                    initialized = false
                }
            })
            binding =
                clazz.getMethod("bind", View::class.java)
                    .invoke(null, thisRef.requireView()) as VB
            initialized = true
        }

        return binding!!
    }
}
