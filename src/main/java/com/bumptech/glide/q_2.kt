/*
 * A single Runnable whose integer a chooses the job to run against the object in b_2, with cases 0
 * to 17 and any other value taking the HTTP transport branch. Most branches only call one method
 * on a callback's target. The longer ones drain a task scheduler, run a reference-cleanup loop
 * until interrupted, cancel and redo a resolver refresh, flush and close a sink and socket, double
 * a backoff limit, or start pending HTTP streams. Each branch casts b_2 without a check, so the
 * creator must pair every number with the matching type.
 */
package com.bumptech.glide

import android.os.Process

import backoff.BackoffState

import channel.ChannelCore
import channel.ChannelTask
import channel.CloseCallback
import channel.DrainCallback
import channel.GrowingLimit
import channel.ReadyCallback
import channel.ResolverRefreshTask
import channel.ResumeCallback
import channel.RetryingStream
import channel.StreamHolder
import channel.StreamUpdate
import channel.Subchannel
import channel.SubchannelShutdown
import channel.TerminationCallback

import common.ReferenceCleaner

import refs.TrackedReference

import rpc.CallStatus

import tasks.TaskScheduler

import tracing.Tracer

import transport.HttpTransport
import transport.RequestTask
import transport.SinkCloser

import util.TaskLog

import java.io.IOException
import java.lang.ref.ReferenceQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level

