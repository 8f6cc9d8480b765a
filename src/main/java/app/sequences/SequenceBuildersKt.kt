package app.sequences

/**
 * Wraps this iterator into a sequence and
 * calls `constrainOnce` to ensure its iterator can be requested only once.
 */
fun <T> Iterator<T>.asSequence(): ElementIterable<T> = object : ElementIterable<T> {
    // Returns the same iterator every time, so the elements can be consumed only once.
    override fun iterator(): Iterator<T> = this@asSequence
}.constrainOnce()

/**
 * Creates a sequence that returns all elements from this sequence, but ensures that the sequence can be iterated only once.
 */
fun <T> ElementIterable<T>.constrainOnce(): ElementIterable<T> {
    // An already constrained sequence is returned as is, with no second wrapper.
    return when (this) {
        is ConstrainedSequence -> this
        else -> ConstrainedSequence(this)
    }
}

/**
 * Returns an empty sequence.
 */
@Suppress("UNCHECKED_CAST")
fun <T> emptySequence(): ElementIterable<T> = EmptyIterable.INSTANCE as ElementIterable<T>
