package app.sequences

/**
 * Returns an [Iterable] object iterating the elements of the original sequence.
 */
fun <T> ElementIterable<T>.asIterable(): Iterable<T> {
    // Each iterator() call asks the sequence for a new iterator, so a once-only sequence allows a
    // single pass.
    return object : Iterable<T> { override fun iterator(): Iterator<T> = this@asIterable.iterator() }
}

/**
 * Returns a sequence containing only those elements matching the given [predicate].
 *
 * The operation is _intermediate_ and _stateless_.
 */
fun <T> ElementIterable<T>.filter(predicate: (T) -> Boolean): ElementIterable<T> {
    // true keeps the elements the predicate accepts.
    return FilteringSequence(this, true, predicate)
}

/**
 * Returns a sequence containing the results of applying the given [transform] function
 * to each element in the original sequence.
 *
 * The operation is _intermediate_ and _stateless_.
 */
fun <T, R> ElementIterable<T>.map(transform: (T) -> R): ElementIterable<R> {
    // Lazy: transform runs only as elements are pulled.
    return TransformingSequence(this, transform)
}

/**
 * Returns a [List] containing all elements of the original sequence.
 */
fun <T> ElementIterable<T>.toList(): List<T> {
    val iterator = iterator()
    // Empty and single-element results use emptyList and listOf, so no ArrayList is allocated.
    if (!iterator.hasNext()) {
        return emptyList()
    }
    val element = iterator.next()
    if (!iterator.hasNext()) {
        return listOf(element)
    }
    val list = ArrayList<T>()
    list.add(element)
    while (iterator.hasNext()) {
        list.add(iterator.next())
    }
    return list
}
