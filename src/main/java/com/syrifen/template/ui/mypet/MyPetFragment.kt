/*
 * Shows the signed-in user's pets: a title bar with a pet picker, a summary of the selected pet,
 * and three tabbed child pages under a pull-to-refresh layout. loadPet is the single path that
 * re-reads pets from the database; it runs on first load, on pull-to-refresh and on pet-created,
 * pet-deleted, login and logout bus events. Each load rebuilds pets, chooses currPet, redraws the
 * summary and publishes currPet through the fragment-scoped PetViewModel. The title-bar picker
 * changes currPet directly and follows the same redraw-then-publish steps.
 */
package com.syrifen.template.ui.mypet

import android.view.Gravity
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.widget.ViewPager2

import com.syrifen.template.R
import com.syrifen.template.adapter.BillAdapter
import com.syrifen.template.ext.format
import com.syrifen.template.ui.pet.PetGrowFragment
import com.syrifen.template.ui.pet.PetNurseFragment
import com.syrifen.template.ui.pet.PetPhotoFragment
import com.syrifen.template.ui.pet.PetViewModel
import com.google.android.material.tabs.TabLayout
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.OnSelectListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.adapter.FragmentViewPagerAdapter
import com.template.common.base.BaseFragment
import com.template.common.data.db.Bill
import com.template.common.data.db.Pet
import com.template.common.ext.load
import com.template.common.ext.then
import com.template.common.manager.DBDataManager
import com.template.common.utils.LiveDataBus
import com.template.common.utils.LiveDataBusKeys
import com.template.common.utils.image.GlideImageLoader
import com.template.user.manager.UserManager
import com.template.user.toggle.MineToggle
import com.template.user.utils.ARouterUtil
import kotlinx.android.synthetic.main.fragment_mypet.*

class MyPetFragment : BaseFragment() {
    // Scoped to this fragment, so anything observing petLiveData through this owner sees the pet
    // selected here.
    private lateinit var petViewModel: PetViewModel
    // Pets of the signed-in user as last loaded; null when logged out, and possibly empty when the
    // user has none.
    var pets: List<Pet>? = null
    // The pet shown in the summary and published to the view model; it must be an element of pets
    // or null.
    var currPet: Pet? = null
    private val billAdapter by lazy { BillAdapter(requireContext()) }
    private val mineToggle by lazy { MineToggle(this) }


