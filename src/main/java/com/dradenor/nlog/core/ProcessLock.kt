/*
 * Coordinates processes through an exclusive lock on "process.lock" in the given directory. The
 * stream is opened once at construction. Lock calls then use its channel, and release frees the
 * lock and closes the stream.
 */
package com.dradenor.nlog.core

import report.ErrorReporter
import java.io.File
import java.io.FileOutputStream
import java.nio.channels.FileLock

class ProcessLock(processDirPath: String) {

    private val lockFile: File = File(processDirPath, "process.lock")
    private var lockStream: FileOutputStream? = null
    private var fileLock: FileLock? = null

    init {
        try {
            if (!lockFile.exists()) {
                lockFile.createNewFile()
            }
            lockStream = FileOutputStream(lockFile)
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
    }

    /**
     * Returns at once: false when another process holds the lock.
     */
    fun tryAcquire(): Boolean {
        return try {
            fileLock = lockStream?.channel?.tryLock()
            fileLock != null
        } catch (e: Throwable) {
            ErrorReporter.report(e)
            false
        }
    }

    /**
     * Blocks until the lock is free.
     */
    fun acquire(): Boolean {
        return try {
            fileLock = lockStream?.channel?.lock()
            fileLock != null
        } catch (e: Throwable) {
            ErrorReporter.report(e)
            false
        }
    }

    fun release() {
        try {
            fileLock?.release()
            // Closing the stream ends this instance's use, so a later acquire fails and returns
            // false.
            lockStream?.close()
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
    }
}
