package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UnreadApplyCount implements Serializable {

  public long unreadApplyCount = 0;

  public static class Input extends InputBase {

    public static final String URL = "/gameui/friend/unreadApplyCount";

    private Input() {

      __aClass = UnreadApplyCount.class;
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
