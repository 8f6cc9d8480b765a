/*
 * Plain data holder for the user's account profile, whose public fields start as empty strings,
 * zero or false. A new instance holds no nulls, and toString prints every field for logs or
 * debugging.
 */
package com.baidu.homework.activity.user.base;

import com.baidu.homework.common.utils.INoProguard;

public class AppUserInfo implements INoProguard {
    public String zybuss = "";

    /**
     * 用户的手机号码
     */
    public String phone = "";

    /**
     * Kept as a long like the other numeric status fields, starting at 0 until the data is filled
     * in.
     */
    public long isbind = 0;

    public long bindPhone = 0;

    /**
     * 用户的年级
     */
    public long gradeId = 0;

    public long needInit = 0;

    /**
     * 用户的性别
     */
    public long sex = 0;

    /**
     * 用户的uid
     */
    public long uid = 0;

    /**
     * 用户的姓名
     */
    public String uname = "";

    public long termId = 0;

    /**
     * 用户的头像地址
     */
    public String avatarUrl = "";

    /**
     * 用户的头像id
     */
    public String avatarId = "";

    public long canPlayAppTime = 0;

    /**
     * can play game
     */
    public boolean canPlayGame = false;

    public long todayUpTime = 0;

    /**
     * unread message count
     */
    public long unReadCount = 0;

    /**
     * user nickname
     */
    public String niceName = "";

    /**
     * 是否设置密码
     */
    public int hasSetPassword = 0;

    /**
     * Stored as a string, unlike the numeric fields, and empty by default.
     */
    public String vipLevel = "";



    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numeric and boolean fields are not. A
        // field later set to null prints as null rather than throwing.
        return "AppUserInfo{" +
                "zybuss='" + zybuss + '\'' +
                ", phone='" + phone + '\'' +
                ", isbind=" + isbind +
                ", bindPhone=" + bindPhone +
                ", gradeId=" + gradeId +
                ", needInit=" + needInit +
                ", sex=" + sex +
                ", uid=" + uid +
                ", uname='" + uname + '\'' +
                ", termId=" + termId +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", avatarId='" + avatarId + '\'' +
                ", canPlayAppTime=" + canPlayAppTime +
                ", canPlayGame=" + canPlayGame +
                ", todayUpTime=" + todayUpTime +
                ", unReadCount=" + unReadCount +
                ", niceName='" + niceName + '\'' +
                ", hasSetPassword=" + hasSetPassword +
                ", vipLevel='" + vipLevel + '\'' +
                '}';
    }
}
