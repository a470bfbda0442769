/*
 * Main screen that switches between three tab fragments held by the injected MainViewModel.
 * initData first removes fragments restored under the tab tags, then wires the bottom bar, which
 * starts on tab 1, and requests an ad. showFragment adds or shows the chosen fragment and hides
 * the one tracked in viewModel.currentFragment, all in one transaction. Lifecycle callbacks call
 * XMMarker markers and start a resident notification service, and onResume calls marker3 only when
 * every configured permission is granted.
 */
package com.zennora

import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.content.PermissionChecker
import androidx.fragment.app.Fragment
import app.ads.control.showAd
import app.permission.PermissionConfig
import com.melrivik.thirdlibrary.base.AacActivity
import com.zennora.model.MainViewModel
import com.zennora.ui.TabBottomBar
import com.cyveto.maiqi.databinding.ActivityMainBinding
import com.fenvenex.xm.XMMarker
import com.xyz.sdk.e.keeplive.main.NotifyResidentService
import org.koin.android.ext.android.inject

class MainActivity : AacActivity<MainViewModel>() {

    val viewModel: MainViewModel by inject()

    // The binding is created through its generated static inflate method, looked up by name
    override val binding by lazy {
        // The binding's static inflate method is invoked with a null receiver. If it cannot be
        // found, the first access to binding throws.
        ActivityMainBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityMainBinding
    }

    override fun initListeners() {
        binding.tabBottomBar.setTabClickListener { position, oldPosition ->
            when (position) {
                0 -> showFragment(
                    viewModel.newsFragment, viewModel.tabs[0]
                )
                1 -> showFragment(
                    viewModel.wifiFragment, viewModel.tabs[1]
                )
                2 -> showFragment(
                    viewModel.contentFragment, viewModel.tabs[2]
                )
            }
        }
        // The starting tab is index 1, which the listener maps to wifiFragment.
        binding.tabBottomBar.selectTab(1)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // These tags are the same ones showFragment adds fragments under. Removing restored copies
        // keeps them from staying in the container alongside new instances.
        val tr = supportFragmentManager.beginTransaction()
        viewModel.tabs.forEach {
            val f = supportFragmentManager.findFragmentByTag(it)
            if (f != null) {
                tr.remove(f)
            }
        }
        tr.commitAllowingStateLoss()
        initListeners()
        showAd("wifispeedfh", this, null)
    }

    private fun showFragment(f: Fragment?, tag: String?) {
        f?.let {
            // Tapping the already visible fragment does nothing.
            if (viewModel.currentFragment != f) {
                val tr = supportFragmentManager.beginTransaction()
                // The first display adds the fragment with its tab tag. Later displays only
                // un-hide it.
                if (!f.isAdded) {
                    tr.add(binding.fragmentContainer.id, it, tag)
                } else {
                    tr.show(it)
                }
                // The previous fragment is hidden in the same transaction, so only one fragment
                // stays visible.
                viewModel.currentFragment?.let {
                    tr.hide(it)
                }
                tr.commitAllowingStateLoss()
                // The fragment is recorded as current right away, even though the commit runs
                // asynchronously.
                viewModel.currentFragment = it
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        XMMarker.marker4()
        NotifyResidentService.startResident(this, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        XMMarker.marker5()
    }

    override fun onResume() {
        super.onResume()
        // A single denied permission leaves granted false. An empty permission list counts as
        // granted.
        var granted = true
        for (p in PermissionConfig.permissions) {
            if (PermissionChecker.checkSelfPermission(this, p) != PermissionChecker.PERMISSION_GRANTED) {
                granted = false
            }
        }
        if (granted) {
            XMMarker.marker3()
        }
    }

}
