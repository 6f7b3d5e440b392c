/*
 * Click handlers for the rows of the "Mine" screen. The login-gated rows check UserManager.mUser
 * at click time and go to login while it is null. Profile rows share UserInfoClickListener, and
 * favourite rows share LikeProductClickListener, through stateless singletons. The version and
 * cache handlers hold the MineFragment to get its context and refresh its cache size.
 */
package com.template.user.fragment

import android.view.View
import com.lxj.xpopup.XPopup
import com.syrifen.template.dialog.ConfirmDialog
import com.template.common.utils.FileUtil
import com.template.user.activity.checkVersion
import com.template.user.manager.UserManager
import com.template.user.utils.ARouterUtil

/**
 * 未登录去登录，已登录去个人信息
 */
open class UserInfoClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        // The login state is checked on every click, so a login or logout takes effect without
        // binding the listeners again.
        if (UserManager.mUser == null) {
            ARouterUtil.toLoginActivity()
        } else {
            ARouterUtil.toUserInfoActivity(v.context)
        }
    }
}

/**
 * These three singletons behave the same way, with one for each view that opens the profile.
 */
object RightButtonClickListener : UserInfoClickListener()

object NameClickListener : UserInfoClickListener()

object SignatureClickListener : UserInfoClickListener()

/**
 * 收藏/足迹，type 为 LikeProductActivity 的 "type"，未登录先去登录
 */
open class LikeProductClickListener(private val type: String) : View.OnClickListener {
    override fun onClick(v: View) {
        if (UserManager.mUser == null) {
            ARouterUtil.toLoginActivity()
        } else {
            ARouterUtil.toLikeProductActivity(type)
        }
    }
}

/**
 * The string is passed on as the "type" value, either "star" or "footprint".
 */
object StarShopClickListener : LikeProductClickListener("star")

object FootprintClickListener : LikeProductClickListener("footprint")

object AboutUsClickListener : View.OnClickListener {
    override fun onClick(v: View) = ARouterUtil.toAboutUsActivity()
}

object FeedbackClickListener : View.OnClickListener {
    override fun onClick(v: View) = ARouterUtil.toFeedbackActivity()
}

class VersionUpdateClickListener(private val fragment: MineFragment) : View.OnClickListener {
    /**
     * requireContext throws if the fragment is detached at the moment of the click.
     */
    override fun onClick(v: View) = checkVersion(fragment.requireContext())
}

/**
 * 清除缓存，确认后清除并刷新显示的大小
 */
class CacheClickListener(private val fragment: MineFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = fragment.requireContext()
        val dialog = ConfirmDialog(context, "确定清除缓存？")
        dialog.setOnConfirmClick {
            FileUtil.clearCache(context)
            // The size is read again after clearing, so the row shows the new total.
            fragment.setCacheSize()
        }
        XPopup.Builder(context).asCustom(dialog).show()
    }
}
