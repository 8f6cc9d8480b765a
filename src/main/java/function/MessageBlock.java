package function;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The block a long-connection message handler runs for every message it receives (Kotlin's
 * (T) -> Unit, so it can be handed to SuspendMessageHandler.handleMessage as it is).
 */
public interface MessageBlock<T> extends Function1<T, Unit> {
}
