/*
 * Parcelable holder for a bubble's position, text, label and visibility; bounds and path are not
 * written to the parcel, so an unparceled bubble has an empty RectF and Path.
 */
package com.brivolix.framework.view.bubble

import android.graphics.Path
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable

open class BaseBubble : Parcelable {
    //文字点击框
    var bounds: RectF = RectF()

    //文字路径
    var path: Path = Path()

    //索引ID
    var text: String = ""

    //文本
    var label: String = ""

    //左边距
    var x: Float = 0f

    var y: Float = 0f
    var visible = false

    /**
     * Reads in the same order writeToParcel writes; a null string comes back as empty.
     */
    protected constructor(`in`: Parcel) {
        x = `in`.readFloat()
        y = `in`.readFloat()
        text = `in`.readString() ?: ""
        label = `in`.readString() ?: ""
        visible = `in`.readByte() != 0.toByte()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(x)
        dest.writeFloat(y)
        dest.writeString(text)
        dest.writeString(label)
        dest.writeByte((if (visible) 1 else 0).toByte())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseBubble> = object : Parcelable.Creator<BaseBubble> {
            override fun createFromParcel(`in`: Parcel): BaseBubble {
                // Always builds a BaseBubble, so a subclass sent through this creator returns as
                // the base type.
                return BaseBubble(`in`)
            }

            override fun newArray(size: Int): Array<BaseBubble?> {
                return arrayOfNulls(size)
            }
        }
    }
}
