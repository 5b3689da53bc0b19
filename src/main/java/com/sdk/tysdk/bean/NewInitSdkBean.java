/*
 * Carries the SDK initialization data as public fields and turns some integer flags into booleans,
 * each true only on the value 1. getPayUrl builds a payment address from payurl, and mainitem is
 * the list MainactAdapter shows.
 */
package com.sdk.tysdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 初始化数据bean
 *
 */
public class NewInitSdkBean implements Serializable{

//请求状态:|update|0不需要更新|1需要更新|

    public int update;

    //主包体下载地址
    public String packageurl;


    public List<ADListBean> adlist;

    //|indexconfig|['title'=>标题,'httpurl'=>跳转地址,'imgurl'=>轮播图片]
    public List<IndexconfigBean> indexconfig;


    public  List<IndexconfigBean> backconfig;


/**
 * Shared by reference with MainactAdapter, which sets and clears selection flags on these beans.
 */
public List<MainItemBean> mainitem;

public List<MainItemBean> otheritem;

    //|gameinfo|游戏信息配置
    public GameNewInfo gameinfo;

    public String getpassword;

    public String getpaypassword;

    //|jifenjieshao|积分兑换规则
    public String jifenjieshao;

//  |vipjieshao|贵族值兑换规则

    public String vipjieshao;

    public String tyyappdownloadurl;

    //|realname|实名认证信息
    public String realname;

    //|reginfo|注册协议
    public String reginfo;

    //|hasidcard|1 需要实名
    public int hasidcard;

    //|paygame|支付方式
    public String paygame;
    //|payurl|支付地址
    public String payurl;
    //|paytianyubi|天玉币兑换比例
    public String paytianyubi;


    //|popup|弹框公告
    public List<GameAdbean> popup;

    //是否跳转h5
    public int paywebview;

    /**
     * Any value other than 1, including the default 0, reports no update.
     */
    public boolean needUpdata() {
        return update == 1;
    }
    public boolean needSM()
    {
        return  hasidcard == 1;
    }

    /**
     * Values are appended as given with no encoding, so they must already fit a query string; e.g.
     * order A1, amount 6 and config 1 give payurl?order_no=A1&payamount=6&officialweixinconfig=1.
     */
    public String getPayUrl(String order_no, String payamount, String officialweixinconfig) {
        StringBuilder sb = new StringBuilder(String.valueOf(payurl));
        sb.append("?").append("order_no").append("=").append(order_no);
        sb.append("&").append("payamount").append("=").append(payamount);
        sb.append("&").append("officialweixinconfig").append("=").append(officialweixinconfig);
        return sb.toString();
    }

    public boolean payCanWeb() {

        return paywebview == 1;
    }

    public static class IndexconfigBean implements Serializable{
        public String title;
        public String httpurl;
        public String imgurl;

    }
}
