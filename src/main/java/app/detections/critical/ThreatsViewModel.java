/*
 * Builds the state for the critical-threat list. A MediatorLiveData watches the repository's
 * detection categories, and each emission launches an UpdateDetectionsJob in viewModelScope,
 * carrying this view model and the emitted list. listVisibility follows threats: 8 for ten or
 * fewer items, 0 for more. The date formatters use the device default locale as it was at
 * construction.
 */
package app.detections.critical;

import app.core.Event;
import app.data.TenorGifRepository;
import app.data.YonlyRepository;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import kotlinx.coroutines.CoroutineDispatcher;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ThreatsViewModel extends ViewModel{

    
    public final MediatorLiveData<List<CriticalItem>> threats;
    public final MutableLiveData<Boolean> isLoading;
    public final MutableLiveData<Integer> listVisibility;
    public final MutableLiveData<Event<Integer>> eventLiveData;

    public final ScanModeSource threatsRepository;
    public final CoroutineDispatcher defaultDispatcher;

    public final SimpleDateFormat timeFormat;
    public final SimpleDateFormat dateTimeFormat;
    // The names DetectionsBuilder reads: the critical-count source and the row date format.
    public final ScanModeSource scanner;
    public final SimpleDateFormat infoDateFormatter;

    
    public ThreatsViewModel(TenorGifRepository repository, ScanModeSource threatsRepository, CoroutineDispatcher defaultDispatcher) {
        super();
        this.threatsRepository = threatsRepository;
        this.defaultDispatcher = defaultDispatcher;
        // The locale is captured once, so a later change of locale leaves these formatters
        // unchanged. SimpleDateFormat is not thread-safe, so nothing may use one of these from two
        // threads at once.
        timeFormat = new SimpleDateFormat("EEE, d MMM", Locale.getDefault());
        dateTimeFormat = new SimpleDateFormat("MMM d, yyyy. HH:mm a", Locale.getDefault());
        scanner = threatsRepository;
        // The same SimpleDateFormat instance as dateTimeFormat, not a copy.
        infoDateFormatter = dateTimeFormat;
        eventLiveData =  new MutableLiveData<>();
        MediatorLiveData<List<CriticalItem>> _criticalItems = new MediatorLiveData<>();
        // The cast requires a YonlyRepository.
        _criticalItems.addSource(((YonlyRepository) repository).observeDetectionCategories(), new Observer() {
            @Override
            public void onChanged(Object o) {
                List list = (List) o;
                // Every emission starts its own job and earlier jobs are not cancelled here;
                // viewModelScope cancels all of them when the view model is cleared.
                BuildersKt.launch(ViewModelKt.getViewModelScope(ThreatsViewModel.this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateDetectionsJob(ThreatsViewModel.this, list, null));
            }
        });
        threats = _criticalItems;

        isLoading = new MutableLiveData<Boolean>(true);
        // The cast holds because Transformations.map returns a MediatorLiveData, which is a
        // MutableLiveData. A value set on it directly is replaced at the next emission of threats.
        listVisibility = (MutableLiveData<Integer>) Transformations.map(this.threats, VisibilityMapper.INSTANCE);
    }



}
