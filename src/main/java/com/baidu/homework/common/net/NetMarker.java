package com.baidu.homework.common.net;

/**
 * 标记类
 */
public interface NetMarker {

}
