package com.syronix.zpm.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The module list the ZPM server answers: each module has a name, a version (upversion), a
 * download url and md5, and a status.
 */
public class ZPMBean implements Serializable {
    public Data data = new Data();

    public static class Data implements Serializable {
        public List<Module> modules = new ArrayList<>();

        public static class Module implements Serializable {
            public String name = "";
            public long upversion = 0;
            public String url = "";
            public String md5 = "";
            public int status = 0;

            public String getModuleName() {
                return name;
            }
        }
    }
}
