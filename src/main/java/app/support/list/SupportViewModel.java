/*
 * Backs the support app picker. apps starts with a fixed list of six entries, selectedApp receives
 * the row the user taps, and resultCode carries screen events, also exposed as getEvents.
 */
package app.support.list;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.core.Event;

import java.util.List;

import kotlin.collections.ArraysKt;

public final class SupportViewModel extends ViewModel
{

    @NonNull
    public final MutableLiveData<List<SupportApp>> apps;

    @NonNull
    public final MutableLiveData<Event<Integer>> resultCode = new MutableLiveData<>();

    /**
     * AppClickListener posts a new Event here on every row tap.
     */
    @NonNull
    public final MutableLiveData<Event<SupportApp>> selectedApp =
            new MutableLiveData<>();

    /** The screen's events (AppsActivity's name for resultCode): 8 back, 0 cancel. */
    @NonNull
    public final MutableLiveData<Event<Integer>> getEvents()
    {
        return resultCode;
    }

    public SupportViewModel()
    {
        super();

        apps = new MutableLiveData<>();
        // asList gives a fixed-size list backed by the array, and every entry has an empty package
        // name.
        apps.setValue(
                ArraysKt.asList(
                        new SupportApp[]{
                                new SupportApp("Whatsapp", ""),
                                new SupportApp("Facebook", ""),
                                new SupportApp("Youtube", ""),
                                new SupportApp("Instagram", ""),
                                new SupportApp("Messenger", ""),
                                new SupportApp("Other", "")
                        }
                )
        );
    }
}
