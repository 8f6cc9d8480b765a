/*
 * Holds tracker settings that cannot change and are made only through Builder. The no-arg Builder
 * starts with a placeholder appId and tracking disabled, and build copies the builder's current
 * values.
 */
package open.tracker

class TrackerConfig private constructor(val appId: String, val enabled: Boolean) {
    class Builder {
        private var appId: String

        private var enabled: Boolean = false

        constructor() {
            appId = "YOUR_APP_ID"
            enabled = false
        }

        /**
         * Sets both values at once, for callers that already know the app id.
         */
        constructor(
            appId: String,
            enabled: Boolean
        ) {
            this.appId = appId
            this.enabled = enabled
        }

        fun setEnabled(enabled: Boolean): Builder {
            this.enabled = enabled
            return this
        }

        fun build(): TrackerConfig {
            return TrackerConfig(appId, enabled)
        }
    }
}
