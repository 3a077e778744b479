package app.telemetry

import android.util.JsonReader
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import diagnostics.ResponseHandler
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import org.json.JSONArray
import org.json.JSONException
import reportdata.ValidReport
import reporting.ReportSender

// One class serving several callbacks; mode selects what onCompleted() does.
// Its library supertypes (Facebook SDK, Firebase internals) and their calls are not in this build.
class SettingsReportTask(val mode: Int) {

    /**
     * On IOException, returns the bytes written before the failure, which may be partial or empty.
     */
    fun apply(input: Any?): Any {
        val stream = ByteArrayOutputStream()
        return try {
            stream.toByteArray()
        } catch (exception: IOException) {
            stream.toByteArray()
        }
    }


    fun onCompleted(enabled: Boolean) {
        if (mode == 1) {
            // Mode 1: request the cloudbridge settings.
            if (enabled) {
                try {
                } catch (exception: JSONException) {
                    exception.stackTraceToString()
                }
            }
        }
        else {
            // Other modes: collect stored error reports and send at most 1000 of them.
            if (enabled) {
                val reportDir = ReportSender.reportDir
                // A null report directory gives an empty array, so an empty list is sent.
                val files: Array<File> = if (reportDir == null) emptyArray() else reportDir.listFiles { _, name -> name.matches(Regex("^error_log_[0-9]+.json$")) }
                val reports = ArrayList<ValidReport>()
                for (i in 0 until files.size) {
                    val file = files[i]
                    val validReport = ValidReport(file)
                    // Only files whose errorMessage and timestamp are both non-null are kept.
                    if (validReport.errorMessage != null && validReport.timestamp != null) {
                        reports.add(validReport)
                    }
                }
                val comparator = Comparator<ValidReport> { o1, o2 -> o1.compareTo(o2) }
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
                // ResponseHandler gets the full list, including reports beyond the first 1000.
                ReportSender.sendReports(
                    "error_reports",
                    reportArray,
                    ResponseHandler(1, reports)
                )
            }
        }
    }


    fun processRegistrar(registrar: ComponentRegistrar): List<Component<*>> {
        return registrar.components
    }

    @Throws(IOException::class)
    fun parse(reader: JsonReader): Any? {
        return null
    }
}
