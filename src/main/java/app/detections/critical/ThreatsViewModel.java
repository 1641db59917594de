package app.detections.critical;

import app.core.Event;
import app.data.TenorGifRepository;
import app.data.YonlyRepository;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import l.a.a0;

import n.q.b0;
import n.q.p_2;
import n.q.r_2;
import n.q.s_2;

public final class ThreatsViewModel extends b0{

    
    public final p_2<List<CriticalItem>> threats;
    public final r_2<Boolean> isLoading;
    public final r_2<Integer> listVisibility;
    public final r_2<Event<Integer>> eventLiveData;

    public final ScanModeSource threatsRepository;
    public final a0 defaultDispatcher;

    public final SimpleDateFormat timeFormat;
    public final SimpleDateFormat dateTimeFormat;

    
    /**
     * Each repository emission launches a coroutine in the view model scope that rebuilds the
     * threat list off the observer.
     */
    public ThreatsViewModel(TenorGifRepository repository, ScanModeSource threatsRepository, a0 defaultDispatcher) {
        super();
        this.threatsRepository = threatsRepository;
        this.defaultDispatcher = defaultDispatcher;
        // Date formats follow the device locale captured at creation; a locale change later is not
        // picked up.
        timeFormat = new SimpleDateFormat("EEE, d MMM", Locale.getDefault());
        dateTimeFormat = new SimpleDateFormat("MMM d, yyyy. HH:mm a", Locale.getDefault());
        eventLiveData =  new r_2<>();
        p_2<List<CriticalItem>> _criticalItems = new p_2<>();
        _criticalItems.m(((YonlyRepository) repository).observeDetectionCategories(), new s_2() {
            @Override
            public void d(Object o) {
                List list = (List) o;
                e.g.a.e.a.m0(n.i.b.f.B(ThreatsViewModel.this), null, null, new UpdateDetectionsJob(ThreatsViewModel.this, list, null), 3, null);
            }
        });
        threats = _criticalItems;

        // Starts as loading until the first list is produced.
        isLoading = new r_2<Boolean>(true);
        listVisibility = (r_2<Integer>) n.i.b.f.F(this.threats, VisibilityMapper.INSTANCE);
    }



}
