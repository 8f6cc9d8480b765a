package com.dradenor.voice.v1.evaluate.news.config.cloud;

import java.util.List;

/**
 * One on-device model set in the cloud config: its md5, its files and the gray release rule.
 */
public class ModelGopBean {
    public String md5;
    public List<FilesBean> files;
    public GrayStrategyBean grayStrategy;

    public static class FilesBean {
        public String name;
        public String url;
    }

    /** enable == 1: only devices whose cuid hash % 100 is below value get the models. */
    public static class GrayStrategyBean {
        public int enable;
        public int value;
    }
}
