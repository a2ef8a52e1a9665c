package app.ui;

import app.model.MessageItem;

/**
 * Receives the chosen bird as a MessageItem.
 */
public interface BirdSelectionCallback {
    void onBirdSelected(MessageItem bird);
}
