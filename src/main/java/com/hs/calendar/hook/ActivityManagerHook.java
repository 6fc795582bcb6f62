/*
 * Replaces the IActivityManager instance cached by ActivityManager with a dynamic proxy that
 * forwards every call and softens some failures. installHook finds the singleton and its cached
 * instance by reflection, wraps that instance, and writes the proxy back. From then on each call
 * on that interface goes through ActivityManagerProxyHandler.invoke. Any reflection failure is
 * swallowed silently, so where these fields do not exist nothing changes.
 */
package com.hs.calendar.hook;

import android.app.ActivityManager;
import android.os.RemoteException;

import com.rj.util.log.StatisticReporter;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ActivityManagerHook {


    public static void installHook() {
        try {
            Field field = ActivityManager.class.getDeclaredField("IActivityManagerSingleton");
            field.setAccessible(true);
            // The singleton field is static, so it is read with a null receiver.
            Object prepareService = field.get(null);

            // mInstance is declared on the singleton object's superclass, so the lookup goes one
            // level up from its runtime class.
            Field instance = prepareService.getClass().getSuperclass().getDeclaredField("mInstance");
            instance.setAccessible(true);
            Object remoteService = instance.get(prepareService);

            Class<?> activityManagerClass = Class.forName("android.app.IActivityManager");
            Object proxyService = Proxy.newProxyInstance(activityManagerClass.getClassLoader(), new Class[]{activityManagerClass}, new ActivityManagerProxyHandler(remoteService));
            instance.set(prepareService, proxyService);
        } catch (Throwable e) {
        }
    }

    /**
     * Calls target, the original service object, reflectively with the same method and arguments.
     */
    private static class ActivityManagerProxyHandler implements InvocationHandler {


        private Object target;

        public ActivityManagerProxyHandler(Object obj) {
            this.target = obj;
        }

        @Override
        public Object invoke(Object o, Method method, Object[] objects) throws Throwable {

            // Any failure of reportSizeConfigurations is reported as a statistic event and
            // answered with null, so it never reaches the caller.
            if ("reportSizeConfigurations".equals(method.getName())) {

                try {

                    return method.invoke(target, objects);

                } catch (Throwable e) {

                    StatisticReporter.reportEvent("event_report_size_configurations_exception");
                    return null;
                }
            } else {

                try {
                    return method.invoke(target, objects);
                } catch (InvocationTargetException e) {
                    // Only exceptions thrown by the service itself are handled here. Void methods
                    // drop them. Other methods rethrow the real cause, and for isTopOfTask that
                    // cause is wrapped in a RemoteException. Reflection errors such as
                    // IllegalAccessException pass out unchanged.
                    if (method.getReturnType() == void.class) {
                        return null;
                    }

                    if ("isTopOfTask".equals(method.getName())) {
                        throw new RemoteException("Wrap exception from remote").initCause(e.getCause());
                    } else {
                        throw e.getCause();
                    }
                }
            }
        }
    }
}
