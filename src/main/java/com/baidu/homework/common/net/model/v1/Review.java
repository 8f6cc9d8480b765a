/*
 * Posts a review decision on a friend application identified by applyId, and reads back a single
 * ok flag that defaults to false. Input takes applyId and decision as strings in that order, and
 * getParams maps them under the same names.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
* /gameui/friend/review
* 审核请求
*/
public class Review implements Serializable {
	public boolean ok = false;
public static class Input extends InputBase{
public String applyId;
public String decision;
	public static final String URL = "/gameui/friend/review";
	/**
	 * Both arguments are String, so passing them in the wrong order still compiles.
	 */
	public static Input buildInput(String applyId, String decision){
		return new Input(applyId, decision);
	}

	private Input(String applyId, String decision){
		__aClass = Review.class;
			__url = URL;
	    __pid = "qingsongxue";
	    __method = METHOD_POST;
 this.applyId = applyId;
 this.decision = decision;
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("applyId", applyId);
		params.put("decision", decision);
		return params;
	}

	@Override
	public String toString() {
		return NetFacade.rewriteUrl(__pid) + URL + "?"
			+ "&applyId=" + com.baidu.homework.common.utils.StringUtils.wrapData(applyId)
			+ "&decision=" + com.baidu.homework.common.utils.StringUtils.wrapData(decision)
		;
	}

}
}
