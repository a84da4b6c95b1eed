/*
 * Carries the rush card state for one session and, when there is one, the card's id.
 */
package com.pritania.entity;

/**
 * The user's rush (sprint) card for a session, from user_exchange/getSprintCardRecord: status 1
 * usable, 2 used; only these two carry a sprintCard.
 */
public class RushCardBean {

    private int status;
    /**
     * Empty for any status other than 1 or 2, so check status before calling getId.
     */
    private SprintCard sprintCard;

    public int getStatus() {
        return status;
    }

    public SprintCard getSprintCard() {
        return sprintCard;
    }

    public static class SprintCard {
        private int id;

        public int getId() {
            return id;
        }
    }
}
