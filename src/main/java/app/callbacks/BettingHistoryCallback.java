/*
 * Handles Retrofit results for Delhi and Mumbai betting-history requests, with `kind` choosing
 * which activity type and response type every cast uses. A non-empty list replaces the recycler
 * view's adapter and hides the empty view. A failed or empty answer with retries left moves the
 * date window back and hands a new request to the activity's `loadHistory`, so one screen load can
 * chain several requests until data arrives or `retriesLeft` reaches zero. Connection failures
 * only show a toast and trigger no retry.
 */
package app.callbacks;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.pod009.app.R;
import com.pod009.app.model.DelhiBettingHistoryResponse;
import com.pod009.app.model.MumbaiBettingHistoryResponse;
import com.pod009.app.ui.history.DelhiBettingHistoryActivity;
import com.pod009.app.ui.history.MumbaiBettingHistoryActivity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

import adapters.BettingHistoryAdapter;

import ui.BettingHistoryView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Single Retrofit callback for both delhi and mumbai bet-history fetches.
 *
 * <ul>
 *   <li>Success  → populate list, hide empty view.</li>
 *   <li>No data  → delegate to {@code activity.loadHistory(startDate, retries-1, endDate)}
 *       to walk back through date ranges until data is found or retries run out.</li>
 *   <li>Failure  → show connection-error toast.</li>
 * </ul>
 */
public final class BettingHistoryCallback
    implements Callback
{
    /**
     * Both the activity casts and the response-body casts depend on this value. A `kind` of 0
     * needs a `DelhiBettingHistoryActivity`, and any other value needs a
     * `MumbaiBettingHistoryActivity`; a mismatch throws `ClassCastException` on the first
     * callback.
     */
    public final int    kind;          // 0 = delhi, anything else = mumbai
    public final BettingHistoryView activity;
    /**
     * Each fallback request passes this value minus one. At 0 the empty view is shown instead, so
     * a chain that starts at 3 makes at most three earlier requests.
     */
    public final int    retriesLeft;   // retries remaining before stopping
    /**
     * Parsed with the activity's `dateFormat` as the anchor for the next, earlier window. If
     * parsing fails, the retry is abandoned and the empty view is shown.
     */
    public final String date;          // date requested by this call

    public BettingHistoryCallback(BettingHistoryView activity,
                                   int retriesLeft,
                                   String date,
                                   int kind) {
        this.kind        = kind;
        this.activity    = activity;
        this.retriesLeft = retriesLeft;
        this.date        = date;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Only a toast is shown, so the list, the empty view and any retry chain are left as they
        // were.
        switch (kind) {
            case 0: {
                Context ctx = (DelhiBettingHistoryActivity) activity;
                Toast.makeText(ctx, ctx.getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                Context ctx = (MumbaiBettingHistoryActivity) activity;
                Toast.makeText(ctx, ctx.getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    @Override
    public void onResponse(Call call,
                           Response response) {
        if (kind == 0) {
            // ── Delhi path ──────────────────────────────────────────────────────────
            if (response.isSuccessful() && response.body() != null
                    && ((DelhiBettingHistoryResponse) response.body()).delhiBetting != null
                    && !((DelhiBettingHistoryResponse) response.body()).delhiBetting.isEmpty()) {
                // This branch needs a successful HTTP status, a body and a non-null, non-empty
                // `delhiBetting` list. HTTP errors and empty lists both fall through to the retry
                // branch.
                DelhiBettingHistoryActivity dha = (DelhiBettingHistoryActivity) activity;
                dha.emptyView.setVisibility(View.GONE);
                dha.recyclerView.setVisibility(View.VISIBLE);
                // The adapter gets its own copy of the list rather than the response body's list.
                ArrayList list =
                        new ArrayList<>(((DelhiBettingHistoryResponse) response.body()).delhiBetting);
                dha.recyclerView.setAdapter(new BettingHistoryAdapter(list));
            } else if (retriesLeft > 0) {
                // No data — request the preceding date range
                try {
                    // Worked example: if `date` is the 10th, `newEnd` becomes the 9th and the new
                    // start date the 6th. The activity is then asked for the 6th to the 9th with
                    // one retry fewer.
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(((DelhiBettingHistoryActivity) activity).dateFormat.parse(date));
                    cal.add(Calendar.DAY_OF_MONTH, -1);

                    String newEnd = ((DelhiBettingHistoryActivity) activity).dateFormat.format(cal.getTime());
                    // Moves back three more days from `newEnd`, giving the start date that is
                    // passed as the first `loadHistory` argument.
                    cal.add(Calendar.DAY_OF_MONTH, -3);

                    ((DelhiBettingHistoryActivity) activity).loadHistory(
                            ((DelhiBettingHistoryActivity) activity).dateFormat.format(cal.getTime()),
                            retriesLeft - 1,
                            newEnd);
                } catch (ParseException e) {
                    ((DelhiBettingHistoryActivity) activity).emptyView.setVisibility(View.VISIBLE);
                    ((DelhiBettingHistoryActivity) activity).recyclerView.setVisibility(View.GONE);
                }
            } else {
                ((DelhiBettingHistoryActivity) activity).emptyView.setVisibility(View.VISIBLE);
                ((DelhiBettingHistoryActivity) activity).recyclerView.setVisibility(View.GONE);
            }
        } else {
            // ── Mumbai path ─────────────────────────────────────────────────────────
            if (response.isSuccessful() && response.body() != null
                    && ((MumbaiBettingHistoryResponse) response.body()).mumbaiBetting != null
                    && !((MumbaiBettingHistoryResponse) response.body()).mumbaiBetting.isEmpty()) {
                // Mirrors the Delhi path, but it reads `mumbaiBetting` and casts to the Mumbai
                // activity.
                MumbaiBettingHistoryActivity mha = (MumbaiBettingHistoryActivity) activity;
                mha.emptyView.setVisibility(View.GONE);
                mha.recyclerView.setVisibility(View.VISIBLE);
                ArrayList list =
                        new ArrayList<>(((MumbaiBettingHistoryResponse) response.body()).mumbaiBetting);
                mha.recyclerView.setAdapter(new BettingHistoryAdapter(list));
            } else if (retriesLeft > 0) {
                // No data — request the preceding date range
                try {
                    // The same window shift applies here: the day before `date` becomes the new
                    // end, and three days before that becomes the new start.
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(((MumbaiBettingHistoryActivity) activity).dateFormat.parse(date));
                    cal.add(Calendar.DAY_OF_MONTH, -1);

                    String newEnd = ((MumbaiBettingHistoryActivity) activity).dateFormat.format(cal.getTime());
                    cal.add(Calendar.DAY_OF_MONTH, -3);

                    ((MumbaiBettingHistoryActivity) activity).loadHistory(
                            ((MumbaiBettingHistoryActivity) activity).dateFormat.format(cal.getTime()),
                            retriesLeft - 1,
                            newEnd);
                } catch (ParseException e) {
                    ((MumbaiBettingHistoryActivity) activity).emptyView.setVisibility(View.VISIBLE);
                    ((MumbaiBettingHistoryActivity) activity).recyclerView.setVisibility(View.GONE);
                }
            } else {
                ((MumbaiBettingHistoryActivity) activity).emptyView.setVisibility(View.VISIBLE);
                ((MumbaiBettingHistoryActivity) activity).recyclerView.setVisibility(View.GONE);
            }
        }
    }
}
