/*
 * Shows the detail screen for one dashboard category, chosen by the "screen_id" argument and held
 * by a fragment-scoped CategoryViewModel. onCreateView builds the view model and logs the opening.
 * It then inflates the data-bound layout, picks a collapsed or expanded start, and fills five
 * frames with child fragments chosen by the category ordinal, which must be 2 to 5. Two observers
 * then react to integer codes from the view model. eventObserver handles the alerts stream:
 * dialogs, leaving the screen, scrolling and network requests. stateObserver handles the alert
 * events that LoadStateObserver and EventDispatchObserver post, and switches motion states.
 * applyKnowledgeLayout and applySummaryLayout reorder the content blocks vertically by rewriting
 * their top constraints.
 */
package app.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.lantavia.yonly.R;

import app.core.CreatorViewModelFactory;
import app.core.Event;
import app.core.VpnSettings;
import app.analytics.AnalyticsTracker;
import app.data.YonlyRepository;
import app.ui.binding.DashboardBinding2;
import app.detections.critical.CriticalSummaryFragment;
import app.detections.critical.CriticalThreatsFragment;
import app.details.knowledge.KnowledgeFragment;
import profiler.ui.ProfilerFragment;
import profiler.ui.ProfilerSummaryFragment;
import app.destroy.viewmodels.ContentProfilerDestroyFragment;
import app.details.securedtraffic.SecuredTrafficFragment;
import app.details.securedtraffic.SecuredTrafficFragment2;
import app.details.content.TrackersFragment;
import app.details.content.TrackersSummaryFragment;
import app.newsletter.NewsletterDialog;
import app.newsletter.NewsletterSubscription;
import app.fragment.AnalyticsFragment;
import cloud.Log2;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import kotlin.jvm.functions.Function0;

public final class DetailsFragment extends AnalyticsFragment {
    // Constraint sides used by the constraint set connections
    private static final int TOP = 3;
    /**
     * The values 3 and 4 equal ConstraintSet.TOP and ConstraintSet.BOTTOM, so connect() reads them
     * as those sides.
     */
    private static final int BOTTOM = 4;

    /**
     * Stays -1 until onCreateView reads "screen_id". The same value goes into the view model's
     * constructor and through toCategory when the top-section status is read and stored.
     */
    public int screenId = -1;

    /**
     * Keyed on the enum ordinal, so the names follow the declaration order of the category enum.
     * An ordinal outside 2 to 5 gives an empty name. It reads viewModel, which is set only in
     * onCreateView.
     */
    @Override
    public String getScreenName() {
        switch (viewModel.category.ordinal()) {
            case 2:
                return "Profiler";
            case 3:
                return "Threats";
            case 4:
                return "SecuredTraffic";
            case 5:
                return "Trackers";
            default:
                return "";
        }
    }

    /**
     * Obtained through ViewModelProviders, so a recreated view of the same fragment gets the
     * instance already in the fragment's store instead of a new one.
     */
    public CategoryViewModel viewModel;
    /**
     * Set in onCreateView. Both observers, both layout methods and getBinding read it, so none of
     * them may run before the view is created.
     */
    public DashboardBinding2 binding;

