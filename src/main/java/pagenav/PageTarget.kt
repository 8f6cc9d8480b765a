package pagenav

/**
 * Page the engine should open once it starts; UnityInputDataUtil holds the pending one.
 * LAUNCH_PAGE means no particular page: the engine shows its own start page.
 */
enum class PageTarget {
    LAUNCH_PAGE
}
