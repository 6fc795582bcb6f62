/*
 * Runs a block, catching any Exception and printing its stack trace instead of rethrowing it;
 * Errors and other Throwables still propagate.
 */
package com.bellerio.utils

/**
 * 安全执行代码段，无须捕获异常
 */
object SafeRunner {

    /**
     * 捕获异常并打印堆栈
     */
    fun runQuietly(operation: () -> Unit) {
        try {
            operation()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 捕获异常、打印堆栈并执行[final]
     * @param operation operation 可能出异常的代码段
     * @param final final 必须执行的语句
     */
    inline fun runWithFinally(operation: () -> Unit, `final`: () -> Unit) {
        // The final block runs after success, after a caught Exception, and also when a Throwable
        // escapes.
        try {
            operation()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            `final`()
        }
    }

}
