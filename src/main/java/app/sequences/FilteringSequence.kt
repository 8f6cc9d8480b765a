/*
 * Lazily yields the wrapped sequence's elements whose predicate result equals sendWhen, so true
 * keeps matches and false drops them. Each iterator reads its own underlying iterator and looks
 * ahead one element at a time.
 */
package app.sequences

/**
 * A sequence that returns the values from the underlying [sequence] for which [predicate] returns [sendWhen].
 */
class FilteringSequence<T>(
    private val sequence: ElementIterable<T>,
    private val sendWhen: Boolean,
    private val predicate: (T) -> Boolean
) : ElementIterable<T> {

    override fun iterator(): Iterator<T> {
        return FilteringIterator()
    }

    private inner class FilteringIterator  : Iterator<T> {
        // -1 -> not calculated, 0 -> no more elements, 1 -> has next
        private var state = -1
        private val iterator = sequence.iterator()
        // not null when state == 1
        private var nextItem: T? = null

        /**
         * Consumes source elements until one passes; if the source runs out, state becomes 0 and
         * stays there.
         */
        private fun calcNext() {
            while(iterator.hasNext()) {
                val item = iterator.next()
                if (predicate(item) == sendWhen) {
                    nextItem = item
                    state = 1
                    return
                }
            }
            state = 0
        }

        override fun next(): T {
            if (state == -1)
                calcNext()
            if (state == 0)
                throw NoSuchElementException()
            val result = nextItem
            nextItem = null
            // Resetting state makes the next hasNext or next look ahead again.
            state = -1
            return result as T
        }

        /**
         * Repeated calls without next consume nothing more, because lookahead runs only while
         * state is -1.
         */
        override fun hasNext(): Boolean {
            if (state == -1)
                calcNext()
            return state == 1
        }
    }
}
