/*
 * The fragment counterpart of BaseActivity: onCreateView inflates the layout and onViewCreated
 * runs the hooks in order. Its loading dialog is marshalled onto the host activity's UI thread.
 */
package com.template.common.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    private var loadingDialog: Dialog? = null

    abstract fun getLayoutId(): Int

    open fun initArguments() {}

    open fun initView(view: View) {}

    open fun initLiveDataBus() {}

    open fun setListener() {}

    open fun loadData() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passes false because the fragment manager attaches the returned view itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initArguments()
        initView(view)
        initLiveDataBus()
        setListener()
        loadData()
    }

    /**
     * 在 load {} 中调用，可在任意线程，切到主线程显示
     */
    fun showDialogLoading() {
        // requireActivity throws if the fragment is not attached to an activity.
        requireActivity().runOnUiThread {
            // The dialog is cached per fragment and built with the fragment's context.
            if (loadingDialog == null) loadingDialog = newLoadingDialog(requireContext())
            loadingDialog!!.show()
        }
    }

    fun hideDialogLoading() {
        requireActivity().runOnUiThread { loadingDialog?.dismiss() }
    }
}
