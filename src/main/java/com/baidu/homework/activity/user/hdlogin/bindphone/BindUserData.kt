/*
 * Immutable data class holding six profile fields, with generated equality and copy.
 */
package com.baidu.homework.activity.user.hdlogin.bindphone

data class BindUserData(

    val avatar: String,

    val userName: String,

    val sexType: Int,

    val code: String,

    val uploadType: Int,

    val skipBtn: Int
)
