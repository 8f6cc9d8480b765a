package reporter

/** The reporter app.suppress.ThrowableSuppressor creates by default; it only constructs it. */
open class DefaultSuppressionReporter : SuppressionReporter
