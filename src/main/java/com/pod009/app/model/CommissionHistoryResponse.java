/*
 * Gson shape of the commission history reply: the total as text, plus each entry's type, amount
 * and update date.
 */
package com.pod009.app.model;

import java.util.List;

public class CommissionHistoryResponse {

    public String totalCommission;

    public List<CommissionItem> commission;

    public static class CommissionItem {
        public String transactionType;
        public String transactionAmount;
        public String transactionUpdateDate;
    }
}
