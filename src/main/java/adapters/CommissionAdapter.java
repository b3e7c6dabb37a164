/*
 * Lists wallet transactions as rows: type on top, then a rupee amount and the update date beneath,
 * at normal row height.
 */
package adapters;

import com.pod009.app.model.WalletResponse.Transaction;

import java.util.List;

public final class CommissionAdapter extends TwoLineAdapter<Transaction> {
    public CommissionAdapter(List<Transaction> transactions) {
        // An amount of "50" with update date D shows "₹50  D" on the second line.
        super(transactions, transaction -> transaction.type,
                transaction -> "₹" + transaction.transactionAmount + "  " + transaction.transactionUpdateDate, false);
    }
}
