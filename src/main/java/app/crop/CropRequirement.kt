package app.crop

import app.requirement.BaseRequirement
import util.ActivityUtil

/**
 * Requirement that holds while a show strategy exists and its activity is not alive.
 */
class CropRequirement : BaseRequirement() {

    override fun needsCropping(): Boolean {
        val context = getShowStrategy()
        // No show strategy means no cropping, whatever the activity state.
        return context != null && !ActivityUtil.isAlive(context.getActivity())
    }
}
