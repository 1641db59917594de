/*
 * Adapts a no-argument creator function to ViewModelProvider.Factory: each create call invokes the
 * creator and ignores modelClass, and a result that is not a ViewModel fails with
 * ClassCastException.
 */
package app.core;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

public final class CreatorViewModelFactory<T> implements ViewModelProvider.Factory {
    public final Function0<T> creator;

    public CreatorViewModelFactory(Function0<? extends T> creator) {
        this.creator = (Function0<T>) creator;
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    public <VM extends ViewModel> VM create(Class<VM> modelClass) {
        return (VM) ((ViewModel) this.creator.invoke());
    }
}
