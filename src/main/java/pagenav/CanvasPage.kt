package pagenav

/**
 * Engine UI pages the app can ask the engine to show ([pageName] is the engine's name for it).
 */
enum class CanvasPage(val pageName: String) {
    HOME("Home")
}
