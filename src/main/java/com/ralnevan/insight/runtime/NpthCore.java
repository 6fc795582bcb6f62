/*
 * Static entry point that wires crash monitoring into an app. It resolves the Application,
 * installs the Java and launch crash handlers and loads the native library, then passes the
 * remaining setup to a task on RuntimeHub. Process-wide state lives in static flags: initCore runs
 * its body once, and startJavaMonitor, stopJavaMonitor, ensureJavaHooks and isNativeReady do real
 * work only after it has. Callbacks, hooks, the encryptor and native limits are forwarded to
 * CallbackManager, HookRegistry, the shared NpthConfig and NativeImpl.
 */
package com.ralnevan.insight.runtime;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.CrashCatcher;
import com.ralnevan.insight.CrashReporter;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.Encryptor;
import com.ralnevan.insight.EventCallback;
import com.ralnevan.insight.ExceptionLogger;
import com.ralnevan.insight.ICrashCallback;
import com.ralnevan.insight.IOOMCallback;
import com.ralnevan.insight.LaunchUtils;
import com.ralnevan.insight.TraceSection;
import com.ralnevan.insight.anr.AnrManager;
import com.ralnevan.insight.anr.AnrTraceHelper;
import com.ralnevan.insight.anr.CrashRecovery;
import com.ralnevan.insight.data.NpthDataManager;
import com.ralnevan.insight.event.EventReporter;
import com.ralnevan.insight.file.FileUploadCallback;
import com.ralnevan.insight.file.FileUploadService;
import com.ralnevan.insight.file.FileUploader;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.runtime.collector.CrashCollectorHub;
import com.ralnevan.insight.upload.CrashUploadTask;
import com.ralnevan.insight.upload.EventUploadQueue;
import com.ralnevan.insight.upload.ExceptionConfig;
import com.ralnevan.insight.upload.NetworkClient;
import com.ralnevan.insight.upload.UploadCallback;
import com.ralnevan.insight.util.FileIoUtils;
import com.ralnevan.insight.util.Logger;
import com.ralnevan.insight.util.NetworkUtils;

import java.io.File;
import java.util.Map;

public class NpthCore {
    /**
     * Only markReady changes this flag, and only isReady reads it here.
     */
    private static boolean ready = false;

    /**
     * Created eagerly, so callbacks can be added or removed before init.
     */
    private static CallbackManager crashManager = new CallbackManager();

    /**
     * True after CrashRecovery is started by startJavaMonitor, or by initAsyncTasks when the
     * timeout task is enabled; stopJavaMonitor clears it.
     */
    private static boolean javaMonitorRunning = false;
    private static boolean initialized = false;
    /**
     * Set once the crash handlers are installed, in initCore or in ensureJavaHooks;
     * ensureJavaHooks checks it so the handlers are not installed twice.
     */
    private static boolean javaStarted = false;

    private static boolean nativeLoaded = false;
    /**
     * Records a failed native load so that initAsyncTasks reports it; nothing here ever clears it,
     * even if isNativeReady later loads the library.
     */
    private static boolean nativeLoadFailed = false;

    /**
     * Volatile because initCore or the main-thread handler writes it while the RuntimeHub task in
     * initAsync reads it; the flag decides whether that task still has to post
     * NativeImpl.startOnMainThread.
     */
    private static volatile boolean mainLooperReady = false;

    public static void setNativeTimeout(final long timeout) {
        NativeImpl.setTimeout(timeout);
    }

    public static void setDataListener(UploadCallback callback) {
        NetworkClient.setCallback(callback);
    }

    public static CallbackManager getCrashManager() {
        return crashManager;
    }

    public static void setNativeKey(final String key) {
        NativeImpl.setKey(key);
    }

    /**
     * Replaces the config's encryptor; NpthConfig.setEncryptor ignores a null argument.
     */
    public static void setCrashEncryptor(@NonNull Encryptor call) {
        AppContext.getConfig().setEncryptor(call);
    }

    /**
     * Dropped when collection is turned off in NpthConfig; reportThrowable uses the same check.
     */
    @Deprecated
    public static void reportCustomEvent(final String key) {
        if (!AppContext.getConfig().isCollectEnabled()) {
            return;
        }
        CrashCatcher.Dispatcher.reportMessage(key);
    }

