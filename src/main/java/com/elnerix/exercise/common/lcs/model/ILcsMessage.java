/*
 * Empty marker type for message models; it adds nothing beyond the INoProguard type it extends.
 */
package com.elnerix.exercise.common.lcs.model;

import com.baidu.homework.common.utils.INoProguard;

public interface ILcsMessage extends INoProguard {
}
