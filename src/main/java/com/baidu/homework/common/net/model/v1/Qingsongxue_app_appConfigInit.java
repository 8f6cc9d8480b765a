/*
 * Models the app-config call, whose response carries a learn-time string, a parent-check int, a
 * list of avatars, a list of domain strings and a long guard value, with both lists starting empty
 * rather than null. Input sends no parameters. Its constructor records the response class, path,
 * the "qingsongxue" pid and POST on the InputBase fields, and buildInput is its only public entry.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* /gameui/app/appConfig
*/
public class Qingsongxue_app_appConfigInit implements Serializable {
	public String moreLearnTime = "";
	public int checkParent = 0;
	public List<AvatarListItem> avatarList = new ArrayList<AvatarListItem>();
	public static class AvatarListItem implements Serializable {
		public String picId = "";
		public String avatarUrl = "";
		public boolean isDefault = false;
	}
	public List<String> domainList = new ArrayList<java.lang.String>();
	public long qsxlGuard = 0;
public static class Input extends InputBase{
	public static final String URL = "/gameui/app/appConfig";
	public static Input buildInput(){
		return new Input();
	}

	private Input(){
		__aClass = Qingsongxue_app_appConfigInit.class;
			__url = URL;
	    __pid = "qingsongxue";
	    __method = METHOD_POST;
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		return params;
	}

	@Override
	public String toString() {
		// With no parameters the string ends right after the "?".
		return NetFacade.rewriteUrl(__pid) + URL + "?"
		;
	}

}
}
