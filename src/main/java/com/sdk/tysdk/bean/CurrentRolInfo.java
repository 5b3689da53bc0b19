/*
 * Holds the logged-in sub-account's member id and member name as a serializable bean whose private
 * fields are reached only through getters and setters.
 */
package com.sdk.tysdk.bean;

import java.io.Serializable;

/** The sub-account (role) the user is logged in with. */
public class CurrentRolInfo implements Serializable {

    private String mem_id;
    private String mem_name;

    public String getMem_id() {
        return mem_id;
    }

    public void setMem_id(String mem_id) {
        this.mem_id = mem_id;
    }

    public String getMem_name() {
        return mem_name;
    }

    public void setMem_name(String mem_name) {
        this.mem_name = mem_name;
    }
}