    /**
     * Everything depends on the arguments bundle. Without it no view model is built and the method
     * throws instead of returning a view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;

        Bundle arguments = this.getArguments();
        if (arguments != null) {
            screenId = arguments.getInt("screen_id", -1);
            // The factory runs this only when the fragment's store holds no CategoryViewModel yet.
            // It reads the screenId field at the time it runs.
            Function0 initFunction = new Function0() {
                @Override
                public Object invoke() {
                    {
                        return new CategoryViewModel(VpnSettings.INSTANCE, YonlyRepository.instance, NewsletterSubscription.INSTANCE, screenId);
                    }
                }
            };
            CreatorViewModelFactory factory = new CreatorViewModelFactory(initFunction);

            this.viewModel = (CategoryViewModel) ViewModelProviders.of(this, factory).get(CategoryViewModel.class);
            // Only ordinals 2 to 5 pass. Any other category throws here, before inflation or any
            // child transaction, so the later switches only ever see 2 to 5.
            switch (viewModel.category.ordinal()) {
                case 2:
                    AnalyticsTracker.INSTANCE.logFeatureOpened("profiler", null, "dashboard");
                    break;
                case 3:
                    AnalyticsTracker.INSTANCE.logFeatureOpened("critical_threats", null, "dashboard");
                    break;
                case 4:
                    AnalyticsTracker.INSTANCE.logFeatureOpened("secured_traffic", null, "dashboard");
                    break;
                case 5:
                    AnalyticsTracker.INSTANCE.logFeatureOpened("trackers", null, "dashboard");
                    break;
                default:
                    throw new IllegalArgumentException("Wrong argument");
            }

            final int layoutId = DashboardBinding2.LAYOUT_ID;


            // attachToParent is false because onCreateView must return an unattached view. With
            // the view's lifecycle owner set on the binding, bound LiveData stops updating once
            // the view is destroyed.
            this.binding = (DashboardBinding2) DataBindingUtil.inflate(inflater, R.layout.fragment_details, container, false, null);
            binding.setViewModel(this.viewModel);
            binding.setLifecycleOwner(getViewLifecycleOwner());

            // Both observers are tied to the view lifecycle, so they are removed with the view and
            // added once more on the next onCreateView. They are instance fields initialised at
            // construction, so they already exist here.
            viewModel.alerts.observe(this.getViewLifecycleOwner(), eventObserver);
            viewModel.getAlertEvents().observe(this.getViewLifecycleOwner(), stateObserver);

            // Start collapsed only when the top section is disabled and the status is not stored yet
            Bundle bundle = this.getArguments();
            // Example: opening with enable_top_section false and no stored status takes the
            // collapsed branch. That branch stores nothing, so the next such opening is collapsed
            // again. Once any opening takes the else branch, the status is stored, and every later
            // opening of that category expands even with the section disabled.
            if ((bundle == null || !bundle.getBoolean("enable_top_section", true))
                    && !this.viewModel.repository.hasStatus(this.viewModel.toCategory(this.screenId))) {
                // Start and end are both the collapsed state and the scroll transition is
                // disabled, so scrolling has no transition to drive until stateObserver handles
                // code 113 and enables it again.
                this.binding.motionRoot.setTransition(R.id.collapsed, R.id.collapsed);

                binding.motionRoot.getTransition(R.id.detailsScrollTransition).setEnable(false);
                applySummaryLayout();
            } else {
                this.viewModel.repository.setStatus(this.viewModel.toCategory(this.screenId));
                // Progress 1.0 jumps the current transition to its end state without animating.
                this.binding.motionRoot.setProgress(1.0F);

                applyKnowledgeLayout();
            }

            // Each child goes in with replace on a fixed container id, so a fragment already in
            // that container, including one the child manager restored, is swapped rather than
            // stacked. commit schedules each transaction rather than running it at once.
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            FrameLayout frame = this.binding.frameThree;
            int id = frame.getId();

            Fragment frag;
            // frameThree gets the category's main list fragment.
            switch (this.viewModel.category.ordinal()) {
                case 2:
                    frag = new ProfilerFragment();
                    break;
                case 3:
                    frag = new CriticalThreatsFragment();
                    break;
                case 4:
                    frag = new SecuredTrafficFragment();
                    break;
                case 5:
                    frag = new TrackersFragment();
                    break;
                default:
                    frag = new Fragment();
            }

            transaction.replace(id, frag);
            transaction.commit();

            // The knowledge fragment learns the category only by its enum name, under
            // "screen_type".
            Bundle bundleForKnowledge = new Bundle();
            bundleForKnowledge.putString("screen_type", viewModel.category.name());

            KnowledgeFragment knowledgeFragment = new KnowledgeFragment();
            knowledgeFragment.setArguments(bundleForKnowledge);

            FragmentManager fragmentManager2 = getChildFragmentManager();
            FragmentTransaction transaction2 = fragmentManager2.beginTransaction();
            FrameLayout frame2 = this.binding.frameTwo;
            int id2 = frame2.getId();
            transaction2.replace(id2, knowledgeFragment);
            transaction2.commit();

            FragmentManager fragmentManager3 = getChildFragmentManager();
            FragmentTransaction transaction3 = fragmentManager3.beginTransaction();
            FrameLayout frame3 = this.binding.whatDoesContent;

            int id3 = frame3.getId();

            int layoutIdWhatDoes;

            // Picks the static explanation layout that LayoutFragment inflates from "layout.id".
            // Without this argument LayoutFragment cannot build a view.
            switch (viewModel.category.ordinal()) {
                case 2:
                    layoutIdWhatDoes = R.layout.content_profiler_what_does;
                    break;
                case 3:
                    layoutIdWhatDoes = R.layout.content_critical_what_does;
                    break;
                case 4:
                    layoutIdWhatDoes = R.layout.content_secured_traffic_what_does;
                    break;
                case 5:
                    layoutIdWhatDoes = R.layout.content_trackers_what_does;
                    break;
                default:
                    throw new IllegalArgumentException("Wrong type");
            }

            Bundle args = new Bundle();
            args.putInt("layout.id", layoutIdWhatDoes);
            LayoutFragment whatDoesFragment = new LayoutFragment();
            whatDoesFragment.setArguments(args);

            transaction3.replace(id3, whatDoesFragment);
            transaction3.commit();

            FragmentManager fragmentManager4 = getChildFragmentManager();
            FragmentTransaction transaction4 = fragmentManager4.beginTransaction();
            FrameLayout frame4 = this.binding.frameFour;
            int id4 = frame4.getId();

            Fragment fragment;

            // frameFour gets the category's summary fragment. Its order on screen depends on which
            // layout method ran last.
            switch (this.viewModel.category.ordinal()) {
                case 2:
                    fragment = new ProfilerSummaryFragment();
                    break;
                case 3:
                    fragment = new CriticalSummaryFragment();
                    break;
                case 4:
                    fragment = new SecuredTrafficFragment2();
                    break;
                case 5:
                    fragment = new TrackersSummaryFragment();
                    break;
                default:
                    throw new IllegalArgumentException("Unexpected type");
            }

            transaction4.replace(id4, fragment);
            transaction4.commit();

            FragmentManager fragmentManager5 = getChildFragmentManager();
            FragmentTransaction transaction5 = fragmentManager5.beginTransaction();
            FrameLayout frame5 = this.binding.frameOne;
            int id5 = frame5.getId();

            // frameOne gets the same destroy section for every category.
            transaction5.replace(id5, new ContentProfilerDestroyFragment());
            transaction5.commit();

            view = this.binding.getRoot();
        } else {
            // rethrow lets a checked Exception leave onCreateView, which declares none.
            throw rethrow(new Exception("Missing arguments"));
        }

        return view;
    }

    /**
     * Orders the blocks top to bottom as gathering content, what-does, knowledge, summary, list
     * content, then destroy section. topBackground is aligned with the what-does block. clone
     * keeps every other constraint, and each connect replaces only that view's top. getDimension
     * returns pixels as a float, which the cast truncates.
     */
    public final void applyKnowledgeLayout() {
        ConstraintSet set = new ConstraintSet();
        set.clone(this.binding.rootLayout);

        set.connect(R.id.gatheringContent, TOP, R.id.detailsContainer, TOP, 0);
        set.connect(R.id.topBackground, TOP, R.id.whatDoesContent, TOP, 0);
        set.connect(R.id.whatDoesContent, TOP, R.id.gatheringContent, BOTTOM, 0);
        set.connect(R.id.contentKnowledge, TOP, R.id.whatDoesContent, BOTTOM, (int) getResources().getDimension(R.dimen.space_16dp));
        set.connect(R.id.contentSummary, TOP, R.id.contentKnowledge, BOTTOM, (int) getResources().getDimension(R.dimen.space_16dp));
        set.connect(R.id.contentLayout, TOP, R.id.contentSummary, BOTTOM, (int) getResources().getDimension(R.dimen.space_16dp));
        set.connect(R.id.contentDestroyProfiler, TOP, R.id.contentLayout, BOTTOM, (int) getResources().getDimension(R.dimen.space_16dp));
        set.applyTo(this.binding.rootLayout);
    }

