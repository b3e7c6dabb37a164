/*
 * Mumbai bet history: each load posts the session and the date range and hands the reply to a
 * BettingHistoryCallback marked with market 1.
 */
package com.pod009.app.ui.history;

import api.ApiClientHolder;
import app.callbacks.BettingHistoryCallback;

public class MumbaiBettingHistoryActivity extends BettingHistoryActivity {

    @Override
    public void loadHistory(String startDate, int retries, String endDate) {
        ApiClientHolder.getService().getMumbaiBettingHistory(rangeBody(startDate, endDate))
                .enqueue(new BettingHistoryCallback(this, retries, startDate, 1));
    }
}
