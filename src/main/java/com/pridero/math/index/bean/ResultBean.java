package com.pridero.math.index.bean;

/**
 * Reply of banguserbuy_ordern (bind an order): status 200 when bound, data is the registry text
 * for /tmp.f.
 */
public class ResultBean {
    private int status;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
