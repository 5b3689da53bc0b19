/*
 * Holds the logged-in user's profile, real-name, messaging and wallet state as a Serializable
 * bean, reached through setters or the public pokergame and loginbean fields. MainactAdapter reads
 * the avatar from the shared instance at TYAppService.tyuserinfo. With no serialVersionUID
 * declared, Java derives one from the class shape, so adding or removing a field makes earlier
 * serialized instances fail to load. Every non-transient field is serialized, so CurrentRolInfo,
 * LoginOtherParam, Loginbean and LoginPurse must be Serializable too, or writing throws
 * NotSerializableException.
 */
package com.sdk.tysdk.bean;

import java.io.Serializable;

public final class TYUserInfo  implements  Serializable{

    /**
     * Left null until set; toString does not print it.
     */
    private CurrentRolInfo currentRolInfo;

    public CurrentRolInfo getCurrentRolInfo() {
        return currentRolInfo;
    }

    public void setCurrentRolInfo(CurrentRolInfo currentRolInfo) {
        this.currentRolInfo = currentRolInfo;
    }

    /**
     * 是否开启实名认证
     */
    private int typestatus;

    /**
     * 是否进行实名认证,0-未进行，1-已进行
     */
    private int realstatus;

    /**
     * #邀请人id
     */
    private int share_user_id;
    /**
     * #是否邀请新用户上级 1 邀请用户存在
     */
    private int app_sharenewuser;

    /**
     * Kept as a String while uid and agent_id are ints; toString does not print it.
     */
    private String login_game_id;

    public int getTypestatus() {
        return typestatus;
    }

    public void setTypestatus(int typestatus) {
        this.typestatus = typestatus;
    }

    public int getRealstatus() {
        return realstatus;
    }

    public void setRealstatus(int realstatus) {
        this.realstatus = realstatus;
    }

    public int getShare_user_id() {
        return share_user_id;
    }

    public void setShare_user_id(int share_user_id) {
        this.share_user_id = share_user_id;
    }

    public int getApp_sharenewuser() {
        return app_sharenewuser;
    }

    public void setApp_sharenewuser(int app_sharenewuser) {
        this.app_sharenewuser = app_sharenewuser;
    }

    public String getLogin_game_id() {
        return login_game_id;
    }

    public void setLogin_game_id(String login_game_id) {
        this.login_game_id = login_game_id;
    }

    public int getMemberlevel() {
        return memberlevel;
    }

    public void setMemberlevel(int memberlevel) {
        this.memberlevel = memberlevel;
    }

    /**
     * Declared after its accessors; like the other int fields it reads 0 until set, so 0 cannot be
     * told apart from a value never filled.
     */
    private int memberlevel;

    /**
     * 是否已设置密码
     */
    private int hassetpassword;
    /**
     * 禁言状态 0未禁言 1禁言
     */
    private int isspeak;

    /**
     * 德州游戏模式
     */
    public LoginOtherParam pokergame;


    /**
     * pokergame is also a public field, so this getter and direct field access see the same
     * object.
     */
    public LoginOtherParam getPokergame() {
        return pokergame;
    }

    public void setPokergame(LoginOtherParam pokergame) {
        this.pokergame = pokergame;
    }

    /**
     * Public as well as wrapped by accessors; toString leaves it out.
     */
    public Loginbean loginbean;


    public Loginbean getLoginbean() {
        return loginbean;
    }

    public void setLoginbean(Loginbean loginbean) {
        this.loginbean = loginbean;
    }


    private String identity;

    private String name;

    private int agent_id;
    private String huanxiniduuid;
    private int groups;

    public int getHassetpassword() {
        return hassetpassword;
    }

    public void setHassetpassword(int hassetpassword) {
        this.hassetpassword = hassetpassword;
    }

    public int getIsspeak() {
        return isspeak;
    }

