/*
 * Uploads a scene image file together with its scene name and file type by POST. It models the
 * reply as a dwUrl string, a file name, a file size as a long and the scene name. Input keeps all
 * three values as given, and getParams places the File object itself in the map next to the two
 * strings.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import app.callback.NetFacade;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
* /gameui/app/uploadsceneimage
* 上传场景图片
*/
public class Qingsongxue_app_uploadsceneimage implements Serializable {
	public String dwUrl = "";
	public String fileName = "";
	public long fileSize = 0;
	public String sceneName = "";
public static class Input extends InputBase{
public File image;
public String sceneName;
public String fileType;
	public static final String URL = "/gameui/app/uploadsceneimage";
	public static Input buildInput(File image, String sceneName, String fileType){
		return new Input(image, sceneName, fileType);
	}

	private Input(File image, String sceneName, String fileType){
		__aClass = Qingsongxue_app_uploadsceneimage.class;
			__url = URL;
	    __pid = "qingsongxue";
	    __method = METHOD_POST;
 this.image = image;
 this.sceneName = sceneName;
 this.fileType = fileType;
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		// The value here is a java.io.File rather than a String, which is why the map's values are
		// typed Object.
		params.put("image", image);
		params.put("sceneName", sceneName);
		params.put("fileType", fileType);
		return params;
	}

	@Override
	public String toString() {
		// image is appended through File.toString, which yields its path, and is not passed
		// through wrapData like the two strings; a null image shows as "null".
		return NetFacade.rewriteUrl(__pid) + URL + "?"
			+ "&image=" + image
			+ "&sceneName=" + com.baidu.homework.common.utils.StringUtils.wrapData(sceneName)
			+ "&fileType=" + com.baidu.homework.common.utils.StringUtils.wrapData(fileType)
		;
	}

}
}
