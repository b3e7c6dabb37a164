/*
 * Fills the home screen from one API reply, choosing by kind which model to cast the body to and
 * which fragment views to update. A missing body takes the failure path, which stops the spinners
 * and shows a connection toast. Because it is a raw Callback, a kind that does not match the
 * reply's type throws ClassCastException.
 */
package app.home;

import android.view.View;
import android.widget.Toast;

import com.pod009.app.R;
import com.pod009.app.model.BannerResponse;
import com.pod009.app.model.GameListResponse;
import com.pod009.app.model.WinningHistoryResponse;

import adapters.TwoLineAdapter;
import adapters.WinningHistoryAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Shows one home answer: kind 0 the game list, 1 the winners, 2 the banners. */
public final class HomeDataCallback implements Callback {
    public final HomeFragment fragment;
    public final int kind;

    public HomeDataCallback(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Retrofit gives a null body for an error status, so that case becomes a failure with no
        // throwable.
        if (response.body() == null) {
            onFailure(call, null);
        } else if (kind == 0) {
            GameListResponse games = (GameListResponse) response.body();
            if (games.games != null) {
                fragment.mainList.setAdapter(new TwoLineAdapter<>(games.games, game -> game.name, game -> game.result, false));
            }
            fragment.loadingBar.setVisibility(View.GONE);
            fragment.refreshLayout.setRefreshing(false);
        } else if (kind == 1) {
            WinningHistoryResponse winners = (WinningHistoryResponse) response.body();
            fragment.loadingView.setVisibility(View.GONE);
            // A missing list and an empty list both show emptyView; only a non-empty list replaces
            // the winners adapter.
            if (winners.allWinning == null || winners.allWinning.isEmpty()) {
                fragment.emptyView.setVisibility(View.VISIBLE);
            } else {
                fragment.secondaryList.setAdapter(new WinningHistoryAdapter(winners.allWinning));
            }
        } else {
            BannerResponse banners = (BannerResponse) response.body();
            if (banners.banners == null || banners.banners.isEmpty()) {
                fragment.bannerContainer.setVisibility(View.GONE);
            } else {
                // Banners carry only a title, so the second line stays empty, and fill sizes each
                // row as a full pager page.
                fragment.bannerPager.setAdapter(new TwoLineAdapter<>(banners.banners, banner -> banner.title, banner -> "", true));
            }
        }
    }

    /**
     * Used for real failures and for null bodies alike, it stops every home spinner whichever kind
     * failed.
     */
    @Override
    public void onFailure(Call call, Throwable t) {
        Toast.makeText(fragment.requireContext(),
                fragment.requireContext().getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
        fragment.loadingBar.setVisibility(View.GONE);
        fragment.loadingView.setVisibility(View.GONE);
        fragment.refreshLayout.setRefreshing(false);
    }
}
