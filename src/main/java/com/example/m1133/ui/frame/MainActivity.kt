/*
 * Hosts the home screen: two fragments from HomeViewModel share one container, and one is shown at
 * a time as the view model's fragmentData changes. Setup subscribes to a messaging topic and reads
 * the SIM country code. A "cn" code shows BanPopup; any other code leads to processing the launch
 * intent, checking a forced-update threshold, adding both fragments and scheduling background
 * work. Launch intents and later intents both go through handleIntent, which picks an action from
 * the "main_index" extra. Lifecycle callbacks tie VPN teardown to pause and finish, tab-bar
 * visibility to AppState.isBlocked, and first-focus timestamps to notification permission.
 */
package com.example.m1133.ui.frame

import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.os.Build
import android.telephony.TelephonyManager
import android.view.View

import androidx.activity.viewModels
import androidx.core.app.NotificationManagerCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.ando.vproxyf.R
import com.example.m1133.base_class.BaseActivityDataBinding
import com.example.m1133.base_class.BaseFragmentDataBinding
import com.example.m1133.data.java_bean.VpEntryBean
import com.example.m1133.keep_alive.workmanager.MyWorkManager
import com.example.m1133.keep_alive.NoticeService
import com.example.m1133.keep_alive.jobscheduler.KeepAliveJobService
import com.example.m1133.ui.popup.BanPopup
import com.example.m1133.ui.popup.ThumbsUpPopup
import com.example.m1133.ui.popup.UpdatePopup
import com.google.firebase.messaging.FirebaseMessaging

import app.binding.BaseHomeTabsBinding
import app.core.AppState
import app.core.AppUtils
import app.model.HomeViewModel
import app.scopeutils.ConnectionState

import java.util.concurrent.TimeUnit

import xxx.example.aduproxy.force.VpForce
import xxx.example.aduproxy.force.VpnConnectionHolder

class MainActivity : BaseActivityDataBinding<ViewDataBinding>() {

    /**
     * Both fragments are lazy reads of viewModel, so the instances live as long as the view model
     * rather than this activity.
     */
    val oneFragment: OneFragment by lazy { viewModel.oneFragment }
    private val twoFragment by lazy { viewModel.twoFragment }

    /** 当前显示的fragment */
    private var currentFragment: Fragment? = null

    /**
     * Lazy, so the popup is built only when first needed, and isShowing is always asked of the
     * same instance that was shown.
     */
    private val updatePopup by lazy { UpdatePopup(this) }

    private val viewModel by viewModels<HomeViewModel>()

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initView(binding: ViewDataBinding?) {
        (binding as BaseHomeTabsBinding).setModel(viewModel)

        // Only BaseFragmentDataBinding values are switched to; anything else emitted is ignored.
        viewModel.fragmentData.observe(this) {
            if (it is BaseFragmentDataBinding<*>)  switchFragment(this, it)
        }

        runCatching {
            FirebaseMessaging.getInstance()
                .subscribeToTopic("Reminder")
                .addOnCompleteListener { }
        }

        // 判断国家
        val iso = try {
            val telephonyManager = AppState.getAppContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            telephonyManager.simCountryIso
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            null
        }
        // While banned, none of the setup below runs: no intent handling, no fragments and no
        // scheduled work.
        var banned = false
        if (iso != null && iso.equals("cn", ignoreCase = true)) {
            BanPopup(this).show()
            banned = true
        }

        if (!banned) {
            // 处理推送参数
            handleIntent(intent)

            checkForceUpdate()

            // 首页
            supportFragmentManager.commit (false){
                // Both fragments are added up front, with twoFragment hidden, so later switching
                // only toggles visibility and each fragment keeps its views.
                add(R.id.fragment_container, oneFragment)
                add(R.id.fragment_container, twoFragment)
                show(oneFragment)
                hide(twoFragment)
            }

            try {
                // The MyWorkManager request runs about five minutes after it is enqueued; an
                // exception from either scheduling call skips the rest of this block.
                val request = OneTimeWorkRequest.Builder(MyWorkManager::class.java)
                    .setInitialDelay(5, TimeUnit.MINUTES)
                    .build()
                WorkManager.getInstance(applicationContext).enqueue(request)
                // the keep-alive job, which from then on reschedules itself
                getSystemService(JobScheduler::class.java).schedule(KeepAliveJobService.jobBuilder(this).build())
            } catch (e: java.lang.Exception) {
            }

        }

    }