    /**
     * Same blocks in summary-first order: gathering content, summary, list content, knowledge,
     * what-does, then destroy section, with topBackground aligned to the summary. Both methods
     * rewrite the top of the same seven views, so switching between them leaves no constraint from
     * the other order behind.
     */
    public final void applySummaryLayout() {
        ConstraintSet set = new ConstraintSet();
        set.clone(this.binding.rootLayout);

        set.connect(R.id.gatheringContent, TOP, R.id.detailsContainer, TOP, 0);
        set.connect(R.id.topBackground, TOP, R.id.contentSummary, TOP, 0);
        set.connect(R.id.contentSummary, TOP, R.id.gatheringContent, BOTTOM, 0);
        set.connect(R.id.contentLayout, TOP, R.id.contentSummary, BOTTOM, (int) getResources().getDimension(R.dimen.space_16dp));
        set.connect(R.id.contentKnowledge, TOP, R.id.contentLayout, BOTTOM, (int) getResources().getDimension(R.dimen.space_16dp));
        set.connect(R.id.whatDoesContent, TOP, R.id.contentKnowledge, BOTTOM, (int) getResources().getDimension(R.dimen.space_16dp));
        set.connect(R.id.contentDestroyProfiler, TOP, R.id.whatDoesContent, BOTTOM, (int) getResources().getDimension(R.dimen.space_16dp));
        set.applyTo(this.binding.rootLayout);
    }