    override fun initView(view: View) {
        petViewModel = ViewModelProviders.of(this).get(PetViewModel::class.java)
        titleBar.centerTextView.text = "我的宠物"
        titleBar.centerTextView.gravity = Gravity.CENTER_VERTICAL
        mineToggle.initView(drawerLayout, navigationView)

        // Titles and fragments are added in the same order, so tab index n and page index n refer
        // to the same screen.
        val titles = listOf("宠物成长", "宠物护理", "宠物相册")
        val fragments = mutableListOf<Fragment>()
        // Clears any existing tabs so that running initView again does not append a second set.
        tlPet.removeAllTabs()
        for (title in titles) {
            val tab = tlPet.newTab()
            tab.text = title
            tlPet.addTab(tab)
        }

        fragments.add(PetGrowFragment())
        fragments.add(PetNurseFragment())
        fragments.add(PetPhotoFragment())

        vpPet.adapter = FragmentViewPagerAdapter(this, fragments)
        // This callback and the tab listener below keep the tab strip and the pager in step
        // whichever side the user touches.
        vpPet.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                tlPet.selectTab(tlPet.getTabAt(position))
            }
        })

        tlPet.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                vpPet.setCurrentItem(tab!!.position)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

        })
        // Starts on the first tab, which the tab listener turns into page 0.
        tlPet.getTabAt(0)?.select()
    }

    override fun loadData() {
        super.loadData()
        mineToggle.loadData()
        loadPet()
    }


    override fun setListener() {
        mineToggle.setListener()
        titleBar.leftImageButton.setOnClickListener {
            drawerLayout.openDrawer(Gravity.START)
        }
        // Adding a pet requires a user; otherwise the login screen opens, and a null argument
        // means a new pet rather than an edit.
        titleBar.rightImageButton.setOnClickListener {
            if (UserManager.mUser == null) {
                ARouterUtil.toLoginActivity()
            } else {
                ARouterUtil.toPetCreateActivity(null)
            }
        }
        titleBar.centerTextView.setOnClickListener {
            // Guards against an empty or missing list, since the popup is built from pets and
            // indexed by position.
            if (pets.isNullOrEmpty()) return@setOnClickListener
            // Names are mapped in list order, so the position passed to onSelect indexes the same
            // pets list.
            XPopup.Builder(requireContext())
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .hasShadowBg(false)
                .isCenterHorizontal(true)
                .popupAnimation(PopupAnimation.NoAnimation)
                .atView(titleBar.centerTextView)
                .asAttachList(
                    pets?.map { it.name }!!.toTypedArray(),
                    null,
                    object : OnSelectListener {
                        override fun onSelect(position: Int, text: String?) {
                            // Picking the pet already shown does nothing, so views and observers
                            // are not reset for no change. The match is by id, as names may repeat.
                            if (currPet == null || currPet!!.id != pets!![position].id) {
                                currPet = pets!![position]
                                initOrResetViewData()
                                observePetChanged()
                            }
                        }
                    }).show()
        }

        tvEdit.setOnClickListener {
            // Passes the current pet so the create screen opens on that pet.
            ARouterUtil.toPetCreateActivity(currPet!!)
        }

        mRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                loadPet()
            }
        })
        // Each row's bill decides the detail title: billType 0 picks the first title, any other
        // value the second, and the type and bill are passed on too.
        billAdapter.seOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val bill = billAdapter.datas[position] as Bill
                ARouterUtil.toContainerActivity4(
                    ARouterUtil.FRAGMENT_CREATE_BILL,
                    if (bill.billType == 0) "支出详情" else "收入详情"
                    , bill.billType,
                    bill
                )

            }
        })
    }


    override fun initLiveDataBus() {
        super.initLiveDataBus()
        mineToggle.initLiveDataBus()
        // All four events lead to the same full reload, so login state, additions and deletions
        // are all handled by loadPet's branches.
        LiveDataBus.get().with(LiveDataBusKeys.PET_CREATE_SUCCESS, Boolean::class.java)
            .observe(this, Observer {
                loadPet()
            })

        LiveDataBus.get().with(LiveDataBusKeys.PET_DELETE_SUCCESS, Long::class.java)
            .observe(this, Observer {
                loadPet()
            })

        LiveDataBus.get().with(LiveDataBusKeys.LOGIN_SUCCESS, Boolean::class.java)
            .observe(this, Observer {
                loadPet()
            })

        LiveDataBus.get().with(LiveDataBusKeys.LOGIN_OUT_SUCCESS, Boolean::class.java)
            .observe(this, Observer { loadPet() })
    }

    // Both branches set pets and currPet, update the empty hint and the picker arrow, and end by
    // publishing currPet, so observers stay consistent with the screen.
    private fun loadPet() {
        if (UserManager.mUser == null) {
            // Skips finishing when the layout already reports RefreshFinish, so calls that come
            // from bus events rather than a pull do not touch it.
            if (mRefreshLayout.state != RefreshState.RefreshFinish) {
                mRefreshLayout.finishRefresh()
            }
            pets = null
            currPet = null
            llContent.visibility = View.GONE
            tvEmptyHint.visibility = View.VISIBLE
            tvEmptyHint.text = "登陆后显示您的宠物信息~"
            titleBar.centerTextView.text = "我的宠物"
            titleBar.centerTextView.setCompoundDrawablesWithIntrinsicBounds(
                null, null, null, null
            )
            // The picker is disabled because there are no pets to choose between.
            titleBar.centerTextView.isEnabled = false
            // Publishes null so observers drop the previous user's pet.
            observePetChanged()
        } else {
            // The user id is read when this runs; the block passed to then receives the loaded
            // list as it.
            load { DBDataManager.loadAllPet(UserManager.mUser!!.id!!) }.then {
                if (mRefreshLayout.state != RefreshState.RefreshFinish) {
                    mRefreshLayout.finishRefresh()
                }
                pets = it
                // The arrow and the picker appear only with two or more pets; with three pets the
                // popup lists three names, with one there is nothing to switch to.
                if (pets != null && pets!!.size > 1) {
                    titleBar.centerTextView.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_down),
                        null
                    )
                    titleBar.centerTextView.isEnabled = true
                } else {
                    titleBar.centerTextView.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, null, null
                    )
                    titleBar.centerTextView.isEnabled = false
                }
                if (pets.isNullOrEmpty()) {
                    llContent.visibility = View.GONE
                    tvEmptyHint.visibility = View.VISIBLE
                    tvEmptyHint.text = "您还未添加宠物，请添加宠物～"
                    titleBar.centerTextView.text = "我的宠物"
                    // The last pet was deleted, so none is current any more.
                    currPet = null
                } else {
                    llContent.visibility = View.VISIBLE
                    tvEmptyHint.visibility = View.GONE
                    // Keep the previously selected pet if it is still in the list, otherwise take the first one
                    currPet =
                        if (currPet != null) pets!!.firstOrNull { it.id == currPet!!.id } else null
                    if (currPet == null) {
                        // Example: previous id 7 and new list [3, 7] keeps pet 7; if pet 7 was
                        // deleted, the list [3] yields pet 3.
                        currPet = pets!![0]
                    }
                    initOrResetViewData()
                }
                // Runs on both branches; with an empty list it publishes null.
                observePetChanged()
            }
        }

    }

    fun initOrResetViewData() {
        // With no current pet, the fields keep their old text; in that case llContent has already
        // been hidden.
        if (currPet != null) {
            titleBar.centerTextView.text = currPet!!.name
            tvName.text = currPet!!.name
            tvBirth.text = "出生于" + currPet!!.birth
            // Sex 0 chooses ic_man; every other value chooses ic_woman.
            ivSex.setImageResource(if (currPet!!.sex == 0) R.drawable.ic_man else R.drawable.ic_woman)
            // Weight goes through the format extension before the unit is appended.
            tvWeight.text = "${currPet!!.weight.format()}kg"
            tvSterilize.text = if (currPet!!.isSterilize) "已绝育" else "未绝育"
            // Falls back to ic_pet as the placeholder image for the pet icon.
            GlideImageLoader.create(ivIcon).loadImage(
                currPet!!.icon,
                R.drawable.ic_pet
            )
        }
    }

    fun observePetChanged() {
        // Setting value directly follows LiveData's rule that the call must be made on the main
        // thread.
        petViewModel.petLiveData.value = currPet
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mypet
    }
}
