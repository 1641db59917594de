package app.data;

import kotlin.Pair;

/**
 * Persists and restores the gif selection state.
 */
public interface GifSelectionStore {
    void setSelectionSaved(boolean enabled);

    Pair<String, Integer> loadSelection(boolean onGifs, boolean offGifs);
}
