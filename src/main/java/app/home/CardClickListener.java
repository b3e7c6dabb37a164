/*
 * Click listener for one home card: each instance holds its fragment and a fixed index, and a
 * click starts an activity from the fragment's context.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.pod009.app.ui.history.CommissionHistoryActivity;
import com.pod009.app.ui.history.DelhiBettingHistoryActivity;
import com.pod009.app.ui.history.MumbaiBettingHistoryActivity;
import com.pod009.app.ui.history.WinningHistoryActivity;

/** Opens a card's screen: 0 Mumbai bets, 1 Delhi bets, 2 commission, 3 winnings. */
public final class CardClickListener implements View.OnClickListener {
    /**
     * Order matters: an index picks its screen by position, and an index outside 0 to 3 throws on
     * click.
     */
    private static final Class<?>[] SCREENS = {MumbaiBettingHistoryActivity.class,
            DelhiBettingHistoryActivity.class, CommissionHistoryActivity.class, WinningHistoryActivity.class};
    public final HomeFragment fragment;
    public final int index;

    public CardClickListener(HomeFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // requireContext throws if the fragment is no longer attached when the click arrives.
        fragment.startActivity(new Intent(fragment.requireContext(), SCREENS[index]));
    }
}
