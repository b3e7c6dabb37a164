/*
 * Lists bets as rows: game name and number on top, then a rupee amount and the date beneath, at
 * normal row height.
 */
package adapters;

import com.pod009.app.model.DelhiBettingHistoryResponse.Bet;

import java.util.List;

public final class BettingHistoryAdapter extends TwoLineAdapter<Bet> {
    public BettingHistoryAdapter(List<Bet> bets) {
        // Two spaces separate the parts, so a bet on Gali with number 42 gets the title "Gali
        // 42".
        super(bets, bet -> bet.gameName + "  " + bet.number, bet -> "₹" + bet.amount + "  " + bet.date, false);
    }
}
