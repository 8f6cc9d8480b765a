package evaluation

/**
 * Where a speech evaluation session of the test screen stands.
 */
enum class EngineState {
    IDLE,
    INITIALIZING,
    INITIALIZED,
    RECORDING,
    EVALUATING,
    COMPLETED,
    ERROR
}
