/*
 * Robolectric tests that run the real screens against a local MockWebServer and check what the
 * screens show and send. Each test puts replies by path into answers before the screen starts. The
 * dispatcher answers from that map on the server's thread and drops the connection for any path
 * not in it, which the app sees as a failure. await drives the main looper so that Retrofit
 * callbacks and delayed retries run, and body reads back what the app posted. Every POST body is
 * expected to carry the stored session s-1 with number 900.
 */
package com.pod009.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pod009.app.ui.history.*;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import api.ApiClientHolder;
import app.home.HomeFragment;
import okhttp3.mockwebserver.*;
import retrofit2.Call;
import storage.PreferencesHolder;

/** The app against a MockWebServer: a path answers its JSON in answers (' for "), else fails. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * This must equal the app's connection_error string, because the tests compare toast text.
     */
    private static final String CONNECTION_ERROR = "Connection error. Please try again.";
    /**
     * Maps a market name to its screen; the name also builds the request path and the reply's list
     * key.
     */
    private static final Map<String, Class<? extends HistoryActivity>> BET_SCREENS =
            Map.of("delhi", DelhiBettingHistoryActivity.class, "mumbai", MumbaiBettingHistoryActivity.class);
    private final MockWebServer server = new MockWebServer();
    /**
     * Concurrent because the dispatcher reads it on the server thread while tests write to it on
     * the test thread.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final SharedPreferences prefs = new PreferencesHolder(RuntimeEnvironment.getApplication()).prefs;
    private ActivityController<MainActivity> controller;

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = answers.get(request.getPath());
                // DISCONNECT_AT_START closes the socket before any reply, so the call fails
                // instead of getting an error status.
                return body == null ? new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)
                        : new MockResponse().setBody(body.replace('\'', '"'));
            }
        });
        server.start();
        // A new server may listen on a new port in each test, so the URL is set and the cached
        // service is cleared so that it is rebuilt against this server.
        System.setProperty("api.base_url", server.url("/").toString());
        ApiClientHolder.service = null;
        // commit, not apply, so the session is written before any screen reads it.
        prefs.edit().putString("session_id", "s-1").putString("mobile_no", "900").commit();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** The body of the next request to path, with ' for ". */
    private String body(String path) throws InterruptedException {
        RecordedRequest request;
        do {
            // takeRequest blocks until a request arrives; requests to other paths are consumed and
            // skipped, so a second call reads the next request to the same path.
            request = server.takeRequest();
        } while (!request.getPath().equals(path));
        // Swapping " for ' lets expected JSON be written inline, as range does.
        return request.getBody().readUtf8().replace('"', '\'');
    }

    /** Runs the main looper, its clock too, until done holds. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms give about five seconds of real time for the server thread and
        // as much looper clock, so a one-second retry delay comes due after 100 rounds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static String row(RecyclerView list, int position) {
        // Only laid-out children exist, so the position must be one the list has drawn.
        return ((TextView) list.getChildAt(position).findViewById(android.R.id.text1)).getText().toString();
    }

    private HomeFragment home() {
        // setup runs create, start and resume, so MainActivity has already added its only fragment
        // by the time it is read.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return (HomeFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
    }

    private <T extends HistoryActivity> T launch(Class<T> screen, String path, String answer) {
        // The answer is registered before onCreate sends the screen's request.
        answers.put(path, answer);
        return Robolectric.buildActivity(screen).setup().get();
    }

    private HistoryActivity bets(String market, String bets) {
        // Market "delhi" with bets X gives path /delhi_betting_history and reply
        // {'delhiBetting':[X]}.
        return launch(BET_SCREENS.get(market), "/" + market + "_betting_history", "{'" + market + "Betting':[" + bets + "]}");
    }

    private static String range(int fromDaysAgo, int toDaysAgo) {
        // range(3, 0) gives a start three days back and an end of today, matching the app's first
        // bet request.
        LocalDate today = LocalDate.now();
        return "{'session_id':'s-1','mobile_no':'900','start_date':'" + today.minusDays(fromDaysAgo)
                + "','end_date':'" + today.minusDays(toDaysAgo) + "'}";
    }

    @Test
    public void homeShowsBannersGamesWinnersAndNotice() throws Exception {
        // The winners request and the marquee text depend on these stored settings.
        prefs.edit().putBoolean("show_winners", true).putInt("winners_show_minutes", 60)
                .putString("marque_notice", "Draw at six").commit();
        answers.put("/banners", "{'banners':[{'title':'B1'},{'title':'B2'}]}");
        answers.put("/games", "{'games':[{'name':'Kalyan'}]}");
        answers.put("/winners", "{'allWinning':[{'gameName':'Gali'}]}");
        HomeFragment home = home();
        // The wait covers all three replies, which can arrive in any order.
        await(() -> home.mainList.getChildCount() == 1 && home.secondaryList.getChildCount() == 1
                && home.bannerPager.getAdapter() != null);
        assertEquals("Kalyan", row(home.mainList, 0));
        assertEquals("Gali", row(home.secondaryList, 0));
        assertEquals(2, home.bannerPager.getAdapter().getItemCount());
        assertEquals("Draw at six", home.marqueeText.getText().toString());
        assertFalse(home.loadingBar.isShown() || home.loadingView.isShown());
        // The winners POST carries only the session and no dates.
        assertEquals("{'session_id':'s-1','mobile_no':'900'}", body("/winners"));
    }

    @Test
    public void homeFailureIsTriedTwiceMoreThenShowsToast() throws Exception {
        HomeFragment home = home();
        // No answers are set, so every request fails until its retries are spent and the toast
        // shows.
        await(() -> CONNECTION_ERROR.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, home.activeCalls.size()); // banners and games, each tried three times
        assertFalse(home.loadingBar.isShown());
    }

    @Test
    public void pullToRefreshAsksForGamesAgainButNotForWinnersPastTheirMinutes() throws Exception {
        answers.put("/banners", "{}");
        answers.put("/games", "{}");
        HomeFragment home = home();
        // Winners are switched on only now, with zero minutes, so the refresh must still leave
        // them out.
        prefs.edit().putBoolean("show_winners", true).putInt("winners_show_minutes", 0).commit();
        await(() -> !home.loadingBar.isShown());
        // SwipeRefreshLayout keeps its listener in a private field, and reading it by reflection
        // calls the app's listener just as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is turned on first so that the wait below lasts until the games reply turns
        // it off.
        home.refreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.refreshLayout)).onRefresh();
        await(() -> !home.refreshLayout.isRefreshing());
        assertEquals(3, server.getRequestCount()); // banners once, games twice, no winners
    }

    @Test
    public void cardsOpenTheirScreensAndInactiveDelhiIsHidden() {
        home();
        // The card order matches CardClickListener's indexes 0 to 3 and the screen names below.
        int[] cards = {R.id.card_mumbai, R.id.card_delhi, R.id.card_my_account, R.id.card_add_funds};
        String[] screens = {"MumbaiBetting", "DelhiBetting", "Commission", "Winning"};
        for (int i = 0; i < cards.length; i++) {
            controller.get().findViewById(cards[i]).performClick();
            assertEquals("com.pod009.app.ui.history." + screens[i] + "HistoryActivity",
                    shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        }
        prefs.edit().putBoolean("delhi_active", false).commit();
        // The setting is read when home is built, so a fresh home is needed to see the card
        // hidden.
        home();
        assertEquals(View.GONE, controller.get().findViewById(R.id.card_delhi).getVisibility());
    }

    @Test
    public void leavingHomeCancelsCallsAndPendingRetries() throws Exception {
        HomeFragment home = home();
        // With no answers set, requests fail and retries are posted; a Runnable posted with
        // postDelayed is a message with what 0, so this waits until a retry is pending.
        await(() -> home.delayHandler.hasMessages(0)); // a retry waits
        // The calls are copied before destroy so they can still be checked after the fragment's
        // list empties.
        List<Call> calls = new ArrayList<>(home.activeCalls);
        controller.destroy();
        assertTrue(calls.stream().allMatch(Call::isCanceled));
        // Five seconds of looper time let any pending retry come due, and none may start a call or
        // show a toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(home.activeCalls.isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsTheBetsOfTheFourDaysEndingToday() throws Exception {
        for (String market : BET_SCREENS.keySet()) {
            HistoryActivity bets = bets(market, "{'gameName':'Gali','number':'42'}");
            // The single bet row renders in the title form BettingHistoryAdapter builds.
            await(() -> bets.recyclerView.getChildCount() == 1);
            assertEquals("Gali  42", row(bets.recyclerView, 0));
            // The first request covers the four days ending today.
            assertEquals(range(3, 0), body("/" + market + "_betting_history"));
        }
    }

    @Test
    public void emptyBetsStepBackFourDaysThreeTimesThenShowEmptyView() throws Exception {
        for (String market : BET_SCREENS.keySet()) {
            // Requests are counted from here because both markets share the server within this
            // test.
            int asked = server.getRequestCount();
            await(bets(market, "").emptyView::isShown);
            // The first request plus three earlier ranges make four requests before emptyView
            // shows.
            assertEquals(asked + 4, server.getRequestCount());
            // This skips the first request, the four days ending today.
            body("/" + market + "_betting_history");
            // The second request steps back four whole days, from seven days ago to four days ago,
            // just before the first range.
            assertEquals(range(7, 4), body("/" + market + "_betting_history"));
        }
    }

    @Test
    public void showsWinningsOrTheirToast() throws Exception {
        HistoryActivity winnings = launch(WinningHistoryActivity.class, "/winning_history", "{'allWinning':[{'gameName':'Kalyan'}]}");
        await(() -> winnings.recyclerView.getChildCount() == 1);
        assertEquals("Kalyan", row(winnings.recyclerView, 0));
        // A reply without allWinning shows a toast instead of a list.
        launch(WinningHistoryActivity.class, "/winning_history", "{'status':'success'}");
        await(() -> "No winning history yet.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void showsCommissionTotalAndNewestFirst() throws Exception {
        // The total has spaces and one decimal place; the entries are out of date order, and one
        // has no date.
        CommissionHistoryActivity commission = launch(CommissionHistoryActivity.class, "/commission_history",
                "{'totalCommission':' 1234.5 ','commission':[{'transactionType':'old','transactionUpdateDate':'2026-01-02'},"
                + "{'transactionType':'undated'},{'transactionType':'new','transactionUpdateDate':'2026-03-01'}]}");
        await(() -> commission.recyclerView.getChildCount() == 3);
        // The total is trimmed and shown with two decimal places.
        assertEquals("₹1234.50", commission.totalCommissionText.getText().toString());
        // Rows are ordered by update date, newest first, and the undated entry comes last.
        assertEquals("new", row(commission.recyclerView, 0));
        assertEquals("old", row(commission.recyclerView, 1));
        assertEquals("undated", row(commission.recyclerView, 2));
    }

    @Test
    public void emptyWinningsAndCommissionShowEmptyViews() throws Exception {
        await(launch(WinningHistoryActivity.class, "/winning_history", "{'allWinning':[]}").emptyView::isShown);
        CommissionHistoryActivity commission =
                launch(CommissionHistoryActivity.class, "/commission_history", "{'totalCommission':' ','commission':[]}");
        await(commission.emptyView::isShown);
        // A blank total shows as ₹0.
        assertEquals("₹0", commission.totalCommissionText.getText().toString());
    }

    @Test
    public void historyFailureShowsConnectionErrorOnEveryScreen() throws Exception {
        for (Class<? extends HistoryActivity> screen : List.of(DelhiBettingHistoryActivity.class,
                MumbaiBettingHistoryActivity.class, WinningHistoryActivity.class, CommissionHistoryActivity.class)) {
            // The reset stops a toast from the previous screen from satisfying the wait.
            ShadowToast.reset();
            // No answers are set, so each screen's request fails.
            Robolectric.buildActivity(screen).setup();
            await(() -> CONNECTION_ERROR.equals(ShadowToast.getTextOfLatestToast()));
        }
    }
}
