/*
 * Looks up the device's OAID, VAID, AAID and UDID through IdentifierHelper on a background
 * HandlerThread, while the caller blocks up to two seconds for the answer. getInstance must run
 * first: it creates the work thread, the helper and the support flag, and each getter returns null
 * while that flag is false. queryAndWait posts a sequence-numbered message and waits on lock until
 * the handler publishes a result with the same number. Results are cached in static fields shared
 * by every caller. After a lookup, a ContentObserver is registered on the provider URI for that
 * id.
 */
package ids.vivo.client;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

/**
 * VivoIdClient - VivoId Open SDK Interface
 */
public class VivoIdClient {

    private static final String AAID_LABEL = "AAID";
    private static final String ID_URI = "content://com.vivo.vms.IdProvider/IdentifierId";
    private static final String KEY_APPID = "appid";
    private static final String KEY_TYPE = "type";
    private static final String KEY_SEQ = "seq";
    private static final String OAID_LABEL = "OAID";
    private static final String PROP_SUPPORTED = "persist.sys.identifierid.supported";
    private static final String TAG = "VMS_IDLG_SDK_Client";
    private static final String VAID_LABEL = "VAID";
    /**
     * The handler acts on this message code only; any other code is just logged.
     */
    private static final int MSG_QUERY = 11;
    /**
     * This is the total budget for one query across every wait in the loop, not a limit per wait.
     */
    private static final int TIMEOUT_MS = 2000;
    /**
     * These codes go to helper.queryId. Only VAID and AAID also send the app id.
     */
    private static final int TYPE_AAID = 2;
    private static final int TYPE_OAID = 0;
    private static final int TYPE_UDID = 4;
    private static final int TYPE_VAID = 1;
    private static Context appContext;
    private static volatile VivoIdClient instance = null;
    private static volatile IdentifierHelper helper = null;
    private static HandlerThread workThread;
    /**
     * The flag stays false until checkSupported runs, so getters called before getInstance return
     * null.
     */
    private static boolean supported = false;
    /**
     * Guards pendingResult, answerSeq and querySeq. The handler thread writes the first two under
     * it.
     */
    private static Object lock = new Object();
    private static String pendingResult;
    private static int querySeq = 0;
    /**
     * It starts at -1 so it can never match a real query number, which begins at 1.
     */
    private static int answerSeq = -1;
    private static Handler handler;
    private static String oaid;
    private static String vaid;
    private static String aaid;
    private static String udid;
    private static IdObserver oaidObserver;
    private static IdObserver vaidObserver;
    private static IdObserver aaidObserver;

    private VivoIdClient() {
    }

