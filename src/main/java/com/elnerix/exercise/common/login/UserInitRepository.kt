/*
 * Sends three user-initialization requests through one shared PostRequester: committing the chosen
 * profile, fetching an assigned profile and fetching a new random one. Each call goes through
 * safeRequest, so callers receive a typed Result rather than the bare response model. release
 * resets that shared requester, so it is meant for when the requests are finished.
 */
package com.elnerix.exercise.common.login

import com.baidu.homework.common.net.model.v1.Qingsongxue_user_commitinituser
import com.baidu.homework.common.net.model.v1.Qingsongxue_user_getinituserinfo
import com.baidu.homework.common.net.model.v1.Qingsongxue_user_getrandomuserinfo
import com.dradenor.base.data.ext.safeRequest
import app.net.PostRequester

/**
 * The default argument creates a new PostRequester for each instance; passing one in lets callers
 * supply their own.
 */
class UserInitRepository(private val netDataSource: PostRequester = PostRequester()) {
    /**
     * 提交用户资料
     */
    suspend fun commitInitUser(
            nickname: String, avatarUrl: String, gender: Long, grade: Long): Result<Qingsongxue_user_commitinituser> {
        // gender and grade are converted to decimal strings before building the input, so gender 1
        // is sent as "1".
        return  netDataSource.safeRequest(
                Qingsongxue_user_commitinituser.Input.buildInput(nickname, avatarUrl, gender.toString(),
                        grade.toString()))
    }

    /**
     * 获取系统随机为用户分配的用户信息
     */
    suspend fun getInitUserInfo(): Result<Qingsongxue_user_getinituserinfo> {
        return  netDataSource.safeRequest(Qingsongxue_user_getinituserinfo.Input.buildInput())
    }

    /**
     * 获取新的系统随机为用户分配的用户信息
     */
    suspend fun getRandomUserInfo(): Result<Qingsongxue_user_getrandomuserinfo> {
        return  netDataSource.safeRequest(Qingsongxue_user_getrandomuserinfo.Input.buildInput())
    }

    /**
     * 重置网络数据源
     */
    fun release(){
        netDataSource.reset()
    }
}
