/*
 * Order data the game fills through setters. It travels as a Parcelable in the intent that opens
 * CXWPaymentActivity, and WZSDK.pay posts each field as a form value. All twelve fields are
 * strings, so amount is shown and posted exactly as it was set.
 */
package com.example.cxwrysdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付信息
 */
public class PaymentInfo implements Parcelable {
    /**
     * Posted as the order's "agent"; WZSDK.pay takes it from here, not from AppConfig.agent.
     */
    private String agent;
    /**
     * Shown after "￥" on the payment screen and posted as "amount" unchanged; for example "6.00"
     * is shown as ￥6.00.
     */
    private String amount;
    private String billno;
    private String extrainfo;
    private String subject;
    private String istest;
    private String roleid;
    private String rolename;
    private String rolelevel;
    private String serverid;
    /**
     * Posted as "uid" from this object, so the game must set it; AppConfig.uid is not used for
     * payment.
     */
    private String uid;
    private String productid;

    public PaymentInfo() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. Adding, removing or moving a
     * field in one method without the other shifts every later field. Null strings survive the
     * round trip as null.
     */
    protected PaymentInfo(Parcel in) {
        agent = in.readString();
        amount = in.readString();
        billno = in.readString();
        extrainfo = in.readString();
        subject = in.readString();
        istest = in.readString();
        roleid = in.readString();
        rolename = in.readString();
        rolelevel = in.readString();
        serverid = in.readString();
        uid = in.readString();
        productid = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR so getParcelable can rebuild the object from the
     * intent.
     */
    public static final Creator<PaymentInfo> CREATOR = new Creator<PaymentInfo>() {
        @Override
        public PaymentInfo createFromParcel(Parcel in) {
            return new PaymentInfo(in);
        }

        @Override
        public PaymentInfo[] newArray(int size) {
            return new PaymentInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor field for field.
        dest.writeString(agent);
        dest.writeString(amount);
        dest.writeString(billno);
        dest.writeString(extrainfo);
        dest.writeString(subject);
        dest.writeString(istest);
        dest.writeString(roleid);
        dest.writeString(rolename);
        dest.writeString(rolelevel);
        dest.writeString(serverid);
        dest.writeString(uid);
        dest.writeString(productid);
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public String getExtrainfo() {
        return extrainfo;
    }

    public void setExtrainfo(String extrainfo) {
        this.extrainfo = extrainfo;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getIstest() {
        return istest;
    }

    public void setIstest(String istest) {
        this.istest = istest;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }
}
