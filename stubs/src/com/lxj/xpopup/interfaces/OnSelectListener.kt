// Stand-in for XPopup (com.lxj:xpopup), a small stand-in written for this project.
package com.lxj.xpopup.interfaces

/** 列表弹窗的选中回调 */
interface OnSelectListener {
    fun onSelect(position: Int, text: String?)
}
