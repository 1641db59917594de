/*
 * Inflates the layout resource id found under "layout.id", without attaching it to the container.
 * Arguments are required: without them layoutId is null and unboxing it throws
 * NullPointerException.
 */
package app.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public final class LayoutFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;

        Bundle arguments = getArguments();
        Integer layoutId = arguments != null ? arguments.getInt("layout.id") : null;
        view = inflater.inflate(layoutId.intValue(), container, false);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
