/*
 * Retrofit interface of the app's endpoints, resolved against the base URL that ApiClientHolder
 * sets. The GET calls send nothing. Each POST sends a Gson JsonObject as its JSON body, which the
 * screens here build from the stored session and, for bets, a date range. Gson reads each reply
 * into the named model class.
 */
package api;

import com.google.gson.JsonObject;
import com.pod009.app.model.BannerResponse;
import com.pod009.app.model.CommissionHistoryResponse;
import com.pod009.app.model.DelhiBettingHistoryResponse;
import com.pod009.app.model.GameListResponse;
import com.pod009.app.model.MumbaiBettingHistoryResponse;
import com.pod009.app.model.WinningHistoryResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiService {

    @GET("banners")
    Call<BannerResponse> getBanners();

    @GET("games")
    Call<GameListResponse> getGameList();

    /**
     * Winners and winning history are both read into WinningHistoryResponse.
     */
    @POST("winners")
    Call<WinningHistoryResponse> getWinners(@Body JsonObject body);

    @POST("delhi_betting_history")
    Call<DelhiBettingHistoryResponse> getDelhiBettingHistory(@Body JsonObject body);

    @POST("mumbai_betting_history")
    Call<MumbaiBettingHistoryResponse> getMumbaiBettingHistory(@Body JsonObject body);

    @POST("winning_history")
    Call<WinningHistoryResponse> getWinningHistory(@Body JsonObject body);

    @POST("commission_history")
    Call<CommissionHistoryResponse> getCommissionHistory(@Body JsonObject body);
}
