/*
 * Shows the photos of the pet held in the parent fragment's PetViewModel as a three-column grid,
 * adds a cropped square photo from the gallery or camera, and deletes a photo after a long press
 * and confirmation. petViewModel is lateinit and is set in initView, so initLiveDataBus and
 * loadData rely on initView having run first. Each change to petLiveData, each insert and each
 * delete calls loadData, which queries photos by petId through DBDataManager and hands them to
 * refreshData. Adding a photo goes from a fab click to the camera permission check, then to
 * PictureSelector, then to insertPetPhoto.
 */
package com.syrifen.template.ui.pet

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrifen.template.R
import com.syrifen.template.adapter.PetPhotoAdapter
import com.syrifen.template.dialog.ConfirmDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.tools.ToastUtils
import com.lxj.xpopup.XPopup
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.base.BaseListFragment
import com.template.common.data.db.PetPhoto
import com.template.common.ext.getSp
import com.template.common.ext.load
import com.template.common.ext.then
import com.template.common.manager.DBDataManager
import com.template.common.utils.DateUtils
import com.template.common.utils.GlideEngine

class PetPhotoFragment : BaseListFragment(){

    private lateinit var petViewModel: PetViewModel

    override fun onItemChildClick(view: View, position: Int) {

    }

    override fun onItemClick(view: View, position: Int) {

    }

    override fun initView(view: View) {
        super.initView(view)
        // The view model is scoped to requireParentFragment, so this fragment gets the same
        // PetViewModel instance as any other fragment that requests it from that parent.
        petViewModel = ViewModelProviders.of(requireParentFragment()).get(PetViewModel::class.java)
        fabCreate.visibility = View.VISIBLE
        fabCreate.setImageResource(R.drawable.ic_create_photo)
        // Pull-to-refresh and load-more are both off, so the list changes only when loadData is
        // called by the observer, after an insert or after a delete.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)
        recyclerView.run {
            setPadding(getSp(8), 0, getSp(8), 0)
            layoutManager = GridLayoutManager(requireContext(), 3)
            // The grid decoration uses the same span count and spacing value as the side padding,
            // so the outer gaps match the gaps between cells.
            addItemDecoration(GridSpacingItemDecoration(3, getSp(8), false))
        }
    }

    override fun initAdapter(): BaseRecyclerAdapter<*> {
        return PetPhotoAdapter(requireContext())
    }

    override fun onItemLongClick(view: View, position: Int) {
        // The cast assumes the adapter data holds PetPhoto entries and throws if it does not.
        val petPhoto = adapter.datas[position] as PetPhoto
        val confirmDialog = ConfirmDialog(requireContext(), "确认删除该图片？")
        // The row is deleted only after the user confirms. The reload that follows can switch the
        // list to a linear layout if that was the last photo.
        confirmDialog.setOnConfirmClick {
            load {
                DBDataManager.deletePetPhoto(petPhoto)
            }.then {
                ToastUtils.s(requireContext(), "删除图片成功")
                loadData()
            }
        }
        XPopup.Builder(requireContext())
            .dismissOnTouchOutside(true)
            .dismissOnBackPressed(true)
            .asCustom(confirmDialog)
            .show()
    }

    override fun initLiveDataBus() {
        super.initLiveDataBus()
        petViewModel.petLiveData.observe(this, Observer {
            loadData()
        })
    }

    override fun setListener() {
        super.setListener()
        fabCreate.setOnClickListener {
            checkPermission()
        }
    }

    override fun loadData() {
        super.loadData()
        // petId is -1 when no pet is set or the pet's id is null, so the database is skipped and
        // the list is cleared.
        if (petViewModel.petId == -1L) {
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            refreshData(emptyList())
        } else {
            load {
                DBDataManager.loadPetPhotoByPetId(petViewModel.petId)
            }.then {
                // The layout follows the result size. For example, 0 photos gives a linear layout,
                // and 4 photos give a 3-column grid with rows of 3 and 1.
                if (it.isEmpty()) {
                    recyclerView.layoutManager = LinearLayoutManager(requireContext())
                } else {
                    recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
                }
                refreshData(it)
            }
        }
    }

    private fun checkPermission() {
        // Runtime permission checks exist only from API 23 (M) on. Below that, the camera
        // permission is granted at install, so the gallery opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED
            )
                // requestCode is 0, and onRequestPermissionsResult ignores it, so it treats the
                // first result of any request as the camera permission.
                requestPermissions(
                    arrayOf(
                            Manifest.permission.CAMERA
                    ),
                    0
                )
            else {
                choosePhoto()
            }
        } else {
            choosePhoto()
        }

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An interrupted request delivers no results
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            choosePhoto()
        } else {
            ToastUtils.s(requireContext(), "相机权限是拍照必要权限")
        }
    }

    private fun choosePhoto() {
        // The picker allows one image, offers a camera shortcut, forces a 1:1 crop that can be
        // rotated and scaled, and uses Glide to load images.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .selectionMode(PictureConfig.SINGLE)
            .previewImage(true)
            .isCamera(true)
            .enableCrop(true)
            .circleDimmedLayer(false)
            .rotateEnabled(true)
            .setCircleStrokeWidth(3)
            .hideBottomControls(true)
            .withAspectRatio(1, 1)
            .loadImageEngine(GlideEngine.createGlideEngine())
            .scaleEnabled(true)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onCancel() {}

                override fun onResult(result: MutableList<LocalMedia>) {
                    // Selection mode is SINGLE, so only the first item is used.
                    val media: LocalMedia = result[0]
                    load(1000L) {
                        showDialogLoading()
                        // The new row links the cropped file path to the current petId and stores
                        // the current time as formatted by DateUtils.
                        DBDataManager.insertPetPhoto(
                            PetPhoto(
                                petId = petViewModel.petId,
                                photoUrl = media.cutPath,
                                createTime = DateUtils.format(System.currentTimeMillis())
                            )
                        )
                    }.then {
                        hideDialogLoading()
                        ToastUtils.s(requireContext(), "宠物照片添加成功")
                        loadData()
                    }
                }
            })
    }

}
