package evaluation

/**
 * Look of the record button: ready, recording, or waiting for the score.
 */
enum class ButtonState {
    IDLE,
    RECORDING,
    LOADING
}
