package com.dradenor.spwaitkiller

import android.os.Build
import android.os.Handler
import android.os.Looper

import com.dradenor.hiddenapibypass.HiddenApiBypass

import app.callback.AppEnv
import logging.Logger

import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.util.LinkedList

/**
 * Swaps QueuedWork lists for proxies through reflection, so that code checking them sees no
 * pending work.
 */
object QueuedWorkHooker {

    private val logger = Logger.getLogger("SpWaitKiller")

    fun hookFinishers() {
        try {
            val queuedWorkClass = Class.forName("android.app.QueuedWork")

            val sFinishersField = queuedWorkClass
                .getDeclaredField("sFinishers")
            sFinishersField.isAccessible = true
            // sFinishers is static, so the receiver is ignored. If the field does not hold a
            // LinkedList, nothing is replaced.
            val workFinishers = sFinishersField[queuedWorkClass] as? LinkedList<Runnable>
            if (workFinishers != null) {
                sFinishersField[workFinishers] = WorkFinishersProxy(workFinishers)
                logger.log("hookFinishers success")
            }
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: Throwable) {
            // On any failure QueuedWork is left unchanged and only a stack trace is printed.
            e.printStackTrace()
        }
    }

    fun hookQueuedWork() {
        try {
            // 非hook，只是打开反射限制
            if (AppEnv.getApplication().applicationInfo.targetSdkVersion >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                HiddenApiBypass.addHiddenApiExemptions("Landroid/app/QueuedWork;")
            }
            // SWorkHooker's reflection runs in its constructor, so it must come after the
            // restriction check above.
            SWorkHooker().hookSWork()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 替换 QueuedWork.sFinishers：任务转存到原列表，自身始终报告为空
     */
    class WorkFinishersProxy(private val workFinishers: LinkedList<Runnable>) :
        LinkedList<Runnable>() {
        /**
         * 移除代理自身存储中的元素，不影响原列表
         */
        override fun removeAt(index: Int): Runnable {
            return super.removeAt(index)
        }

        /**
         * 移除指定 元素，主动调用不拦截
         */
        override fun remove(element: Runnable): Boolean {
            return workFinishers.remove(element)
        }

        override val size: Int
            // should be 0
            get() = super.size

        /**
         * 增加任务
         */
        override fun add(element: Runnable): Boolean {
            return workFinishers.add(element)
        }

        override fun isEmpty(): Boolean {
            return true
        }

        /**
         * Callers draining with poll() stop at once. Finishers stay in the original list and are
         * not run here.
         */
        override fun poll(): Runnable? {
            // 返回null，如果不处理runnable
            return null
        }

    }

    class SWorkHooker {
        /**
         * Re-reads sWork and wraps whatever list it holds at that moment.
         */
        private val callback: () -> Unit = { hookSWork() }

        private var hooked: Boolean = false
        private var sWorkField: Field? = null
        private var looper: Looper? = null
        private var lock: Any? = null

        init {
            // 反射获取 sWork、Handler 的 Looper 和 sLock
            try {
                val queuedWorkClass = Class.forName("android.app.QueuedWork")
                sWorkField = queuedWorkClass.getDeclaredField("sWork")
                sWorkField?.isAccessible = true

                val method = queuedWorkClass.getDeclaredMethod("getHandler")
                method.isAccessible = true
                // Pending work is posted to this looper, the thread of the QueuedWork handler.
                looper = (method.invoke(null) as? Handler)?.looper
                val sLockF = queuedWorkClass.getDeclaredField("sLock")
                sLockF.isAccessible = true
                lock = sLockF.get(null)
                // Set only after all three lookups succeed. Otherwise hookSWork does nothing.
                hooked = true
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }


        fun hookSWork() {
            if (!hooked) {
                return
            }
            if (lock == null) {
                return
            }
            // Holds QueuedWork's own sLock, so the swap cannot interleave with code that uses
            // sWork under that lock.
            synchronized(lock!!) {
                val currentSWork = sWorkField?.get(null) as? LinkedList<Runnable>
                if (currentSWork != null) {
                    if (sWorkField != null && looper != null) {
                        try {
                            sWorkField!!.set(
                                currentSWork,
                                SWorkProxyList(currentSWork, looper!!, callback)
                            )
                            logger.log("hookSWork success")
                        } catch (t: Throwable) {
                            // After a failed set, every later call returns early.
                            hooked = false
                        }
                    }
                }
            }
        }
    }

    /**
     * 替换 QueuedWork.sWork：待执行任务转交到 QueuedWork 的 Handler 线程执行
     */
    class SWorkProxyList(
        private val sWork: LinkedList<Runnable>,
        looper: Looper,
        private val reProxyCallback: (() -> Unit)?
    ) : LinkedList<Runnable>() {
        private val sHandler: Handler = Handler(looper)

        companion object {
            // Each runnable is isolated, so one that throws does not stop the rest.
            private  fun runAll(list: LinkedList<Runnable>) {
                for (runnable in list) {
                    try {
                        runnable.run()
                    } catch (e: OutOfMemoryError) {
                        e.printStackTrace()
                    } catch (throwable: Throwable) {
                        throwable.printStackTrace()
                    }
                }
            }
        }

        override fun add(element: Runnable): Boolean {
            return sWork.add(element)
        }

        override fun clear() {
            sWork.clear()
        }

        public override fun clone(): Any {
            // Below API 31 the caller gets an empty copy and runs nothing itself. The real work
            // goes to the handler thread.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                dispatchPending()
                return LinkedList<Runnable>()
            }
            return sWork.clone()
        }

        override val size: Int
            get() {
                // Below API 31 the size is the real count. From API 31 on it drains the work,
                // hooks again and reports 0.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    return sWork.size
                }
                // 做兜底
                dispatchPending()
                reProxyCallback?.invoke() // 重新 hook
                return 0
            }

        private fun dispatchPending() {
            if (sWork.size != 0) {
                // The list is copied and then cleared, so work added while the copy runs lands in
                // the emptied list.
                val list = sWork.clone() as? LinkedList<Runnable>
                sWork.clear()
                if (list != null) {
                    sHandler.post { runAll(list) }
                }
            }
        }

        /**
         * Always true, whatever sWork holds.
         */
        override fun isEmpty(): Boolean {
            return true
        }

        override fun removeAt(index: Int): Runnable {
            return super.removeAt(index)
        }
    }

}
