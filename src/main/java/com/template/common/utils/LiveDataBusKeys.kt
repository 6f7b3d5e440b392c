/*
 * Holds the string keys that senders and observers on the live-data event bus share, so both sides
 * name an event with the same constant.
 */
package com.template.common.utils

object LiveDataBusKeys {
    const val TO_SEARCH = "to_search"
    const val EDIT_USERINFO = "edit_userinfo"
    const val LOGIN_SUCCESS = "login_success"
    const val LOGIN_OUT_SUCCESS = "login_out_success"
    /**
     * Its value has no _success suffix, unlike the other success keys, so match this event only
     * through the constant.
     */
    const val BILL_CREATE_SUCCESS = "bill_create"
    const val BILL_DELETE_SUCCESS = "bill_delete_success"
    const val PET_CREATE_SUCCESS = "pet_create_success"
    const val PET_DELETE_SUCCESS = "pet_delete_success"
    const val PET_GROW_CREATE_SUCCESS = "pet_grow_create_success"
    const val PET_GROW_DELETE_SUCCESS = "pet_grow_delete_success"
    const val PET_NURSE_CREATE_SUCCESS = "pet_nurse_create_success"
    const val PET_NURSE_DELETE_SUCCESS = "pet_nurse_delete_success"
    const val BILL_DELETE = "bill_delete"
    const val SET_READ = "set_read"
    const val BILL_TYPE_CHANGED = "bill_type_changed"
}
