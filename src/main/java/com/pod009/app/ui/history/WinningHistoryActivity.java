/*
 * Winning history screen: after the shared setup, it asks for the winnings with the session body
 * and hands the reply to a WinningHistoryCallback.
 */
package com.pod009.app.ui.history;

import android.os.Bundle;

import api.ApiClientHolder;
import app.callbacks.WinningHistoryCallback;

public class WinningHistoryActivity extends HistoryActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApiClientHolder.getService().getWinningHistory(sessionBody()).enqueue(new WinningHistoryCallback(this));
    }
}
