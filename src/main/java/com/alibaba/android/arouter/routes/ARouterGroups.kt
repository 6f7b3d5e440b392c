/*
 * Builds ARouter's route tables by hand, one IRouteGroup per group, each filling the atlas map it
 * is given with path-to-RouteMeta entries; App.onCreate adds these groups with addRouteGroup after
 * ARouter.init. Every RouteMeta takes its group from the path's second segment, so a path's first
 * segment must match the group class it is listed in. Keys are paths, so listing a path twice
 * keeps only the later entry.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.syrifen.template.arouter.InteractAppImpl
import com.syrifen.template.ui.baike.PetBaiKeDetailActivity
import com.syrifen.template.ui.baike.PetBaiKeFragment
import com.syrifen.template.ui.pet.PetCreateActivity
import com.syrifen.template.ui.pet.PetGrowCreateActivity
import com.syrifen.template.ui.pet.PetNurseCreateActivity
import com.syrifen.template.ui.product.LikeProductActivity
import com.syrifen.template.ui.product.ProductDetailActivity
import com.syrifen.template.ui.type.PetTypeDetailActivity
import com.syrifen.template.ui.type.PetTypeFragment
import com.template.common.ui.ContainerActivity
import com.template.user.activity.AboutUsActivity
import com.template.user.activity.FeedbackActivity
import com.template.user.activity.LoginActivity
import com.template.user.activity.UserInfoActivity

// The route tables, one per group, as ARouter's annotation processor would write them.
private fun route(type: RouteType, destination: Class<*>, path: String) =
    RouteMeta.build(type, destination, path, path.split("/")[1], null, -1, Int.MIN_VALUE)

/**
 * Three arguments select this extension, while the inner two-argument put is the map's own, so the
 * call does not recurse. The path must start with '/': '/user/login' splits into ['', 'user',
 * 'login'], giving group 'user', while a path with no '/' makes the [1] index throw.
 */
private fun MutableMap<String, RouteMeta>.put(type: RouteType, destination: Class<*>, path: String) {
    put(path, route(type, destination, path))
}

class `ARouter$$Group$$app` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas.put(RouteType.ACTIVITY, PetTypeDetailActivity::class.java, "/app/PetTypeDetailActivity")
        atlas.put(RouteType.ACTIVITY, PetBaiKeDetailActivity::class.java, "/app/PetBaiKeDetailActivity")
        atlas.put(RouteType.ACTIVITY, PetCreateActivity::class.java, "/app/PetCreateActivity")
        atlas.put(RouteType.ACTIVITY, PetGrowCreateActivity::class.java, "/app/PetGrowCreateActivity")
        atlas.put(RouteType.ACTIVITY, PetNurseCreateActivity::class.java, "/app/PetNurseCreateActivity")
        atlas.put(RouteType.ACTIVITY, ProductDetailActivity::class.java, "/app/ProductDetailActivity")
        atlas.put(RouteType.ACTIVITY, LikeProductActivity::class.java, "/app/LikeProductActivity")
        // FRAGMENT routes are created as objects by ARouter's navigation, not started as
        // activities.
        atlas.put(RouteType.FRAGMENT, PetTypeFragment::class.java, "/app/PetTypeFragment")
        atlas.put(RouteType.FRAGMENT, PetBaiKeFragment::class.java, "/app/PetBaiKeFragment")
    }
}

class `ARouter$$Group$$user` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        // The user group's paths use short lowercase names rather than class names, so callers
        // must use these exact strings.
        atlas.put(RouteType.ACTIVITY, AboutUsActivity::class.java, "/user/aboutUs")
        atlas.put(RouteType.ACTIVITY, LoginActivity::class.java, "/user/login")
        atlas.put(RouteType.ACTIVITY, UserInfoActivity::class.java, "/user/userInfo")
        atlas.put(RouteType.ACTIVITY, FeedbackActivity::class.java, "/user/feedback")
    }
}

class `ARouter$$Group$$common` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas.put(RouteType.ACTIVITY, ContainerActivity::class.java, "/common/ContainerActivity")
    }
}

class `ARouter$$Group$$provider` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas.put(RouteType.PROVIDER, InteractAppImpl::class.java, "/provider/interact/app")
    }
}
