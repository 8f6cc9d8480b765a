/*
 * Lists TestCase entries and marks one of them, by id, as selected. submitList replaces the whole
 * list and redraws every row. setSelectedId redraws only the rows of the old and new selection,
 * and onBindViewHolder tells each ViewHolder whether its case matches selectedId. A row click
 * passes the TestCase to the listener. The adapter does not change the selection itself, so the
 * caller must call setSelectedId to show it.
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
import app.evaluation.TestCase
import app.evaluation.TestType

/**
 * 测试用例适配器
 */
class TestCaseAdapter : RecyclerView.Adapter<TestCaseAdapter.ViewHolder>() {

    private var testCases: List<TestCase> = emptyList()
    /**
     * Starts at -1, so no row is shown as selected unless a case has that id.
     */
    private var selectedId: Int = -1
    private var listener: ((TestCase) -> Unit)? = null

    fun submitList(list: List<TestCase>) {
        testCases = list
        notifyDataSetChanged()
    }

    fun setSelectedId(id: Int) {
        // The old id must be saved before it is overwritten, because its row needs rebinding to
        // drop the selected background.
        val oldId = selectedId
        selectedId = id
        
        // 刷新旧选中项和新选中项
        val oldIndex = testCases.indexOfFirst { it.id == oldId }
        notifyItemChanged(oldIndex)
        
        val newIndex = testCases.indexOfFirst { it.id == id }
        notifyItemChanged(newIndex)
    }

    fun setListener(listener: (TestCase) -> Unit) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutRes.item_test_case, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val testCase = testCases[position]
        holder.bind(testCase, testCase.id == selectedId)
    }

    override fun getItemCount(): Int = testCases.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val caseText: TextView = itemView.findViewById(IdRes.tv_test_case_text)
        private val typeText: TextView = itemView.findViewById(IdRes.tv_test_case_type)

        fun bind(testCase: TestCase, isSelected: Boolean) {
            caseText.text = testCase.text
            typeText.text = testCase.type.displayName

            // 设置类型标签颜色
            val typeColor = when (testCase.type) {
                TestType.WORD -> ColorRes.test_case_word
                TestType.SENTENCE -> ColorRes.test_case_sentence
                TestType.PHONETIC -> ColorRes.test_case_phonetic
                TestType.PARAGRAPH -> ColorRes.test_case_paragraph
            }
            typeText.setBackgroundColor(
                ContextCompat.getColor(itemView.context, typeColor)
            )

            // 设置选中状态
            if (isSelected) {
                itemView.setBackgroundResource(DrawableRes.bg_test_case_selected)
            } else {
                itemView.setBackgroundResource(DrawableRes.bg_test_case_normal)
            }

            // The click listener is replaced on every bind, so it always refers to the case
            // currently shown in this row.
            itemView.setOnClickListener {
                listener?.invoke(testCase)
            }
        }
    }
}