    @Deprecated
    public static void reportThrowable(@NonNull Throwable e) {
        if (!AppContext.getConfig().isCollectEnabled()) {
            return;
        }
        CrashCatcher.Dispatcher.reportThrowable(e);
    }

    /**
     * Returns without doing anything here, and without calling the callback, when the path is
     * empty or the file does not exist; otherwise the FileUploader singleton does the upload.
     */
    public static void uploadFileWithCallbacks(final String filePath,
            FileUploadCallback fileUploadCallback,
            FileUploadService fileUploadService) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File f = new File(filePath);
        if (!f.exists()) {
            return;
        }
        FileUploader.getInstance().upload(filePath, fileUploadCallback, fileUploadService);
    }

    /**
     * Events with an empty type are dropped; the maps and the listener may be null and are passed
     * on unchanged.
     */
    public static void reportEvent(final String eventTye, final @Nullable Map<? extends String,
            ? extends String> defaultParams, final @Nullable Map<String, String> eventParams,
            final @Nullable EventCallback eventListener) {
        if (!TextUtils.isEmpty(eventTye)) {
            EventReporter.report(eventTye, defaultParams, eventParams, eventListener);
        }
    }

    /**
     * The scan runs later on RuntimeHub and is skipped, not retried, if the network is unavailable
     * at that moment.
     */
    public static void scanAndUpload(final String dir, final CrashReporter reporter) {
        RuntimeHub.getInstance().post(new Runnable() {

            @Override
            public void run() {
                if (NetworkUtils.isAvailable(AppContext.getContext())) {
                    AnrTraceHelper.scan(dir, reporter);
                }
            }
        });
    }

    public static void setNativeLimit(long limits) {
        NativeImpl.setLimit(limits);
    }

    public static void setNativeStackLimit(long max) {
        NativeImpl.setStackLimit(max);
    }

    /**
     * Picks the Application for initCore in this order: one already held by AppContext, the
     * context itself if it is an Application with an attached base context, or the context's
     * application context. In the last case the Application's base context, if it has one,
     * replaces the caller's context. Every failure becomes an IllegalArgumentException that tells
     * the caller to call setApplication first.
     */
    public synchronized static void initFromContext(@NonNull Context context,
            boolean enableJava, boolean enableLaunch, boolean enableNative, boolean enableThreadTimeout,
            long timeOut) {
        Application app;
        if (AppContext.getApplication() != null) {
            app = AppContext.getApplication();
        } else if (context instanceof Application) {
            app = (Application) context;
            if (app.getBaseContext() == null) {
                throw new IllegalArgumentException(
                        "初始化时传入的Application还未attach, 请在init时传入attachBaseContext的参数, 并在init之前手动调用Npth.setApplication(Application).");
            }
        } else {
            try {
                // A failed cast lands in the catch and is rethrown with the same message as a null
                // result.
                app = (Application) context.getApplicationContext();
            } catch (Throwable e) {
                throw new IllegalArgumentException(
                        "初始化时传入了baseContext, 导致无法获取Application实例, 请在init之前手动调用Npth.setApplication(Application).");
            }
            if (app == null) {
                throw new IllegalArgumentException(
                        "初始化时传入了baseContext, 导致无法获取Application实例, 请在init之前手动调用Npth.setApplication(Application).");
            }
            if (app.getBaseContext() != null) {
                context = app.getBaseContext();
            }
        }

        initCore(app, context, enableJava, enableLaunch, enableNative, enableThreadTimeout,
                timeOut);
    }

    /**
     * Does the synchronous part of setup on the caller's thread and queues the rest through
     * initAsync; the elapsed uptime is logged at the end.
     */
    public synchronized static void initCore(@NonNull Application app, @NonNull Context context,
            boolean enableJava, boolean enableLaunch, boolean enableNative, boolean enableThreadJankTime,
            long timeOut) {

        final long startMs = SystemClock.uptimeMillis();

        // Only the first call goes on; every later call returns at once, whatever its arguments.
        if (initialized) {
            return;
        }
        initialized = true;

        if (context == null || app == null) {
            throw new IllegalArgumentException("context or Application must be not null.");
        }
        // AppContext must be set before the steps below, because ensureJavaHooks, isNativeReady
        // and the async tasks get the context and config from it.
        AppContext.init(app, context);

        if (enableJava || enableLaunch) {

            CrashCatcher.Dispatcher managers = CrashCatcher.Dispatcher.getInstance();
            if (enableLaunch) {
                managers.setLaunchHandler(new LaunchUtils.LaunchHandler(context));
            }

            if (enableJava) {
                managers.setJavaHandler(new CrashCatcher.JavaHandler(context));
            }

            // Set when either handler is installed, which makes ensureJavaHooks do nothing
            // afterwards even if only one of the two was enabled.
            javaStarted = true;
        }

        // prepare runs whatever enableNative says; only the library load depends on that flag.
        NativeImpl.prepare();
        if (enableNative) {
            nativeLoaded = NativeImpl.load(context);
            if (!nativeLoaded) {
                nativeLoadFailed = true;
            }
        }

        final Looper mainLooper = Looper.getMainLooper();
        // When init runs on the main thread, the native main-thread start happens now; otherwise
        // initAsync posts it to the main looper.
        if (Looper.myLooper() == mainLooper) {
            mainLooperReady = true;
            NativeImpl.startOnMainThread();
        }

        // Async task
        initAsync(enableThreadJankTime);

        final long loadCost = SystemClock.uptimeMillis() - startMs;
        Logger.log("Npth.init takes " + loadCost + " ms.");
    }

    /**
     * Does nothing before initCore has run; stopJavaMonitor follows the same rule.
     */
    public static void startJavaMonitor() {
        if (initialized) {
            CrashRecovery.getInstance(AppContext.getContext()).start();
            javaMonitorRunning = true;
        }
    }

    public static void stopJavaMonitor() {
        if (initialized) {
            CrashRecovery.getInstance(AppContext.getContext()).stop();
            javaMonitorRunning = false;
        }
    }

    public static boolean isReady() {
        return ready;
    }

    public static void markReady() {
        ready = true;
    }

    public static boolean isNativeLoaded() {
        return nativeLoaded;
    }

    /**
     * Returns javaStarted, the flag set when the crash handlers are installed.
     */
    public static boolean isNativeInitialized() {
        return javaStarted;
    }

    /**
     * Returns javaMonitorRunning, which tracks the CrashRecovery monitor.
     */
    public static boolean isJavaEnabled() {
        return javaMonitorRunning;
    }

    public static boolean isCrashHandlerRunning() {
        return AnrManager.isRunning();
    }

    public static void addCrashCallback(ICrashCallback callback, CrashType type) {
        crashManager.addCrashCallback(callback, type);
    }

    public static void removeCrashCallback(ICrashCallback callback,
            CrashType type) {
        crashManager.removeCrashCallback(callback, type);
    }

    public static void registerOomCallback(IOOMCallback callback) {
        crashManager.addOomCallback(callback);
    }

    public static void removeOomCallback(IOOMCallback callback,
            CrashType type) {
        crashManager.removeOomCallback(callback);
    }

    public static void registerHook(RuntimeHook hook) {
        HookRegistry.register(hook);
    }

    /**
     * The body is handed to RuntimeHub instead of running inline. If initCore did not already
     * start native work on the main thread, it posts that start to the main looper, then runs
     * initAsyncTasks.
     */
    private static void initAsync(final boolean enableTimeTask) {

        RuntimeHub.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mainLooperReady) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mainLooperReady = true;
                            NativeImpl.startOnMainThread();
                        }
                    });
                }
                initAsyncTasks(enableTimeTask);
            }
        }, 0);
    }

    /**
     * Runs the deferred setup in a fixed order: the native callback thread and callbacks, failure
     * reporting, the data manager, the upload task, optional CrashRecovery, the event flush,
     * native watchers, launch utilities, the ANR directory scan and the config check. It ends with
     * NativeImpl.afterInitAsync and a process track entry. Each TraceSection begin and end pair
     * brackets one step for tracing.
     */
    private static void initAsyncTasks(boolean enableTimeTask) {
        Context context = AppContext.getContext();

        CrashCollectorHub.getInstance();

        TraceSection.begin("Npth.initAsync-createCallbackThread");
        // A negative code means the callback thread could not be created; it is reported below
        // only when the native load itself did not fail.
        final int code = NativeImpl.createCallbackThread();
        TraceSection.end();

        NativeImpl.initCallbacks();

        // A load failure takes precedence, so at most one of the two messages is reported.
        if (nativeLoadFailed) {
            ExceptionLogger.getInstance().report("NativeLibraryLoad faild");
        } else if (code < 0) {
            ExceptionLogger.getInstance().report("createCallbackThread faild");
        }

        TraceSection.begin("Npth.initAsync-NpthDataManager");
        NpthDataManager.getInstance().init(context);
        TraceSection.end();
        ExceptionLogger.getInstance();

        TraceSection.begin("Npth.initAsync-LaunchScanner");
        CrashUploadTask.start(context);
        TraceSection.end();


        // On this path javaMonitorRunning becomes true only here, so it stays unchanged when the
        // timeout task is disabled.
        if (enableTimeTask) {
            TraceSection.begin("Npth.initAsync-CrashANRHandler");
            CrashRecovery.getInstance(context).start();
            TraceSection.end();
            javaMonitorRunning = enableTimeTask;
        }

        TraceSection.begin("Npth.initAsync-EventUploadQueue");
        EventUploadQueue.getInstance().rescheduleFlush();
        TraceSection.end();

        // These sections begin and end with no work between them.
        TraceSection.begin("Npth.initAsync-BlockMonitor");
        TraceSection.end();

        TraceSection.begin("Npth.initAsync-OriginExceptionMonitor");
        TraceSection.end();

        NativeImpl.startWatchers();
        LaunchUtils.init();

        // Pick up ANR files left in the "fastbot" external directory
        try {
            // The whole scan, including the directory lookup, is wrapped so that a failure cannot
            // stop the init steps that follow.
            File dir = context.getExternalFilesDir("fastbot");
            if (NetworkUtils.isAvailable(AppContext.getContext()) &&
                    dir != null && dir.exists()) {
                // The collector keeps only entries whose name starts with "anr" and returns that
                // file's lines joined with "\n"; other entries and any read error give null.
                AnrTraceHelper.scan(dir.getAbsolutePath(), new CrashReporter() {
                    @Nullable
                    @Override
                    public String collect(String path, String content) {
                        try {
                            if (content.startsWith("anr")) {
                                return FileIoUtils.readFile(path + "/" + content, "\n");
                            }
                        } catch (Throwable ignored) {
                        }
                        return null;
                    }
                });
            }
        } catch (Throwable ignored) {
        }

        ExceptionConfig.checkAndUpdateConfig();

        NativeImpl.afterInitAsync();
        ProcessTracker.recordTrack("afterNpthInitAsync", "noValue");
    }

    /**
     * Installs both handlers when init ran without them. javaStarted is then set, so later calls
     * do nothing.
     */
    public static void ensureJavaHooks() {
        if (initialized && !javaStarted) {
            Context context = AppContext.getContext();
            CrashCatcher.Dispatcher managers = CrashCatcher.Dispatcher.getInstance();
            managers.setLaunchHandler(new LaunchUtils.LaunchHandler(context));
            managers.setJavaHandler(new CrashCatcher.JavaHandler(context));
            javaStarted = true;
        }
    }

    /**
     * After init, every call tries the native load again while it has not yet succeeded, and each
     * failure sets nativeLoadFailed. Before init it only returns the current flag.
     */
    public static boolean isNativeReady() {
        if (initialized && !nativeLoaded) {
            nativeLoaded = NativeImpl.load(AppContext.getContext());
            if (!nativeLoaded) {
                nativeLoadFailed = true;
            }
        }
        return nativeLoaded;
    }

    /**
     * True if either the Java dump flag or the native dump flag is set.
     */
    public static boolean isAnyDumpEnabled() {
        return CrashCatcher.Dispatcher.isJavaDumpEnabled() || NativeImpl.isNativeDumpEnabled();
    }

    /**
     * Unlike isAnyDumpEnabled, this checks the launch dump flag instead of the Java one.
     */
    public static boolean isJavaOrNativeDumpEnabled() {
        return CrashCatcher.Dispatcher.isLaunchDumpEnabled() || NativeImpl.isNativeDumpEnabled();
    }

    public static boolean isJavaDumpEnabled() {
        return CrashCatcher.Dispatcher.isJavaDumpEnabled();
    }
}
