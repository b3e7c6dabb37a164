/*
 * Fills the commission screen from one response in two independent steps. First the total label is
 * always set, falling back to "0" when the response or its total is missing. Then, when the list
 * is non-empty, each commission item is copied into a `WalletResponse.Transaction`, sorted
 * newest-date-first by `TransactionDateComparator`, and given to a new `CommissionAdapter`.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.pod009.app.R;
import com.pod009.app.model.CommissionHistoryResponse;
import com.pod009.app.model.WalletResponse;
import com.pod009.app.ui.history.CommissionHistoryActivity;

import java.util.ArrayList;
import java.util.Locale;

import adapters.CommissionAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Shows the total commission and the commission history in {@link CommissionHistoryActivity}. */
public final class CommissionCallback implements Callback {
    public final CommissionHistoryActivity activity;

    public CommissionCallback(CommissionHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        Toast.makeText( this.activity, this.activity.getString( R.string.connection_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call call, Response r) {
        String totalCommission;
        // A failed response or missing body leaves the total null, so the label below still gets
        // "₹0".
        if (r.isSuccessful() && r.body() != null) {
            totalCommission = ((CommissionHistoryResponse) r.body()).totalCommission;
        } else {
            totalCommission = null;
        }

        // Examples: null or blank becomes "0", "12.5" becomes "12.50", " 7 " becomes "7.00", and a
        // non-numeric "abc" is shown trimmed as-is. `Locale.US` keeps the decimal point a dot
        // whatever the device locale is.
        if (totalCommission == null || totalCommission.trim().isEmpty()) {
            totalCommission = "0";
        } else {
            try {
                totalCommission = String.format(Locale.US, "%.2f", Double.parseDouble(totalCommission.trim()));
            } catch (NumberFormatException e) {
                totalCommission = totalCommission.trim();
            }
        }

        // This is set before the list check, so the total is updated even when the history is
        // empty or the request failed.
        this.activity.totalCommissionText.setText( "₹" + totalCommission);
        if (r.isSuccessful() && r.body() != null && ((CommissionHistoryResponse) r.body()).commission != null &&
                !((CommissionHistoryResponse) r.body()).commission.isEmpty()) {
            this.activity.emptyView.setVisibility(View.GONE);
            ArrayList transactions = new ArrayList();

            for (CommissionHistoryResponse.CommissionItem item : ((CommissionHistoryResponse) r.body()).commission) {
                // Items are converted so that `CommissionAdapter` gets
                // `WalletResponse.Transaction` objects; `status` is set to an empty string.
                WalletResponse.Transaction txn = new WalletResponse.Transaction();
                txn.type = item.transactionType;
                txn.status = "";
                txn.transactionAmount = item.transactionAmount;
                txn.transactionUpdateDate = item.transactionUpdateDate;
                transactions.add(txn);
            }

            // The sort compares the date strings lexicographically, so the order is chronological
            // only if the server's format sorts that way. Null dates count as "" and end up last.
            transactions.sort(new TransactionDateComparator( this));
            this.activity.recyclerView.setAdapter( new CommissionAdapter( transactions));
        } else {
            // The recycler view's adapter is left unchanged here, so it is only replaced when
            // there is data to show.
            this.activity.emptyView.setVisibility(View.VISIBLE);
        }

    }
}
