/*
 * Holds the trade front page's roles on sale under roledeallist. Each Roledeallist carries an
 * order id, image, title, content and buyer price. Every one of these values, the price included,
 * is a String, so displaying it needs no conversion but any arithmetic on the price needs parsing
 * first.
 */
package com.sdk.tysdk.bean;

import java.util.List;

/** The account trade's front page: roles on sale. */
public class TradeShouyeBean {

    private List<Roledeallist> roledeallist;

    public List<Roledeallist> getRoledeallist() {
        return roledeallist;
    }

    public void setRoledeallist(List<Roledeallist> roledeallist) {
        this.roledeallist = roledeallist;
    }

    public static class Roledeallist {

        private String order_id;
        /**
         * Held as the string that was set; this class does no loading or checking of it.
         */
        private String image;
        private String title;
        private String content;
        private String buyer_price;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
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

        public String getBuyer_price() {
            return buyer_price;
        }

        public void setBuyer_price(String buyer_price) {
            this.buyer_price = buyer_price;
        }
    }
}
