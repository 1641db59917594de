package app.profiler.countries;

import com.lantavia.yonly.R;

import app.core.Event;

import n.l.j;
import n.q.b0;
import n.q.r_2;

/**
 * selectedPosition is plain state, not observable; the UI must read it itself.
 */
public final class CountriesViewModel extends b0{

    

    public final r_2<Event<Integer>> eventLiveData = new r_2<>();
    public int selectedPosition;

    public final j<Integer> restOfWorldLabel = new j<>(R.string.countries_rest_of_world);
}
