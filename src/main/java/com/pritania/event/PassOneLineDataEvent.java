/*
 * Carries no data; its arrival alone opens the skin choice.
 */
package com.pritania.event;

// Opens the skin choice after the one-line game
public class PassOneLineDataEvent {

    public PassOneLineDataEvent() {
    }

}
