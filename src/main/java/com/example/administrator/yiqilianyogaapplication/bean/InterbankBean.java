/*
 * Holds two strings, an interbank code and a branch name, each with a getter and setter; the
 * explicit empty constructor is the only one and leaves both fields null.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

public class InterbankBean {
    private String interbankCode;
    private String branchName;

    public InterbankBean() {
    }


    public String getInterbankCode() {
        return interbankCode;
    }

    public void setInterbankCode(String interbankCode) {
        this.interbankCode = interbankCode;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }
}
