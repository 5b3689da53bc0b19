/*
 * Holds the parsed promotion answer: one DiscountBean and a list of CouponBean. These types are
 * plain getter and setter holders with no logic. Any field never set stays null, 0 or 0.0, so a
 * reader cannot tell an absent rate from a rate of zero.
 */
package com.sdk.tysdk.bean;

import java.util.List;

/** The game's recharge discount and the coupons that can be taken (getpromotion). */
public class DiscountInformationBean {

    private DiscountBean discount;
    private List<CouponBean> coupon;

    public DiscountBean getDiscount() {
        return discount;
    }

    public void setDiscount(DiscountBean discount) {
        this.discount = discount;
    }

    public List<CouponBean> getCoupon() {
        return coupon;
    }

    public void setCoupon(List<CouponBean> coupon) {
        this.coupon = coupon;
    }

    public static class DiscountBean {

        /**
         * Both rates are doubles and this class does not choose between them; that choice is left
         * to whoever reads scene.
         */
        private double first_mem_rate;
        private double mem_rate;
        //|scene|0充值折扣 1首充折扣 2续充折扣
        private int scene;

        public double getFirst_mem_rate() {
            return first_mem_rate;
        }

        public void setFirst_mem_rate(double first_mem_rate) {
            this.first_mem_rate = first_mem_rate;
        }

        public double getMem_rate() {
            return mem_rate;
        }

        public void setMem_rate(double mem_rate) {
            this.mem_rate = mem_rate;
        }

        public int getScene() {
            return scene;
        }

        public void setScene(int scene) {
            this.scene = scene;
        }
    }

    /**
     * A coupon that can be taken. Its value is a String, while the user's own coupons in
     * MyCouponListBean hold value as a double, so code moving between the two must convert.
     */
    public static class CouponBean {

        private int id;
        private int type;
        private String value;
        private String title;
        private String content;
        /**
         * These three ints are held exactly as set, with no checks or defaults beyond 0.
         */
        private int official_user_only;
        private int not_get;
        private int remain;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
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

        public int getOfficial_user_only() {
            return official_user_only;
        }

        public void setOfficial_user_only(int official_user_only) {
            this.official_user_only = official_user_only;
        }

        public int getNot_get() {
            return not_get;
        }

        public void setNot_get(int not_get) {
            this.not_get = not_get;
        }

        public int getRemain() {
            return remain;
        }

        public void setRemain(int remain) {
            this.remain = remain;
        }
    }
}
