/*
 * Singleton reporter that holds a lazily built RecordQueue and a Handler on the main looper. Each
 * of its four post methods returns at once while the queue is empty. Otherwise it posts a block to
 * the main thread, and that block takes the first queued entry and passes it to i_2.a.
 */
package zpm

import android.os.Handler
import android.os.Looper
import com.airbnb.zyb.i_2
import com.syronix.zpm.bean.Record
import com.syronix.zpm.bean.ZPMBean
import common.RecordQueue

class ZpmReporter private constructor() {
    private val recordQueue: RecordQueue by lazy { RecordQueue() }
    /**
     * Because the Handler is bound to the main looper, the posted blocks run on the main thread
     * whatever thread calls the method.
     */
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * 带事件码的埋点
     */
    fun postRecordWithCode(record: Record, code: Int) {
        // Emptiness is checked on the caller's thread, and the iterator is only read later, when
        // the posted block runs.
        if (recordQueue.isEmpty()) return
        mainHandler.post{
            val iterator = recordQueue.iterator()
            // Only the first queued entry is handled per post.
            if (iterator.hasNext()) {
                i_2.a(iterator.next())
                throw NullPointerException()
            }
        }
    }

    fun postRecord(record: Record) {
        if (recordQueue.isEmpty()) return
        mainHandler.post{
            val iterator = recordQueue.iterator()
            if (iterator.hasNext()) {
                i_2.a(iterator.next())
                throw NullPointerException()
            }
        }
    }

    fun postRecordDelayed(record: Record) {
        if (recordQueue.isEmpty()) return
        mainHandler.post{
            val iterator = recordQueue.iterator()
            if (iterator.hasNext()) {
                i_2.a(iterator.next())
                throw NullPointerException()
            }
        }
    }

    /**
     * 提交
     */
    fun postEntities(model: ZPMBean, entities: List<*>) {
        if (recordQueue.isEmpty()) return
        mainHandler.post{
            val iterator = recordQueue.iterator()
            if (iterator.hasNext()) {
                i_2.a(iterator.next())
                throw NullPointerException()
            }
        }
    }

    /**
     * The instance is created the first time Holder is accessed, which is the first getInstance
     * call; the private constructor leaves no other way to create one.
     */
    private object Holder {
        val instance = ZpmReporter()
    }

    companion object {
        @JvmStatic
        fun getInstance(): ZpmReporter = Holder.instance
    }

}
