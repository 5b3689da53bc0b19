package com.sdk.tysdk.event;

import com.sdk.tysdk.bean.MyCouponListBean;

/** Posted when a coupon is chosen. */
public class MyCouponEvent {

    public MyCouponListBean.DataBean dataBean;

    public MyCouponEvent(MyCouponListBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }
}
