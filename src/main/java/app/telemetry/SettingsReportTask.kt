package app.telemetry

import android.util.JsonReader
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import org.json.JSONArray
import org.json.JSONException

// One class serving several callbacks; mode selects what c() does.
class SettingsReportTask(val mode: Int) : com.facebook.internal.k_2.a, e5.t_2.a, v8.g_2, e9.a.a_2, u4.e_2 {

    /**
     * On IOException, returns the bytes written before the failure, which may be partial or empty.
     */
    override fun apply(input: Any?): Any {
        val event = input as aa.b_2
        val encoder: p9.h_2 = z9.r_2.a_4
        val stream = ByteArrayOutputStream()
        return try {
            encoder.a(event, stream)
            stream.toByteArray()
        } catch (exception: IOException) {
            stream.toByteArray()
        }
    }


    override fun c(enabled: Boolean) {
        if (mode == 1) {
            // Mode 1: request the cloudbridge settings.
            if (enabled) {
                try {
                    val collapseGate = u3.c_2()
                    val request = w_2(null, "/cloudbridge_settings" + v_2.b(), null, c0_2.GET, collapseGate, 32)
                    // Runs on both paths: before d() on success, and instead of d() after a
                    // JSONException.
                    v_2.i(d0_2.APP_EVENTS)
                    request.d()
                } catch (exception: JSONException) {
                    mb.h_2.l(exception)
                    v_2.i(d0_2.APP_EVENTS)
                }
            }
        }
        else {
            // Other modes: collect stored error reports and send at most 1000 of them.
            if (enabled && o0_2.c() && !com.facebook.internal.f0_2.x()) {
                val reportDir = c0.a.c()
                // A null report directory gives an empty array, so an empty list is sent.
                val files: Array<File> = if (reportDir == null) emptyArray() else reportDir.listFiles(l4.c_2(0))
                val reports = ArrayList<l4.a>()
                val length = files.size
                for (i in 0 until length) {
                    val file = files[i]
                    val validReport = l4.a(file)
                    // Only files whose b and c are both non-null are kept.
                    if (validReport.b != null && validReport.c != null) {
                        reports.add(validReport)
                    }
                }
                val comparator = l4.b_2(0)
                // The sort order decides which 1000 reports survive the cap below.
                if (reports.size > 1) Collections.sort(reports, comparator)
                val reportArray = JSONArray()
                var index = 0
                // Copies the first min(size, 1000) sorted reports; with 1500 reports, entries 0 to
                // 999 are sent.
                while (true) {
                    if (index < reports.size) {
                        if (index >= 1000)
                            break
                        val validReport = reports.get(index)
                        reportArray.put(validReport)
                        index += 1
                        continue
                    }
                    break
                }
                // h4.a gets the full list, including reports beyond the first 1000.
                c0.a.m(
                    "error_reports",
                    reportArray,
                    h4.a(1, reports)
                )
            }
        }
    }


    override fun a(registrar: ComponentRegistrar): List<Component<*>> {
        return registrar.components
    }

    @Throws(IOException::class)
    override fun b(reader: JsonReader): Any? {
        return e9.a.b(reader)
    }
}
