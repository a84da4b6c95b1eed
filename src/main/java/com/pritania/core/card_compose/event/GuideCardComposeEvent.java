/*
 * Empty marker event; it carries no data, only its type matters.
 */
package com.pritania.core.card_compose.event;

// Open the card-compose entrance dialog
public class GuideCardComposeEvent {

    public GuideCardComposeEvent() {
    }

}
