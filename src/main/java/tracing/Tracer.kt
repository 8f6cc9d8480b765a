package tracing

import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps named timing chains. A chain added again under the same name replaces the old one.
 */
class Tracer {
    private val chains = ConcurrentHashMap<String, Chain>()

    fun addChain(name: String, steps: List<String>, onComplete: (Chain) -> Unit): Chain {
        val chain = Chain(name, steps, onComplete)
        chains[name] = chain
        return chain
    }

    fun getChain(name: String): Chain? = chains[name]
}
