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
        // o1 lands in o2r and o2 in o1r, which reverses the order: larger date strings come first.
        WalletResponse.Transaction o2r = (WalletResponse.Transaction) o1;
        WalletResponse.Transaction o1r = (WalletResponse.Transaction) o2;
        String o1rDate = o1r.transactionUpdateDate;
        // Null dates become "", which sorts after every non-empty date.
        if (o1rDate == null) {
            o1rDate = "";
        }

        String o2rDate = o2r.transactionUpdateDate;
        if (o2rDate == null) {
            o2rDate = "";
        }

        // This is plain string order, so it is chronological only for formats like yyyy-MM-dd
        // HH:mm:ss.
        return o1rDate.compareTo(o2rDate);
    }
}
