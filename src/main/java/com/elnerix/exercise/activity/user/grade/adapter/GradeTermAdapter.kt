/*
 * Builds a list of up to two rows: one holds a four-column grid of grades and the other a
 * horizontal strip of terms. Each row is a nested RecyclerView with its own private adapter. The
 * outer adapter owns both lists and both selected ids, and binding a row pushes its list and
 * selected id down into the nested adapter. A tap on a nested label runs that adapter's handler,
 * which records the id on the outer adapter and rebinds the rows so the highlight moves. The
 * handler then forwards the id to the callback given to the constructor.
 */
package com.elnerix.exercise.activity.user.grade.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elnerix.exercise.activity.user.grade.widget.GradeSpaceItemDecoration
import com.elnerix.exercise.activity.user.grade.widget.HorizontalSpaceItemDecoration

import app.resource.LayoutIds
import app.resource.ViewIds

import model.GradeTermItems

import v2.DensityUtil

class GradeTermAdapter(
    private val onGradeSelected: (Long) -> Unit, private val onTermSelected: (Long) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Kept here so that every rebind of a section row passes the current choice into its nested
     * adapter; null means nothing is highlighted.
     */
    private var selectedGradeId: Long? = null
    private var selectedTermId: Long? = null

    fun setSelectedGradeId(id: Long?) {
        this.selectedGradeId = id
    }

    fun setSelectedTermId(id: Long?) {
        this.selectedTermId = id
    }

    private var gradeItems: List<GradeTermItems.GradeItem> = emptyList()
    private var termItems: List<GradeTermItems.TermItem> = emptyList()

    fun updateItems(
        gradeItems: List<GradeTermItems.GradeItem>,
        termItems: List<GradeTermItems.TermItem>,
        selectedGradeId: Long?,
        selectedTermId: Long?
    ) {
        this.gradeItems = gradeItems
        this.termItems = termItems
        this.selectedGradeId = selectedGradeId
        this.selectedTermId = selectedTermId

        // A full refresh is used because the number and types of rows both depend on which lists
        // are empty.
        notifyDataSetChanged()
    }

    /**
     * There is one row per non-empty list, so 0 to 2 rows; for example, 5 grades and no terms give
     * 1 row.
     */
    override fun getItemCount(): Int =
        (if (gradeItems.isNotEmpty()) 1 else 0) + (if (termItems.isNotEmpty()) 1 else 0)

    /**
     * The grade section exists only at position 0 and only when grades are present; with no
     * grades, the single row at position 0 is the term section.
     */
    override fun getItemViewType(position: Int): Int = if (gradeItems.isEmpty() || position != 0) {
        VIEW_TYPE_TERM_SECTION
    } else {
        VIEW_TYPE_GRADE_SECTION
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GradeSectionViewHolder) {
            holder.bind(gradeItems, selectedGradeId, onGradeSelected)
        } else if (holder is TermSectionViewHolder) {
            holder.bind(termItems, selectedTermId, onTermSelected)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            VIEW_TYPE_GRADE_SECTION -> GradeSectionViewHolder(
                LayoutInflater.from(parent.context).inflate(LayoutIds.item_grade_section,
                    parent,
                    false)
            )

            VIEW_TYPE_TERM_SECTION -> TermSectionViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.item_term_section, parent, false)
            )

            else -> throw IllegalArgumentException("Invalid view type")
        }

    /**
     * ViewHolder for displaying a section of scrollable grade items.
     */
    inner class GradeSectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val gradeList: RecyclerView = itemView.findViewById(ViewIds.rv_grade_list)
        /**
         * Created once per holder and reused across binds; being an inner class, the holder can
         * update the outer adapter's selection and call its notifyDataSetChanged.
         */
        private val gradeAdapter = GradeListAdapter({

            setSelectedGradeId(it)
            notifyDataSetChanged()
            onGradeSelected(it)
        })

        fun bind(
            items: List<GradeTermItems.GradeItem>,
            selectedGradeId: Long?,
            onSelected: (Long) -> Unit
        ) {
            // The highlight id is set first, and submitGrades then notifies the grid, so its cells
            // rebind against that id.
            gradeAdapter.setSelectedGradeId(selectedGradeId)
            gradeAdapter.submitGrades(items)
            // 设置布局管理器和适配器
            if (gradeList.layoutManager == null) {
                // Four grade cells per row; the manager is set only once, so a rebind keeps the
                // existing one.
                gradeList.layoutManager = GridLayoutManager(itemView.context, 4)
            }
            // Added only when none exists, because each bind would otherwise stack another
            // decoration and widen the 16 dp gaps.
            if (gradeList.itemDecorationCount == 0) {
                val space = DensityUtil.dpToPx(itemView.context, 16f)
                gradeList.addItemDecoration(GradeSpaceItemDecoration(space, space))
            }
            gradeList.adapter = gradeAdapter

            // 设置点击事件
            gradeAdapter.onGradeSelected = {
                setSelectedGradeId(it)
                notifyDataSetChanged()
                onSelected(it)
            }
        }
    }

    /**
     * ViewHolder for displaying a section of scrollable term items.
     */
    inner class TermSectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val termList: RecyclerView = itemView.findViewById(ViewIds.rv_term_list)
        private val termAdapter = TermListAdapter({ selectedTermId ->
            setSelectedTermId(selectedTermId)
            notifyDataSetChanged()
            onTermSelected(selectedTermId)
        })

        fun bind(
            items: List<GradeTermItems.TermItem>,
            selectedTermId: Long?,
            onSelected: (Long) -> Unit
        ) {
            termAdapter.setSelectedTermId(selectedTermId)
            termAdapter.submitTerms(items)
            // 设置布局管理器和适配器
            if (termList.layoutManager == null) {
                // Terms scroll sideways in a single row instead of wrapping into a grid.
                termList.layoutManager =
                    LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            }
            // Uses the same one-time guard as the grade grid, with 12 dp gaps between terms.
            if (termList.itemDecorationCount == 0) {
                val space = DensityUtil.dpToPx(itemView.context, 12f)
                termList.addItemDecoration(HorizontalSpaceItemDecoration(space))
            }
            termList.adapter = termAdapter

            // 设置点击事件
            termAdapter.onTermSelected = {
                setSelectedTermId(it)
                notifyDataSetChanged()
                onSelected(it)
            }
        }
    }

    companion object {
        /**
         * The values only need to differ; onCreateViewHolder throws for any other type.
         */
        private const val VIEW_TYPE_GRADE_SECTION = 0
        private const val VIEW_TYPE_TERM_SECTION = 1
    }

    /**
     * Adapter for displaying a scrollable list of grade items.
     */
    private class GradeListAdapter(
        var onGradeSelected: (Long) -> Unit
    ) : RecyclerView.Adapter<GradeListAdapter.GradeViewHolder>() {

        class GradeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val label: TextView = itemView.findViewById(ViewIds.tv_grade)
        }

        private var grades: List<GradeTermItems.GradeItem> = emptyList()

        /**
         * Copied in by the section holder on each bind; a cell is highlighted when its grade id
         * equals this value, so a null or unmatched id highlights no cell.
         */
        private var selectedGradeId: Long? = null

        fun setSelectedGradeId(id: Long?) {
            this.selectedGradeId = id
        }

        fun submitGrades(newItems: List<GradeTermItems.GradeItem>) {
            grades = newItems
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = grades.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GradeViewHolder =
            GradeViewHolder(
                LayoutInflater.from(parent.context).inflate(LayoutIds.item_grade, parent, false)
            )

        override fun onBindViewHolder(holder: GradeViewHolder, position: Int) {
            val item = grades[position]
            holder.label.text = item.grade.gradeName
            // The label's selected state is how the chosen grade is shown.
            holder.label.isSelected = selectedGradeId == item.grade.gradeId
            // The handler property is read at tap time, so the tap goes to whatever handler bind
            // last assigned to onGradeSelected.
            holder.label.setOnClickListener { onGradeSelected(item.grade.gradeId) }
        }
    }

    /**
     * Adapter for displaying a scrollable list of term items.
     */
    private class TermListAdapter(
        var onTermSelected: (Long) -> Unit
    ) : RecyclerView.Adapter<TermListAdapter.TermViewHolder>() {

        class TermViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Term cells reuse the grade cell layout, so the label is found by the same tv_grade
             * id.
             */
            val label: TextView = itemView.findViewById(ViewIds.tv_grade) // 复用。
        }

        private var terms: List<GradeTermItems.TermItem> = emptyList()

        private var selectedTermId: Long? = null

        fun setSelectedTermId(id: Long?) {
            this.selectedTermId = id
        }

        fun submitTerms(newItems: List<GradeTermItems.TermItem>) {
            terms = newItems
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = terms.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TermViewHolder =
            TermViewHolder(
                LayoutInflater.from(parent.context).inflate(LayoutIds.item_grade, parent, false)
            )

        override fun onBindViewHolder(holder: TermViewHolder, position: Int) {
            val item = terms[position]
            holder.label.text = item.term.termName
            // Terms are matched and reported by gradeTerm, so selectedTermId and the values passed
            // to onTermSelected are gradeTerm values.
            holder.label.isSelected = selectedTermId == item.term.gradeTerm
            holder.label.setOnClickListener { onTermSelected(item.term.gradeTerm) }
        }
    }

}
