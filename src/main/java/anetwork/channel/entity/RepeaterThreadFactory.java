/*
 * Names each new thread RepeaterThread:N, taking N from Repeater's shared counter, incremented per
 * thread.
 */
package anetwork.channel.entity;

import java.util.concurrent.ThreadFactory;

final class RepeaterThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(Runnable r) {

        return new Thread(r, String.format("RepeaterThread:%d", Repeater.threadIndex.getAndIncrement()));

    }

}
