/*
 * Singleton ElementIterable whose iterator is always Kotlin's shared EmptyIterator, so iterating
 * it yields no elements.
 */
package app.sequences;

import java.util.Iterator;

import kotlin.collections.EmptyIterator;

final class EmptyIterable implements ElementIterable {
   public static final EmptyIterable INSTANCE = new EmptyIterable();

   private EmptyIterable() {}

   @Override
   public Iterator iterator() {
      return EmptyIterator.INSTANCE;
   }
}
