/*
 * Records payment settings: rate, bonus_points and the list of allowed payment-method keys. Each
 * can* method checks one constant key against payway through isCan; tyb_payway is read by none of
 * them.
 */
package com.sdk.tysdk.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public final class TYGameRateData  implements Serializable{

    public static final String ZFB = "alipay";
    public static final String WX = "officialweixin";

    public static final String YB = "gamepay";

    public static  final  String WFT = "weixin";

    public static  final  String NOWPAY = "nowweixin";
    public static  final  String SPAY_SMALL = "spay_small";

    public static  final  String ALIPAYH5 = "alipayh5";



    private float bonus_points;

    public float getBonus_points() {
        return bonus_points;
    }

    public void setBonus_points(float bonus_points) {
        this.bonus_points = bonus_points;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public List<String> getPayway() {
        return payway;
    }

    public void setPayway(List<String> payway) {
        this.payway = payway;
    }

    /**
     * rate and payway are public and also have accessors; both paths reach the same fields.
     */
    public float rate;
    public List<String> payway;

    public List<String> tyb_payway;


    public boolean canZFB() {
        return isCan(ZFB);
    }

    public boolean canWX() {
        return isCan(WX);
    }

    public boolean canYB() {
        return isCan(YB);
    }

    public boolean canWFT() {
        return isCan(WFT);
    }

    public boolean canNOW() {
        return isCan(NOWPAY);
    }
    public boolean canSmall() {
        return isCan(SPAY_SMALL);
    }
    public boolean canAlipayH5() {
        return isCan(ALIPAYH5);
    }

    /**
     * Matches each entry exactly and case-sensitively; a null payway or empty key gives false, and
     * an empty payway falls through to false. For payway ["alipay","weixin"], canZFB and canWFT
     * are true but canWX is false, since "officialweixin" is a different key.
     */
    private boolean isCan(String key) {

        if (payway == null || TextUtils.isEmpty(key)) {
            return false;
        }
        for (String str : payway) {
            if (key.equals(str)) {
                return true;
            }
        }
        return false;
    }

}
