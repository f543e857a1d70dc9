/*
 * Builds ProcessDetails records for crash reports. It takes the ActivityManager's running-process
 * list, keeps only entries with this app's uid and marks as default the one named like
 * applicationInfo.processName. findCurrentProcess searches that list by pid. If the pid is not
 * listed, it falls back to a record built from the process name lookup, with importance 0 and not
 * marked default.
 */
package crash.session

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import report.CrashReport.Session.Event.Application.ProcessDetails

object ProcessInfos {

    internal fun createProcessInfo(processName: String, pid: Int, importance: Int) =
        buildProcessInfo(processName, pid, importance)

    /**
     * Omitted arguments default to pid 0, importance 0 and not default; createProcessInfo never
     * marks a process as default.
     */
    internal fun buildProcessInfo(
        processName: String, pid: Int = 0, importance: Int = 0, isDefaultProcess: Boolean = false
    ): ProcessDetails = ProcessDetails.builder().setProcessName(processName).setPid(pid).setImportance(importance)
        .setDefaultProcess(isDefaultProcess).build()

    fun getRunningProcesses(context: Context): List<ProcessDetails> {
        val packageUid = context.applicationInfo.uid
        val currentProcessName = context.applicationInfo.processName
        val runningProcesses =
            (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
                ?.runningAppProcesses ?: emptyList()
        return runningProcesses.filterNotNull().filter {
            it.uid == packageUid
        }.map {
            ProcessDetails.builder()
                .setProcessName(it.processName).setPid(it.pid).setImportance(it.importance)
                .setDefaultProcess(it.processName == currentProcessName).build()
        }
    }

    fun findCurrentProcess(context: Context): ProcessDetails {
        val myPid = Process.myPid()
        return getRunningProcesses(context).firstOrNull {
            it.pid == myPid
        } ?: buildProcessInfo(getCurrentProcessName(), myPid)
    }

    fun getCurrentProcessName(): String {
        return when {
            // Uses Process.myProcessName from API 33 and Application.getProcessName from API 28;
            // below that, an empty name is returned.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> Process.myProcessName()
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Application.getProcessName() ?: ""
            else -> ""
        }
    }

}
