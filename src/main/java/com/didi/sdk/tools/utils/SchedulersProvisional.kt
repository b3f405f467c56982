// PROVISIONAL: owned by svca (the helpers Schedulers delegates to)
package com.didi.sdk.tools.utils

import java.util.concurrent.Callable
import java.util.concurrent.Future

internal fun removeFromMainThread(r: Runnable): Unit? = Schedulers.mainThread().removeCallbacks(r)
internal fun postOnMainThreadDelayed(r: Runnable, delay: Long?): Boolean? = Schedulers.mainThread().postDelayed(r, delay ?: 0L)
internal fun postOnceOnMainThreadDelayed(r: Runnable, delay: Long?): Boolean? {
    Schedulers.mainThread().removeCallbacks(r)
    return Schedulers.mainThread().postDelayed(r, delay ?: 0L)
}
internal fun removeBlockFromMainThread(block: () -> Unit) = Schedulers.mainThread().removeCallbacks(block)
internal fun postBlockOnMainThreadDelayed(block: () -> Unit, delay: Long?): Boolean = Schedulers.mainThread().postDelayed(block, delay ?: 0L)
internal fun postBlockOnceOnMainThreadDelayed(block: () -> Unit, delay: Long?): Boolean? {
    Schedulers.mainThread().removeCallbacks(block)
    return Schedulers.mainThread().postDelayed(block, delay ?: 0L)
}
internal fun runSequentially(r: Runnable): Unit? = Schedulers.sequence().execute(r)
internal fun submitSequentially(r: Runnable): Future<*>? = Schedulers.sequence().submit(r)
internal fun <T> submitSequentialTask(c: Callable<T>): Future<T>? = Schedulers.sequence().submit(c)
internal fun runBlockSequentially(block: () -> Unit) = Schedulers.sequence().execute(block)
internal fun submitBlockSequentially(block: () -> Unit): Future<*> = Schedulers.sequence().submit(block)
internal fun runOnExecutor(r: Runnable): Unit? = Schedulers.executor().execute(r)
internal fun submitToExecutor(r: Runnable): Future<*>? = Schedulers.executor().submit(r)
internal fun <T> submitTaskToExecutor(c: Callable<T>): Future<T>? = Schedulers.executor().submit(c)
internal fun runBlockOnExecutor(block: () -> Unit) = Schedulers.executor().execute(block)
internal fun submitBlockToExecutor(block: () -> Unit): Future<*> = Schedulers.executor().submit(block)
internal fun runOnDiskIo(r: Runnable): Unit? = Schedulers.diskIO().execute(r)
internal fun submitToDiskIo(r: Runnable): Future<*>? = Schedulers.diskIO().submit(r)
internal fun <T> submitOnDiskIoTask(c: Callable<T>): Future<T>? = Schedulers.diskIO().submit(c)
internal fun runBlockOnDiskIo(block: () -> Unit) = Schedulers.diskIO().execute(block)
internal fun submitBlockToDiskIo(block: () -> Unit): Future<*> = Schedulers.diskIO().submit(block)
