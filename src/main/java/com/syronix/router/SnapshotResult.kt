/*
 * Pairs a snapshot source with a stream that may be null.
 */
package com.syronix.router

import java.io.InputStream

class SnapshotResult(val source: SnapshotSource, val inputStream: InputStream?)
