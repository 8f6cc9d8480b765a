package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UserInfo implements Serializable {

  // 用户信息对象
  public User user = new User();

  // vip特权
  public Vip vip = new Vip();

  public static class User implements Serializable {

    // 是否绑定手机，0为否，1为是
    public long bindPhone = 0;

    // 此用户注册时所属年级id，见Grade年级表
    public long gradeId = 0;

    // 是否需要初始化，0为否，1为是
    public long needInit = 0;

    // 用户性别(0.保密1.男，2.女)
    public long sex = 0;

    // 用户id
    public long uid = 0;

    // 用户昵称
    public String uname = "";

    // 初始化该用户答题进度 开学=1 寒假=2 期末=3 月考=4 最新=5=默认
    public long termId = 0;

    // 用户头像地址
    public String avatarUrl = "";

    // Token唯一识别码，统一走saas用户头像
    public String avatarId = "";

    // app总时长是否达到三个小时：1
    public long todayCanPlayAppTime = 0;

    // 是否可以玩游戏，false：不能玩，true：可以玩
    public boolean todayCanPlayGame = false;

    // 今日上游戏时长：分钟
    public long todayUpTime = 0;

    // 未读消息数
    public long unReadCount = 0;

    // 用户手机号(app后台更新用户信息)
    public String phone = "";
  }

  public static class Vip implements Serializable {

    // 0:oldvip，1:变通vip  2：体验vip
    public String vipLevel = "";
  }

  public static class Input extends InputBase {

    public static final String URL = "/gameui/user/syncuserinfo";

    private Input() {

      __aClass = UserInfo.class;
      __url = URL;
      __pid = "qingsongxue";
      __method = METHOD_POST;
    }

    public static Input buildInput() {

      return new Input();
    }

    @Override
    public String toString() {

      return NetFacade.rewriteUrl(__pid) + URL + "?";
    }

    @Override
    public Map<String, Object> getParams() {

      return new HashMap<String, Object>();
    }
  }
}