    public void setIsspeak(int isspeak) {
        this.isspeak = isspeak;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAgent_id() {
        return agent_id;
    }

    public void setAgent_id(int agent_id) {
        this.agent_id = agent_id;
    }

    public String getHuanxiniduuid() {
        return huanxiniduuid;
    }

    public void setHuanxiniduuid(String huanxiniduuid) {
        this.huanxiniduuid = huanxiniduuid;
    }

    public int getGroups() {
        return groups;
    }

    public void setGroups(int groups) {
        this.groups = groups;
    }

    /**
     * 绑定微信openid
     */
    private int weixin_open_id;
    /**
     * 环信开启状态：0、关闭  1、开启
     */
    private int huanxin;

    private String email;

    private int hassetpaypassword;
    /**
     * 钱包
     */
    private LoginPurse purse;

    /**
     * Stored as a String while uid is an int; toString prints it without the quotes it puts around
     * the other strings.
     */
    private String mem_id;

    public int getWeixin_open_id() {
        return weixin_open_id;
    }

    public void setWeixin_open_id(int weixin_open_id) {
        this.weixin_open_id = weixin_open_id;
    }

    public int getHuanxin() {
        return huanxin;
    }

    public void setHuanxin(int huanxin) {
        this.huanxin = huanxin;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getHassetpaypassword() {
        return hassetpaypassword;
    }

    public void setHassetpaypassword(int hassetpaypassword) {
        this.hassetpaypassword = hassetpaypassword;
    }

    public LoginPurse getPurse() {
        return purse;
    }

    public void setPurse(LoginPurse purse) {
        this.purse = purse;
    }

    public String getMem_id() {
        return mem_id;
    }

    public void setMem_id(String mem_id) {
        this.mem_id = mem_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    private String username;


    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    private int uid;


    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    private int sex;


    public int getReal() {
        return real;
    }

    public void setReal(int real) {
        this.real = real;
    }

    /**
     * Separate from realstatus; setting one does not change the other.
     */
    private int real;


    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    private String nickname;


    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    private String password;


    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    private String phone;


    /**
     * MainactAdapter hands this to HttpUtils.onNetAcition for the "我的" row; when it is null or
     * empty that row's image is left as it was.
     */
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    private String avatar;


    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    private String qq;


    public float getFrozen() {
        return frozen;
    }

    public void setFrozen(float frozen) {
        this.frozen = frozen;
    }

    /**
     * frozen and balance are separate float fields; nothing here keeps them in step, and both read
     * 0.0f until set.
     */
    private float frozen;


    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    private float balance;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int type;


    public String getSdkuserid() {
        return sdkuserid;
    }

    public void setSdkuserid(String sdkuserid) {
        this.sdkuserid = sdkuserid;
    }

    private String sdkuserid;


    public String getAccesstoken() {
        return accesstoken;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    private String accesstoken;


    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    private String identifier;

    public int getExpaire_time() {
        return expaire_time;
    }

    public void setExpaire_time(int expaire_time) {
        this.expaire_time = expaire_time;
    }

    private int expaire_time;

    /**
     * Lists most fields in a fixed order, but currentRolInfo, typestatus, realstatus,
     * share_user_id, app_sharenewuser, login_game_id, memberlevel, hassetpassword, isspeak and
     * loginbean are left out, and a new field shows up only once it is added to this
     * concatenation.
     */
    @Override
    public String toString() {
        // A null pokergame prints as an empty value rather than the word null, while a null purse
        // prints as null through string concatenation.
        String poker = "";
        if (pokergame != null) {
            poker = pokergame.toString();
        }

        return "TYUserInfo{" +
                "username='" + username + '\'' +
                ", uid=" + uid +
                ", sex=" + sex +
                ", real=" + real +
                ", identity='" + identity + '\'' +
                ", name='" + name + '\'' +
                ", nickname='" + nickname + '\'' +
                ", password='" + password + '\'' +
                ", phone='" + phone + '\'' +
                ", avatar='" + avatar + '\'' +
                ", qq='" + qq + '\'' +
                ", frozen=" + frozen +
                ", pokergame=" + poker +
                ", balance=" + balance +
                ", type=" + type +
                ", agent_id=" + agent_id +
                ", huanxiniduuid='" + huanxiniduuid + '\'' +
                ", sdkuserid='" + sdkuserid + '\'' +
                ", groups=" + groups +
                ", accesstoken='" + accesstoken + '\'' +
                ", identifier='" + identifier + '\'' +
                ", expaire_time=" + expaire_time +
                ", mem_id=" + mem_id +
                ", weixin_open_id=" + weixin_open_id +
                ", huanxin=" + huanxin +
                ", email='" + email + '\'' +
                ", hassetpaypassword=" + hassetpaypassword +
                ", purse=" + purse +
                '}';
    }
}
