package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UregisterUserTokenBind implements Serializable {

  public static class Input extends InputBase {

    public static final String URL = "/uregister/user/tokenbind";

    public String pushToken;

    public long pushChan;

    // 年级input为此用户注册的年级
    public long gradeId;

    private Input(String pushToken, long pushChan, long gradeId) {

      __aClass = UregisterUserTokenBind.class;
      __url = URL;
      __pid = "saas-msg";
      __method = METHOD_POST;

      this.pushToken = pushToken;
      this.pushChan = pushChan;
      this.gradeId = gradeId;
    }

    public static Input buildInput(String pushToken, long pushChan, long gradeId) {

      return new Input(pushToken, pushChan, gradeId);
    }

    @Override
    public String toString() {

      return NetFacade.rewriteUrl(__pid) + URL + "?" + "&pushToken=" + StringUtils
          .encode(pushToken) + "&pushChan=" + pushChan + "&gradeId=" + gradeId;
    }

    @Override
    public Map<String, Object> getParams() {

      Map<String, Object> param = new HashMap<String, Object>();
      param.put("pushToken", this.pushToken);
      param.put("pushChan", this.pushChan);
      param.put("gradeId", this.gradeId);
      return param;
    }
  }
}
