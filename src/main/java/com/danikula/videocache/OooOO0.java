package com.danikula.videocache;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

// Debug logging that can be switched on and off.
public class OooOO0 {
    final static String OooO00o = "HttpProxyCacheDebuger";
    /**
     * Static and process-wide, and on by default. OooO0O0() turns it off and OooO0OO() turns it
     * back on.
     */
    static boolean OooO0O0 = true;

    public static void OooO(String tag,String message){
        if(OooO0O0&&message !=null && !TextUtils.isEmpty(message)){
            Log.i(tag, message);
        }
    }
    /**
     * Shown only while logging is on. Toast needs a thread with a Looper, normally the main
     * thread.
     */
    public static void OooO00o(Activity activity ,String message){
        if(OooO0O0&&!TextUtils.isEmpty(message)){
            Toast.makeText(activity,message,Toast.LENGTH_SHORT).show();
        }
    }


    public static void OooO0O0(){
        OooO0O0 = false;
    }
    public static void OooO0OO(){
        OooO0O0 = true;
    }
    public static boolean OooO0Oo(){return  OooO0O0; }
    /**
     * e must not be null while logging is on, because its stack trace is printed unconditionally.
     * An empty msg skips only the log line.
     */
    public static void OooO0o(String msg, Exception e) {
        if(OooO0O0){
            if(!TextUtils.isEmpty(msg)) Log.e(OooO00o, msg);
            e.printStackTrace();
        }
    }

    public static void OooO0o0(String msg){
        if(OooO0O0 && !TextUtils.isEmpty(msg))Log.e(OooO00o, msg);
    }
    public static void OooO0oO(String tag,String msg){
        if(OooO0O0 && !TextUtils.isEmpty(msg))Log.e(tag, msg);
    }

    public static void OooO0oo(String message) {
        OooO(OooO00o, message);
    }

    public static void OooOO0(String message) {
        OooOO0O(OooO00o, message);
    }
    /**
     * Null or empty messages are ignored.
     */
    public static void OooOO0O(String tag,String message) {
        if(OooO0O0 && message != null && !TextUtils.isEmpty(message)) {
            Log.w(tag, message);
        }
    }
}
