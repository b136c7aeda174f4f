package com.pridero.math.index.bean;

/**
 * Reply of getuserbuy (order lookup): status 200 when found, the order number and its data.
 */
public class ResultQueryBean {
    private int status;
    private String ordern;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getOrdern() {
        return ordern;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** Purchase time, unix seconds. */
        private String time;
        private String classname;
        private String price;

        public String getTime() {
            return time;
        }

        public String getClassname() {
            return classname;
        }

        public String getPrice() {
            return price;
        }
    }
}