    /**
     * Reads querySeq after queryAndWait has raised it under lock, so the message carries the
     * number the caller waits for. For other types no appid is put, and the handler reads null.
     */
    private void sendQuery(int type, String appId) {
        Message message = handler.obtainMessage();
        message.what = MSG_QUERY;
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putInt(KEY_SEQ, querySeq);
        if (type == TYPE_VAID || type == TYPE_AAID) {
            bundle.putString(KEY_APPID, appId);
        }
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * Calls the hidden android.os.SystemProperties.get(key, default) by reflection. The receiver
     * passed to invoke is ignored because the method is static. Any failure returns str2, so
     * checkSupported sees "0".
     */
    public static String getSystemProperty(String str, String str2) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            return (String) cls.getMethod("get", String.class, String.class).invoke(cls, str, str2);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e2) {
        }
        return str2;
    }

    /**
     * initial vivo client.
     * @param context context
     * @return instance
     */
    public static VivoIdClient getInstance(Context context) {
        if (instance == null) {
            synchronized (VivoIdClient.class) {
                appContext = context.getApplicationContext();
                instance = new VivoIdClient();
            }
        }

        if (helper == null) {
            synchronized (VivoIdClient.class) {
                // Double-checked on the volatile helper, so the work thread, helper and support
                // flag are set up once even when callers race.
                if (helper == null) {
                    appContext = context.getApplicationContext();
                    initWorkThread();
                    helper = new IdentifierHelper(appContext);
                    checkSupported();
                }
            }
        }

        return instance;
    }

    private static void registerObserver(Context context, int type, String appId) {
        // OAID watches ID_URI + "/OAID" including descendants. VAID and AAID watch a per-app URI,
        // for example appId "x" gives ".../IdentifierId/VAID_x" with no descendants. Any other
        // type registers nothing.
        if (type != TYPE_OAID) {
            if (type != TYPE_VAID) {
                if (type == TYPE_AAID) {
                    aaidObserver = new IdObserver(instance, TYPE_AAID, appId);
                    context.getContentResolver()
                            .registerContentObserver(Uri.parse(ID_URI + "/" + AAID_LABEL + "_" + appId), false,
                                    aaidObserver);
                }
            } else {
                vaidObserver = new IdObserver(instance, TYPE_VAID, appId);
                context.getContentResolver()
                        .registerContentObserver(Uri.parse(ID_URI + "/" + VAID_LABEL + "_" + appId), false,
                                vaidObserver);
            }
        } else {
            oaidObserver = new IdObserver(instance, TYPE_OAID, null);
            context.getContentResolver()
                    .registerContentObserver(Uri.parse(ID_URI + "/OAID"), true, oaidObserver);
        }
    }

    public static void checkSupported() {
        // Only the exact value "1" counts as supported. A missing property or a failed read yields
        // "0".
        supported = "1".equals(getSystemProperty(PROP_SUPPORTED, "0"));
    }

    private static void initWorkThread() {
        workThread = new HandlerThread("SqlWorkThread");
        workThread.start();
        // The handler is bound to the work thread's looper, so helper.queryId never runs on the
        // caller's thread.
        handler = new Handler(workThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == MSG_QUERY) {
                    int type = message.getData()
                            .getInt(KEY_TYPE);
                    String appId = message.getData()
                            .getString(KEY_APPID);
                    int seq = message.getData()
                            .getInt(KEY_SEQ);
                    String result = helper.queryId(type, appId);
                    // Result and sequence are published together under lock, and notifyAll wakes
                    // the caller blocked in queryAndWait.
                    synchronized (lock) {
                        pendingResult = result;
                        answerSeq = seq;
                        lock.notifyAll();
                    }
                } else {
                    Log.e(TAG, "message type valid");
                }
            }
        };
    }

    public String getVaid(String str) {
        if (!isSupported()) {
            return null;
        }
        if (vaid != null) {
            return vaid;
        }
        queryAndWait(TYPE_VAID, str);
        // The observer is registered only after a non-null VAID, so a failed lookup is retried on
        // the next call instead of being cached.
        if (vaidObserver == null && vaid != null) {
            registerObserver(appContext, TYPE_VAID, str);
        }
        return vaid;
    }

    public void queryAndWait(int type, String appId) {
        synchronized (lock) {
            // The increment and the send happen while lock is held. lock.wait releases it, which
            // lets the handler publish.
            int seq = ++querySeq;
            sendQuery(type, appId);
            long curTime = SystemClock.uptimeMillis();
            long remaining = TIMEOUT_MS;
            // The loop also absorbs spurious wakeups and late answers to earlier timed-out
            // queries. For example, waking at 1500 ms on a stale answer leaves remaining = 2000 -
            // 1500 = 500.
            while (answerSeq != seq && remaining > 0) {
                try {
                    lock.wait(remaining);
                } catch (InterruptedException e) {
                    // The interrupt flag is restored and waiting stops. The outcome then depends
                    // on whether this query's answer had already arrived.
                    Thread.currentThread().interrupt();
                    break;
                }
                remaining = TIMEOUT_MS - (SystemClock.uptimeMillis() - curTime);
            }
            // Only the answer to this query counts; on timeout the cached ids stay
            // unchanged.
            if (answerSeq == seq) {
                // OAID and UDID overwrite their cache even with null, while VAID and AAID keep
                // their old value when the result is null.
                if (type == TYPE_OAID) {
                    oaid = pendingResult;
                    pendingResult = null;
                    return;
                } else if (type == TYPE_VAID) {
                    if (pendingResult != null) {
                        vaid = pendingResult;
                        pendingResult = null;
                    } else {
                        Log.e(TAG, "get vaid failed");
                    }
                    return;
                } else if (type == TYPE_AAID) {
                    if (pendingResult != null) {
                        aaid = pendingResult;
                        pendingResult = null;
                    } else {
                        Log.e(TAG, "get aaid failed");
                    }
                    return;
                } else if (type != TYPE_UDID) {
                    return;
                }
                udid = pendingResult;
                pendingResult = null;
            } else {
                Log.d(TAG, "query timeout");
            }
        }
    }

    public boolean isSupported() {
        return supported;
    }

    public String getOaid() {
        if (!isSupported()) {
            return null;
        }
        if (oaid != null) {
            return oaid;
        }
        queryAndWait(TYPE_OAID, null);
        // Unlike VAID and AAID, the OAID observer is registered after the first query even if oaid
        // is still null.
        if (oaidObserver == null) {
            registerObserver(appContext, TYPE_OAID, null);
        }
        return oaid;
    }

    public String getAaid(String str) {
        if (!isSupported()) {
            return null;
        }
        if (aaid != null) {
            return aaid;
        }
        queryAndWait(TYPE_AAID, str);
        if (aaidObserver == null && aaid != null) {
            registerObserver(appContext, TYPE_AAID, str);
        }
        return aaid;
    }

    public String getUdid() {
        if (!isSupported()) {
            return null;
        }
        // UDID has no cache check, so every call runs a new query that can block up to two
        // seconds.
        queryAndWait(TYPE_UDID, null);
        return udid;
    }
}
