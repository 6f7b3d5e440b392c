package com.template.user.toggle

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.google.android.material.navigation.NavigationView
import com.template.common.utils.LiveDataBus
import com.template.common.utils.LiveDataBusKeys
import com.template.user.fragment.MineFragment

/**
 * 侧滑的"我的"：把 MineFragment 放进宿主的抽屉
 */
class MineToggle(private val fragment: Fragment) {

    private lateinit var mineFragment: MineFragment
    private lateinit var drawerLayout: DrawerLayout

    fun initView(drawerLayout: DrawerLayout, navigationView: NavigationView) {
        this.drawerLayout = drawerLayout
        val manager = fragment.childFragmentManager
        // The container is the NavigationView's own id, so a host restored from saved state (the
        // pager does this) finds it again; the restored fragment is reused, not added twice.
        mineFragment = manager.findFragmentByTag(TAG) as? MineFragment ?: MineFragment().also {
            manager.beginTransaction().add(navigationView.id, it, TAG).commit()
        }
    }

    fun loadData() = refresh()

    fun setListener() {
        // The cache grows while the app is used, so opening the drawer reads it again.
        drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) = refresh()
        })
    }

    fun initLiveDataBus() {
        for (key in listOf(LiveDataBusKeys.LOGIN_SUCCESS, LiveDataBusKeys.LOGIN_OUT_SUCCESS, LiveDataBusKeys.EDIT_USERINFO)) {
            LiveDataBus.get().with(key, Boolean::class.java).observe(fragment, Observer { refresh() })
        }
    }

    // The fragment loads itself when its view is created; before that there is nothing to refresh.
    private fun refresh() {
        if (mineFragment.view != null) mineFragment.loadData()
    }

    companion object {
        private const val TAG = "mine"
    }
}
