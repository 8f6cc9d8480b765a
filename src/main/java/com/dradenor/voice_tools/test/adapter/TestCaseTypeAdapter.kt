/*
 * Shows every TestType as a selectable tab, with the first one selected at start. Selection lives
 * in the adapter as selectedPosition. A row click moves it, rebinds the old and new rows so their
 * colors swap, and then reports the type to the listener.
 */
package com.dradenor.voice_tools.test.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.asr.ColorRes
import app.asr.DrawableRes
import app.asr.IdRes
import app.asr.LayoutRes
import app.evaluation.TestType

/**
 * 测试用例类型适配器
 */
class TestCaseTypeAdapter : RecyclerView.Adapter<TestCaseTypeAdapter.ViewHolder>() {

    /**
     * The type list is fixed when the adapter is built, and nothing here reloads it.
     */
    private val types = TestType.getAllTypes()
    private var selectedPosition = 0
    private var listener: ((TestType) -> Unit)? = null

    fun setListener(listener: (TestType) -> Unit) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutRes.item_test_case_type, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(types[position], position == selectedPosition)
    }

    override fun getItemCount(): Int = types.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val typeName: TextView = itemView.findViewById(IdRes.tv_type_name)

        fun bind(type: TestType, isSelected: Boolean) {
            typeName.text = type.displayName

            // 设置选中状态
            if (isSelected) {
                typeName.setBackgroundResource(DrawableRes.bg_type_selected)
                typeName.setTextColor(
                    ContextCompat.getColor(itemView.context, android.R.color.white)
                )
            } else {
                typeName.setBackgroundResource(DrawableRes.bg_type_normal)
                typeName.setTextColor(
                    ContextCompat.getColor(itemView.context, ColorRes.text_primary)
                )
            }

            itemView.setOnClickListener {
                val oldPosition = selectedPosition
                // adapterPosition is read at click time, so the stored position matches the row
                // actually tapped. Both notifications are issued before the listener call, so
                // selectedPosition already holds the new value when the callback runs.
                selectedPosition = adapterPosition
                notifyItemChanged(oldPosition)
                notifyItemChanged(selectedPosition)
                listener?.invoke(type)
            }
        }
    }
}
