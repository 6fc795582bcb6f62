package com.danikula.videocache;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

// Debug logging that can be switched on and off.
public class HttpProxyCacheDebuger {
    final static String LOGTAG = "HttpProxyCacheDebuger";
    /**
     * Static and process-wide, and on by default. disable() turns it off and enable() turns it
     * back on.
     */
    static boolean DEBUG = true;

    public static void printfLog(String tag,String message){
        if(DEBUG&&message !=null && !TextUtils.isEmpty(message)){
            Log.i(tag, message);
        }
    }
    /**
     * Shown only while logging is on. Toast needs a thread with a Looper, normally the main
     * thread.
     */
    public static void showToast(Activity activity ,String message){
        if(DEBUG&&!TextUtils.isEmpty(message)){
            Toast.makeText(activity,message,Toast.LENGTH_SHORT).show();
        }
    }


    public static void disable(){
        DEBUG = false;
    }
    public static void enable(){
        DEBUG = true;
    }
    public static boolean isDebug(){return  DEBUG; }
    /**
     * e must not be null while logging is on, because its stack trace is printed unconditionally.
     * An empty msg skips only the log line.
     */
    public static void printfError(String msg, Exception e) {
        if(DEBUG){
            if(!TextUtils.isEmpty(msg)) Log.e(LOGTAG, msg);
            e.printStackTrace();
        }
    }

    public static void printfError(String msg){
        if(DEBUG && !TextUtils.isEmpty(msg))Log.e(LOGTAG, msg);
    }
    public static void printfError(String tag,String msg){
        if(DEBUG && !TextUtils.isEmpty(msg))Log.e(tag, msg);
    }

    public static void printfLog(String message) {
        printfLog(LOGTAG, message);
    }

    public static void printfWarning(String message) {
        printfWarning(LOGTAG, message);
    }
    /**
     * Null or empty messages are ignored.
     */
    public static void printfWarning(String tag,String message) {
        if(DEBUG && message != null && !TextUtils.isEmpty(message)) {
            Log.w(tag, message);
        }
    }
}
