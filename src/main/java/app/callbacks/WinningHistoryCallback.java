/*
 * Shows winning history from one response. A successful response with a non-empty `allWinning`
 * list gets a new `WinningHistoryAdapter` and hides the empty view. A null list either shows a "no
 * winning history" toast or the empty view, depending on the response status. An unsuccessful
 * response or a null body changes nothing.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.pod009.app.R;
import com.pod009.app.model.WinningHistoryResponse;
import com.pod009.app.ui.history.WinningHistoryActivity;

import java.util.ArrayList;
import java.util.List;

import adapters.WinningHistoryAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Shows the winning history in {@link WinningHistoryActivity}. */
public final class WinningHistoryCallback implements Callback {
    public final WinningHistoryActivity activity;

    public WinningHistoryCallback(WinningHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // Failures only show a toast; the empty view and the list are not touched.
        Toast.makeText( this.activity, this.activity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call call, Response r) {
        if (r.isSuccessful() && r.body() != null) {
            List allWinning = ((WinningHistoryResponse) r.body()).allWinning;

            // A null list with status "success" shows a toast and leaves the empty view as it was.
            // Any other status shows the empty view instead.
            if (allWinning == null) {
                if ("success".equals(((WinningHistoryResponse) r.body()).status)) {
                    Toast.makeText(this.activity, this.activity.getString( R.string.no_winning_history), Toast.LENGTH_SHORT).show();
                } else {
                    this.activity.emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                // A present but empty list also ends with the empty view shown.
                ArrayList winnings = new ArrayList(allWinning);
                if (!winnings.isEmpty()) {
                    this.activity.emptyView.setVisibility(View.GONE);
                    this.activity.recyclerView.setAdapter(new WinningHistoryAdapter(winnings));
                } else {
                    this.activity.emptyView.setVisibility(View.VISIBLE);
                }
            }
        }

    }
}
