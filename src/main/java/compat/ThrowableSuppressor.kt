package compat

abstract class ThrowableSuppressor: platform.BaseSuppressor() {

    /**
     * true when the platform SDK version is unknown or at least [version]
     */
    private fun isSdkUnknownOrAtLeast(version: Int): Boolean {
        return SdkVersion.sdkInt == null || SdkVersion.sdkInt!! >= version
    }
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Throwable.addSuppressed exists from API 19; older platforms use the base implementation.
        if (isSdkUnknownOrAtLeast(19)) {
            cause.addSuppressed(exception)
            return
        }
        super.addSuppressed(cause, exception)
    }



    private object SdkVersion {
        val sdkInt = try {
            // Read reflectively so this also runs off Android, where the lookup fails and sdkInt
            // becomes null.
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT")
                .get(null) as? Int
        } catch (t: Throwable) {
            null
        }.takeIf {
            // invalid sdkInt less than 1
            it ?: 0 > 0
        }
    }

}
