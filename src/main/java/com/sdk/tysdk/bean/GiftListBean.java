/*
 * Holds the gift centre's list, each gift with an id, title and content. It has plain getters and
 * setters with no checks, so list is null until set.
 */
package com.sdk.tysdk.bean;

import java.util.List;

/** The game's gifts (gift centre). */
public class GiftListBean {

    private List<GiftBean> list;

    public List<GiftBean> getList() {
        return list;
    }

    public void setList(List<GiftBean> list) {
        this.list = list;
    }

    /**
     * GiftBean carries no code field; a taken gift's code is held by MyGiftListBean.MyGiftBean.
     */
    public static class GiftBean {

        private int gift_id;
        private String title;
        private String content;

        public int getGift_id() {
            return gift_id;
        }

        public void setGift_id(int gift_id) {
            this.gift_id = gift_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
