/*
 * Loads native libraries through ReLinker and lets an optional per-call filter and a process-wide
 * filter skip chosen libraries. A load failure goes first to a per-call handler, then to a global
 * one, and is otherwise rethrown as an Error. The global filter and handler are static fields that
 * the setters replace and every load reads.
 */
package com.rj.util;

import com.getkeepsafe.relinker.ReLinker;
import com.rj.base.BaseApplication;

import java.util.HashSet;

public class SoLoader {

    private static LoaderHandler errorHandler;
    private static LoadFilter globalFilter;

    public abstract static class LoadFilter {

        /**
         * Names remembered as skipped: once isHandledExternally accepts a name, later calls skip
         * it without asking again. Names that ReLinker actually loaded are not recorded here.
         */
        private HashSet<String> loadedNames = new HashSet<>();

        boolean shouldSkip(String libSoName) {
            if (loadedNames.contains(libSoName)) {
                return true;
            }

            if (isHandledExternally(libSoName)) {
                loadedNames.add(libSoName);
                return true;
            }
            return false;
        }

        protected abstract boolean isHandledExternally(String libSoName);
    }


    public interface LoaderHandler {
        /**
         * @param error 当前异常
         * @return 返回true代表不分发异常，已处理
         */
        boolean onError(Throwable error);
    }

    private static void dispatchError(LoaderHandler handler, Throwable error) {
        if (handler != null && handler.onError(error)) {
            return;
        }

        if (errorHandler != null && errorHandler.onError(error)) {
            return;
        }

        // Reached only when neither handler reports the error as handled, so an unhandled load
        // failure escapes as an Error wrapping the original throwable.
        throw new Error(error);
    }

    /**
     * 加载完整库名的动态链接库
     *
     * @param filter  加载时过滤器
     * @param libName 完整库名
     * @param handler 异常处理方式
     */
    public static void loadLibraryFiltered(LoadFilter filter, String libName, LoaderHandler handler) {
        try {
            // && binds tighter than ||, so either filter returning true skips the load. The
            // per-call filter is asked first, and when it skips, the global filter is not
            // consulted. Exceptions thrown from a filter's isHandledExternally also land in the
            // catch below.
            if (filter != null && filter.shouldSkip(libName) || globalFilter != null && globalFilter.shouldSkip(libName)) {
                return;
            }
            // recursively() makes ReLinker load the library's dependencies as well.
            ReLinker.recursively()
                    .loadLibrary(BaseApplication.getContext(),libName);
        } catch (Throwable e) {
            dispatchError(handler, e);
        }
    }

    /**
     * 不带加载过滤器调用
     *
     * @param libName 动态链接库完整名
     */
    public static void loadLibrary(String libName) {
        loadLibraryWithHandler(libName, null);
    }

    /**
     * 不带加载过滤器调用
     *
     * @param libName 动态链接库完整名
     */
    public static void loadLibraryWithHandler(String libName, LoaderHandler handler) {
        loadLibraryFiltered(null, libName, handler);
    }

    /**
     * 全局错误处理器设置入口
     *
     * @param handler 错误处理
     */
    public static void setErrorHandler(LoaderHandler handler) {
        errorHandler = handler;
    }

    /**
     * 全局加载过滤器设置入口
     *
     * @param filter 加载过滤器
     */
    public static void setGlobalFilter(LoadFilter filter) {
        globalFilter = filter;
    }
}
