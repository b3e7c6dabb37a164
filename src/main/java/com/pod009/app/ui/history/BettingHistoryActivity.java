package com.pod009.app.ui.history;

import android.os.Bundle;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import ui.BettingHistoryView;

/** A bet history: the four days ending today, then earlier ones while the answer is empty. */
public abstract class BettingHistoryActivity extends HistoryActivity implements BettingHistoryView {
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Calendar cal = Calendar.getInstance();
        String endDate = dateFormat.format(cal.getTime());
        cal.add(Calendar.DAY_OF_MONTH, -3);
        loadHistory(dateFormat.format(cal.getTime()), 3, endDate);
    }

    /** Asks for the bets from startDate to endDate, with a BettingHistoryCallback. */
    public abstract void loadHistory(String startDate, int retries, String endDate);

    protected JsonObject rangeBody(String startDate, String endDate) {
        JsonObject body = sessionBody();
        body.addProperty("start_date", startDate);
        body.addProperty("end_date", endDate);
        return body;
    }
}
