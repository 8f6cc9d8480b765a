package com.baidu.homework.common.net.model.v1.common;

import com.baidu.sapi2.social.config.Sex;

import java.io.Serializable;

/**
 * 用户Model
 */
public class User implements Serializable {

	// 用户id
	public long uid = 0;

	public long needInit = 0;

	// 用户昵称
	public String uname = "";

	// 用户性别
	public Sex sex = Sex.UNKNOWN;

	// 用户注册时所属年级id，见Grade年级表
	public long gradeId = 0;

	// 初始化该用户答题进度 开学=1 寒假=2 期末=3 月考=4 最新=5=默认
	public long termId = 0;

	// 是否绑定手机，false为否，true为是
	public boolean bindPhone = false;

	// 用户手机号(app后台更新用户信息)
	public String phone = "";

	// 是否存在用户设置密码(1.设置过密码2.没有设置过密码)
	public int hasSetPassword = 0;

	// 用户头像地址
	public String avatarUrl = "";

	// app总时长是否达到三个小时：1
	public long canPlayAppTime = 0;

	// 是否可以玩游戏，false：不能玩，true：可以玩
	public boolean canPlayGame = false;
}
