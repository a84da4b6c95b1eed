/*
 * Empty marker event: posting it is the whole signal, with no data.
 */
package com.pritania.core.card_compose.event;

// Refresh the card list after a compose
public class CardComposeRefreshCardListEvent {

    public CardComposeRefreshCardListEvent() {
    }

}
