/*
 * Wraps one vertical RecyclerView that shows a grade picker and a term picker through
 * GradeTermAdapter, and remembers the chosen grade and term ids. Callers push lists with
 * setGradeItems and setTermItems. Each stores its list and preselected id, then hands all four
 * values to the adapter. A tap in the adapter writes the new id back here before the matching
 * listener runs, so the getters reflect the latest tap.
 */
package com.elnerix.exercise.activity.user.grade

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elnerix.exercise.activity.user.grade.adapter.GradeTermAdapter

import app.resource.LayoutIds
import app.resource.ViewIds

import model.GradeTermItems

class GradeSelectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var rvGradeTerm: RecyclerView

    private lateinit var gradeTermAdapter: GradeTermAdapter

    private var gradeItems: List<GradeTermItems.GradeItem> = emptyList()
    private var termItems: List<GradeTermItems.TermItem> = emptyList()
    private var onGradeSelectedListener: ((Long) -> Unit)? = null
    private var onTermSelectedListener: ((Long) -> Unit)? = null
    private var selectedGradeId: Long? = null
    private var selectedTermId: Long? = null

    fun getSelectedGradeId() = selectedGradeId

    fun getSelectedTermId() = selectedTermId

    /**
     * Order matters: the layout must be inflated before initViews can find the RecyclerView, and
     * that view must exist before initRecyclerViews attaches the adapter to it.
     */
    init {
        LayoutInflater.from(context).inflate(LayoutIds.view_grade_select, this, true)
        initViews()
        initRecyclerViews()
    }

    /**
     * 初始化 RecyclerView 的布局管理器和适配器。
     */
    private fun initRecyclerViews() {
        rvGradeTerm.layoutManager = LinearLayoutManager(context)
        gradeTermAdapter = GradeTermAdapter({ gradeId ->
            selectedGradeId = gradeId
            onGradeSelectedListener?.invoke(gradeId)
        }, { termId ->
            selectedTermId = termId
            onTermSelectedListener?.invoke(termId)
        })
        rvGradeTerm.adapter = gradeTermAdapter
    }

    /**
     * 初始化视图。
     */
    private fun initViews() {
        rvGradeTerm = findViewById(ViewIds.rv_grade_term)
    }

    private fun refreshItems() {
        gradeTermAdapter.updateItems(gradeItems, termItems, selectedGradeId, selectedTermId)
    }

    fun setGradeItems(
        gradeItems: List<GradeTermItems.GradeItem>, selectedGradeId: Long? = null
    ) {
        // The id defaults to null, so calling without it clears any earlier grade selection; the
        // stored term list and term selection are passed to the adapter unchanged.
        this.selectedGradeId = selectedGradeId
        this.gradeItems = gradeItems
        refreshItems()
    }

    fun setTermItems(
        termItems: List<GradeTermItems.TermItem>, selectedTermId: Long? = null
    ) {
        this.selectedTermId = selectedTermId
        this.termItems = termItems
        refreshItems()
    }

    fun setOnGradeSelectedListener(listener: (Long) -> Unit) {
        onGradeSelectedListener = listener
    }

    fun setOnTermSelectedListener(listener: (Long) -> Unit) {
        onTermSelectedListener = listener
    }

}
