/*
 * Gson shape of the Mumbai bet history reply, reusing the Delhi Bet class for its entries.
 */
package com.pod009.app.model;

import java.util.List;

public class MumbaiBettingHistoryResponse {
    public List<DelhiBettingHistoryResponse.Bet> mumbaiBetting;
}
