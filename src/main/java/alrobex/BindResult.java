/*
 * Serializable holder for a bind or registration outcome; fields default to empty strings, zero
 * and success true.
 */
package alrobex;

import java.io.Serializable;

public class BindResult implements Serializable {
  public String zybuss = "";
  public int passwordExist = 0;
  public int isRegistered = 0;
  public boolean success = true;
  public String errorInfo = "";
  public int errorCode = 0;
  public String phone = "";
}
