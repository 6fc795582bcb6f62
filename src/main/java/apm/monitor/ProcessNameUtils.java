/*
 * Builds a short name from the current process name and caches it statically, so context is read
 * only on the first call. The package name becomes "p", then ':' and '.' become '_'; for example
 * "<pkg>:push" gives "p:push", then "p_push".
 */
package apm.monitor;

import android.content.Context;

import com.rj.util.process.ProcessUtils;

public class ProcessNameUtils {
    private static String processName;

    public static String getProcessName(Context context) {
        String process;
        if (processName == null) {
            process = ProcessUtils.getProcessName();
            process=process.replace(context.getPackageName(),"p");
            process=process.replace(":","_");
            process=process.replace(".","_");
            processName=process;
        }
        return processName;
    }
}
