package app.destroy.viewmodels;

/**
 * Factory for DestroyEventViewModel; the view model takes no dependencies.
 */
public final class DestroyEventViewModelFactory extends p.p.b.j implements p.p.a.a<DestroyEventViewModel> {
    public static final DestroyEventViewModelFactory INSTANCE = new DestroyEventViewModelFactory();

    public DestroyEventViewModelFactory() {
        super(0);
    }

    @Override
    public DestroyEventViewModel a() {
        return new DestroyEventViewModel();
    }
}
