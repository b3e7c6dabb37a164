/*
 * Gson shape of the game list reply: each game's name and result as text.
 */
package com.pod009.app.model;

import java.util.List;

public class GameListResponse {

    public List<Game> games;

    public static class Game {
        public String name;
        public String result;
    }
}
