/*
 * Keeps only the UseType model: a use-type code plus a selection flag.
 */
package com.syrifen.template.ui.bill

/**
 * 记账页面没有入口，这里只留 UseTypeAdapter 读的用途类型。
 */
class CreateBillFragment {
    class UseType(var type: Int, var isSelected: Boolean)
}
