/*
 * Serializable data holder for a grade and city selection, with ids, display names and an
 * education-system string, defaulting to zero and empty values.
 */
package com.elnerix.exercise.activity.user.grade.bean;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;

public class UserGradeDateBean implements Serializable, INoProguard {
    public int gradeId = 0;
    public String gradeName = "";
    public int cityId = 0;
    public String cityName = "";
    public String eduSystem = "";
}
