/*
 * Centralises ARouter navigation: each method builds a route from one of the path constants,
 * attaches extras and calls navigation. The container helpers all target one container route. They
 * mark the bundle with fromContainer set to true and pass the page to show as the path extra,
 * together with a title. The receiving screen then picks its content from those extras. Only
 * newInteract returns a value: the provider found at PROVIDER_INTERACT_APP, which the user screens
 * read the version name from.
 */
package com.template.user.utils

import android.content.Context
import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.template.common.data.db.Bill
import com.template.common.data.db.Pet
import com.template.common.data.db.PetGrow
import com.template.common.data.db.PetNurse
import com.template.common.data.net.Product
import com.template.user.arouter.InteractApp

/**
 * 路由工具
 */
object ARouterUtil {

    /**
     * This is the route of a provider rather than a screen, and newInteract resolves it.
     */
    const val PROVIDER_INTERACT_APP = "/provider/interact/app"

    const val LOGIN_ACTIVITY = "/user/login"
    const val REGISTER_ACTIVITY = "/user/register"
    const val USER_INFO_ACTIVITY = "/user/userInfo"
    const val ACTIVITY_ABOUT_US = "/user/aboutUs"
    const val ACTIVITY_FEEDBACK = "/user/feedback"

    const val ACTIVITY_CONTAINER = "/common/ContainerActivity"


    const val MAIN_ACTIVITY = "/app/MainActivity"
    const val ACTIVITY_SEARCH = "/app/SearchActivity"
    const val FRAGMENT_MESSAGE = "/app/MessageFragment"
    const val MESSAGE_LIST_ACTIVITY = "/app/Message"
    const val FRAGMENT_MESSAGE_LIST = "/app/MessageListFragment"
    const val ACTIVITY_PRODUCT_DETAIL = "/app/ProductDetailActivity"
    const val FRAGMENT_STATISTICS = "/app/StatisticsFragment"
    const val FRAGMENT_BILL_LIST = "/app/BillListFragment"
    const val FRAGMENT_CREATE_BILL = "/app/CreateBillFragment"
    const val ACTIVITY_LIKE_PRODUCT = "/app/LikeProductActivity"
    const val ACTIVITY_LIKE_NEWS = "/app/LikeNewsActivity"
    const val ACTIVITY_LIKE_KNOWLEDGE = "/app/LikeKnowledgeActivity"
    const val FRAGMENT_CALENDAR = "/app/CalendarFragment"
    const val ACTIVITY_CREATE_BILL = "/app/CreateBillActivity"
    const val FRAGMENT_PET_TYPE = "/app/PetTypeFragment"
    const val FRAGMENT_PET_BAIKE = "/app/PetBaiKeFragment"
    const val ACTIVITY_PET_TYPE_DETAIL = "/app/PetTypeDetailActivity"
    const val ACTIVITY_PET_BAIKE_DETAIL = "/app/PetBaiKeDetailActivity"
    const val ACTIVITY_PET_CREATE = "/app/PetCreateActivity"
    const val ACTIVITY_PET_GROW_CREATE = "/app/PetGrowCreateActivity"
    const val ACTIVITY_PET_NURSE_CREATE = "/app/PetNurseCreateActivity"

    const val FRAGMENT_PRODUCT_CHILD = "/app/ProductChildFragment"

    /**
     * Resolves the provider anew on each call and casts it to InteractApp, the type whose
     * versionName the callers read.
     */
    fun newInteract() = ARouter.getInstance().build(PROVIDER_INTERACT_APP).navigation() as InteractApp

    fun toLoginActivity() {
        ARouter.getInstance().build(LOGIN_ACTIVITY).navigation()
    }

    fun toRegisterActivity() {
        ARouter.getInstance().build(REGISTER_ACTIVITY).navigation()
    }

    fun toUserInfoActivity(context: Context) {
        ARouter.getInstance().build(USER_INFO_ACTIVITY).navigation()
    }

    fun toAboutUsActivity() {
        ARouter.getInstance().build(ACTIVITY_ABOUT_US).navigation()
    }

    fun toFeedbackActivity() {
        ARouter.getInstance().build(ACTIVITY_FEEDBACK).navigation()
    }


    fun toMainActivity() {
        ARouter.getInstance().build(MAIN_ACTIVITY).navigation()
    }

    /**
     * Uses the same route with an int extra under the key index, so toMainActivity(2) sends
     * index=2.
     */
    fun toMainActivity(index: Int) {
        ARouter.getInstance().build(MAIN_ACTIVITY).withInt("index", index).navigation()
    }

    fun toSearchActivity() {
        ARouter.getInstance().build(ACTIVITY_SEARCH).navigation()
    }

    /**
     * messageType is added only when it is non-null, so when it is omitted the receiver sees no
     * messageType key at all rather than a default.
     */
    fun toContainerActivity(path: String, title: String, messageType: Int? = null) {
        val bundle = Bundle()
        bundle.putBoolean("fromContainer", true)
        messageType?.let {
            bundle.putInt("messageType", it)
        }
        ARouter.getInstance().build(ACTIVITY_CONTAINER).with(bundle)
            .withString("path", path)
            .withString("title", title)
            .navigation()
    }

