package app.data;

import kotlin.Pair;

/**
 * Persists and restores the gif selection state.
 */
public interface GifSelectionStore {
    void setSelectionSaved(boolean enabled);

    Pair<String, Integer> loadSelection(boolean onGifs, boolean offGifs);

    /** The dashboard's name (CombinedStatusObserver): the GIF for the VPN and connection state. */
    default Pair<String, Integer> getGif(boolean vpnOn, boolean connected) {
        return loadSelection(vpnOn, connected);
    }
}
