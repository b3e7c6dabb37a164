/*
 * Commission screen: on creation it shows the total field of the shared history layout. It then
 * asks the server for the commission history with the session body and hands the reply to a
 * CommissionCallback that holds this activity.
 */
package com.pod009.app.ui.history;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pod009.app.R;

import api.ApiClientHolder;
import app.callbacks.CommissionCallback;

public class CommissionHistoryActivity extends HistoryActivity {
    public TextView totalCommissionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        totalCommissionText = findViewById(R.id.total_commission);
        totalCommissionText.setVisibility(View.VISIBLE);
        ApiClientHolder.getService().getCommissionHistory(sessionBody()).enqueue(new CommissionCallback(this));
    }
}
