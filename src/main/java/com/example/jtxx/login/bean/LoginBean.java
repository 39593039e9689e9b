/*
 * Models the logged-in user as result → account (id and status) and result → accountInfo (avatar,
 * nickname, gender). Every nested class is Serializable, which lets the same object be saved with
 * setObject under USERINFO and passed in a Bundle under "user". Callers branch on account.status
 * and read accountInfo for display, as ChatActivity does with the avatar.
 */
package com.example.jtxx.login.bean;

import com.example.jtxx.BaseBean;

import java.io.Serializable;

/**
 * 登录用户：PHONELOGIN、THIRDLOGIN、UPDATEUSERINFO 的返回
 */
public class LoginBean extends BaseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Readers such as ChatActivity null-check getResult and getAccountInfo before reading the
     * avatar.
     */
    public static class ResultBean implements Serializable {
        private AccountBean account;
        private AccountInfoBean accountInfo;

        public AccountBean getAccount() {
            return account;
        }

        public void setAccount(AccountBean account) {
            this.account = account;
        }

        public AccountInfoBean getAccountInfo() {
            return accountInfo;
        }

        public void setAccountInfo(AccountInfoBean accountInfo) {
            this.accountInfo = accountInfo;
        }
    }

    public static class AccountBean implements Serializable {
        /**
         * Held as a long, so ids beyond the int range still fit.
         */
        private long accountId;
        /**
         * 1：需要完善资料，3：已完善
         */
        private int status;

        public long getAccountId() {
            return accountId;
        }

        public void setAccountId(long accountId) {
            this.accountId = accountId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    public static class AccountInfoBean implements Serializable {
        private String avatar;
        private String nickName;
        /**
         * "1" 男，"2" 女
         */
        private String gender;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }
    }
}
