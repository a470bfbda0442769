/*
 * Hosts SettingFragment in the frameSetting container. initData builds the fragment with an isBack
 * flag and adds placement options (container id, hide, back stack, tag) to the same arguments
 * bundle. It then reads those options back inside one transaction to add the fragment. An already
 * added fragment under the same tag is removed first, and the transaction is committed allowing
 * state loss.
 */
package com.zennora.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.melrivik.thirdlibrary.base.AacActivity
import com.melrivik.thirdlibrary.base.BaseViewModel
import com.zennora.fragment.SettingFragment
import com.cyveto.maiqi.databinding.SettingsActivityBinding
import org.koin.android.ext.android.inject

class SettingActivity : AacActivity<BaseViewModel>() {
    private val viewModel: BaseViewModel by inject()

    // Inflated through the binding's generated static inflate method.
    override val binding: SettingsActivityBinding by lazy {
        SettingsActivityBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as SettingsActivityBinding
    }

    override fun initData(savedInstanceState: Bundle?) {
        val fragmentManager = supportFragmentManager
        val fragment: Fragment = SettingFragment().run {
            arguments = Bundle().apply {
                putBoolean("isBack", true)
            }
            this
        }
        val containerId = binding.frameSetting.id
        // The fragment already holds the bundle carrying isBack, so the placement keys are added
        // to it rather than replacing it.
        val arguments = fragment.arguments ?: Bundle().also { fragment.arguments = it }
        arguments.putInt("args_id", containerId)
        arguments.putBoolean("args_is_hide", false)
        arguments.putBoolean("args_is_add_stack", false)
        arguments.putString("args_tag", null)
        val fragments = arrayOf(fragment)
        if (fragmentManager != null) {
            val transaction = fragmentManager.beginTransaction()
            for (item in fragments) {
                val itemArguments = item.arguments ?: return
                // A null tag falls back to the fragment's class name.
                val tag = itemArguments.getString("args_tag", item.javaClass.name)
                val existing = fragmentManager.findFragmentByTag(tag)
                // Removing an added fragment with the same tag, such as one restored after the
                // activity is recreated, keeps two copies out of the container.
                if (existing != null && existing.isAdded) {
                    transaction.remove(existing)
                }
                transaction.add(itemArguments.getInt("args_id"), item, tag)
                // Both flags are false here, so the fragment stays visible and the add is not put
                // on the back stack. Back then leaves the activity instead of popping the
                // fragment.
                if (itemArguments.getBoolean("args_is_hide")) {
                    transaction.hide(item)
                }
                if (itemArguments.getBoolean("args_is_add_stack")) {
                    transaction.addToBackStack(tag)
                }
            }
            // commitAllowingStateLoss does not throw if state has already been saved, but in that
            // case this change can be lost on restore.
            transaction.commitAllowingStateLoss()
        }
    }


}
