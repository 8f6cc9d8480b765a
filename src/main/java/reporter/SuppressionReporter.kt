package reporter

/**
 * The reporter type app.suppress.ThrowableSuppressor creates; written from that caller, which
 * calls no members on it.
 */
interface SuppressionReporter
