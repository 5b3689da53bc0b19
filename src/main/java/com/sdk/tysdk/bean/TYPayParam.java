package com.sdk.tysdk.bean;

import android.net.Uri;

import com.sdk.tysdk.ui.TYAppService;

import java.io.Serializable;

/** The game's order that Pay takes to the pay screen. */
public class TYPayParam implements Serializable {

    public String roleid;
    public String serverid;
    public String productname;
    public String productdesc;
    public String attach;
    public String remark;
    public Double money;

    /** The order (and the user's token) as the query of the web pay page, named as NetHandler names them for the server. */
    public String getPayUrl() {
        StringBuilder sb = new StringBuilder("?");
        sb.append("token").append("=").append(Uri.encode(TYAppService.token));
        sb.append("&").append("role").append("=").append(Uri.encode(roleid));
        sb.append("&").append("game_server").append("=").append(Uri.encode(serverid));
        sb.append("&").append("productname").append("=").append(Uri.encode(productname));
        sb.append("&").append("productdesc").append("=").append(Uri.encode(productdesc));
        sb.append("&").append("attach").append("=").append(Uri.encode(attach));
        sb.append("&").append("remark").append("=").append(Uri.encode(remark));
        sb.append("&").append("amount").append("=").append(money);
        return sb.toString();
    }

    @Override
    public String toString() {
        return "TYPayParam{roleid=" + roleid + ", serverid=" + serverid + ", productname=" + productname
                + ", productdesc=" + productdesc + ", attach=" + attach + ", remark=" + remark + ", money=" + money + "}";
    }
}
