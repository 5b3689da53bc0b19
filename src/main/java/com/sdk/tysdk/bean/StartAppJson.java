package com.sdk.tysdk.bean;

/** The page (and its value) to open in the TY app, sent to it as JSON. */
public class StartAppJson {

    private String activity;
    private String value1;

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }
}
