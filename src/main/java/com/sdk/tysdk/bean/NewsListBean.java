/*
 * Holds the user's message list under datalist; each entry has an id, type, read mode, title, time
 * and content. The outer class is not Serializable but DatalistBean is. A single message can
 * therefore go into a Bundle or Intent extra, while the list holder cannot be written with Java
 * serialization.
 */
package com.sdk.tysdk.bean;

import java.io.Serializable;
import java.util.List;

/** The user's messages (news list). */
public class NewsListBean {

    private List<DatalistBean> datalist;

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<DatalistBean> datalist) {
        this.datalist = datalist;
    }

    public static class DatalistBean implements Serializable {

        private int m_id;
        //|m_type|1活动 其他系统
        private int m_type;
        //|mode|1已读
        private int mode;
        private String m_title;
        /**
         * Kept as text and never parsed here, so ordering messages by it compares strings.
         */
        private String m_time;
        private String m_content;

        public int getM_id() {
            return m_id;
        }

        public void setM_id(int m_id) {
            this.m_id = m_id;
        }

        public int getM_type() {
            return m_type;
        }

        public void setM_type(int m_type) {
            this.m_type = m_type;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public String getM_title() {
            return m_title;
        }

        public void setM_title(String m_title) {
            this.m_title = m_title;
        }

        public String getM_time() {
            return m_time;
        }

        public void setM_time(String m_time) {
            this.m_time = m_time;
        }

        public String getM_content() {
            return m_content;
        }

        public void setM_content(String m_content) {
            this.m_content = m_content;
        }
    }
}
