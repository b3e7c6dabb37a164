package ui;

/** A bet history screen, as BettingHistoryCallback holds it. */
public interface BettingHistoryView {
}
