/*
 * Gson shape of the banners reply: a list of banners, each holding only a title.
 */
package com.pod009.app.model;

import java.util.List;

public class BannerResponse {

    public List<Banner> banners;

    public static class Banner {
        public String title;
    }
}
