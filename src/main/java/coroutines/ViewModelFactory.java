package coroutines;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.internal.JvmViewModelProviders;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class ViewModelFactory implements ViewModelProvider.Factory {

    /**
     * One shared instance, since the constructor is private.
     */
    public final static ViewModelFactory instance = new ViewModelFactory();

    private ViewModelFactory() {
    }

    @Override
    public ViewModel create(KClass modelClass, CreationExtras extras) {
        // The extras are not used. The KClass is converted to its Java class for
        // JvmViewModelProviders.createViewModel.
        return JvmViewModelProviders.INSTANCE.createViewModel(JvmClassMappingKt.getJavaClass(modelClass));
    }
}
