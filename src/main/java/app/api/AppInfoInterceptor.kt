/*
 * Adds a shared set of app and device fields to the JSON bodies of outgoing OkHttp requests. A
 * request without a body is passed on unchanged. Otherwise the body is read and parsed into a
 * JsonObject. When the URL contains the configured URL string, the fields are merged into that
 * object. The request is then rebuilt with a JSON Content-Type and, when there is JSON, sent as a
 * POST with the serialized object.
 */
package app.api

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import app.core.AppSettings
import app.core.AppState
import app.core.AppUtils
import app.core.JsonUtils
import com.ando.vproxyf.R
import com.google.gson.JsonObject
import okhttp3.Interceptor
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import java.util.Calendar
import java.util.Locale

class AppInfoInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val requestBody = request.body ?: return chain.proceed(request)
        val buffer = Buffer()
        requestBody.writeTo(buffer)
        // Gson returns null for an empty body, so requestJson is null in that case.
        var requestJson: JsonObject? = JsonUtils.gson.fromJson(buffer.readUtf8(), JsonObject::class.java)

        val mediaType = requestBody.contentType()
        // Requests to other URLs skip the merge but are still rebuilt below.
        if(request.url.toString().contains(AppState.appContext.getString(R.string.url))){
            val commonFields = JsonObject().apply {
                addProperty("appName", AppState.appContext.packageName)
                // Debug builds report 20000 and release builds report 10.
                addProperty("ver", if(AppState.isDebug) 20000 else 10)
                addProperty("aid",
                    Settings.Secure.getString(
                        AppState.appContext.contentResolver,
                        Settings.Secure.ANDROID_ID
                    )
                )
                addProperty("ad_num",
                    AppSettings.adNumPref.getValue(AppSettings.properties[0]) as String
                )
                addProperty("sdkCode", Build.VERSION.SDK_INT)
                addProperty("langue", Locale.getDefault().language)
                addProperty("nationality", Locale.getDefault().country)
                addProperty("currentTime", System.currentTimeMillis())

                var simOperator:String?=null
                try {
                    val tm = AppState.appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    // The network operator is preferred, and the SIM operator is used only when it
                    // is null or empty; on an exception addProperty stores a JSON null.
                    simOperator = tm.networkOperator
                    if (simOperator.isNullOrEmpty()) {
                        simOperator = tm.simOperator
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    simOperator = null
                }
                addProperty("landNet", simOperator)
                var simCountryIso:String?=null
                try {
                    val tm = AppState.appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    simCountryIso = tm.simCountryIso
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                addProperty("phoneSim", simCountryIso)
                val firstOpen = AppState.appContext.packageManager.getPackageInfo(AppState.appContext.packageName, 0).firstInstallTime
                addProperty("firstOpen",firstOpen)
                addProperty("date",Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
                addProperty("versionName","1.0.9")
                addProperty("board",Build.BOARD)
                addProperty("device",Build.DEVICE)
                // Calendar.MONTH counts from zero, so March gives 2 + 1 = 3.
                addProperty("month",Calendar.getInstance().get(Calendar.MONTH)+1)
            }
            AppUtils.trackLog("接口公共请求参数: " + commonFields.toString())

            // 将额外的 JSON 数据添加到原请求体
            if (requestJson != null) {
                // JsonObject.add replaces an existing key, so these fields override any caller
                // value with the same name.
                commonFields.entrySet().forEach { entry ->
                    requestJson?.add(entry.key, entry.value)
                }
            }else{
                // An empty body becomes just the common fields.
                requestJson=commonFields
            }
        }

        // 创建一个新的请求
        val newRequest = request.newBuilder()
            .header("Content-Type", "application/json")
            .apply {
                // With no JSON (an empty body on a non-matching URL), the original method and body
                // are kept and only the header changes.
                if(requestJson!=null) {
                    method(
                        "POST",
                        JsonUtils.toJson(requestJson).toRequestBody(mediaType)
                    )
                }
            }
            .build()

        return chain.proceed(newRequest)
    }
}
