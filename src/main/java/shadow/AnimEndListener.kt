package shadow

/** Called once when a view's animation has ended normally (not on cancel). */
typealias AnimEndListener = () -> Unit
