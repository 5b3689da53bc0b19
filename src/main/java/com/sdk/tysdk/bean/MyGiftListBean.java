/*
 * Holds the gifts the user has taken, each as a title and its code. It has plain getters and
 * setters with no checks, so list is null until set.
 */
package com.sdk.tysdk.bean;

import java.util.List;

/** The gifts the user has taken, with their codes. */
public class MyGiftListBean {

    private List<MyGiftBean> list;

    public List<MyGiftBean> getList() {
        return list;
    }

    public void setList(List<MyGiftBean> list) {
        this.list = list;
    }

    public static class MyGiftBean {

        private String title;
        /**
         * Kept as a String, so the code passes on exactly as set.
         */
        private String code;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
