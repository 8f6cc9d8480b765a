package com.baidu.homework.common.net.model.v1.common;

import com.baidu.homework.common.utils.StringUtils;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Sessionpasswordcheck implements Serializable {

	public static class Input extends InputBase {

		public static final String URL = "/session/submit/passwordcheck";

		// 手机号
		public String phone;

		// 旧密码
		public String oldpassword;

		// 腾讯防水墙返回的ticket参数
		public String ticket;

		// 腾讯防水墙返回的randstr参数
		public String randstr;

		private Input(String phone, String oldpassword, String ticket, String randstr) {

			__aClass = Sessionpasswordcheck.class;
			__url = URL;
			__pid = "saas-passport";
			__method = METHOD_POST;

			this.phone = phone;
			this.oldpassword = oldpassword;
			this.ticket = ticket;
			this.randstr = randstr;
		}

		public static Input buildInput(String phone, String oldpassword, String ticket, String randstr) {

			return new Input(phone, oldpassword, ticket, randstr);
		}

		@Override
		public String toString() {

			return NetFacade.rewriteUrl(__pid) + URL + "?" + "&phone=" + StringUtils.encode(phone)
					+ "&oldpassword=" + StringUtils.encode(oldpassword) + "&ticket=" + StringUtils.encode(ticket)
					+ "&randstr=" + StringUtils.encode(randstr);
		}

		@Override
		public Map<String, Object> getParams() {

			Map<String, Object> param = new HashMap<String, Object>();
			param.put("phone", this.phone);
			param.put("oldpassword", this.oldpassword);
			param.put("ticket", this.ticket);
			param.put("randstr", this.randstr);
			return param;
		}
	}
}
