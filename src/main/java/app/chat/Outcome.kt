/*
 * Sealed pair of singleton results, Idle and Done, allowing exhaustive when checks.
 */
package app.chat

sealed class Outcome {
    data object Idle: Outcome()
    data object Done: Outcome()
}
