/*
 * Empty abstract subclass of SequenceBuildersKt that declares no members.
 */
package app.sequences;

abstract class AbstractIterableAdapter extends SequenceBuildersKt {
}
