package app.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Base fragment that logs a screen view to Firebase Analytics and notifies
 * subclasses through {@link #onScreenEntered()}.
 */
public abstract class AnalyticsFragment extends Fragment {

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onScreenEntered();
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(requireContext());
        Bundle bundle = new Bundle();
        bundle.putString("screen_class", getScreenName());
        instance.logEvent("screen_view", bundle);
    }

    /**
     * Called from {@link #onDestroyView()}.
     */
    public abstract void onScreenEntered();

    /**
     * @return the screen class name that is logged to analytics
     */
    public abstract String getScreenName();

}
