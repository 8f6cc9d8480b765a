/*
 * Immutable value pairing a grade id with its display name.
 */
package com.elnerix.exercise.activity.user.grade.bean

import com.baidu.homework.common.utils.INoProguard

data class GradeModel(
    val gradeId: Long,
    val gradeName: String
) : INoProguard
