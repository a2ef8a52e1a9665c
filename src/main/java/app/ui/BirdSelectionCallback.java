package app.ui;

import app.model.MessageItem;

/**
 * Receives a new message of the day.
 */
public interface BirdSelectionCallback {
    void onMessageReceived(MessageItem message);
}
