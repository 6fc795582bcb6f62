/*
 * Verifies the application's API key against a server and caches the answer. A singleton reads the
 * key from a manually set value or the manifest, then judges a status cached in per-process shared
 * preferences by its age rules. It posts a task to a background looper thread, and auth returns
 * the cached code at once. The server's reply comes back through handleResponse, which stamps and
 * stores it, then passes it to a main-looper handler tagged with the caller's listener key. A
 * static count of pending auth calls decides when the worker thread is shut down; the next call
 * recreates it.
 */
package com.baidu.lbsapi.auth;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthManager {
    /**
     * Codes shared by auth's return value, the cached status and listener results: 0 is a valid
     * cache, 601 means the cache must be refreshed, 602 marks a refresh already under way, and 101
     * is reported when no key can be found.
     */
    public static final int STATUS_SUCCESS = 0;
    public static final int ERROR_NETWORK = -10;
    public static final int ERROR_NO_API_KEY = 101;
    public static final int ERROR_NOT_SET = -11;
    public static final int STATUS_UNKNOWN = -1;
    public static final int STATUS_EXPIRED = 601;
    public static final int STATUS_EXPIRED_PENDING = 602;

    /**
     * Context used by every preference and package lookup; the constructor sets it, and each later
     * getInstance call with a non-null context replaces it.
     */
    static Context appContext = null;

    private static AuthManager instance;
    /**
     * One worker thread shared by all calls; handleResponse sets it to null when no auth is
     * pending, and startAuthThread recreates it.
     */
    static AuthThread authThread;
    /**
     * Listeners waiting for a result, keyed by the millisecond timestamp string made in auth;
     * getApiKey looks them up to report a missing key.
     */
    static Hashtable<String, LBSAuthManagerListener> listeners = new Hashtable<String, LBSAuthManagerListener>();
    /**
     * Number of auth calls that passed the key check and have not yet reached handleResponse; the
     * worker is stopped when this falls to zero.
     */
    private static int authCounter = 0;
    /** 手动设置 的 ApiKey */
    private static String cachedApiKey = "";
    public static final String SDK_VERSION = "1.0.24";
    /** 正在发送的验证请求 */
    private AuthRequest activeRequest = null;
    private AuthArrayRequest activeArrayRequest = null;
    
    /**
     * Results are sent as messages to this handler on the main looper, so their handling runs on
     * the main thread rather than on the worker.
     */
    private final Handler resultHandler = new ResultHandler(this, Looper.getMainLooper());
    /**
     * Each auth call resets this from its zero_auth parameter; when true, checkCacheStatus also
     * expires a successful cache once the calendar day changes.
     */
    private boolean zeroAuth = false;

    private AuthManager(Context context) {
        appContext = context;
        // A thread left over from earlier that has already finished is dropped, so startAuthThread
        // builds a new one.
        if(authThread != null && !authThread.isAlive()) {
            authThread = null;
        }
        AuthLog.info("BaiduApiAuth SDK Version:" + SDK_VERSION);
        startAuthThread();
    }

    /**
     * Takes the server's reply, or null to reuse the stored status. The reply is normalized
     * (status defaults to -1, current to now), saved, and sent without current to the result
     * handler together with listenerKey. It then tells the worker the request is done and lowers
     * authCounter; when no calls remain, the looper is quit and the reference cleared, so the next
     * auth starts a fresh thread.
     */
    final synchronized void handleResponse(String response, String listenerKey) {
        int status = -1;
        if (response == null) {
            // A stored placeholder such as {"status":602} gains a current timestamp below, which
            // starts the 180-second window that checkCacheStatus applies to pending entries.
            response = loadStatus();
        }

        Message message = resultHandler.obtainMessage();
        try {
            JSONObject data = new JSONObject(response);
            if (!data.has("status")) {
                data.put("status", -1);
            }

            if(!data.has("current")) {
                data.put("current", System.currentTimeMillis());
            }

            // The saved copy keeps current so later cache checks can measure its age; only the
            // copy sent onward has it removed.
            saveStatus(data.toString());

            if (data.has("current")) {
                // return to invoker do not need the current time.
                data.remove("current");
            }

            status = data.getInt("status");
            message.what = status;
            message.obj = data.toString();
            Bundle args = new Bundle();
            args.putString("listenerKey", listenerKey);
            message.setData(args);
            resultHandler.sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
            // When the text can't be parsed, a message is still sent, with what left at -1 and an
            // empty JSONObject (not a string) as obj, so a result is always delivered for this
            // key.
            message.what = status;
            message.obj = new JSONObject();
            Bundle args = new Bundle();
            args.putString("listenerKey", listenerKey);
            message.setData(args);
            resultHandler.sendMessage(message);
        }


        if(authThread != null) {
            authThread.onRequestDone();
        }
        authCounter--;
        AuthLog.debug("httpRequest called mAuthCounter-- = " + authCounter);
        if (authCounter == 0 && authThread != null) {
            authThread.quitLooper();
            authThread = null;
        }
    }

    /**
     * Turns cached JSON into the code auth returns. A success (0) becomes 601 once it is at least
     * 24 hours old, and under zero auth also when its day differs from today. A pending 602
     * becomes 601 after 180 seconds. Text that can't be parsed yields -1.
     */
    private int checkCacheStatus(String cacheStatus) {
        int status = -1;
        try {
            JSONObject data = new JSONObject(cacheStatus);
            if (!data.has("status")) {
                data.put("status", -1);
            }
            status = data.getInt("status");

            if (data.has("current") && status == STATUS_SUCCESS) {
                long current = data.getLong("current");
                long now = System.currentTimeMillis();
                long delta = now - current;
                // cache over 24 hours
                double hourDelta = delta / 3600000.0;
                // For example, a delta of 90,000,000 ms gives 25.0 hours and expires, while
                // 86,399,999 ms stays just under 24 and remains valid.
                if (hourDelta >= 24) {
                    status = STATUS_EXPIRED;
                } else if(zeroAuth){
                	 // for hasnot repaired and hasnot over 24 hour
                	// check the day if is changed for zero auth. 
                	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                	// Both dates use the default time zone, so a cache stored at 23:50 and checked
                	// at 00:10 is only 20 minutes old but still expires under zero auth.
                	String dayNow = sdf.format(now);
                	String dayCache = sdf.format(current);
                	if(dayNow.equals(dayCache)) {
                		// zero auth ,and is today by now.
                	} else {
                		// zero auth ,but day is different with last time.
                		status = STATUS_EXPIRED;
                	}
                }
            }

            // A 602 with no current field, as auth writes it, skips this check and stays pending
            // until handleResponse stamps it.
            if (data.has("current") && status == STATUS_EXPIRED_PENDING) {
                long current = data.getLong("current");
                long now = System.currentTimeMillis();
                long delta = now - current;
                // cache over 180 seconds
                long secondDelta = delta / 1000;
                if (secondDelta > 180) {
                    // too long for expired cache, so request server for right message.
                    status = STATUS_EXPIRED;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }
    /**
     * 获取进程名
     */
    private String readProcessCmdline(int pid) throws IOException {   
        // Returns the first line of the process's /proc cmdline file. A missing or unreadable file
        // yields null, but an error while closing the readers is thrown to the caller.
        FileInputStream fis = null;   
        InputStreamReader isr = null;   
        BufferedReader br = null;   
        String ostr = null;   
        try {   
            File procf = new File("/proc/" + pid + "/cmdline");   
            fis = new FileInputStream(procf);   
            isr = new InputStreamReader(fis);   
            br = new BufferedReader(isr);  
            ostr = br.readLine();   
        } catch (FileNotFoundException e) {   
        } catch (IOException e) {   
        } finally {   
            // Each reader is closed only if it was opened, so a failure part way through setup
            // still releases what exists.
            if (br != null) {   
                br.close();   
            }   
            if (isr != null) {   
                isr.close();   
            }   
            if (fis != null) {   
                fis.close();   
            }   
        }   
        return ostr;   
    } 


    /**
     * 获取当前进程名字
     */
    private String getCurrentProcessName(Context context) {
        // Falls back to the package name when the read throws or returns null, so the preference
        // file name is never built from null.
        String str = null;
        int pid = android.os.Process.myPid();
        try {
            str = readProcessCmdline(pid);
        } catch (IOException e) {
        }
        if (str != null) {
            return str;
        }
        return appContext.getPackageName();
    }
    /**
     * 获取ApiKey
     */
    private String getApiKey(Context context, String listenerKey) {
        // A key set through setApiKey wins over the manifest. Otherwise the manifest meta-data is
        // read. A missing meta-data block, a missing or empty key, or an unknown package is each
        // reported to the listener under listenerKey as 101. The return is then empty or null, and
        // every caller here treats both as no key.
        String key = "";
        if(!TextUtils.isEmpty(cachedApiKey)) {
        	return cachedApiKey;
        }
        
        String packageName = context.getPackageName();
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA);

            if (appInfo.metaData == null) {
            	LBSAuthManagerListener l = listeners.get(listenerKey);
            	if(l != null) {
                	l.onAuthResult(ERROR_NO_API_KEY,
                	        AuthErrorMessage.create(ERROR_NO_API_KEY, "AndroidManifest.xml的application中没有meta-data标签"));
            	}
            } else {
                key = appInfo.metaData.getString("com.baidu.lbsapi.API_KEY");
                if(key == null || key.equals("")) {
                	LBSAuthManagerListener l = listeners.get(listenerKey);
                	if(l != null) {
                    	l.onAuthResult(ERROR_NO_API_KEY,
                    	        AuthErrorMessage.create(ERROR_NO_API_KEY, "无法在AndroidManifest.xml中获取com.baidu.android.lbs.API_KEY的值"));
                	}
                } 
            }
        } catch (PackageManager.NameNotFoundException e) {
        	LBSAuthManagerListener l = listeners.get(listenerKey);
        	if(l != null) {
            	l.onAuthResult(ERROR_NO_API_KEY,
            	        AuthErrorMessage.create(ERROR_NO_API_KEY, "无法在AndroidManifest.xml中获取com.baidu.android.lbs.API_KEY的值"));
        	}
        }
        return key;
    }

    /**
     * 发起验证 
     *
     * @param from 来源服务
     */
    final void requestVerify(boolean force, String from, Hashtable<String, String> extraParams, final String listenerKey) {
        // Builds the query for the verify endpoint and starts it through AuthRequest; without a
        // key the call ends here, with only getApiKey's report to the listener.
        String ak = "";
        ak = getApiKey(appContext, listenerKey);
        if(ak == null || ak.equals("")) return;
        
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("url", "https://api.map.baidu.com/sdkcs/verify");
        AuthLog.debug("url:" + "https://api.map.baidu.com/sdkcs/verify");
        params.put("output", "json");

        params.put("ak", ak);
        AuthLog.debug("ak:" + ak);
        
        String mcode = DeviceInfo.getMcode(appContext);
        params.put("mcode", mcode);

        params.put("from", "lbs_yunsdk");
        // Extra entries with an empty key or value are skipped. The rest may replace url, output,
        // ak, mcode or from, but cuid, pcn, version, macaddr, language, force and from_service are
        // written after them and win.
        if(extraParams != null && extraParams.size() > 0){
        	Set<Map.Entry<String, String>> set = extraParams.entrySet();  
        	java.util.Iterator<Map.Entry<String, String>> it = set.iterator();  
            while(it.hasNext()){  
                Map.Entry<String, String> entry = it.next();
                String key = entry.getKey();
                String value = entry.getValue();
                if(TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                	continue;
                }
            	params.put(key, value);
            }  
        }
        
        String cuid = "";
        try {
        	cuid = com.baidu.common.device.identity.util.CuidUtil.getCuid(appContext);
        } catch(Exception e) {
        	AuthLog.debug("get cuid failed");
        	e.printStackTrace();
        }
    
        AuthLog.debug("cuid:" + cuid);
        // The cuid lookup may throw; in that case, or when it comes back empty, the field is still
        // sent as an empty string.
        if(!TextUtils.isEmpty(cuid)) {
            params.put("cuid", cuid);
        } else {
            params.put("cuid", "");
        }

        params.put("pcn", appContext.getPackageName());
        params.put("version", SDK_VERSION);
        params.put("macaddr", "");
        String language = "";
        try {
            language = com.baidu.lbsapi.auth.DeviceInfo.getLanguage();
        }catch (Exception e)
        {}
        if(!TextUtils.isEmpty(language)) {
            params.put("language",language);
        } else {
            params.put("language","");
        }
        // force is only added when true, and then always as "1".
        if (force) {
            params.put("force", force ? "1" : "0");
        }

        if (from == null) {
            params.put("from_service", "");
        } else {
            params.put("from_service", from);
        }
        
        // Each call replaces activeRequest; VerifyCallback receives this manager and the
        // listenerKey for the reply.
        activeRequest = new AuthRequest(appContext);
        activeRequest.request(params, new VerifyCallback(AuthManager.this, listenerKey));
    }
    
    /**
     * 附带数组参数发起验证
     */
    final void requestVerifyWithArray(final boolean force, final String from, Hashtable<String, String> extraParams, String[] keys, final String listenerKey) {
        // Same query as requestVerify, except mcode is not added and keys is passed to
        // AuthArrayRequest with an ArrayVerifyCallback.
        String ak = "";
        ak = getApiKey(appContext, listenerKey);
        if(ak == null || ak.equals("")) return;
        
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("url", "https://api.map.baidu.com/sdkcs/verify");
        params.put("output", "json");
        params.put("ak", ak);
        params.put("from", "lbs_yunsdk");
        if(extraParams != null && extraParams.size() > 0){
        	Set<Map.Entry<String, String>> set = extraParams.entrySet();  
        	java.util.Iterator<Map.Entry<String, String>> it = set.iterator();  
            while(it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                String key = entry.getKey();
                String value = entry.getValue();
                if(TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                	continue;
                }
            	params.put(key, value);
            }  
        }
        
        String cuid = "";
        try{
        	cuid = com.baidu.common.device.identity.util.CuidUtil.getCuid(appContext);
        }catch(Exception e){
        }
        
        if(!TextUtils.isEmpty(cuid)) {
            params.put("cuid", cuid);
        } else {
            params.put("cuid", "");
        }

        params.put("pcn", appContext.getPackageName());
        params.put("version", SDK_VERSION);
        params.put("macaddr", "");
        String language = "";
        try {
            language = com.baidu.lbsapi.auth.DeviceInfo.getLanguage();
        }catch (Exception e) {
        }
        if(!TextUtils.isEmpty(language)) {
            params.put("language",language);
        } else {
            params.put("language","");
        }
        if (force) {
            params.put("force", force ? "1" : "0");
        }

        if (from == null) {
            params.put("from_service", "");
        } else {
            params.put("from_service", from);
        }
        
        activeArrayRequest = new AuthArrayRequest(appContext);
        activeArrayRequest.request(params, keys, new ArrayVerifyCallback(AuthManager.this, listenerKey));
    }
    
    /**
     * @return true: key has changed
     */
    final boolean isKeyChanged(final String listenerKey) {
        // Compares the current key with the ak in the cached status. A cache without ak counts as
        // changed. A cache that can't be parsed leaves oldKey empty, so any non-empty current key
        // counts as changed, while a null current key never does.
        String apiKey = getApiKey(appContext, listenerKey);
        String cacheStatus = loadStatus();
        String oldKey = "";
        try {
            JSONObject cacheJson = new JSONObject(cacheStatus);
            if(!cacheJson.has("ak")) {
                return true;
            }
            oldKey = cacheJson.getString("ak");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (apiKey != null && oldKey != null && !apiKey.equals(oldKey)) {
            return true;
        }
        return false;
    }

    private void startAuthThread() {

        // Under the class lock, the worker is created only if none exists. The loop then sleeps in
        // 3 ms steps until its handler is set, so callers can post to authThread.handler as soon
        // as this returns.
        synchronized (AuthManager.class) {
            if (authThread == null) {
                authThread = new AuthThread("auth");
                authThread.start();
                while(authThread.handler == null){
                    try {
                        AuthLog.debug("wait for create auth thread.");
                        Thread.sleep(3);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void saveStatus(String status) {
        // Status is kept in one preferences file per process name, so each process of the app has
        // its own cache; commit writes it synchronously.
        appContext.getSharedPreferences("authStatus_" + getCurrentProcessName(appContext),
        		Context.MODE_PRIVATE).edit().putString("status", status).commit();
    }

    private String loadStatus() {
        // With nothing stored the default is 601, so the first auth in a process always finds the
        // cache expired.
        return appContext.getSharedPreferences("authStatus_" + getCurrentProcessName(appContext), Context.MODE_PRIVATE).getString("status", "{\"status\":601}");
    }

    public static AuthManager getInstance(Context context) {
        // Double-checked creation under the class lock, with the first caller's context going to
        // the constructor. Later calls swap in any non-null context; a null one is only logged,
        // and only when debug logging is on.
        if (instance == null) {
            synchronized (AuthManager.class) {
                if (instance == null) {
                    instance = new AuthManager(context);
                }
            }
        } else {
            if( context == null ){

                if(AuthLog.debugEnabled) {
                    AuthLog.error("input context is null");
                    new RuntimeException("here").printStackTrace();
                }
            } else {
                appContext = context;
            }
        }
        return instance;
    }

    /**
     * Request auth result according to params.
     *
     * @param params if zero_auth being set and zero_auth == 1, will using environment for zero auth
     */
    public int auth(boolean force, String from, Hashtable<String, String> params, final LBSAuthManagerListener listener) {
        synchronized (AuthManager.class) {
        	// zeroAuth is turned on only when params has zero_auth equal to 1; a non-numeric value
        	// makes Integer.valueOf throw NumberFormatException out of auth.
        	this.zeroAuth = false;
        	if(params != null) {
            	String zeroAuthVal = params.get("zero_auth");
            	if(zeroAuthVal != null) {
            		int intVal = Integer.valueOf(zeroAuthVal).intValue();
            		if(intVal == 1) {
            			zeroAuth = true;
            		}
            	}
        	}
        	
    		// Keys are the current time in milliseconds, so two calls in the same millisecond
    		// share a key, and the later listener replaces the earlier one.
    		final String listenerKey = "" + System.currentTimeMillis();
    		if(listener != null) {
    			listeners.put(listenerKey, listener);
    		}
    		
            String ak = getApiKey(appContext, listenerKey);
            // Returning here leaves authCounter untouched; getApiKey has already told the listener
            // 101.
            if(ak == null || ak.equals("")) {
            	return ERROR_NO_API_KEY;
            }
            
            authCounter++;
            AuthLog.debug(" mAuthCounter  ++ = " + authCounter);
            String cacheStatus = loadStatus();
            AuthLog.debug("getAuthMessage from cache:" + cacheStatus);

            // For example, {"status":0,"current":T} read 25 hours after T yields 601, which is
            // stored as a 602 placeholder and also returned to the caller.
            int cacheCode = checkCacheStatus(cacheStatus);
            // an expired cache is stored as 602 until the server answers.
            if(cacheCode == STATUS_EXPIRED){
                try {
                    JSONObject json = new JSONObject();
                    json.put("status", STATUS_EXPIRED_PENDING);
                    saveStatus(json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // handleResponse may have quit the thread, so it is started again before posting; -1
            // comes back if no handler is available.
            startAuthThread();
            if(authThread == null || authThread.handler == null) {
            	return -1;
            }
            
            AuthLog.debug("mThreadLooper.mHandler = " + authThread.handler);
            // AuthTask2 gets the cached code, force flag, listener key, source and params, and
            // runs on the worker while the caller receives cacheCode right away.
            authThread.handler.post(new AuthTask2(AuthManager.this, cacheCode, force, listenerKey, from, params));
            return cacheCode;
        }
    }
    
    /**
     * 返回AK
     */
    public String getApiKeyFromManifest(Context context) throws PackageManager.NameNotFoundException {
		// A key set by setApiKey is returned without reading the manifest.
		if(!TextUtils.isEmpty(cachedApiKey)) {
			return cachedApiKey;
		}
		
		String packageName = context.getPackageName();
		ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
		return info.metaData.getString("com.baidu.lbsapi.API_KEY");
	}
    
    /**
     * 获取当前的CUID
     */
    public String getCuid(){
    	// Returns empty before any instance has set a context; a failed lookup is printed and also
    	// yields empty.
    	if(appContext == null){
    		return "";
    	}
    	
    	String cuid = "";
        try {
        	cuid = com.baidu.common.device.identity.util.CuidUtil.getCuid(appContext);
        } catch(Exception e) {
        	e.printStackTrace();
        }
        
        return cuid;
    }
    
    /**
     * 获取当前 KEY ，如果出现异常返回空字符
     */
    public String getApiKeyOrEmpty(){
    	if(appContext == null){
    		return "";
    	}
    	
    	String key = "";
    	// Only NameNotFoundException is caught; the key set by setApiKey is returned first when
    	// present.
    	try {
    		key = getApiKeyFromManifest(appContext);
    	} catch(PackageManager.NameNotFoundException e) {
    		e.printStackTrace();
    	}
    	return key;
    }
    
    /**
     * 获取mcode
     */
    public String getMcode(){
    	if(appContext == null){
    		return "";
    	}
    	
    	return DeviceInfo.getMcode(appContext);
    }
    
    /**
     * 手动设置ApiKey
     */
    public void setApiKey(String apiKey){
    	// Ignored before a context exists or for an empty key. Once set, the static key overrides
    	// the manifest in getApiKey and getApiKeyFromManifest for every later call in the process.
    	if(appContext == null || TextUtils.isEmpty(apiKey)){
    		return;
    	}
    	
    	cachedApiKey = apiKey;
    }
}
