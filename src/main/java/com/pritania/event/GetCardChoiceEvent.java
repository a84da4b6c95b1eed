/*
 * Carries the chosen card page index, set once in the constructor.
 */
package com.pritania.event;

// A card page was chosen: switch to it
public class GetCardChoiceEvent {

    private int cardPage;

    public GetCardChoiceEvent(int cardPage) {
        this.cardPage = cardPage;
    }

    public int getCardPage() {
        return cardPage;
    }
}