    private fun switchFragment(activity: MainActivity, fragment: BaseFragmentDataBinding<*>) {
        // Reference comparison makes a repeated emission of the same fragment a no-op; otherwise
        // the previous fragment is hidden and the new one shown in one transaction.
        if (fragment != activity.currentFragment) {
            activity.supportFragmentManager.commit (false) {
                activity.currentFragment?.let {
                    hide(it)
                }
                show(fragment)
                activity.currentFragment = fragment
            }
        }
    }

    /**
     * 通知跳转
     * 一键代理
     */
    private fun handleIntent(intent:Intent?){
        try {
            AppUtils.trackLog("FCM-MainActivity接收到的type "+ intent?.extras?.getString("type"))
            val service = Intent(this, NoticeService::class.java)
            // From API 26 (O) the service has to be started with startForegroundService; older
            // versions use startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) startForegroundService(service) else startService(
                service
            )
        } catch (e: Exception) {
        }
        if (intent?.getBooleanExtra("notify_intent", false) == true) {
            AppUtils.logEvent("Notifica_click")
        }

        // A missing "main_index" gives -1, which matches no branch, and 0 (DEFAULT_INDEX) also
        // does nothing. For example, main_index=3 toggles the connection through
        // oneFragment.press.
        val position = intent?.getIntExtra("main_index", -1) ?: -1
        when(position){
            DEFAULT_INDEX  -> {  // main页
            }
            1 ->{
                // 视图转变
                viewModel.selectTab(position, false)
            }
            2 -> {
                ThumbsUpPopup(this).show()
            }
            3 -> {
                oneFragment.press.toggleConnection()
            }
            4 -> {
                // Skips the check while the popup is already up, so repeated index-4 intents do
                // not show it twice.
                if (updatePopup.isShowing().not()) {
                    checkForceUpdate()
                }
            }
        }
    }


    private fun checkForceUpdate() {
        // Without a forceDialog entry nothing happens; appVerMin 12 shows the popup, while 10 or 0
        // do not.
        val forceDialog = AppUtils.getAppCollocation().forceDialog ?: return
        if (forceDialog.appVerMin > 0) {
            // 本应用版本低于要求的最低版本时强制更新
            if (10 < forceDialog.appVerMin) {
                updatePopup.show()
            }
        }
    }

    /**
     * 开启代理并跳转首页
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
        if (intent?.getBooleanExtra("to_one_fragment", false) == true) {
            viewModel.selectTab(1, true)
        }
        // Runs on every new intent; when there is no "tobe_proxy" extra, tobeProxy receives null.
        oneFragment.tobeProxy(intent?.getParcelableExtra<VpEntryBean>("tobe_proxy"))
    }

    override fun onPause() {
        super.onPause()
        // Leaving mid-connection clears the pending entry and disconnects. An established
        // connection is torn down only when finishing, which also drops every VpForce listener.
        if (ConnectionState.CONNECTING == VpnConnectionHolder.state) {
            VpnConnectionHolder.pendingEntry = null
            VpForce.disconnect()
        }
        if (isFinishing){
            // 清空所有通道
            if (ConnectionState.CONNECTED == VpnConnectionHolder.state) {
                VpnConnectionHolder.pendingEntry = null
                VpForce.disconnect()
            }
            VpForce.listeners.clear()
        }
    }

    override fun onResume() {
        super.onResume()
        if (AppState.isBlocked){
            (binding as BaseHomeTabsBinding).tabBar.visibility = View.GONE
        } else {
            (binding as BaseHomeTabsBinding).tabBar.visibility = View.VISIBLE
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus ) {
            if (NotificationManagerCompat.from(this).areNotificationsEnabled()){
                // Each timestamp is written only while it is not yet positive, so only the first
                // focus gain with notifications enabled records it.
                if (AppState.startTime <= 0L ) {
                    AppState.startTime = System.currentTimeMillis()
                }
                if (AppState.resumeTime <= 0L ) {
                    AppState.resumeTime = System.currentTimeMillis()
                }

            }

        }
    }

    companion object {
        /**默认索引*/
        const val DEFAULT_INDEX = 0
    }

}
