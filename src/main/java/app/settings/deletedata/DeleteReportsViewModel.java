package app.settings.deletedata;

import androidx.lifecycle.LiveData;

import com.lantavia.yonly.R;

import app.core.Event;
import app.data.Resource;
import app.data.Status;
import app.data.YonlyRepository;

import n.q.b0;
import n.q.r_2;
import n.q.s_2;

import p.p.b.i;

/**
 * Drives the delete-reports button and reports how the removal ended as events: 121 or 120.
 */
public final class DeleteReportsViewModel extends b0 {
    public LiveData<Resource<Boolean>> removeLiveData;
    public final YonlyRepository repository;
    public final r_2<Event<Integer>> events;
    public final n.l.j<Integer> deleteButtonText;
    public final n.l.j<Integer> deleteVisibility;
    public final n.l.j<Boolean> deleteEnabled;
    public final n.l.j<Integer> deleteBackground;
    public final n.l.j<Integer> circleBackground;
    public final n.l.j<Integer> deleteTextColor;
    public final s_2 removeObserver;

    public DeleteReportsViewModel(YonlyRepository yonlyRepository) {
        super();
        i.e(yonlyRepository, "yonlyRepository");
        this.repository = yonlyRepository;
        this.events = new r_2<>();
        this.deleteButtonText = new n.l.j<>(Integer.valueOf(R.string.button_dialog_delete_reports));
        // 8 is View.GONE, so the delete control starts hidden.
        this.deleteVisibility = new n.l.j<>(Integer.valueOf(8));
        this.deleteEnabled = new n.l.j<>(Boolean.TRUE);
        this.deleteBackground = new n.l.j<>(Integer.valueOf(R.drawable.red_gradient_selectable));
        this.circleBackground = new n.l.j<>(Integer.valueOf(R.drawable.circle_background_selectable));
        this.deleteTextColor = new n.l.j<>(Integer.valueOf(R.color.button_x_enabled));
        // Posts the outcome of the removal and stops observing once it is finished
        this.removeObserver = new s_2() {
            @Override
            public void d(Object o) {
                Resource resource = (Resource) o;
                Status status;
                // A null resource, or one with no status, is ignored and the observer stays
                // attached.
                if (resource != null) {
                    status = resource.status;
                } else {
                    status = null;
                }
                if (status != null) {
                    int ordinal = status.ordinal();
                    if (ordinal != 0) {
                        if (ordinal == 1) {
                            DeleteReportsViewModel.this.postEvent(120);
                            // The removal live data must be set before this observer can fire;
                            // otherwise this throws.
                            LiveData<Resource<Boolean>> liveData = DeleteReportsViewModel.this.removeLiveData;
                            if (liveData == null) {
                                i.k("removeLiveData");
                                throw null;
                            }
                            liveData.k(this);
                        }
                    } else {
                        DeleteReportsViewModel.this.postEvent(121);
                        LiveData<Resource<Boolean>> liveData = DeleteReportsViewModel.this.removeLiveData;
                        if (liveData == null) {
                            i.k("removeLiveData");
                            throw null;
                        }
                        liveData.k(this);
                    }
                }
            }
        };
    }

    @Override
    public void b() {
        LiveData<Resource<Boolean>> liveData = this.removeLiveData;
        if (liveData != null) {
            final s_2 removeObserver = this.removeObserver;
            liveData.k(removeObserver);
        }
    }

    public final void onDeleteClicked() {
        // The enabled flag must never be null here; the call above throws if it is.
        Object enabled = this.deleteEnabled.b;
        i.c(enabled);
        // A click while disabled posts nothing.
        if ((Boolean) enabled) {
            this.postEvent(101);
        }
    }

    public final void postEvent(int eventId) {
        this.events.l(new Event<>(eventId));
    }
}
