/*
 * Holds the user's coupons as a list under data. Each coupon has an id, type, value, minimum
 * condition, title and content. value is a double but condition is kept as a String, so comparing
 * an amount with condition requires parsing it, and an empty or non-numeric condition will not
 * parse.
 */
package com.sdk.tysdk.bean;

import java.util.List;

/** The user's coupons (NetHandler wraps the server's array as "data"). */
public class MyCouponListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        //|type|1游戏首充券 2,3交易补贴券 4充值积分券 5宇币抵扣券 6充值抵扣券
        private int type;
        /**
         * Double amount, so sums can carry rounding, e.g. 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double value;
        //|condition|满多少可用
        private String condition;
        private String title;
        private String content;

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

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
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
