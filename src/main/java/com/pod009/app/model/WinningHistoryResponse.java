/*
 * Gson shape of the winners and winning history replies; allWinning stays null when its key is
 * absent.
 */
package com.pod009.app.model;

import java.util.List;

public class WinningHistoryResponse {

    public String status;

    public List<Winning> allWinning;

    public static class Winning {
        public String gameName;
        public String amount;
        public String date;
    }
}
