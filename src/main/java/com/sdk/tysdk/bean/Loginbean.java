/*
 * Holds the login answer: member id, token and a list of sub-accounts. The class and its nested
 * Subaccount are Serializable, so a whole instance can be written to a stream. This works only if
 * the List implementation stored in subaccount is itself serializable.
 */
package com.sdk.tysdk.bean;

import java.io.Serializable;
import java.util.List;

/** user.login's answer: the member, its token and its sub-accounts. */
public class Loginbean implements Serializable {

    private String mem_id;
    private String token;
    private List<Subaccount> subaccount;

    public String getMem_id() {
        return mem_id;
    }

    public void setMem_id(String mem_id) {
        this.mem_id = mem_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<Subaccount> getSubaccount() {
        return subaccount;
    }

    public void setSubaccount(List<Subaccount> subaccount) {
        this.subaccount = subaccount;
    }

    /**
     * Each sub-account carries its own mem_id, separate from the outer member's mem_id.
     */
    public static class Subaccount implements Serializable {

        private String mem_id;
        private String nickname;

        public String getMem_id() {
            return mem_id;
        }

        public void setMem_id(String mem_id) {
            this.mem_id = mem_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
