package app.base;

import app.popup.MenuItem;

import java.io.Serializable;

/**
 * 基础模型类，可序列化
 */
public abstract class BaseModel implements MenuItem, Serializable {
  /** 序列化版本标识 */
  private static final long serialVersionUID = -4329375836462246468L;
}
