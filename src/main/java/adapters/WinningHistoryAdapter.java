/*
 * Lists winnings as rows: game name on top, then a rupee amount and the date beneath, at normal
 * row height.
 */
package adapters;

import com.pod009.app.model.WinningHistoryResponse.Winning;

import java.util.List;

public final class WinningHistoryAdapter extends TwoLineAdapter<Winning> {
    public WinningHistoryAdapter(List<Winning> winnings) {
        super(winnings, winning -> winning.gameName, winning -> "₹" + winning.amount + "  " + winning.date, false);
    }
}
