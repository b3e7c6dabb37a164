package api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The one API service; its base URL is the setting api.base_url (default: this machine). */
public final class ApiClientHolder {
    public static ApiService service; // null builds it anew, for a new base URL

    public static ApiService getService() {
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(System.getProperty("api.base_url", "http://localhost:8080/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(ApiService.class);
        }
        return service;
    }
}
