package app.crop

import app.requirement.BaseRequirement
import util.ActivityUtil

/**
 * Requirement that holds while a task context is bound and its activity is not alive.
 */
class CropRequirement : BaseRequirement() {

    override fun needsCropping(): Boolean {
        val context = getTaskContext()
        // No bound task context means no cropping, whatever the activity state.
        return context != null && !ActivityUtil.isAlive(context.getActivity())
    }
}
