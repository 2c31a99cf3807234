// The app's own missing BankInfoBean: the bank and card type read off a card number's issuer prefix.
package com.weltedor.liulu.bean;

/**
 * Looks the card number's first six digits (its issuer number) up in a small table of common
 * Chinese issuers. A number not in the table gives "" for both.
 */
public class BankInfoBean {
    private static final String DEBIT = "借记卡";
    private static final String CREDIT = "信用卡";

    /**
     * Prefixes are tried in table order and the first match wins, so a prefix that begins with
     * another must be placed before it.
     */
    private static final String[][] ISSUERS = {
            {"622202", "中国工商银行", DEBIT},
            {"621226", "中国工商银行", DEBIT},
            {"622848", "中国农业银行", DEBIT},
            {"621700", "中国建设银行", DEBIT},
            {"622700", "中国建设银行", DEBIT},
            {"621661", "中国银行", DEBIT},
            {"456351", "中国银行", DEBIT},
            {"622260", "交通银行", DEBIT},
            {"622588", "招商银行", DEBIT},
            {"622575", "招商银行", CREDIT},
            {"621799", "中国邮政储蓄银行", DEBIT},
            {"622150", "中国邮政储蓄银行", DEBIT},
    };

    /**
     * Set here so that a number with no matching prefix still leaves both getters returning
     * non-null.
     */
    private String bankName = "";
    private String cardType = "";

    public BankInfoBean(String cardNumber) {
        for (String[] issuer : ISSUERS) {
            // A null cardNumber throws NullPointerException. A number shorter than six characters
            // matches nothing, and neither does one with spaces or dashes before the digits.
            if (cardNumber.startsWith(issuer[0])) {
                bankName = issuer[1];
                cardType = issuer[2];
                break;
            }
        }
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardType() {
        return cardType;
    }
}
