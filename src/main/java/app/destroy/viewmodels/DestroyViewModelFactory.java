package app.destroy.viewmodels;

import app.data.YonlyRepository;

/**
 * Factory for DestroyViewModel, always wired to the single YonlyRepository.instance shared by the
 * app.
 */
public final class DestroyViewModelFactory extends p.p.b.j implements p.p.a.a<DestroyViewModel> {
    public static final DestroyViewModelFactory INSTANCE = new DestroyViewModelFactory();

    public DestroyViewModelFactory() {
        super(0);
    }

    @Override
    public DestroyViewModel a() {
        return new DestroyViewModel(YonlyRepository.instance);
    }
}
