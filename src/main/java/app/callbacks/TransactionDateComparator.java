package app.callbacks;

import com.pod009.app.model.WalletResponse;

import java.util.Comparator;

/** Orders transactions by {@code transactionUpdateDate} in descending order. */
public final class TransactionDateComparator implements Comparator {
    public final CommissionCallback owner;

    public TransactionDateComparator(CommissionCallback owner) {
        this.owner = owner;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // The second date is compared with the first, which reverses the order: larger date
        // strings come first.
        WalletResponse.Transaction first = (WalletResponse.Transaction) o1;
        WalletResponse.Transaction second = (WalletResponse.Transaction) o2;
        String secondDate = second.transactionUpdateDate;
        // Null dates become "", which sorts after every non-empty date.
        if (secondDate == null) {
            secondDate = "";
        }

        String firstDate = first.transactionUpdateDate;
        if (firstDate == null) {
            firstDate = "";
        }

        // This is plain string order, so it is chronological only for formats like yyyy-MM-dd
        // HH:mm:ss.
        return secondDate.compareTo(firstDate);
    }
}
