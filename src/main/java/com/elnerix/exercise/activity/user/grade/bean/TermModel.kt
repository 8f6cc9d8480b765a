/*
 * Immutable value pairing a term number with its display name.
 */
package com.elnerix.exercise.activity.user.grade.bean

import com.baidu.homework.common.utils.INoProguard

data class TermModel(
    val gradeTerm: Long,
    val termName: String
) : INoProguard
