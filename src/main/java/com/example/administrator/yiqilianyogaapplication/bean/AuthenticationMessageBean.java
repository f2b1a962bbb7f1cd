/*
 * Holds one account record as twelve string fields, each exposed through a getter and setter that
 * store and return the value with no checks or conversion.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

/**
 * No constructor is declared, so the implicit no-argument one creates an instance with every field
 * null until its setter is called. Numeric-looking values such as the ids stay text and must be
 * parsed by any caller doing arithmetic.
 */
public class AuthenticationMessageBean {
    private String id;
    private String ven_id;
    private String brand_id;
    private String phone;
    private String itime;
    private String unionid;
    private String type;
    private String ip_addr;
    private String stat;
    private String realname;
    private String repeat;
    private String urole;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVen_id() {
        return ven_id;
    }

    public void setVen_id(String ven_id) {
        this.ven_id = ven_id;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getItime() {
        return itime;
    }

    public void setItime(String itime) {
        this.itime = itime;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIp_addr() {
        return ip_addr;
    }

    public void setIp_addr(String ip_addr) {
        this.ip_addr = ip_addr;
    }

    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public String getUrole() {
        return urole;
    }

    public void setUrole(String urole) {
        this.urole = urole;
    }

    /**
     * The realname accessors come last although the field is declared tenth. Accessor order has no
     * effect, but renaming a getter or setter changes the property name seen by code that uses
     * JavaBean conventions.
     */
    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }
}
