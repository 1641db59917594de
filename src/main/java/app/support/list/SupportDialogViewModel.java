/*
 * Holds two one-shot event streams for a support dialog, a result code and a message, each empty
 * until something is posted.
 */
package app.support.list;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.core.Event;

public class SupportDialogViewModel extends ViewModel
{

    @NonNull
    public final MutableLiveData<Event<Integer>> resultCode = new MutableLiveData<>();

    @NonNull
    public final MutableLiveData<Event<String>> message = new MutableLiveData<>();
}
