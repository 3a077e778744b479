/*
 * A screen that drives a VPN connection. It binds a FragmentViewModel and a PressAction click
 * handler to the layout, watches the model's connectionType, and opens AgentActivity with an
 * "agent" extra when the state changes. Button presses and tobeProxy pick a connect path from the
 * current state: the model, ConnectCoroutine or VpnConnectionHolder. One main-thread Handler is
 * shared by every openAgent call, so each call cancels any pending disconnect timer. A privacy
 * popup may come first, and accepting it starts a toggle.
 */
package com.example.m1133.ui.frame

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast

import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope

import com.ando.vproxyf.R
import com.example.m1133.base_class.BaseFragmentDataBinding
import com.example.m1133.data.java_bean.VpEntryBean
import com.example.m1133.ui.popup.PrivacyPopup
import xxx.example.aduproxy.force.VpnConnectionHolder
import com.zackratos.ultimatebarx.ultimatebarx.addStatusBarTopPadding

import app.core.AppSettings
import app.core.AppState
import app.core.AppUtils
import app.model.ConnectCoroutine
import app.model.FragmentViewModel
import app.binding.BaseOneFragmentBinding
import app.scopeutils.ConnectionState

import kotlinx.coroutines.launch

class OneFragment : BaseFragmentDataBinding<BaseOneFragmentBinding>(){
    private val model: FragmentViewModel by viewModels()

    private val handler = Handler(Looper.getMainLooper())

    val press = PressAction()

    override fun getLayoutId(): Int {
        return R.layout.one_fragment
    }

    override fun showNativeAd() {
        // Skips the ad until more than aduyssxsj seconds have passed since navShowTime; with 60,
        // ads refresh at most once per 60000 ms, and navShowTime moves only when the ad callback
        // runs.
        if (System.currentTimeMillis() - navShowTime <= AppUtils.getAppCollocation().aduyssxsj * 1000L) {
            return
        }
        (requireActivity() as MainActivity).showNativeAd("aduhme", binding.contentFrame) {
            navShowTime = System.currentTimeMillis()
        }
    }
    override fun initView(viewBinding: BaseOneFragmentBinding) {
        viewBinding.viewModel = model
        viewBinding.handler = press
        //状态栏顶部间距
        viewBinding.topIcon.addStatusBarTopPadding()
        viewBinding.bottomIcon.addStatusBarTopPadding()
        showPrivacyPopupIfNeeded()
        //状态监听
        model.connectionType.observe(viewLifecycleOwner) {
            // toggleConnection reads AppState.isConnecting, so presses are ignored while this
            // observer reports CONNECTING.
            val connecting = ConnectionState.CONNECTING == it
            AppState.isConnecting = connecting
            // Only CONNECTED, NOT_CONNECTED and DISCONNECTING reach openAgent; any other state
            // leaves the current timer and screen untouched.
            when (it) {
                ConnectionState.CONNECTED -> openAgent(1)
                ConnectionState.NOT_CONNECTED -> openAgent(2)
                ConnectionState.DISCONNECTING -> openAgent(2)
                else -> {}
            }
        }

    }

    /**
     * 首次弹框隐私策略
     */
    private fun showPrivacyPopupIfNeeded() {
        // Both the aduplsj config flag and the stored preference under properties[4] must be true
        // for the popup to show; its callback runs onPrivacyClick.
        if (!AppUtils.getAppCollocation().aduplsj) return
        if (AppSettings.showPrivacyPref.getValue(AppSettings.properties[4]) as Boolean) PrivacyPopup(
            requireActivity()
        ) { onPrivacyClick(it) }.show()
    }


    /**
     * 选中服务器
     */
    fun tobeProxy(bean: VpEntryBean?) {
        val activity = requireActivity()
        // A null LiveData value counts as NOT_CONNECTED, which sends the request to
        // VpnConnectionHolder.connect.
        val connectState = model.connectionType.value ?: ConnectionState.NOT_CONNECTED
        if (bean == null) {
            return
        }
        // The chosen entry is stored in the model before either connect path runs.
        model.mutableEntryData.value = bean
        // While a connection is starting or live, the new server goes through ConnectCoroutine;
        // otherwise VpnConnectionHolder.connect handles it.
        if (connectState == ConnectionState.CONNECTING || connectState == ConnectionState.CONNECTED) {
            model.viewModelScope.launch(block = ConnectCoroutine(activity, bean))
        } else {
            VpnConnectionHolder.connect(activity, bean)
        }
    }

    //按钮事件处理
    fun onPrivacyClick(view: View?) {
        // Storing false keeps the popup from showing again, then the same toggle as a button press
        // runs.
        AppSettings.showPrivacyPref.setValue(AppSettings.properties[4], false)
        press.toggleConnection()
    }

    inner class PressAction {
        /** The fragment this handler acts for (the binding opens screens from its activity). */
        val fragment: OneFragment get() = this@OneFragment

        fun toggleConnection() {
            if (AppState.isConnecting)
                return
            // If reading the holder state throws, the press is dropped without changing anything.
            val isConnected = try {
                ConnectionState.CONNECTED == VpnConnectionHolder.state
            } catch (e: Exception) {
                return
            }
            try {
                // Both branches call switchConnection; only a press made while connected also
                // opens AgentActivity with type 3, and any exception from either is swallowed.
                if (isConnected) {
                    model.switchConnection(requireActivity())
                    openAgent(3)
                } else
                    model.switchConnection(requireActivity())
            } catch (_: Exception) {
            }
        }
    }

    fun openAgent(type: Int) {
        // 当前请求取消所有等待处理的 Runnable 和消息。
        handler.removeCallbacksAndMessages(null)
        // Every call clears the earlier timer, so only CONNECTED arms it and any later state
        // cancels it. The delay is aduljes minutes; for example, 30 gives 1800000 ms.
        if (type == 1) {
            handler.postDelayed({ //超过最大连接时长仍处于已连接状态时断开连接
                // The state is checked again when the timer fires, so a connection that already
                // ended is not switched.
                if (ConnectionState.CONNECTED != VpnConnectionHolder.state) return@postDelayed
                model.switchConnection(activity)
                openAgent(3)
                Toast.makeText(
                    AppState.appContext,
                    "Exceed the maximum connection duration!",
                    Toast.LENGTH_LONG
                ).show()
            }, AppUtils.getAppCollocation().aduljes * 60 * 1000L)
        }
        // With no attached activity, no screen is started and the safe cast below skips the
        // interstitial too.
        activity?.let {
            val intent = Intent(it, AgentActivity::class.java)
            intent.putExtra("agent", type)
            it.startActivity(intent)
        }
        (activity as? MainActivity)?.showInterstitialAd("aducon", null)
    }

}
