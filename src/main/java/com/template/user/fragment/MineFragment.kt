/*
 * Builds the profile tab. loadData fills the header from UserManager.mUser and shows the cache
 * size. setListener attaches click handlers for the settings, account, cache, help and service
 * entries. The header and the info row both branch on whether mUser is null, and a sign-in prompt
 * is shown when it is.
 */
package com.template.user.fragment

import android.view.View

import com.template.common.base.BaseFragment
import com.template.common.utils.FileUtil
import com.template.common.utils.ZendeskUtils
import com.template.common.utils.image.GlideImageLoader
import com.template.user.R
import com.template.user.manager.UserManager
import com.template.user.utils.ARouterUtil
import kotlinx.android.synthetic.main.fragment_mine.*

/**
 * 我的
 */
class MineFragment : BaseFragment() {

    override fun initLiveDataBus() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun initView(view: View) {
        tvVersionName.text = ARouterUtil.newInteract().versionName
    }

    override fun loadData() {
        updateUser()
        setCacheSize()
    }

    private fun updateUser() {
        if (UserManager.mUser == null) {
            ivAvatar.setImageResource(R.drawable.ic_avatar_default)
            tvName.text = "登录/注册"
            tvSignature.text = "欢迎使用《永泰宝》"
            tvInfo.visibility = View.GONE
        } else {
            // A missing icon is turned into an empty string, so the loader is never handed null.
            GlideImageLoader.create(ivAvatar).loadCirclePortrait(UserManager.mUser!!.icon ?: "")
            tvName.text = UserManager.mUser!!.userName
            tvSignature.text = UserManager.mUser!!.signature
            tvInfo.visibility = View.VISIBLE
        }
    }

    override fun setListener() {
        titleBar.rightImageButton.setOnClickListener(RightButtonClickListener)
        tvVersionUpdate.setOnClickListener(VersionUpdateClickListener(this))
        tvAboutUs.setOnClickListener(AboutUsClickListener)
        tvFeedback.setOnClickListener(FeedbackClickListener)
        tvName.setOnClickListener(NameClickListener)
        tvSignature.setOnClickListener(SignatureClickListener)
        // Reads mUser at click time, so a user who logged in after the header was drawn goes to
        // user info rather than to login.
        tvInfo.setOnClickListener {
            if (UserManager.mUser == null) {
                ARouterUtil.toLoginActivity()
            } else {
                ARouterUtil.toUserInfoActivity(requireContext())
            }
        }
        flCache.setOnClickListener(CacheClickListener(this))
        tvStarShop.setOnClickListener(StarShopClickListener)
        tvFootprint.setOnClickListener(FootprintClickListener)
        tvOnlineService.setOnClickListener {
            ZendeskUtils.toChat(requireContext())
        }
    }

    /**
     * 设置缓存
     */
    fun setCacheSize() {
        // Public, and it reads the context on each call, so it can be rerun after the cache
        // changes. requireContext throws if the fragment is not attached.
        tvCache.text = FileUtil.getCacheSize(requireContext())
    }
}
