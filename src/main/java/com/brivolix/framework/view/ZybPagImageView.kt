package com.brivolix.framework.view

import android.content.Context
import android.util.AttributeSet
import org.libpag.PAGComposition
import org.libpag.PAGFile
import org.libpag.PAGImageView

open class ZybPagImageView : PAGImageView {


    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Only delegates; the string-resource replacement happens in the overload that takes a scale
     * factor.
     */
    override fun setComposition(compostion: PAGComposition) {
        super.setComposition(compostion)
    }

    override fun setComposition(compostion: PAGComposition, scaleFactor: Float) {
        // Each text layer's text is taken as a string resource name in this app's package, and when
        // such a string exists it replaces the text before the composition goes to the player.
        if (compostion is PAGFile) {
            for (index in 0 until compostion.numTexts()) {
                val textData = compostion.getTextData(index)
                val textId = textData.text
                val stringId = context.resources.getIdentifier(
                    textId,
                    "string",
                    context.packageName
                )
                // getIdentifier returns 0 when no string by that name exists, so such layers keep
                // their text.
                if (stringId == 0) continue
                textData.text = context.getString(stringId)
                compostion.replaceText(index, textData)
            }
        }

        super.setComposition(compostion, scaleFactor)
    }

    override fun setPath(path: String): Boolean {
        return super.setPath(path)
    }

    fun setPAGName(path: String): Boolean {
        return setPAGName(path, 30f)
    }

    fun setPAGName(path: String, scaleFactor: Float): Boolean {
        val pagComposition =
            findPAGComposition("assets://pag/${path}") ?: return false
        setComposition(pagComposition, scaleFactor)
        return true
    }

    override fun setPath(path: String, scaleFactor: Float): Boolean {
        val pagComposition = findPAGComposition(path) ?: return false
        setComposition(pagComposition, scaleFactor)
        return true
    }

    private fun findPAGComposition(path: String): PAGComposition? {
        if (path.startsWith("assets://")) {
            return PAGFile.Load(
                context.assets,
                path.substring("assets://".length)
            )
        }
        return PAGFile.Load(path)
    }
}
