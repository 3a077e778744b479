/*
 * Holds one Retrofit client, built when the object is first accessed, and uses it for three jobs.
 * The first is an endless config poll that saves the config, refreshes the ad cache and may post
 * an update reminder. The second sends ad value reports without waiting for them. The third
 * fetches the VP entry list, pings each entry, and saves both the sorted list and one chosen entry
 * address to preferences. The init block needs AppState.appContext to be set before first access,
 * or the !! throws.
 */
package app.api

import android.app.PendingIntent
import android.content.Intent

import com.ando.vproxyf.R
import com.example.m1133.data.java_bean.AdValBean
import com.example.m1133.data.java_bean.ReportValBean
import com.example.m1133.data.java_bean.VpEntryBean
import com.example.m1133.ui.frame.MainActivity

import app.core.AppSettings
import app.core.AppState
import app.core.AppUtils
import app.core.AppUtils.logEvent
import app.core.JsonUtils
import app.core.NoticeHelper
import app.core.pingServer

import ads.SharedAdManager

import com.google.gson.Gson

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import java.util.concurrent.TimeUnit

object NetworkManager {

    /**
     * Assigned once in init, and every request in this object goes through it.
     */
    private val api: AppApiService

    init {
        // 客户端配置
        val client = OkHttpClient.Builder().run {
            readTimeout(10, TimeUnit.SECONDS)
            connectTimeout(10, TimeUnit.SECONDS)

            // OkHttp runs application interceptors in the order they are added: app info, then
            // signature, then gzip decrypt.
            interceptors().add(AppInfoInterceptor())
            interceptors().add(SignatureInterceptor())
            interceptors().add(GzipDecryptInterceptor())

            retryOnConnectionFailure(true)
            build()
        }

        // Retrofit 配置
        api = Retrofit.Builder()
            .baseUrl(AppState.appContext!!.getString(
                R.string.url
            ))
            .client(client)
            .addConverterFactory(ApiResponseConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
            .create(AppApiService::class.java)
    }

    /**
     * Orders entries by pingConn, ascending, so the lowest ping comes first after sorting.
     */
    class PingComparator : Comparator<VpEntryBean> {
        override fun compare(a: VpEntryBean, b: VpEntryBean): Int = compareValues(a.pingConn, b.pingConn)
    }

    @JvmStatic
    fun loadAppCollocation() {
        // Each call creates a new scope that is tied to no lifecycle, so the loop lasts as long as
        // the process, and a second call starts a second loop.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            logEvent(
                "A_Confirm_Request"
            )
            var result = api.getAppCollocation()
            while (true) {
                // Only code 200 is logged as success, but data below is applied whatever the code
                // is.
                if (200 == result.code) {
                    logEvent(
                        "A_Confirm_Success"
                    )
                } else {
                    logEvent(
                        "A_Confirm_Failure"
                    )
                }

                // With null data, the preferences and ad cache are left as they were, but the wait
                // below still happens.
                result.data?.let {
                    AppSettings.appCollocationPref.setValue(AppSettings.properties[1], JsonUtils.toJson(it))
                    SharedAdManager.initCache()

                    val forceBean = it.forceDialog
                    // The reminder is posted only when adution is true and appVerMin is above 10.
                    if (forceBean != null && AppUtils.getAppCollocation().adution && forceBean.appVerMin > 0 && 10 < forceBean.appVerMin) {
                        with(AppState.getAppContext()) {
                            val intent = Intent(this, MainActivity::class.java).apply {
                                // These extras tell MainActivity what to show when it is opened
                                // from the reminder.
                                putExtra("main_index", 4)
                                putExtra("notify_intent", true)
                            }
                            val pendingIntent = PendingIntent.getActivity(
                                this, 104, intent, AppState.getPendingIntentFlags()
                            )
                            NoticeHelper.showReminder(
                                "There is a version updated, there are more secure VPN node for you, check it out>",
                                "There is a version updated, check it out>",
                                "Update",
                                0,
                                pendingIntent
                            )
                        }
                    }
                }

                // The interval is aduqjui minutes, with 0 meaning 240, so the default wait is 240
                // * 60 * 1000 = 14,400,000 ms.
                delay(
                    AppUtils.getAppCollocation().aduqjui.run {
                        if (0 == this) {
                            240
                        } else {
                            this
                        }
                    } * 60 * 1000L
                )

                logEvent(
                    "A_Confirm_Request"
                )
                result = api.getAppCollocation()
            }
        }
    }

    /**
     * 上报广告价值
     */
    @JvmStatic
    fun reportValues(adValue: AdValBean) {
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            // runCatching turns any thrown error into a failed Result, so a failed report is only
            // logged.
            runCatching { api.reportValues(ReportValBean(listOf(adValue))) }.let {
                AppUtils.trackLog("广告价值上报 ${it}")
            }
        }
    }

    /**
     * 获取 VP 入口列表
     */
    suspend fun getVpList() : List<VpEntryBean> {
        // Stays empty when the response has no data or no entries, and that empty list is still
        // saved below.
        var result = emptyList<VpEntryBean>()
        logEvent(
            "A_List_Request"
        )
        api.getServiceEntry().let { responseBean ->
            if (200 == responseBean.code) {
                logEvent(
                    "A_List_Success"
                )
            } else {
                logEvent(
                    "A_List_Failure"
                )
            }

            responseBean.data?.let { bean ->
                bean.serverArrays?.let {
                    if (it.isNotEmpty()) {
                        // coroutineScope returns only after every ping child has finished, so the
                        // sort below sees every pingConn value.
                        coroutineScope {
                            launch {
                                it.forEach { entry ->
                                    launch {
                                        // Each entry gets its own child coroutine and an IO-thread
                                        // ping, so all entries are pinged at the same time.
                                        entry.pingConn = withContext(Dispatchers.IO) {
                                            pingServer(entry.serverAddr)
                                        }.toInt()
                                    }
                                }
                            }.join()
                        }

                        // sortedWith returns a new list, while the original list keeps its server
                        // order.
                        val sorted = it.sortedWith(PingComparator())
                        val matches = ArrayList<VpEntryBean>()
                        sorted.forEach {
                            // Keeps only entries whose country equals aduyxang, ignoring case, in
                            // ascending ping order.
                            if (AppUtils.getAppCollocation().aduyxang.equals(it.country, ignoreCase = true)) {
                                matches += it
                            }
                        }

                        if (matches.isNotEmpty()) {
                            // matches.first() is the fastest match. With 100 there, entries under
                            // 120 qualify.
                            val chosen = matches
                                .filter { it.pingConn < matches.first().pingConn * 1.2 }
                                .random()
                            AppSettings.powerfulVpEntryPref.setValue(AppSettings.properties[3], chosen.serverAddr)
                        } else {
                            // With no country match, the stored address is the last sorted entry,
                            // the one with the highest pingConn.
                            AppSettings.powerfulVpEntryPref.setValue(AppSettings.properties[3], sorted.last().serverAddr)
                        }

                        result = sorted
                    }
                }
            }
        }
        // Overwrites the saved list on every call, including with an empty list.
        AppSettings.vpEntryPref.setValue(AppSettings.properties[2], JsonUtils.toJson(result))
        return result
    }

}
