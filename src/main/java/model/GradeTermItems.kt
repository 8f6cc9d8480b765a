package model

import com.elnerix.exercise.activity.user.grade.bean.GradeModel
import com.elnerix.exercise.activity.user.grade.bean.TermModel

/**
 * The rows of the grade/term picker: a grade or a term, each with its model.
 */
sealed class GradeTermItems {
    data class GradeItem(val grade: GradeModel) : GradeTermItems()

    data class TermItem(val term: TermModel) : GradeTermItems()
}
