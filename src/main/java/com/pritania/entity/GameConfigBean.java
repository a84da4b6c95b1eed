/*
 * Wraps the game list; each entry's flags default to false, so a game that lacks them needs
 * neither an area nor a platform choice.
 */
package com.pritania.entity;

import java.util.List;

/**
 * Games a skin can be sent to, from app/gameConfig. hasArea says the game needs a server area,
 * hasQqWechat that the QQ/WeChat platform must be chosen.
 */
public class GameConfigBean {

    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    public static class ListDTO {
        private int id;
        private String name;
        private boolean hasArea;
        private boolean hasQqWechat;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns false when the field is absent, so no area is asked for.
         */
        public boolean getHasArea() {
            return hasArea;
        }

        public boolean getHasQqWechat() {
            return hasQqWechat;
        }
    }
}
