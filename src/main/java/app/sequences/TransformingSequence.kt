package app.sequences

/**
 * A sequence that returns the values from the underlying [sequence] that are results of applying the [transformer] function to each value.
 */
class TransformingSequence<T, R>
constructor(private val sequence: ElementIterable<T>, private val transformer: (T) -> R) : ElementIterable<R> {

    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val iterator = sequence.iterator()
        // transform runs on every next call, with no caching. hasNext never invokes it.
        override fun next(): R {
            return transformer(iterator.next())
        }

        override fun hasNext(): Boolean {
            return iterator.hasNext()
        }
    }
}
