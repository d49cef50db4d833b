/*
 * Models one bank entry and builds lists of them. parseMyBindBank turns a JSON array of bound
 * accounts into items and derives last4 from each account number. parseAllBank returns a fixed
 * list of banks as savings-card entries. The private card fields back getLast4, which rebuilds
 * last4 from cardNo on every call, so a cardNo set later wins over any stored last4.
 */
package com.wc310.gl.easyincome.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankItem implements Serializable{
    public String orgId;
    public String orgName;
    public String bankAccount;
    public String bankCode;

    public int group;
    public boolean select;
    public String last4;

    // The wallet's card: bank name, card number and the server's card id.
    private String bankName;
    private String cardNo;
    private String cardId;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    /**
     * The last four characters of the card number (the whole number when shorter); without a
     * number, the last4 as given.
     */
    public String getLast4() {
        if (cardNo != null) {
            // For example, cardNo "6222021234" keeps "1234", while "12" is shorter than four and
            // becomes last4 whole.
            if (cardNo.length() >= 4) {
                setLastFour(cardNo);
            } else {
                last4 = cardNo;
            }
        }
        return last4;
    }

    public static List<BankItem> parseMyBindBank(String val) {
        // Stays null, not an empty list, when the array is empty or the text fails to parse, so
        // callers must check for null.
        List<BankItem> mBankList = null;
        try {
            JSONArray mJa = new JSONArray(val);
            if (mJa.length() > 0) {
                int len = mJa.length();
                mBankList = new ArrayList<>(len);
                for (int i=0;i<len;i++) {
                    JSONObject mJo = mJa.getJSONObject(i);
                    BankItem mBi = new BankItem();
                    // The "BankCode" value lands in orgId, and bankCode is left unset for these
                    // items.
                    mBi.orgId = mJo.optString("BankCode");
                    mBi.orgName = mJo.optString("ORG_NAME");
                    mBi.bankAccount = mJo.optString("ACCOUNT");
                    // A non-empty account is needed here, because the string "" from optString
                    // makes setLastFour throw, and only JSONException is caught.
                    mBi.setLastFour(mBi.bankAccount);
                    mBankList.add(mBi);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mBankList;
    }

    public static ArrayList<BankItem> parseAllBank(String val) {

        String bankArr[] = new String[]{"中国银行", "工商银行", "建设银行", "农业银行", "招商银行", "光大银行", "广发银行", "交通银行", "中信银行", "民生银行", "平安银行", "兴业银行", "华夏银行", "邮政银行", "浦发银行"};


        ArrayList<BankItem> mList = new ArrayList<>();
        for(String bankName : bankArr){
            BankItem bankItem = new BankItem();
            // Every entry gets the same orgId and group, with the card type appended only to
            // orgName and the plain name kept in bankCode.
            bankItem.orgId = "dId";
            bankItem.group = 30;
            bankItem.orgName = bankName + "(储蓄卡)";
            bankItem.bankCode = bankName;
            mList.add(bankItem);
        }
        return mList;
    }

    /**
     * cardNum must be non-null with at least four characters; for "ABCD1234" the begin index is 8
     * - 4 = 4, giving "1234".
     */
    public void setLastFour(String cardNum) {
        this.last4 = cardNum.substring(cardNum.length() - 4, cardNum.length());
    }

    @Override
    public String toString() {
        // Fields are joined with colons, and a null field prints as "null".
        return this.orgId + ":" + this.orgName + ":" + this.bankAccount;
    }
}
