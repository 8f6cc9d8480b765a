package app.dialog;

/**
 * Priorities of the home-page dialog tasks. Tasks are ordered by declaration order (ordinal), so
 * a constant declared earlier sorts before a later one.
 */
public enum HWDialogTaskPriority {
    /** The app-upgrade prompt. */
    AppUpgradeDialog,
    /** Any dialog task that declares no priority. */
    HWDialogDefault
}
