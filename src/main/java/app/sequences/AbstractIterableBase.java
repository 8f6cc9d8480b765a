/*
 * Public empty abstract subclass of SequenceOpsKt that declares no members.
 */
package app.sequences;

public abstract class AbstractIterableBase extends SequenceOpsKt {
}
