/*
 * Routes game purchases through the base class's order creation and, once an order exists, sends a
 * payment request to the channel SDK. pay and charge both store the request in the static
 * lastPayInfo, set isCharge, and pass this object as the DoAfter callback. afterSuccess and
 * afterFailed then read that field, so each one works on the most recently started request.
 */
package com.belsanex.cn.ganga.manba.stub;

import android.content.Context;

import com.belsanex.cn.ganga.base.Charger;
import com.belsanex.cn.ganga.base.DoAfter;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.base.SFMoney;
import com.belsanex.cn.ganga.base.SFOrder;
import com.fentato.sdk.bean.TYRPayGameParams;
import com.fentato.sdk.core.TYRSDK;

import java.math.BigDecimal;

public final class SdkPayHandler extends Charger implements DoAfter {

    /**
     * Shared by the entry points and the static submit step; null until the first pay or charge.
     */
    public static PayInfo lastPayInfo;

    public final void pay(Context context, PayInfo payInfo) {
        payInfo.isCharge = false;
        lastPayInfo = payInfo;
        createOrder(context, payInfo, this, null);
    }

    public final void charge(Context context, PayInfo payInfo) {
        payInfo.isCharge = true;
        lastPayInfo = payInfo;
        createOrder(context, payInfo, this, null);
    }

    public final void afterFailed(String reason, Exception e) {
        // A failure is reported only when the request carried a callback, and only the reason is
        // passed on.
        if (lastPayInfo.payCallback != null) {
            lastPayInfo.payCallback.onFailed(reason);
        }
    }

    public final void afterSuccess(SFOrder sfOrder) {
    	
        int chargeCount = 1;
        if (lastPayInfo.isCharge) {
            chargeCount = lastPayInfo.defaultCount;
        }
        submitPayToSdk(sfOrder);
    }

    private static void submitPayToSdk(SFOrder sfOrder) {
        // The amount is unitPrice times defaultCount, converted through SFMoney. intValue then
        // cuts it to an int, so any fraction of a yuan is dropped.
        BigDecimal unitPrice = new BigDecimal(lastPayInfo.unitPrice);
        BigDecimal num = new BigDecimal(lastPayInfo.defaultCount);
        SFMoney money = SFMoney.createFromRMBFen(unitPrice);
        int amount = money.multiply(num).valueOfRMBYuan().intValue();
        TYRPayGameParams params = new TYRPayGameParams();
        params.setRoleid(GameInfo.getInstance().roleId);
        params.setCporder_sn(sfOrder.orderId);
        params.setAmount(amount);
        params.setProduct_name(lastPayInfo.itemName);
        params.setBuyNum(lastPayInfo.defaultCount);
        params.setCoinNum(GameInfo.getInstance().balance);
        // Every purchase uses product id "1"; the item name fills both the product name and the
        // description.
        params.setProduct_id("1");
        params.setProduct_des(lastPayInfo.itemName);
        params.setRoleLevel(GameInfo.getInstance().roleLevel);
        params.setRolename(GameInfo.getInstance().roleName);
        params.setServerId(GameInfo.getInstance().zoneId);
        params.setServerName(GameInfo.getInstance().zoneName);
        params.setVip(GameInfo.getInstance().vip);

        TYRSDK.getInstance().pay(params);
    }

}
