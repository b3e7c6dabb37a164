/*
 * Base class of the history screens: it sets the shared history layout and a vertical list, and
 * builds the session part of every request body. Each subclass shown calls super.onCreate first,
 * so the views and the layout manager exist before a reply can fill them.
 */
package com.pod009.app.ui.history;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pod009.app.R;

import storage.PreferencesHolder;

public abstract class HistoryActivity extends Activity {
    public View emptyView;
    public RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        emptyView = findViewById(R.id.empty_view);
        recyclerView = findViewById(R.id.history_list);
        // Without a layout manager, the RecyclerView lays out no rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    protected JsonObject sessionBody() {
        // The preferences are read on each call, so the body carries the session stored at request
        // time, and an absent key gives an empty string. For example, session s-1 and number 900
        // give {"session_id":"s-1","mobile_no":"900"}.
        PreferencesHolder prefs = new PreferencesHolder(this);
        JsonObject body = new JsonObject();
        body.addProperty("session_id", prefs.getSessionId());
        body.addProperty("mobile_no", prefs.getMobileNumber());
        return body;
    }
}
