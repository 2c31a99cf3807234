// The app's own missing ChekBankCardBean: the server's identification of a bank card number.
package com.weltedor.liulu.bean;

/**
 * result is null, or has an empty bank, when the number is not a known card.
 */
public class ChekBankCardBean {
    private ResultBean result;

    /**
     * Check for null before reading bank or cardType; both strings may also be null when never
     * set.
     */
    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String bank;
        private String cardType;

        public String getBank() {
            return bank;
        }

        public String getCardType() {
            return cardType;
        }
    }
}