class q_2(@JvmField val b_2: Any?, @JvmField val a: Int) : Runnable {
    override fun run() {
        when (this.a) {
            0 -> {
                val manager = this.b_2 as s_2
                manager.c.e(
                    manager
                )
            }

            1 -> {
                // Drains the scheduler: each nextTask is taken under the scheduler's lock, and the
                // loop returns once it yields null.
                while (true) {
                    val scheduler = this.b_2 as TaskScheduler
                    val task = synchronized(scheduler) { scheduler.nextTask() } ?: return
                    val group = task.group!!
                    // Logging is checked once per task, so the start and end messages are either
                    // both written or both skipped.
                    val loggable = TaskScheduler.logger.isLoggable(Level.FINE)
                    val startNanos: Long
                    if (loggable) {
                        startNanos = System.nanoTime()
                        TaskLog.log(task, group, "starting")
                    } else {
                        // -1 means no start time was taken, and it is only read when loggable is
                        // true.
                        startNanos = -1L
                    }
                    // If the task throws, this stays false, so the finally block logs a failed run
                    // before the exception leaves this thread.
                    var completedNormally = false
                    try {
                        try {
                            TaskScheduler.runTask(scheduler, task)
                        } catch (e: Throwable) {
                            // Keep draining on another thread before the failure propagates.
                            (scheduler.backend.b as ThreadPoolExecutor).execute(this)
                            throw e
                        }
                        completedNormally = true
                    } finally {
                        if (loggable) {
                            val elapsed = TaskLog.formatDuration(System.nanoTime() - startNanos)
                            if (completedNormally) {
                                TaskLog.log(task, group, "finished run in " + elapsed)
                            } else {
                                TaskLog.log(task, group, "failed a run in " + elapsed)
                            }
                        }
                    }
                }
            }

            2 -> {
                // Drops the current thread to background priority (10) before running the wrapped
                // task, and the priority stays lowered after the task returns.
                Process.setThreadPriority(10)
                (this.b_2 as Runnable).run()
            }

            3 -> {
                val cleaner = this.b_2 as ReferenceCleaner
                // Blocks on the reference queue and cleans each enqueued reference in turn; an
                // interrupt is the only way out.
                while (true) {
                    try {
                        while (true) {
                            cleaner.cleanup((cleaner.queue as ReferenceQueue<*>).remove() as TrackedReference)
                        }
                    } catch (e: InterruptedException) {
                        // Restores the interrupt flag so that whoever owns the thread can still
                        // see it.
                        Thread.currentThread().interrupt()
                        return
                    }
                }
            }

            4 -> {
                val request = this.b_2 as RequestTask
                Tracer.begin()
                try {
                    try {
                        val decoder = request.decoder
                        // Delivery is skipped once the decoder is closed; otherwise two more
                        // pending deliveries are added before deliver runs. Any failure goes to
                        // onDecodeFailure, and the finally block keeps Tracer.begin and Tracer.end
                        // paired.
                        if (!decoder.isClosed()) {
                            decoder.pendingDeliveries += 2L
                            decoder.deliver()
                        }
                    } catch (e: Throwable) {
                        request.onDecodeFailure(e)
                    }
                } finally {
                    Tracer.end()
                }
            }

            5 -> {
                (this.b_2 as ReadyCallback).target.onReady()
            }

            6 -> {
                (this.b_2 as DrainCallback).target.drain()
            }

            7 -> {
                val subchannel: Subchannel = (this.b_2 as ChannelTask).subject as Subchannel
                // Both fields are cleared before shutdown, so the subchannel no longer refers to
                // the closing transport or its scheduled shutdown even if shutdown throws.
                val closing = subchannel.closingTransport
                subchannel.scheduledShutdown = null
                subchannel.closingTransport = null
                closing.shutdown(CallStatus.UNAVAILABLE.withDescription("InternalSubchannel closed transport due to address change"))
            }

            8 -> {
                (this.b_2 as TerminationCallback).target.terminate()
            }

            9 -> {
                val core: ChannelCore = (this.b_2 as ResolverRefreshTask).core
                core.syncContext.checkInContext()
                val syncContext = core.syncContext
                syncContext.checkInContext()
                val handle = core.refreshHandle
                // A pending scheduled refresh is cancelled and its backoff reset, so this
                // immediate refresh replaces it rather than running beside it.
                if (handle != null) {
                    handle.cancel()
                    core.refreshHandle = null
                    core.refreshBackoff = null
                }
                syncContext.checkInContext()
                // The resolver is only refreshed once it has been started.
                if (core.resolverStarted) {
                    core.resolver.refresh()
                }
            }

            10 -> {
                (this.b_2 as CloseCallback).target.terminate()
            }

            11 -> {
                val subchannel: Subchannel = (this.b_2 as SubchannelShutdown).subchannel
                val status = ChannelCore.SHUTDOWN_STATUS
                // Shutdown is not done here; it is posted to the subchannel's own executor as a
                // ChannelTask carrying the shutdown status.
                val task = ChannelTask(15, subchannel, status)
                subchannel.syncExecutor.execute(task)
            }

            12 -> {
                (this.b_2 as ResumeCallback).target.resume()
            }

            13 -> {
                val stream = this.b_2 as RetryingStream
                // Once a stream is closed, its listener is no longer drained; case 15 applies the
                // same rule.
                if (!stream.closed) {
                    stream.listener.drain()
                }
            }

            14 -> {
                val update = this.b_2 as StreamUpdate
                val stream = update.source.stream as RetryingStream
                stream.commit(
                    update.substream
                )
            }

            15 -> {
                val stream = (this.b_2 as StreamHolder).stream as RetryingStream
                if (!stream.closed) {
                    stream.listener.drain()
                }
            }

            16 -> {
                // Three independent steps each have their own try: write any buffered bytes, close
                // the sink, then close the socket. An IOException in one step is reported to the
                // handler, and the next step still runs.
                val closer = this.b_2 as SinkCloser
                val handler = closer.handler
                try {
                    val sink = closer.sink
                    if (sink != null) {
                        val buffer = closer.buffer
                        val size = buffer.size
                        if (size > 0L) {
                            sink.write(buffer, size)
                        }
                    }
                } catch (e: IOException) {
                    handler.onException(e)
                }
                try {
                    val sink = closer.sink
                    if (sink != null) {
                        sink.close()
                    }
                } catch (e: IOException) {
                    handler.onException(e)
                }
                try {
                    val socket = closer.socket
                    if (socket != null) {
                        socket.close()
                    }
                } catch (e: IOException) {
                    handler.onException(e)
                }
            }

            17 -> {
                val state = this.b_2 as BackoffState
                val current: Long = state.current
                // Doubles current, and the max keeps the old value when doubling overflows to a
                // negative number. So 1000 becomes 2000, while Long.MAX_VALUE stays unchanged.
                val max: Long =
                    java.lang.Math.max(current * 2, current)
                val limit = state.limit as GrowingLimit
                // compareAndSet raises the limit only if no other thread changed it since current
                // was read, so two racing increases cannot both double from the same value. Only
                // the winner logs the warning.
                if (limit.value.compareAndSet(current, max)) {
                    GrowingLimit.logger.log(
                        Level.WARNING,
                        "Increased {0} to {1}",
                        arrayOf<Any?>(limit.name, max)
                    )
                }
            }

            else -> {
                // Starts the frame handler on the serial executor. Then, under the transport lock,
                // it lifts the concurrent-stream limit to Int.MAX_VALUE and starts any waiting
                // streams.
                val httpTransport = this.b_2 as HttpTransport
                httpTransport.serialExecutor.execute(httpTransport.frameHandler)
                synchronized(httpTransport.lock) {
                    httpTransport.maxConcurrentStreams = Int.MAX_VALUE
                    httpTransport.startPendingStreams()
                }
            }
        }
    }
}
