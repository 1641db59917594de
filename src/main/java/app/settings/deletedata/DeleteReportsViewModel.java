/*
 * Exposes a delete button's text, visibility, enabled flag, drawables and text colour as bindable
 * fields, and reports outcomes as integer events through one LiveData. A click becomes event 101
 * only while deleteEnabled is true. removeObserver follows the result held in removeLiveData,
 * posts 121 or 120 for status ordinals 0 and 1 and then detaches itself; onCleared detaches it as
 * well if removeLiveData was ever assigned.
 */
package app.settings.deletedata;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;

import com.lantavia.yonly.R;

import app.core.Event;
import app.data.Resource;
import app.data.Status;
import app.data.YonlyRepository;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteReportsViewModel extends ViewModel {
    /**
     * Stays null until assigned; removeObserver throws UninitializedPropertyAccessException if it
     * reaches an outcome while this is null, and onCleared skips the detach.
     */
    public LiveData<Resource<Boolean>> removeLiveData;
    public final YonlyRepository repository;
    public final MutableLiveData<Event<Integer>> events;
    public final ObservableField<Integer> deleteButtonText;
    public final ObservableField<Integer> deleteVisibility;
    public final ObservableField<Boolean> deleteEnabled;
    public final ObservableField<Integer> deleteBackground;
    public final ObservableField<Integer> circleBackground;
    public final ObservableField<Integer> deleteTextColor;
    public final Observer removeObserver;

    public DeleteReportsViewModel(YonlyRepository yonlyRepository) {
        super();
        // A null repository throws here, before any field is set.
        Intrinsics.checkNotNullParameter(yonlyRepository, "yonlyRepository");
        this.repository = yonlyRepository;
        this.events = new MutableLiveData<>();
        this.deleteButtonText = new ObservableField<>(Integer.valueOf(R.string.button_dialog_delete_reports));
        // 8 is View.GONE, so whatever binds to this starts hidden.
        this.deleteVisibility = new ObservableField<>(Integer.valueOf(8));
        // Starts enabled, so the first click already posts its event.
        this.deleteEnabled = new ObservableField<>(Boolean.TRUE);
        this.deleteBackground = new ObservableField<>(Integer.valueOf(R.drawable.red_gradient_selectable));
        this.circleBackground = new ObservableField<>(Integer.valueOf(R.drawable.circle_background_selectable));
        this.deleteTextColor = new ObservableField<>(Integer.valueOf(R.color.button_x_enabled));
        // Posts the outcome of the removal and stops observing once it is finished
        this.removeObserver = new Observer() {
            @Override
            public void onChanged(Object o) {
                Resource resource = (Resource) o;
                Status status;
                // A null resource or null status does nothing and leaves the observer attached for
                // a later value.
                if (resource != null) {
                    status = resource.status;
                } else {
                    status = null;
                }
                if (status != null) {
                    int ordinal = status.ordinal();
                    // Ordinals other than 0 and 1 are ignored, so the observer keeps waiting.
                    if (ordinal != 0) {
                        if (ordinal == 1) {
                            DeleteReportsViewModel.this.postEvent(120);
                            LiveData<Resource<Boolean>> liveData = DeleteReportsViewModel.this.removeLiveData;
                            if (liveData == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("removeLiveData");
                                throw null;
                            }
                            // Detaching after the post means one outcome event per removal; later
                            // values from the same LiveData post nothing.
                            liveData.removeObserver(this);
                        }
                    } else {
                        // Ordinal 0 posts 121 and detaches, mirroring the ordinal 1 branch.
                        DeleteReportsViewModel.this.postEvent(121);
                        LiveData<Resource<Boolean>> liveData = DeleteReportsViewModel.this.removeLiveData;
                        if (liveData == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("removeLiveData");
                            throw null;
                        }
                        liveData.removeObserver(this);
                    }
                }
            }
        };
    }

    @Override
    public void onCleared() {
        LiveData<Resource<Boolean>> liveData = this.removeLiveData;
        // The null check keeps a view model that never started a removal from throwing when
        // cleared.
        if (liveData != null) {
            final Observer removeObserver = this.removeObserver;
            liveData.removeObserver(removeObserver);
        }
    }

    public final void onDeleteClicked() {
        Object enabled = this.deleteEnabled.get();
        // Throws NullPointerException if deleteEnabled was ever set to null.
        Intrinsics.checkNotNull(enabled);
        if ((Boolean) enabled) {
            this.postEvent(101);
        }
    }

    public final void postEvent(int eventId) {
        // setValue must run on the main thread and delivers at once to active observers.
        this.events.setValue(new Event<>(eventId));
    }
}
