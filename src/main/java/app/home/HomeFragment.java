/*
 * Builds the home screen: it binds views, reads display flags from preferences, wires the game
 * cards and pull-to-refresh, and starts network requests. Every request goes through
 * `enqueueCall`, which records the call in `activeCalls` and wraps its `HomeDataCallback` in an
 * `ApiCallback`. The `HomeDataCallback` receives a request code: 2 for banners, 1 for winners and
 * 0 for the game list. `onDestroyView` sets `destroyed`, cancels and forgets every recorded call,
 * and clears both main-thread handlers, so work queued for a dead view stops.
 */
package app.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.pod009.app.R;

import network.ApiCallback;

import api.ApiClientHolder;

import storage.PreferencesHolder;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;

public class HomeFragment extends Fragment {

    public static final int initialIndex = 0;

    public RecyclerView mainList;

    public SwipeRefreshLayout refreshLayout;

    public ProgressBar loadingBar;

    public TextView marqueeText;

    public ViewPager2 bannerPager;

    public LinearLayout bannerContainer;

    public View emptyView;

    public View loadingView;

    public RecyclerView secondaryList;

    public PreferencesHolder prefs;

    /** Set once the view or the fragment is destroyed; late answers are then dropped. */
    public boolean destroyed;

    /**
     * Both handlers run on the main looper. `onDestroyView` removes all of their pending messages
     * and callbacks.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public int activeRequests = 0;

    public final Handler delayHandler = new Handler(Looper.getMainLooper());
    public int pollCount = 0;

    public final ArrayList pendingItems = new ArrayList<>();
    /**
     * Every call passed to enqueueCall is added here and stays until onDestroyView() cancels and
     * clears the whole list.
     */
    public final ArrayList<Call> activeCalls  = new ArrayList<>();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);

        // `prefs` is created first because the marquee text, the Delhi card flag and `loadData`
        // all read from it.
        prefs = new PreferencesHolder(requireContext());

        mainList       = v.findViewById(R.id.game_list);
        refreshLayout  = v.findViewById(R.id.swipe_refresh);
        loadingBar     = v.findViewById(R.id.loading_progress);
        marqueeText    = v.findViewById(R.id.marquee_text);
        bannerPager    = v.findViewById(R.id.banner_pager);
        bannerContainer = v.findViewById(R.id.banner_container);
        emptyView      = v.findViewById(R.id.empty_view);
        loadingView    = v.findViewById(R.id.state_loading);

        secondaryList = v.findViewById(R.id.secondary_game_list);
        // The secondary list is optional in the layout, so it is only set up when present.
        if (secondaryList != null) {
            secondaryList.setLayoutManager(new LinearLayoutManager(requireContext()));
        }

        mainList.setLayoutManager(new LinearLayoutManager(requireContext()));

        // ── Marquee summary ───────────────────────────────────────────────
        String marqueeSummary = prefs.prefs.getString("marque_notice", "");
        // Setting the view selected is what lets a marquee-ellipsized `TextView` scroll. With no
        // saved notice, the layout's text is kept.
        if (marqueeSummary != null && !marqueeSummary.isEmpty()) {
            marqueeText.setText(marqueeSummary);
            marqueeText.setSelected(true);
        }

        // ── Card click handlers ───────────────────────────────────────────
        View cardMumbai     = v.findViewById(R.id.card_mumbai);
        View cardDelhi      = v.findViewById(R.id.card_delhi);
        View cardMyAccount  = v.findViewById(R.id.card_my_account);
        View cardAddFunds   = v.findViewById(R.id.card_add_funds);

        if (cardMumbai != null) {
            // Each card gets its own index in `CardClickListener`; the values 0 to 3 follow the
            // card order used here.
            cardMumbai.setOnClickListener(new CardClickListener(this, 0));
        }
        if (cardDelhi != null) {
            // The Delhi card shows by default. When `delhi_active` is false it is hidden and gets
            // no listener.
            if (prefs.prefs.getBoolean("delhi_active", true)) {
                cardDelhi.setOnClickListener(new CardClickListener(this, 1));
            } else {
                cardDelhi.setVisibility(View.GONE);
            }
        }
        if (cardMyAccount != null) {
            cardMyAccount.setOnClickListener(new CardClickListener(this, 2));
        }
        if (cardAddFunds != null) {
            cardAddFunds.setOnClickListener(new CardClickListener(this, 3));
        }

        // ── Pull-to-refresh ───────────────────────────────────────────────
        refreshLayout.setOnRefreshListener(new HomeRefreshListener(this));

        // Banners are requested once per view creation, separately from `loadData`.
        enqueueCall(ApiClientHolder.getService().getBanners(),
                new HomeDataCallback(this, 2));

        loadData();

        return v;
    }


    /**
     * Example: with `show_winners` true and the default limit of 10, a call at minute 7 requests
     * winners, but a call at minute 25 does not. The game list is requested in every case.
     */
    public final void loadData() {
        // Winners are requested only within the first "winners_show_minutes" minutes of the hour.
        boolean showWinners = prefs.prefs.getBoolean("show_winners", false)
                && Calendar.getInstance().get(Calendar.MINUTE)
                < prefs.prefs.getInt("winners_show_minutes", 10);
        if (showWinners) {

            // The empty view is hidden and the loading view shown only on the winners path.
            if (emptyView != null)   emptyView.setVisibility(View.GONE);
            if (loadingView != null) loadingView.setVisibility(View.VISIBLE);

            JsonObject winnersBody = new JsonObject();
            winnersBody.addProperty("session_id",     prefs.getSessionId());
            winnersBody.addProperty("mobile_no",  prefs.getMobileNumber());
            enqueueCall(ApiClientHolder.getService().getWinners(winnersBody),
                    new HomeDataCallback(this, 1));
        }

        enqueueCall(ApiClientHolder.getService().getGameList(),
                new HomeDataCallback(this, 0));
    }

    /**
     * Enqueues {@code call} asynchronously and tracks it in {@link #activeCalls}
     * so that it can be cancelled when the view is destroyed.
     *
     * @param call     the Retrofit call to enqueue
     * @param callback receives the result of the call
     */
    public final void enqueueCall(Call call,
                                  HomeDataCallback callback) {
        // The call is added before it is enqueued, so onDestroyView() can cancel it while it is
        // still in flight.
        activeCalls.add(call);
        // The result reaches `callback` through an `ApiCallback` wrapper that also holds this
        // fragment.
        call.enqueue(new ApiCallback(this, 2, callback));
    }


    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The flag is set before cancelling, and the call list is cleared afterward. `activeCalls`
        // grows with every `enqueueCall` until this point.
        destroyed = true;
        for (Call c : activeCalls) c.cancel();
        activeCalls.clear();
        delayHandler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The flag is also set here, in case `onDestroy` runs for a fragment whose view was never
        // destroyed.
        destroyed = true;
    }
}
