/*
 * A manual test screen for the signal registry and dispatcher. Each button registers a consumer
 * for one signal id or a group of ids, then dispatches those ids, sometimes with coroutine delays
 * between them. Results are checked by comparing the "SignalTest" log output with the expected
 * count that each test logs. `onCreate` builds the dispatcher first and hands it to the registry.
 * Every test method depends on both being set up. Registrations from earlier presses stay in place
 * until the Clean button or `onDestroy` calls `clearRegistrations`.
 */
package com.baidu.homework.rustlcs.signal.test

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.chat.Outcome
import com.baidu.homework.rustlcs.databinding.ActivityLayoutSignalTestBinding
import com.baidu.homework.rustlcs.signal.imp.SignalDispatcher
import com.baidu.homework.rustlcs.signal.imp.SignalRegistry
import com.baidu.homework.rustlcs.signal.imp.TimedSignalConsumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

// 信令注册与分发的测试页面

class SignalTestActivity : AppCompatActivity() {

    private var invokeCount = 0
    /**
     * These are `lateinit` and assigned in `onCreate` before any click listener is attached, so a
     * button press never sees them uninitialised.
     */
    private lateinit var dispatcher: SignalDispatcher
    private lateinit var registry: SignalRegistry
    private lateinit var _binding: ActivityLayoutSignalTestBinding

    /**
     * Nothing else in this activity removes consumers. Pressing a test button again before this
     * runs calls `addConsumer` again with the same ids and a fresh consumer.
     */
    private fun clearRegistrations() {
        registry.clear()
        Log.w("SignalTest", "已清理所有信令注册！")
    }

    // 组信令，无限次
    private fun runGroupContinuousTest() {
        Log.d("SignalTest", "===== 开始测试：组信令持续消费 =====")
        invokeCount++

        // 创建测试信号组
        val signals = listOf(20001L, 20002L, 20003L).map { TestSignal(it) }
        // Being a `Set`, repeated ids collapse, so the group holds exactly the three distinct ids
        // 20001, 20002 and 20003.
        val signalIds = signals.map { it.id }.toSet()

        // 创建组消费者（持续消费）
        val consumer = GroupSignalConsumer(
            consumerId = "GROUP_CONSUMER",
            type = Outcome.Idle,
            signalIds = signalIds,
            onConsume = { signal ->
                Log.i("SignalTest", "组消费者收到信令: ${signal.id}")
            }
        ) {}

        // 注册所有信号
        signals.forEach { signal ->
            registry.addConsumer(signal, consumer)
        }

        // 分发信号
        signals.forEach { signal ->
            dispatcher.dispatch(signal)
        }

        // The second and third rounds repeat the same three ids. That makes nine synchronous
        // `dispatch` calls in total, all on the click thread.
        signals.forEach { signal ->
            dispatcher.dispatch(signal)
        }

        signals.forEach { signal ->
            dispatcher.dispatch(signal)
        }

        Log.d("SignalTest", "预期：3条'组消费者收到信令'日志")
    }

    // 组信令，带超时
    private fun runGroupTimeoutTest() {
        Log.d("SignalTest", "===== 开始测试：组信令一次性消费 =====")
        invokeCount++

        // 创建测试信号组（3个信号）
        val signals = listOf(20001L, 20002L, 20003L).map { TestSignal(it) }

        // 创建信号ID集合
        val signalIds = signals.map { it.id }.toSet()

        // 创建带超时的消费者（15秒超时）
        val consumer = TimedSignalConsumer(
            scope = lifecycleScope,
            consumerId = "GROUP_TIMEOUT",
            type = Outcome.Idle,
            members = signalIds,
            timeoutMillis = 15_000, // 15秒超时
            onSignal = { signal ->
                Log.i("SignalTest", "消费信令: ${signal.id}")
            },
            onComplete = {
                Log.w("SignalTest", "✅ 所有信令消费完成")
            },
            onTimeout = { pendingSignals ->
                Log.e("SignalTest", "⏰ 超时! 未接收信令: ${pendingSignals.joinToString()}")
            }
        )

        // 注册所有信号
        signals.forEach { signal ->
            registry.addConsumer(signal, consumer)
        }

        // 两轮分发，间隔分别为7秒和8秒
        lifecycleScope.launch {
            // Timing, relative to launch: the first round dispatches at 0, 7 and 14 s and finishes
            // its last delay at 21 s. The second round dispatches at 21, 29 and 37 s and ends at
            // 45 s. After the 16 s wait, `signals[0]` is sent again at 61 s. The spacing is
            // compared against the consumer's `timeoutMillis` of 15_000.
            Log.i("SignalTest", "完全分发组信令: ${signals[0]}")
            signals.forEach { signal ->
                // 分发信号
                dispatcher.dispatch(signal)

                // 等待间隔
                delay(7000)
            }

            Log.i("SignalTest", "完全分发组信令: ${signals[0]}")
            signals.forEach { signal ->
                // 分发信号
                dispatcher.dispatch(signal)

                // 等待间隔
                delay(8000)
            }

            // 延迟16秒
            delay(16_000)

            // 再次发送第一个信号
            dispatcher.dispatch(signals[0])
        }

        Log.d("SignalTest", "预期：2条接收日志 + 1条完成回调日志")
    }

