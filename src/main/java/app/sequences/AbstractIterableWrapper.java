/*
 * Empty abstract subclass of SequenceSupport that declares no members.
 */
package app.sequences;

abstract class AbstractIterableWrapper extends SequenceSupport {
}