    /**
     * The single type string is sent twice, as both title and type, so the screen title equals the
     * type: type "cat" gives the title "cat".
     */
    fun toContainerActivity2(path: String, type: String) {
        val bundle = Bundle()
        bundle.putBoolean("fromContainer", true)
        ARouter.getInstance().build(ACTIVITY_CONTAINER).with(bundle)
            .withString("path", path)
            .withString("title", type)
            .withString("type", type)
            .navigation()
    }

    /**
     * Unlike toContainerActivity2, this sends type as an Int under the same key, so the reader
     * must use the int getter.
     */
    fun toContainerActivity3(path: String, title: String, type: Int) {
        val bundle = Bundle()
        bundle.putBoolean("fromContainer", true)
        ARouter.getInstance().build(ACTIVITY_CONTAINER).with(bundle)
            .withString("path", path)
            .withString("title", title)
            .withInt("type", type)
            .navigation()
    }

    /**
     * The int goes under billType rather than type, and the bill is passed as Serializable, so
     * Bill has to implement that interface.
     */
    fun toContainerActivity4(path: String, title: String, type: Int, bill: Bill) {
        val bundle = Bundle()
        bundle.putBoolean("fromContainer", true)
        ARouter.getInstance().build(ACTIVITY_CONTAINER).with(bundle)
            .withString("path", path)
            .withString("title", title)
            .withInt("billType", type)
            .withSerializable("bill", bill)
            .navigation()
    }

    /**
     * The bill arrives already turned into a String under billGson, rather than as a Bill object.
     */
    fun toContainerActivity5(path: String, title: String, billGson: String) {
        val bundle = Bundle()
        bundle.putBoolean("fromContainer", true)
        ARouter.getInstance().build(ACTIVITY_CONTAINER).with(bundle)
            .withString("path", path)
            .withString("title", title)
            .withSerializable("billGson", billGson)
            .navigation()
    }

    /**
     * Writes fromContainer into the caller's own bundle, so that bundle is changed after the call.
     * The path and title set after with() replace any keys of the same name already in it.
     */
    fun toContainerActivity(path: String, title: String, bundle: Bundle) {
        bundle.putBoolean("fromContainer", true)
        ARouter.getInstance().build(ACTIVITY_CONTAINER).with(bundle)
            .withString("path", path)
            .withString("title", title)
            .navigation()
    }

    /**
     * Product is passed as a Parcelable, so it has to implement Parcelable.
     */
    fun toProductDetailActivity(product: Product) {
        ARouter.getInstance().build(ACTIVITY_PRODUCT_DETAIL)
            .withParcelable("product", product)
            .navigation()
    }

    /**
     * The three like-list routes differ only in their path, and each passes type as a String.
     */
    fun toLikeProductActivity(type: String) {
        ARouter.getInstance().build(ACTIVITY_LIKE_PRODUCT)
            .withString("type", type)
            .navigation()
    }

    fun toLikeNewsActivity(type: String) {
        ARouter.getInstance().build(ACTIVITY_LIKE_NEWS)
            .withString("type", type)
            .navigation()
    }

    fun toLikeKnowledgeActivity(type: String) {
        ARouter.getInstance().build(ACTIVITY_LIKE_KNOWLEDGE)
            .withString("type", type)
            .navigation()
    }

    fun toCreateBillActivity() {
        ARouter.getInstance().build(ACTIVITY_CREATE_BILL)
            .navigation()
    }
    
    /**
     * The two detail routes below take the same detailUrl and name extras.
     */
    fun toPetTypeDetailActivity(detailUrl: String, name: String) {
        ARouter.getInstance().build(ACTIVITY_PET_TYPE_DETAIL)
            .withString("detailUrl", detailUrl)
            .withString("name", name)
            .navigation()
    }

    fun toPetBaiKeDetailActivity(detailUrl: String, name: String) {
        ARouter.getInstance().build(ACTIVITY_PET_BAIKE_DETAIL)
            .withString("detailUrl", detailUrl)
            .withString("name", name)
            .navigation()
    }

    /**
     * pet may be null, in which case the extra is present but holds null.
     */
    fun toPetCreateActivity(pet: Pet?) {
        ARouter.getInstance().build(ACTIVITY_PET_CREATE)
            .withSerializable("pet", pet)
            .navigation()
    }

    /**
     * petId is always sent, even when petGrow is null, and the nurse route below follows the same
     * pattern.
     */
    fun toPetGrowCreateActivity(petGrow: PetGrow?, petId: Long) {
        ARouter.getInstance().build(ACTIVITY_PET_GROW_CREATE)
            .withSerializable("petGrow", petGrow)
            .withLong("petId", petId)
            .navigation()
    }

    fun toPetNurseCreateActivity(petNurse: PetNurse?, petId: Long) {
        ARouter.getInstance().build(ACTIVITY_PET_NURSE_CREATE)
            .withSerializable("petNurse", petNurse)
            .withLong("petId", petId)
            .navigation()
    }

}
