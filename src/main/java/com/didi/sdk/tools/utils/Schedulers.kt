/*
 * Gives callers static entry points for running work on the Android main thread, on a single
 * worker thread in submission order, on a general thread pool, on a separate disk I/O pool, or
 * after a delay or periodically on a scheduled pool. Each public overload forwards to a private
 * helper at the end of the companion, and that helper makes the actual Handler or executor call.
 * Plain Runnables and Callables are passed through unchanged, while Kotlin blocks are first
 * wrapped in an InvokeRunnable. The handler and every pool are lazy companion properties, so each
 * is built on first use and then shared by all callers. The "once" variants cancel any pending
 * post of the same task before posting it again.
 */
package com.didi.sdk.tools.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class Schedulers {
    companion object {

        /**
         * These tags become thread-name prefixes; together with the per-pool counters, the first
         * disk thread is named "kf-io-1" and the second "kf-io-2".
         */
        private const val IO_TAG = "kf-io"
        private const val SCHEDULED_TAG = "kf-schedule"
        private const val EXECUTOR_TAG = "kf-executor"
        private const val SEQUENCE_TAG = "kf-sequence"

        /**
         * Because this is lazy, the first access from any thread binds the handler to the main
         * looper, so posts made from background threads still run on the main thread.
         */
        private val mainThread: Handler by lazy { Handler(Looper.getMainLooper()) }

        /**
         * If the single worker dies from an exception thrown in execute, the executor starts a
         * replacement thread, which takes the next number, for example "kf-sequence-2".
         */
        private val sequenceThreadCount = AtomicInteger(1)

        // Single worker thread, so submitted tasks run one after another
        private val sequence by lazy {
            Executors.newSingleThreadExecutor { r -> Thread(r, "$SEQUENCE_TAG-${sequenceThreadCount.getAndIncrement()}") }
        }

        /**
         * The CPU count is read once, when the companion is initialised, and sizes all three
         * pools.
         */
        private val NCPU: Int = Runtime.getRuntime().availableProcessors()
        /**
         * Doubling and adding one gives the maximum pool size: with 4 CPUs, (4 shl 1) + 1 = 9.
         */
        private val MAX_POOL_SIZE = (NCPU shl 1) + 1

        private val executorThreadCount = AtomicInteger(1)

        private val executor: ThreadPoolExecutor by lazy {
            // Keeps NCPU core threads, and lets any threads above that count end after 60 idle
            // seconds; the LinkedBlockingQueue has no capacity limit.
            ThreadPoolExecutor(NCPU, MAX_POOL_SIZE, 60L, TimeUnit.SECONDS, LinkedBlockingQueue<Runnable>(),
                ThreadFactory { r -> Thread(r, "$EXECUTOR_TAG-${executorThreadCount.getAndIncrement()}") })
        }

        private val diskIoThreadCount = AtomicInteger(1)

        private val diskIoExecutor: ThreadPoolExecutor by lazy {
            // Same sizing as the general executor, but with its own queue and threads, so disk
            // work never waits behind tasks queued on the general executor.
            ThreadPoolExecutor(NCPU, MAX_POOL_SIZE, 60L, TimeUnit.SECONDS, LinkedBlockingQueue<Runnable>(),
                ThreadFactory { r -> Thread(r, "$IO_TAG-${diskIoThreadCount.getAndIncrement()}") })
        }

        private val scheduledThreadCount = AtomicInteger(1)

        private val scheduled: ScheduledThreadPoolExecutor by lazy {
            // Uses NCPU core threads for delayed and periodic work; with 4 CPUs, four timed tasks
            // can run at the same time.
            ScheduledThreadPoolExecutor(NCPU,
                ThreadFactory { r -> Thread(r, "$SCHEDULED_TAG-${scheduledThreadCount.getAndIncrement()}") })
        }

        @JvmStatic
        internal fun mainThread(): Handler {
            return mainThread
        }

        /**
         * Only pending posts of this exact Runnable instance are removed; an equal but different
         * instance stays queued.
         */
        @JvmStatic
        @JvmOverloads
        fun removeTaskFromMainThread(r: Runnable): Unit? {
            return removeFromMainThread(r)
        }

        @JvmStatic
        @JvmOverloads
        fun executeOnMainThread(r: Runnable): Boolean? {
            // The Boolean comes from Handler.postDelayed, which returns false when the message
            // could not be queued, for example while the main looper is exiting.
            return postOnMainThreadDelayed(r, 0L)
        }

        @JvmStatic
        @JvmOverloads
        fun executeOnMainThreadDelay(r: Runnable, delay: Long? = 0L): Boolean? {
            return postOnMainThreadDelayed(r, delay)
        }

        /**
         * Calling this twice before the first run leaves a single pending run, because the second
         * call cancels the first post.
         */
        @JvmStatic
        @JvmOverloads
        fun executeOnceOnMainThread(r: Runnable): Boolean? {
            return postOnceOnMainThreadDelayed(r, 0L)
        }

        @JvmStatic
        @JvmOverloads
        fun executeOnceOnMainThreadDelay(r: Runnable, delay: Long? = 0L): Boolean? {
            return postOnceOnMainThreadDelayed(r, delay)
        }

        /**
         * Removal matches on the block used as the token, so the caller must pass the same
         * function object it posted; a fresh lambda with the same body removes nothing.
         */
        @JvmStatic
        @JvmOverloads
        fun removeTaskFromMainThread(block: () -> Unit) {
            removeBlockFromMainThread(block)
        }

        @JvmStatic
        @JvmOverloads
        fun executeOnMainThread(block: () -> Unit): Boolean {
            return postBlockOnMainThreadDelayed(block, 0L)
        }

        @JvmStatic
        @JvmOverloads
        fun executeOnMainThreadDelay(block: () -> Unit, delay: Long? = 0L): Boolean {
            return postBlockOnMainThreadDelayed(block, delay)
        }

        @JvmStatic
        @JvmOverloads
        fun executeOnceOnMainThread(block: () -> Unit): Boolean? {
            return postBlockOnceOnMainThreadDelayed(block, 0L)
        }

        @JvmStatic
        @JvmOverloads
        fun executeOnceOnMainThreadDelay(block: () -> Unit, delay: Long? = 0L): Boolean? {
            return postBlockOnceOnMainThreadDelayed(block, delay)
        }

        @JvmStatic
        internal fun sequence() = sequence

        /**
         * Tasks run one at a time in submission order; with execute, an exception thrown by the
         * task goes to the worker thread rather than back to the caller.
         */
        @JvmStatic
        fun executeSequencely(r: Runnable): Unit? {
            return runSequentially(r)
        }

        /**
         * With submit, an exception is kept in the Future, and Future.get throws it wrapped in an
         * ExecutionException.
         */
        @JvmStatic
        fun submitSequencely(r: Runnable): Future<*>? {
            return submitSequentially(r)
        }

        @JvmStatic
        fun <T> submitSequencely(c: Callable<T>): Future<T>? {
            return submitSequentialTask(c)
        }

        @JvmStatic
        fun executeSequencely(block: () -> Unit) {
            runBlockSequentially(block)
        }

        @JvmStatic
        fun submitSequencely(block: () -> Unit) = submitBlockSequentially(block)

        @JvmStatic
        internal fun executor(): ThreadPoolExecutor {
            return executor
        }

        /**
         * The first call to any executor method creates the pool; later calls reuse it.
         */
        @JvmStatic
        fun execute(r: Runnable): Unit? {
            return runOnExecutor(r)
        }

        @JvmStatic
        fun submit(r: Runnable): Future<*>? {
            return submitToExecutor(r)
        }

        @JvmStatic
        fun <T> submit(c: Callable<T>): Future<T>? {
            return submitTaskToExecutor(c)
        }

        @JvmStatic
        fun execute(block: () -> Unit) {
            runBlockOnExecutor(block)
        }

        @JvmStatic
        fun submit(block: () -> Unit) = submitBlockToExecutor(block)

        @JvmStatic
        internal fun diskIO(): ThreadPoolExecutor {
            return diskIoExecutor
        }

        /**
         * Meant for blocking disk work, because it keeps the general executor's threads and queue
         * free.
         */
        @JvmStatic
        fun executeOnDiskIO(r: Runnable): Unit? {
            return runOnDiskIo(r)
        }

        @JvmStatic
        fun submitOnDiskIO(r: Runnable): Future<*>? {
            return submitToDiskIo(r)
        }

        @JvmStatic
        fun <T> submitOnDiskIO(c: Callable<T>): Future<T>? {
            return submitOnDiskIoTask(c)
        }

        @JvmStatic
        fun executeOnDiskIO(block: () -> Unit) {
            runBlockOnDiskIo(block)
        }

        @JvmStatic
        fun submitOnDiskIO(block: () -> Unit) = submitBlockToDiskIo(block)

        @JvmStatic
        internal fun scheduledExecutor(): ScheduledThreadPoolExecutor {
            return scheduled
        }

        /**
         * The delay is in milliseconds, and the returned ScheduledFuture can cancel the task
         * before it starts.
         */
        @JvmStatic
        fun scheduleWithDelay(runnable: Runnable, delayInMillis: Long) =
            scheduled.schedule(runnable, delayInMillis, TimeUnit.MILLISECONDS)

        @JvmStatic
        fun <V> scheduleWithDelay(callable: Callable<V>, delayInMillis: Long) =
            scheduled.schedule(callable, delayInMillis, TimeUnit.MILLISECONDS)

        @JvmStatic
        fun <V> scheduleWithDelay(command: () -> V, delayInMillis: Long) =
            scheduled.schedule(command, delayInMillis, TimeUnit.MILLISECONDS)

        /**
         * The period is measured from start to start: with period 1000 and runs of 300 ms, runs
         * begin at 0, 1000 and 2000 ms. A run never overlaps the one before it, and if a run
         * throws, later runs stop.
         */
        @JvmStatic
        fun scheduleAtFixedRate(runnable: Runnable, initialDelayInMillis: Long, periodInMillis: Long) =
            scheduled.scheduleAtFixedRate(runnable, initialDelayInMillis, periodInMillis, TimeUnit.MILLISECONDS)

        @JvmStatic
        fun scheduleAtFixedRate(command: () -> Unit, initialDelayInMillis: Long, periodInMillis: Long) =
            scheduled.scheduleAtFixedRate(command, initialDelayInMillis, periodInMillis, TimeUnit.MILLISECONDS)

        /**
         * The delay is measured from the end of one run to the start of the next: with delay 1000
         * and runs of 300 ms, runs begin at 0, 1300 and 2600 ms.
         */
        @JvmStatic
        fun scheduleWithFixedDelay(runnable: Runnable, initialDelayInMillis: Long, delayInMillis: Long) =
            scheduled.scheduleWithFixedDelay(runnable, initialDelayInMillis, delayInMillis, TimeUnit.MILLISECONDS)

        @JvmStatic
        fun scheduleWithFixedDelay(command: () -> Unit, initialDelayInMillis: Long, delayInMillis: Long) =
            scheduled.scheduleWithFixedDelay(command, initialDelayInMillis, delayInMillis, TimeUnit.MILLISECONDS)


        /** Removes a pending post of r; a run already started is not stopped. */
        private fun removeFromMainThread(r: Runnable): Unit? = mainThread.removeCallbacks(r)

        private fun postOnMainThreadDelayed(r: Runnable, delay: Long?): Boolean? =
            mainThread.postDelayed(r, delay ?: 0L)

        /** "Once": a pending post of the same runnable is dropped first, so it runs one time. */
        private fun postOnceOnMainThreadDelayed(r: Runnable, delay: Long?): Boolean? {
            // The remove must come before the post; in the reverse order, the post just made would
            // be cancelled.
            mainThread.removeCallbacks(r)
            return mainThread.postDelayed(r, delay ?: 0L)
        }

        /** A block is posted with itself as token, so it can be removed by the same block. */
        private fun removeBlockFromMainThread(block: () -> Unit) = mainThread.removeCallbacksAndMessages(block)

        /**
         * The block itself is passed as the message token, which is what lets
         * removeBlockFromMainThread find this post again.
         */
        private fun postBlockOnMainThreadDelayed(block: () -> Unit, delay: Long?): Boolean =
            mainThread.postDelayed(InvokeRunnable(block), block, delay ?: 0L)

        private fun postBlockOnceOnMainThreadDelayed(block: () -> Unit, delay: Long?): Boolean? {
            // removeCallbacksAndMessages drops every pending message that carries this token, not
            // just the latest one.
            removeBlockFromMainThread(block)
            return postBlockOnMainThreadDelayed(block, delay)
        }

        /**
         * These helpers are the first place the sequence property is read, so the single worker
         * thread is created on the first sequential call.
         */
        private fun runSequentially(r: Runnable): Unit? = sequence.execute(r)

        private fun submitSequentially(r: Runnable): Future<*>? = sequence.submit(r)

        private fun <T> submitSequentialTask(c: Callable<T>): Future<T>? = sequence.submit(c)

        /**
         * The block is wrapped before it is queued, so it takes the same path through the
         * single-thread executor as a plain Runnable.
         */
        private fun runBlockSequentially(block: () -> Unit) = sequence.execute(InvokeRunnable(block))

        private fun submitBlockSequentially(block: () -> Unit): Future<*> = sequence.submit(InvokeRunnable(block))

        private fun runOnExecutor(r: Runnable): Unit? = executor.execute(r)

        private fun submitToExecutor(r: Runnable): Future<*>? = executor.submit(r)

        private fun <T> submitTaskToExecutor(c: Callable<T>): Future<T>? = executor.submit(c)

        private fun runBlockOnExecutor(block: () -> Unit) = executor.execute(InvokeRunnable(block))

        private fun submitBlockToExecutor(block: () -> Unit): Future<*> = executor.submit(InvokeRunnable(block))

        /**
         * The disk pool is created on the first call to any of these helpers and is reused from
         * then on.
         */
        private fun runOnDiskIo(r: Runnable): Unit? = diskIoExecutor.execute(r)

        private fun submitToDiskIo(r: Runnable): Future<*>? = diskIoExecutor.submit(r)

        private fun <T> submitOnDiskIoTask(c: Callable<T>): Future<T>? = diskIoExecutor.submit(c)

        private fun runBlockOnDiskIo(block: () -> Unit) = diskIoExecutor.execute(InvokeRunnable(block))

        private fun submitBlockToDiskIo(block: () -> Unit): Future<*> = diskIoExecutor.submit(InvokeRunnable(block))
    }


}
