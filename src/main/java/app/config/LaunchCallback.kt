package app.config

/**
 * Result of opening a WeChat mini program: onSuccess when the request reached WeChat, onError with
 * a code (-3 the request failed, -5 WeChat is not installed) and a message otherwise.
 */
interface LaunchCallback {
    fun onSuccess()

    fun onError(code: Int, message: String)
}
