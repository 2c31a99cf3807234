/*
 * Holds a user-profile response: a status code and message plus one nested UserInfoBean of
 * counters, amounts and profile details. The nested bean only stores values and neither totals nor
 * checks any of them, so every number is whatever was last set. Int fields read 0 and String
 * fields read null if never set. getUserInfo returns the stored nested object itself, so changes
 * made through it are seen by every holder of this response.
 */
package com.weltedor.liulu.bean;

public class UserInfosBean {

    private int code;
    private String msg;
    private UserInfoBean userInfo;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Flat record of one user's profile fields: ints for the counts and codes, doubles for score,
     * lingQian and yue, and Strings for name, mobile and photo.
     */
    public static class UserInfoBean {

        private int collectGoodsCount;
        private int userFootCount;
        private String userName;
        /**
         * score, lingQian and yue are doubles, so fractional values are kept, but adding or
         * subtracting them follows binary floating-point rounding, e.g. 0.1 + 0.2 gives
         * 0.30000000000000004, so format them before display.
         */
        private double score;
        private int shopStatus;
        private int collectShopCount;
        private double lingQian;
        /**
         * The collectdai* counters are separate int fields with no shared total; a caller that
         * needs a sum must add them, e.g. counts 1, 2 and 3 give 6.
         */
        private int collectdaiTuiCount;
        private int collectmsgCount;
        /**
         * userMobile is a String, so a leading plus sign or zero is kept as received.
         */
        private String userMobile;
        private int collectdaiPingCount;
        private int collectdaiShouCount;
        private int collectdaiFuCount;
        private int collectdaiFaCount;
        /**
         * inviteCode is an int, so it is read and shown as a decimal number, e.g. 42 becomes "42"
         * when appended to a string.
         */
        private int inviteCode;
        /**
         * userSex and shopStatus are stored as raw ints; this class gives no meaning to any
         * particular value.
         */
        private int userSex;
        private String userPhoto;
        private int userId;
        private double yue;

        public int getCollectGoodsCount() {
            return collectGoodsCount;
        }

        public int getCollectShopCount() {
            return collectShopCount;
        }

        public int getCollectdaiFaCount() {
            return collectdaiFaCount;
        }

        public int getCollectdaiFuCount() {
            return collectdaiFuCount;
        }

        public int getCollectdaiPingCount() {
            return collectdaiPingCount;
        }

        public int getCollectdaiShouCount() {
            return collectdaiShouCount;
        }

        public int getCollectdaiTuiCount() {
            return collectdaiTuiCount;
        }

        public int getCollectmsgCount() {
            return collectmsgCount;
        }

        public int getInviteCode() {
            return inviteCode;
        }

        public double getLingQian() {
            return lingQian;
        }

        public double getScore() {
            return score;
        }

        public int getShopStatus() {
            return shopStatus;
        }

        public int getUserFootCount() {
            return userFootCount;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserPhoto() {
            return userPhoto;
        }

        public int getUserSex() {
            return userSex;
        }

        public double getYue() {
            return yue;
        }

        public void setCollectGoodsCount(int collectGoodsCount) {
            this.collectGoodsCount = collectGoodsCount;
        }

        public void setCollectShopCount(int collectShopCount) {
            this.collectShopCount = collectShopCount;
        }

        public void setCollectdaiFaCount(int collectdaiFaCount) {
            this.collectdaiFaCount = collectdaiFaCount;
        }

        public void setCollectdaiFuCount(int collectdaiFuCount) {
            this.collectdaiFuCount = collectdaiFuCount;
        }

        public void setCollectdaiPingCount(int collectdaiPingCount) {
            this.collectdaiPingCount = collectdaiPingCount;
        }

        public void setCollectdaiShouCount(int collectdaiShouCount) {
            this.collectdaiShouCount = collectdaiShouCount;
        }

        public void setCollectdaiTuiCount(int collectdaiTuiCount) {
            this.collectdaiTuiCount = collectdaiTuiCount;
        }

        public void setCollectmsgCount(int collectmsgCount) {
            this.collectmsgCount = collectmsgCount;
        }

        public void setInviteCode(int inviteCode) {
            this.inviteCode = inviteCode;
        }

        public void setLingQian(double lingQian) {
            this.lingQian = lingQian;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public void setShopStatus(int shopStatus) {
            this.shopStatus = shopStatus;
        }

        public void setUserFootCount(int userFootCount) {
            this.userFootCount = userFootCount;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserMobile(String userMobile) {
            this.userMobile = userMobile;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserPhoto(String userPhoto) {
            this.userPhoto = userPhoto;
        }

        public void setUserSex(int userSex) {
            this.userSex = userSex;
        }

        public void setYue(double yue) {
            this.yue = yue;
        }
    }
}
