/*
 * Gson shape of the Delhi bet history reply; its Bet class also types the entries of the Mumbai
 * reply.
 */
package com.pod009.app.model;

import java.util.List;

public class DelhiBettingHistoryResponse {
    public List<Bet> delhiBetting;

    /** One bet, of either market. */
    public static class Bet {
        public String gameName;
        public String number;
        public String amount;
        public String date;
    }
}
