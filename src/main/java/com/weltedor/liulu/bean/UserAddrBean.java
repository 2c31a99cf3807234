/*
 * Carries one address record as plain fields and accessors; it performs no validation, so empty or
 * null strings pass through unchanged.
 */
package com.weltedor.liulu.bean;

import java.io.Serializable;

/**
 * Implements Serializable, so an instance with its int and String fields can go through Java
 * object serialization as it is.
 */
public class UserAddrBean implements Serializable {

    private int addrId;
    private String address;
    /**
     * Int flag kept exactly as received; no code here limits it to 0 or 1.
     */
    private int blDefault;
    private int id;
    private String receiver;
    private String region;
    private String telephone;

    public int getAddrId() {
        return addrId;
    }

    public String getAddress() {
        return address;
    }

    public int getBlDefault() {
        return blDefault;
    }

    public int getId() {
        return id;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getRegion() {
        return region;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setAddrId(int addrId) {
        this.addrId = addrId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBlDefault(int blDefault) {
        this.blDefault = blDefault;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
