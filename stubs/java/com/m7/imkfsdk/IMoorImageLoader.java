// Stand-in for the 7moor customer-service SDK (com.moor.imkf core, com.m7.imkfsdk UI), written from the app's
// callers: there is no chat server to reach, so it connects nowhere and opens no chat.
package com.m7.imkfsdk;

/**
 * Loads the chat screen's images for the SDK (the app gives a Glide one). The stand-in shows no chat screen,
 * so it asks the loader for nothing.
 */
public interface IMoorImageLoader {
}
