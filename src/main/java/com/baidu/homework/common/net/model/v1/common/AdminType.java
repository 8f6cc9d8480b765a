package com.baidu.homework.common.net.model.v1.common;

public enum AdminType {

  // 非管理员
  NONE("非管理员"),

  // 客户端管理员
  NATIVE("客户端管理员"),

  // 知道管理员
  IKNOW("知道管理员");

  public String label;

  AdminType(String label) {

    this.label = label;
  }

  public static AdminType valueOf(int index) {

    for (AdminType adminType : AdminType.values()) {
      if (adminType.ordinal() == index) {
        return adminType;
      }
    }
    return NONE;
  }
}
