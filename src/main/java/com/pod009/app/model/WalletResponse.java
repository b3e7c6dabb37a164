/*
 * Holds the Transaction shape that CommissionAdapter lists; that adapter does not show status.
 */
package com.pod009.app.model;

public class WalletResponse {

    public static class Transaction {
        public String type;
        public String status;
        public String transactionAmount;
        public String transactionUpdateDate;
    }
}