    /**
     * Acts only on events not yet marked handled. The content is unboxed through Number, so it
     * must be a non-null integer code. A code without a case throws, so a new code posted on
     * alerts needs a case here.
     */
    public final Observer<Event<Integer>> eventObserver = new Observer() {
        @Override
        public void onChanged(Object eventWrapper) {
            Event event = (Event) eventWrapper;

            if (event != null) {
                Event event2 = !event.handled ? event : null;
                if (event2 != null) {
                    switch (((Number) event2.getContentIfNotHandled()).intValue()) {
                        case 3:
                            // Opens the newsletter dialog on the hosting activity with code 3 and
                            // source "feature".
                            NewsletterDialog.showDialog(requireActivity(), 3, "feature");
                            break;
                        case 115:
                            FragmentManager fragmentManager = getParentFragmentManager();
                            // Pops the parent manager's back stack, which takes the user off this
                            // screen.
                            fragmentManager.popBackStack();
                            break;
                        case 119:
                            // Runs after 500 ms on scrollContainer's queue. The runnable holds the
                            // fragment and reaches the binding through getBinding.
                            binding.scrollContainer.postDelayed(new ScrollToContentRunnable(DetailsFragment.this), 500L);
                            break;
                        case 104:
                            // The profile data is destroyed (DatabaseClearTask): the lists empty
                            // through their own data; the screen keeps the knowledge layout.
                            applyKnowledgeLayout();
                            break;
                        case 120:
                        case 121:
                            // The profiler turned off (120) or on (121): the frames and the
                            // profiler button follow the state through the binding.
                            break;
                        case 102:
                            // The details request with 1 and "feature_tab" is made only when a
                            // network is available. Otherwise only a long toast is shown.
                            if (Log2.isNetworkAvailable(requireContext())) {
                                viewModel.yonlyRepository.getGifDetails(1, "feature_tab");
                            } else {
                                Toast.makeText(requireContext(), R.string.toast_profiler_enable_no_internet, Toast.LENGTH_LONG).show();
                            }
                            break;
                        default:
                            throw rethrow(new Exception("Wrong event"));
                    }
                }
            }
        }
    };

    /**
     * Receives codes 105, 106 and 113 from LoadStateObserver and 104 from EventDispatchObserver,
     * all posted to getAlertEvents(). Unknown codes are silently ignored here, unlike in
     * eventObserver.
     */
    public final Observer<Event<Integer>> stateObserver = new Observer() {
        @Override
        public void onChanged(Object eventWrapper) {
            Event event = (Event) eventWrapper;

            if (event != null) {
                Event event2 = !event.handled ? event : null;
                if (event2 != null) {
                    switch (((Number) event2.getContentIfNotHandled()).intValue()) {
                        case 113:
                            // Opens the header: the transition runs from collapsed to expanded,
                            // the scroll transition is enabled again, progress jumps to the
                            // expanded end, and the knowledge order is applied.
                            binding.motionRoot.setTransition(R.id.collapsed, R.id.expanded);
                            binding.motionRoot.getTransition(R.id.detailsScrollTransition).setEnable(true);
                            binding.motionRoot.setProgress(1.0F);
                            applyKnowledgeLayout();
                            break;
                        case 104:
                            applyKnowledgeLayout();
                            break;
                        case 105:
                            // Animates toward collapsed first, then pins both transition ends to
                            // collapsed. Code 105 pairs this with the summary order and 106 below
                            // with the knowledge order.
                            binding.motionRoot.transitionToState(R.id.collapsed);
                            binding.motionRoot.setTransition(R.id.collapsed, R.id.collapsed);

                            applySummaryLayout();
                            break;

                        case 106:
                            binding.motionRoot.transitionToState(R.id.collapsed);
                            binding.motionRoot.setTransition(R.id.collapsed, R.id.collapsed);

                            applyKnowledgeLayout();
                            break;
                    }
                }

            }
        }
    };

    @Override
    public void onScreenEntered() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The binding of the given fragment, read by ScrollToContentRunnable after layout.
     */
    public static DashboardBinding2 getBinding(DetailsFragment fragment) {
        return fragment.binding;
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased and T is inferred as RuntimeException at each call, so the original
        // Exception propagates unwrapped. The RuntimeException return type lets callers write
        // throw rethrow(...) so the compiler sees the branch end.
        throw (T) thrown;
    }
}