    // 组信令，一次性
    private fun runGroupOnceTest() {
        Log.d("SignalTest", "===== 开始测试：组信令一次性消费 =====")
        invokeCount++

        // 创建测试信号组
        val signals = listOf(20001L, 20002L).map { TestSignal(it) }
        val signalIds = signals.map { it.id }.toSet()

        // 创建组消费者（一次性消费）
        val consumer = GroupSignalConsumer(
            consumerId = "GROUP_ONCE",
            type = Outcome.Done,
            signalIds = signalIds,
            onConsume = { signal ->
                Log.i("SignalTest", "一次性组消费者收到信令: ${signal.id}")
            }
        ) {}.apply {
            // This is assigned inside `apply`, before any `addConsumer` or `dispatch` call, so the
            // callback is already set when the first signal arrives.
            onAllConsumed = {
                Log.w("SignalTest", "✅ 所有组信令消费完成！")
            }
        }

        // 注册所有信号
        signals.forEach { signal ->
            registry.addConsumer(signal, consumer)
        }

        // 分发所有信号（第一次）
        lifecycleScope.launch {
            // Both launched coroutines start together, not one after the other. Each dispatches
            // 20001 at about 0 s and 20002 at about 3 s. The "second" batch therefore interleaves
            // with the first, giving two dispatches of each id.
            signals.forEach { signal ->
                dispatcher.dispatch(signal)
                delay(3000)
            }
        }

        // 再次分发信号（应该被忽略）
        lifecycleScope.launch {
            signals.forEach { signal ->
                dispatcher.dispatch(signal)
                delay(3000)
            }
        }

        Log.d("SignalTest", "预期：2条接收日志 + 1条完成回调日志")
    }

    // 单个信令，无限次
    private fun runSingleContinuousTest() {
        Log.d("SignalTest", "===== 开始测试：单个信令持续消费 =====")

        // 创建测试信号
        val signal = TestSignal(10001L)

        // 创建单个信号持续消费者
        val consumer = SimpleSignalConsumer(
            consumerId = "CONSUMER_A",
            type = Outcome.Idle
        ) { signal ->
            Log.i("SignalTest", "消费者A收到信令: ${signal.id}")
        }

        // 注册信号
        registry.addConsumer(signal, consumer)

        // 多次分发同一个信号
        dispatcher.dispatch(signal)
        // Both dispatches happen synchronously with no delay between them. The `Outcome.Idle`
        // consumer is expected to log once per call.
        dispatcher.dispatch(signal)

        Log.d("SignalTest", "预期：日志中出现2条'消费者A收到信令'")

        // ====== 第二个测试用例 ======
        val signal2 = TestSignal(10002L)

        // 创建单个信号持续消费者
        val consumer2 = SimpleSignalConsumer(
            consumerId = "interact CONSUMER_A",
            type = Outcome.Idle
        ) { signal ->
            Log.i("SignalTest", "interact 消费者A收到信令: ${signal.id}")
        }

        // 注册信号
        registry.addConsumer(signal2, consumer2)

        // 多次分发同一个信号
        dispatcher.dispatch(signal2)
        dispatcher.dispatch(signal2)

        Log.d("SignalTest", "预期：日志中出现2条' interact 消费者A收到信令'")
    }

    // 单个信令，一次性
    private fun runSingleOnceTest() {
        Log.d("SignalTest", "===== 开始测试：单个信令一次性消费 =====")

        // 创建测试信号
        val signal = TestSignal(10001L)

        // 创建单个信号一次性消费者
        val consumer = SimpleSignalConsumer(
            consumerId = "CONSUMER_B",
            type = Outcome.Done
        ) { signal ->
            Log.i("SignalTest", "消费者B收到信令: ${signal.id} (仅触发一次)")
        }

        // 注册信号
        registry.addConsumer(signal, consumer)

        // 多次分发同一个信号
        dispatcher.dispatch(signal)
        dispatcher.dispatch(signal)
        // Three back-to-back dispatches of the same id. With `type = Outcome.Done`, only the first
        // is expected to produce a log line.
        dispatcher.dispatch(signal)

        Log.d("SignalTest", "预期：仅1条'消费者B收到信令'日志")

        // ====== 第二个测试用例 ======
        val signal2 = TestSignal(10002L)

        // 创建单个信号一次性消费者
        val consumer2 = SimpleSignalConsumer(
            consumerId = "interact CONSUMER_B",
            type = Outcome.Done
        ) { signal ->
            Log.i("SignalTest", "interact 消费者B收到信令: ${signal.id} (仅触发一次)")
        }

        // 注册信号
        registry.addConsumer(signal2, consumer2)

        // 多次分发同一个信号
        dispatcher.dispatch(signal2)
        dispatcher.dispatch(signal2)
        dispatcher.dispatch(signal2)

        Log.d("SignalTest", "预期：仅1条' interact 消费者B收到信令'日志")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityLayoutSignalTestBinding.inflate(layoutInflater)
        setContentView(_binding.root)

        // The dispatcher gets its own scope on the main dispatcher instead of `lifecycleScope`, so
        // its coroutines are not cancelled by this activity's lifecycle.
        dispatcher = SignalDispatcher(CoroutineScope(Dispatchers.Main))// 创建信号分发器
        // The registry receives the dispatcher created just above, which is why the dispatcher
        // must be assigned first.
        registry = SignalRegistry(lifecycleScope, dispatcher) // 创建注册表（传递生命周期作用域）

        // 设置按钮点击事件
        _binding.btnSingleForever.setOnClickListener { runSingleContinuousTest() }
        _binding.btnSingleOnce.setOnClickListener { runSingleOnceTest() }
        _binding.btnGroupForever.setOnClickListener { runGroupContinuousTest() }
        _binding.btnGroupOnce.setOnClickListener { runGroupOnceTest() }
        _binding.btnGroupForeverTimeout.setOnClickListener { runGroupTimeoutTest() }
        _binding.btnClean.setOnClickListener {
            clearRegistrations()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs after `super.onDestroy()`. Registrations are dropped here even though
        // coroutines launched on `lifecycleScope` by the tests are cancelled as the activity is
        // destroyed.
        clearRegistrations()
    }
}
