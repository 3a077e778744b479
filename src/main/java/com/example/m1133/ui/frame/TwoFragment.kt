/*
 * A second screen whose layout gets an empty ClickCallback as its handler. It shows a native ad in
 * layoutAdv under the same throttle as OneFragment: no new ad until more than aduyssxsj seconds
 * after navShowTime, which updates only in the ad callback.
 */
package com.example.m1133.ui.frame

import com.ando.vproxyf.R
import com.example.m1133.base_class.BaseFragmentDataBinding

import app.core.AppUtils
import app.binding.TwoFragmentBinding

class TwoFragment : BaseFragmentDataBinding<TwoFragmentBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.two_fragment
    }

    override fun showNativeAd() {
        if (System.currentTimeMillis() - navShowTime <= AppUtils.getAppCollocation().aduyssxsj * 1000L) {
            return
        }
        (requireActivity() as MainActivity).showNativeAd("aduhme", binding.layoutAdv) {
            navShowTime = System.currentTimeMillis()
        }
    }
    override fun initView(viewBinding: TwoFragmentBinding) {
        viewBinding.handler=ClickCallback()

    }

    /**
     * Has no members; the layout receives it as its handler variable.
     */
    inner class ClickCallback {

    }
}
