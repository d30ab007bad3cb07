/*
 * Wires the app's object graph with Dagger and Hilt. A Builder takes the ApplicationContextModule
 * and builds AppComponentImpl, whose cached providers each hold one instance for the life of that
 * component: router, navigator holder, shared preferences, BuildInfoFormatter, IrDeviceController,
 * BluetoothController, Moshi, SettingsDao, HMDatabase and AppDatabase. Child components are
 * created on demand through nested builders, and each keeps references to its parents in the chain
 * app, activity-retained, activity and fragment; view model components are built from the activity
 * level. MainActivity and the fragments are filled through static injector calls, and view models
 * come from maps of providers keyed by strings. In every component a SwitchingProvider builds the
 * object selected by an integer id, so each id must match its switch case.
 */
package app.bluetooth;

import app.injection.DeviceBatteryInfoFragmentInjector;
import app.injection.DeviceChannelSettingsFragmentInjector;
import app.injection.DeviceDurationButtonRecFragmentInjector;
import app.injection.DeviceFileFragmentInjector;
import app.injection.DeviceFragmentInjector;
import app.injection.DeviceIPPChartFragmentInjector;
import app.injection.DeviceIPPDotsFragmentInjector;
import app.injection.DeviceMemoryInfoFragmentInjector;
import app.injection.HistoryMacrosFragmentInjector;
import app.injection.HistorySettingsFragmentInjector;
import app.injection.ManualMeasureFragmentInjector;
import app.injection.RecordSettingsFragmentInjector;
import app.injection.RecordSettingsIPPFragmentInjector;
import app.injection.RecordSettingsObjectChannelsFragmentInjector;
import app.injection.RecordSettingsTimeFragmentInjector;
import app.injection.SearchFragmentInjector;
import app.injection.SettingsFragmentInjector;
import app.injection.SplashFragmentInjector;
import app.injection.UpdateAPKFragmentInjector;
import app.injection.UpdateFirmwareFragmentInjector;

import app.handmode.ui.AllMeasuresFragment;
import app.handmode.ui.HMPlaceEditFragment;
import app.handmode.ui.HandModeFragmentInjector;
import app.handmode.ui.HandModeLicenseFragment;
import app.handmode.ui.HandModePlaceFragment;
import app.handmode.ui.MeasureRunFragment;
import app.handmode.ui.ObjectInputEditFragment;

import app.handmode.HandModeViewModel;
import app.handmode.HandModeViewModelActivityKey;
import app.handmode.HandModeViewModelKey;
import app.handmode.HandModeViewModelKeyProvider;
import app.handmode.HMViewModel;
import app.handmode.HMViewModelActivityKey;
import app.handmode.HMViewModelKey;
import app.handmode.HMViewModelKeyProvider;

import app.handmode.di.HMDatabaseFactory;
import app.handmode.importer.HandModeRepository;

import app.measure.HistorySettingsViewModel;
import app.measure.PreferenceKeysB;
import app.measure.PreferenceKeysA;
import app.measure.ActivityFeatureFlags;
import app.measure.HistoryViewModel;
import app.measure.PreferenceKeysHB;
import app.measure.PreferenceKeysH;
import app.measure.FeatureFlagsI;
import app.measure.ManualMeasureViewModel;
import app.measure.PreferenceKeysLB;
import app.measure.PreferenceKeysL;
import app.measure.FeatureFlagsM;
import app.measure.MeasureViewModel;
import app.measure.PreferenceKeysPB;
import app.measure.PreferenceKeysP;
import app.measure.FeatureFlagsQ;
import app.measure.SelectionViewModel;
import app.measure.PreferenceKeysUB;
import app.measure.PreferenceKeysU;
import app.measure.FeatureFlagsV;
import app.measure.UpdateViewModel;

import app.di.AppDatabaseFactory;
import app.di.DefaultRouterFactory;
import app.di.MoshiFactory;
import app.di.NavigatorHolderFactory;
import app.di.SettingsDaoFactory;
import app.di.SharedPreferencesFactory;

import com.github.terrakok.cicerone.NavigatorHolder;
import com.github.terrakok.cicerone.Router;

import app.util.BuildInfoFormatter;
import app.settings.AppDao;
import app.settings.AppSettings;
import app.settings.DeviceRepository;
import app.data.SettingsDao;
import app.helper.ViewModelHelper;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import ch_s.ru.ir2mpro.App;
import ch_s.ru.ir2mpro.AppDatabase;
import ch_s.ru.ir2mpro.MainActivity;
import ch_s.ru.ir2mpro.fragments.DeviceBatteryInfoFragment;
import ch_s.ru.ir2mpro.fragments.DeviceChannelSettingsFragment;
import ch_s.ru.ir2mpro.fragments.DeviceDurationButtonRecFragment;
import ch_s.ru.ir2mpro.fragments.DeviceFileFragment;
import ch_s.ru.ir2mpro.fragments.DeviceFragment;
import ch_s.ru.ir2mpro.fragments.DeviceIPPChartFragment;
import ch_s.ru.ir2mpro.fragments.DeviceIPPDotsFragment;
import ch_s.ru.ir2mpro.fragments.DeviceMemoryInfoFragment;
import ch_s.ru.ir2mpro.fragments.HistoryMacrosFragment;
import ch_s.ru.ir2mpro.fragments.HistorySettingsFragment;
import ch_s.ru.ir2mpro.fragments.ManualMeasureFragment;
import ch_s.ru.ir2mpro.fragments.RecordSettingsFragment;
import ch_s.ru.ir2mpro.fragments.RecordSettingsIPPFragment;
import ch_s.ru.ir2mpro.fragments.RecordSettingsObjectChannelsFragment;
import ch_s.ru.ir2mpro.fragments.RecordSettingsTimeFragment;
import ch_s.ru.ir2mpro.fragments.SearchFragment;
import ch_s.ru.ir2mpro.fragments.SettingsFragment;
import ch_s.ru.ir2mpro.fragments.SplashFragment;
import ch_s.ru.ir2mpro.fragments.UpdateAPKFragment;
import ch_s.ru.ir2mpro.fragments.UpdateFirmwareFragment;
import ch_s.ru.ir2mpro.handmode.database.HMDatabase;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import com.squareup.moshi.Moshi;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

/**
 * Holds only the static builder() entry point and the nested component classes; it declares no
 * instance members of its own.
 */
public abstract class DaggerAppComponent {
  /**
   * Each call returns a fresh Builder, so separate calls can produce separate graphs, each with
   * its own singletons.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the single ApplicationContextModule that every application-wide binding below reads through
   * provideContext and provideApplication.
   */
  public static final class Builder {
    /**
     * Stays null until setModule is called; build() refuses to go on while it is still null.
     */
    private ApplicationContextModule module;

    private Builder() {
    }

    /**
     * A null argument fails at once in checkNotNull with a NullPointerException, not later at
     * build(); calling this twice keeps only the last module.
     */
    public Builder setModule(ApplicationContextModule module) {
      this.module = (ApplicationContextModule) Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Each call constructs a new AppComponentImpl, so calling build() twice on one Builder gives
     * two independent graphs that share only the module object.
     */
    public AppComponent build() {
      // Throws IllegalStateException when setModule was never called, before any component exists.
      Preconditions.checkBuilderRequirement(module, ApplicationContextModule.class);
      return new AppComponentImpl(module);
    }
  }

  /**
   * Builds one ViewModelComponentImpl from a SavedStateHandle and a ViewModelLifecycle; both must be set
   * before build() is called.
   */
  private static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedImpl;

    /**
     * Holds the SavedStateHandle given to savedStateHandle(); build() checks it is non-null.
     */
    private SavedStateHandle owner;

    /**
     * Holds the ViewModelLifecycle given to viewModelLifecycle(); build() checks it is non-null.
     */
    private ViewModelLifecycle savedStateRegistry;

    /**
     * Keeps the app and activity-retained components so the view model component it builds can
     * reach their providers; ActivityComponentImpl creates a new builder of this kind on each
     * getHiltInternalFactoryFactory call.
     */
    private ViewModelComponentBuilder(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedImpl) {
      this.appComponent = appComponent;
      this.activityRetainedImpl = activityRetainedImpl;
    }

    /**
     * Rejects null immediately and returns this, so the two setters can be chained in either order
     * before build().
     */
    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle owner) {
      this.owner = (SavedStateHandle) Preconditions.checkNotNull(owner);
      return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle savedStateRegistry) {
      this.savedStateRegistry = (ViewModelLifecycle) Preconditions.checkNotNull(savedStateRegistry);
      return this;
    }

    /**
     * Each successful call creates a new ViewModelComponentImpl with fresh, uncached view model
     * providers.
     */
    @Override
    public ViewModelComponent build() {
      // Both checks run before construction, so a missing handle or lifecycle raises
      // IllegalStateException and no component is built.
      Preconditions.checkBuilderRequirement(owner, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(savedStateRegistry, ViewModelLifecycle.class);
      return new ViewModelComponentImpl(appComponent, activityRetainedImpl, owner, savedStateRegistry);
    }
  }

  /**
   * Builds the activity-retained component; the SavedStateHandleHolder has to be supplied
   * before build() is called.
   */
  private static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    private final AppComponentImpl appComponent;

    /**
     * Required holder, handed to ActivityRetainedComponentImpl, whose initialize receives it.
     */
    private SavedStateHandleHolder module;

    private ActivityRetainedComponentBuilder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Null is rejected with NullPointerException; repeated calls overwrite the earlier holder.
     */
    @Override
    public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder module) {
      this.module = (SavedStateHandleHolder) Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Each call yields a new retained component with its own cached lifecycle, tied to the shared
     * appComponent.
     */
    @Override
    public ActivityRetainedComponent build() {
      // Throws IllegalStateException if savedStateHandleHolder() was never called.
      Preconditions.checkBuilderRequirement(module, SavedStateHandleHolder.class);
      return new ActivityRetainedComponentImpl(appComponent, module);
    }
  }

  /**
   * Builds one FragmentComponentImpl for a given fragment, carrying the app, retained and activity
   * components so injection can reach app singletons, the activity's ViewModelHelper and presenter
   * factory, and the activity's view model factory setup.
   */
  private static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedImpl;

    private final ActivityComponentImpl activityImpl;

    /**
     * Set by fragment(); build() throws IllegalStateException while it is still null.
     */
    private Fragment fragment;

    private FragmentComponentBuilder(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedImpl, ActivityComponentImpl activityImpl) {
      this.appComponent = appComponent;
      this.activityRetainedImpl = activityRetainedImpl;
      this.activityImpl = activityImpl;
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
      this.fragment = (Fragment) Preconditions.checkNotNull(fragment);
      return this;
    }

    /**
     * The fragment goes to the component constructor, but that component's initialize does not
     * read it; it only has to be present.
     */
    @Override
    public FragmentComponent build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentComponentImpl(appComponent, activityRetainedImpl, activityImpl, fragment);
    }
  }

  /**
   * Builds one ActivityComponentImpl for a given Activity, linked to the retained component whose
   * activityComponentBuilder() created this builder.
   */
  private static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedImpl;

    private Activity activity;

    private ActivityComponentBuilder(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedImpl) {
      this.appComponent = appComponent;
      this.activityRetainedImpl = activityRetainedImpl;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
      this.activity = (Activity) Preconditions.checkNotNull(activity);
      return this;
    }

    /**
     * The activity is stored in the new component and later becomes the argument of the
     * ViewModelHelper built there.
     */
    @Override
    public ActivityComponent build() {
      // Throws IllegalStateException if activity() was not called first.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityComponentImpl(appComponent, activityRetainedImpl, activity);
    }
  }

  /**
   * Root component: its ten DoubleCheck-wrapped providers hold the app-wide singletons that every
   * child component reads through its appComponent reference.
   */
  private static final class AppComponentImpl extends AppComponent {
    private final ApplicationContextModule module;

    /**
     * Field initializers run before the constructor body, so self is already set when initialize
     * passes it into each SwitchingProvider.
     */
    private final AppComponentImpl self = this;

    /**
     * The provider fields are package-visible, non-final and assigned once in initialize; child
     * components read them directly, e.g. ViewModelComponentImpl reads sharedPreferencesProvider
     * and moshiProvider.
     */
    Provider defaultRouterProvider;

    Provider navigatorHolderProvider;

    Provider sharedPreferencesProvider;

    /**
     * Holds the BuildInfoFormatter built in case 3; MainActivity, SettingsFragment and
     * UpdateAPKFragment all receive this one instance.
     */
    Provider themeManagerProvider;

    /**
     * Holds the single IrDeviceController; MainActivity, many fragments and every DeviceRepository
     * receive this same object.
     */
    Provider irDeviceControllerProvider;

    /**
     * Holds the single BluetoothController built from the application context in case 5.
     */
    Provider bluetoothControllerProvider;

    Provider moshiProvider;

    Provider settingsDaoProvider;

    /**
     * Yields the HMDatabase built in case 8, which each HandModeRepository takes.
     */
    Provider handModeDaoProvider;

    /**
     * Yields the AppDatabase built in case 9, wrapped by every new AppDao.
     */
    Provider appDatabaseProvider;

    /**
     * The module is stored before initialize runs; the providers read it only when get() first
     * runs, so no context is touched during construction.
     */
    AppComponentImpl(ApplicationContextModule module) {
      this.module = module;

      initialize(module);
    }

    /**
     * Each id passed here must equal the switch case that builds the object matching the field.
     * The casts at the read sites turn a mismatch into a ClassCastException: giving
     * sharedPreferencesProvider id 3 would make appSettings() cast a BuildInfoFormatter to
     * SharedPreferences. DoubleCheck caches the first result with locking, so each factory runs at
     * most once per component even if several threads call get() together.
     */
    private void initialize(final ApplicationContextModule module) {
      this.defaultRouterProvider = DoubleCheck.provider(new SwitchingProvider(self, 0));
      this.navigatorHolderProvider = DoubleCheck.provider(new SwitchingProvider(self, 1));
      this.sharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider(self, 2));
      this.themeManagerProvider = DoubleCheck.provider(new SwitchingProvider(self, 3));
      this.irDeviceControllerProvider = DoubleCheck.provider(new SwitchingProvider(self, 4));
      this.bluetoothControllerProvider = DoubleCheck.provider(new SwitchingProvider(self, 5));
      this.moshiProvider = DoubleCheck.provider(new SwitchingProvider(self, 6));
      this.settingsDaoProvider = DoubleCheck.provider(new SwitchingProvider(self, 7));
      this.handModeDaoProvider = DoubleCheck.provider(new SwitchingProvider(self, 8));
      this.appDatabaseProvider = DoubleCheck.provider(new SwitchingProvider(self, 9));
    }

    /**
     * Returns an empty set on every call, so no fragment is listed in it.
     */
    @Override
    public Set getDisableFragmentGetContextFix() {
      return Collections.emptySet();
    }

    /**
     * The body is empty, so App receives no members from this component.
     */
    @Override
    public void attach(App app) {
    }

    /**
     * Returns a new builder per call; every retained component it builds shares this
     * AppComponentImpl as parent.
     */
    @Override
    public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedComponentBuilder(self);
    }

    // Creates the application-wide binding selected by id.
    private static final class SwitchingProvider implements Provider {
      /**
       * Back reference that cases 2, 3, 5, 8 and 9 use to reach the module.
       */
      private final AppComponentImpl appComponent;

      /**
       * Selects the case in get(); only 0 to 9 are handled.
       */
      private final int id;

      SwitchingProvider(AppComponentImpl appComponent, int id) {
        this.appComponent = appComponent;
        this.id = id;
      }

      /**
       * get() keeps no state and builds a new object on every call; one instance per binding comes
       * from the DoubleCheck wrapper in initialize, not from here.
       */
      @Override
      public Object get() {
        switch (id) {
          case 0:  {
            // Router singleton; each ChannelSettingsPresenter created by the activity component
            // receives this same instance.
            return DefaultRouterFactory.provide();
          }

          case 1:  {
            // The NavigatorHolder handed to MainActivity through setRenderer.
            return NavigatorHolderFactory.provide();
          }

          case 2:  {
            // Cases 2, 3, 5, 8 and 9 all read the same provideContext value from the module given to the
            // Builder.
            return SharedPreferencesFactory.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.module));
          }

          // Built from the application context; themeManagerProvider keeps the one instance.
          case 3:  {
            return new BuildInfoFormatter(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.module));
          }

          case 4:  {
            // The only app-wide binding here that takes no argument at all.
            return new IrDeviceController();
          }

          // Reads the application context; the result is shared by all fragments that get a
          // BluetoothController and by every DeviceRepository.
          case 5:  {
            return new BluetoothController(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.module));
          }

          case 6:  {
            // One Moshi instance, shared by fragments, HandModeRepository and
            // HistorySettingsViewModel.
            return MoshiFactory.provide();
          }

          case 7:  {
            // SettingsDao takes no context; DeviceRepository pairs it with the two controllers.
            return SettingsDaoFactory.provide();
          }

          // Cases 8 and 9 each build a separate database object from the same context.
          case 8:  {
            return HMDatabaseFactory.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.module));
          }

          case 9:  {
            return AppDatabaseFactory.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.module));
          }

          default:  {
            // Reached only with an id outside 0 to 9, i.e. an initialize entry with no matching
            // case; the id is carried in the error.
            throw new AssertionError(id);
          }
        }
      }
    }
  }

  /**
   * Holds what lives across activity recreation; here that is only the value returned by getActivityRetainedLifecycle().
   */
  private static final class ActivityRetainedComponentImpl extends ActivityRetainedComponent {
    /**
     * Parent link passed on to every activity component built from here.
     */
    private final AppComponentImpl appComponent;

    /**
     * Set by its field initializer before initialize, so the SwitchingProvider and each
     * ActivityComponentBuilder get a non-null reference.
     */
    private final ActivityRetainedComponentImpl self = this;

    /**
     * Cached by DoubleCheck, so repeated getActivityRetainedLifecycle() calls return one object
     * for this component.
     */
    Provider activityRetainedLifecycleProvider;

    ActivityRetainedComponentImpl(AppComponentImpl appComponent, SavedStateHandleHolder module) {
      this.appComponent = appComponent;

      initialize(module);
    }

    /**
     * The SavedStateHandleHolder is required by the builder but not read during initialization.
     */
    private void initialize(final SavedStateHandleHolder module) {
      this.activityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, self, 0));
    }

    /**
     * Returns a new builder per call; every activity component it builds points back to this same
     * retained component and its cached lifecycle.
     */
    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityComponentBuilder(appComponent, self);
    }

    /**
     * The cast is needed because the provider is raw; case 0 of SwitchingProvider is the only
     * source of this value.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return (ActivityRetainedLifecycle) activityRetainedLifecycleProvider.get();
    }

    /**
     * Same id-switch pattern as the app component, with id 0 as its only case.
     */
    private static final class SwitchingProvider implements Provider {
      private final AppComponentImpl appComponent;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponent,
          ActivityRetainedComponentImpl activityRetainedComponentImpl, int id) {
        this.appComponent = appComponent;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        switch (id) {
          case 0:  {
            // Takes no arguments; the DoubleCheck in initialize makes this run once per retained
            // component.
            return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
          }

          default:  {
            // Any id other than 0 ends here.
            throw new AssertionError(id);
          }
        }
      }
    }
  }

  /**
   * Supplies the seven view models keyed for the getHiltViewModelMap() map; one instance is built per
   * SavedStateHandle and ViewModelLifecycle pair.
   */
  private static final class ViewModelComponentImpl extends ViewModelComponent {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedImpl;

    private final ViewModelComponentImpl self = this;

    /**
     * Each provider field is put into the map from getHiltViewModelMap under its key; the map
     * holds the provider itself, so no view model is built while the map is assembled.
     */
    Provider measureViewModelProvider;

    Provider handModeViewModelProvider;

    Provider hMViewModelProvider;

    Provider selectionViewModelProvider;

    Provider historyViewModelProvider;

    Provider historySettingsViewModelProvider;

    Provider manualMeasureViewModelProvider;

    /**
     * owner and savedStateRegistry reach initialize, but no provider here stores or reads them.
     */
    ViewModelComponentImpl(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedImpl, SavedStateHandle owner,
        ViewModelLifecycle savedStateRegistry) {
      this.appComponent = appComponent;
      this.activityRetainedImpl = activityRetainedImpl;

      initialize(owner, savedStateRegistry);
    }

    /**
     * Builds a new AppSettings per call around the single SharedPreferences, so two view models
     * never share an AppSettings object even though they share its storage.
     */
    AppSettings appSettings() {
      return new AppSettings((SharedPreferences) appComponent.sharedPreferencesProvider.get());
    }

    /**
     * Each call makes a new repository with its own AppSettings. Reading the HMDatabase or Moshi
     * provider creates that singleton on first use if no one has yet.
     */
    HandModeRepository handModeRepository() {
      return new HandModeRepository((HMDatabase) appComponent.handModeDaoProvider.get(), appSettings(), (Moshi) appComponent.moshiProvider.get());
    }

    /**
     * New per call; every AppDao wraps the single AppDatabase, so SelectionViewModel,
     * HistoryViewModel, HistorySettingsViewModel and ManualMeasureViewModel each get their own
     * AppDao over one database.
     */
    AppDao appDao() {
      return new AppDao((AppDatabase) appComponent.appDatabaseProvider.get());
    }

    /**
     * Unlike the app-wide fields, these providers are stored without the DoubleCheck wrapper, so each
     * get() runs the matching case again and builds a new view model.
     */
    private void initialize(final SavedStateHandle owner, final ViewModelLifecycle savedStateRegistry) {
      this.measureViewModelProvider = new SwitchingProvider(appComponent, activityRetainedImpl, self, 0);
      this.handModeViewModelProvider = new SwitchingProvider(appComponent, activityRetainedImpl, self, 1);
      this.hMViewModelProvider = new SwitchingProvider(appComponent, activityRetainedImpl, self, 2);
      this.selectionViewModelProvider = new SwitchingProvider(appComponent, activityRetainedImpl, self, 3);
      this.historyViewModelProvider = new SwitchingProvider(appComponent, activityRetainedImpl, self, 4);
      this.historySettingsViewModelProvider = new SwitchingProvider(appComponent, activityRetainedImpl, self, 5);
      this.manualMeasureViewModelProvider = new SwitchingProvider(appComponent, activityRetainedImpl, self, 6);
    }

    /**
     * The 7 passed to newMapBuilder equals the number of entries added; keep the two in step when a
     * view model is added or removed. Each key has to line up with the provider of the same view
     * model.
     */
    @Override
    public Map getHiltViewModelMap() {
      return LazyClassKeyMap.of(MapBuilder.<String, Object>newMapBuilder(7).put(PreferenceKeysP.name, measureViewModelProvider).put(HandModeViewModelKey.KEY, handModeViewModelProvider).put(HMViewModelKey.KEY, hMViewModelProvider).put(PreferenceKeysU.name, selectionViewModelProvider).put(PreferenceKeysH.name, historyViewModelProvider).put(PreferenceKeysA.name, historySettingsViewModelProvider).put(PreferenceKeysL.name, manualMeasureViewModelProvider).build());
    }

    /**
     * Empty on every call, so none of these view models is listed in the assisted map.
     */
    @Override
    public Map getHiltViewModelAssistedMap() {
      return Collections.emptyMap();
    }

    // Creates the view model selected by id.
    private static final class SwitchingProvider implements Provider {
      private final AppComponentImpl appComponent;

      private final ActivityRetainedComponentImpl activityRetainedImpl;

      private final ViewModelComponentImpl viewModelComponentImpl;

      /**
       * Selects which of the seven view models get() builds; only 0 to 6 are handled.
       */
      private final int id;

      SwitchingProvider(AppComponentImpl appComponent,
          ActivityRetainedComponentImpl activityRetainedImpl,
          ViewModelComponentImpl viewModelComponentImpl, int id) {
        this.appComponent = appComponent;
        this.activityRetainedImpl = activityRetainedImpl;
        this.viewModelComponentImpl = viewModelComponentImpl;
        this.id = id;
      }

      /**
       * Neither this method nor initialize caches, so every get() builds a new view model.
       */
      @Override
      public Object get() {
        switch (id) {
          case 0:  {
            // Cases 0, 1, 2 and the fragment update factory all read provideApplication from the same module
            // passed to the Builder.
            return new MeasureViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.module));
          }

          case 1:  {
            // Argument order is application, AppSettings, repository; Java evaluates appSettings()
            // before handModeRepository(), so the direct AppSettings is made first and the
            // repository then makes a second one.
            return new HandModeViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.module), viewModelComponentImpl.appSettings(), viewModelComponentImpl.handModeRepository());
          }

          case 2:  {
            // Same three arguments in the same order as case 1, each built fresh, so HMViewModel
            // and HandModeViewModel share no AppSettings or repository object.
            return new HMViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.module), viewModelComponentImpl.appSettings(), viewModelComponentImpl.handModeRepository());
          }

          case 3:  {
            // Cases 3, 4 and 6 take only an AppDao; case 5 adds the shared Moshi.
            return new SelectionViewModel(viewModelComponentImpl.appDao());
          }

          case 4:  {
            return new HistoryViewModel(viewModelComponentImpl.appDao());
          }

          case 5:  {
            // The Moshi is the cached app-wide instance, while the AppDao is newly built.
            return new HistorySettingsViewModel(viewModelComponentImpl.appDao(), (Moshi) appComponent.moshiProvider.get());
          }

          case 6:  {
            return new ManualMeasureViewModel(viewModelComponentImpl.appDao());
          }

          // Reached only with an id outside 0 to 6.
          default:  {
            throw new AssertionError(id);
          }
        }
      }
    }
  }

  /**
   * One per Activity: creates the ViewModelHelper, injects MainActivity, builds fragment
   * components and supplies the view model factory setup; the objects it builds directly,
   * AppSettings and ChannelSettingsPresenter, are new on every call.
   */
  private static final class ActivityComponentImpl extends ActivityComponent {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedImpl;

    private final ActivityComponentImpl self = this;

    /**
     * Stored so case 0 of its SwitchingProvider can pass it to ViewModelHelper; nothing else here
     * reads it.
     */
    private final Activity activity;

    /**
     * Read by MainActivity injection here and by SearchFragment injection in child fragment
     * components.
     */
    Provider viewModelHelperProvider;

    /**
     * The fields are assigned before initialize, and the provider reads activity only on its first
     * get().
     */
    ActivityComponentImpl(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedImpl, Activity activityParam) {
      this.appComponent = appComponent;
      this.activityRetainedImpl = activityRetainedImpl;
      this.activity = activityParam;

      initialize(activityParam);
    }

    /**
     * A new AppSettings per call over the shared SharedPreferences, the same shape as the view
     * model component's appSettings().
     */
    AppSettings appSettings() {
      return new AppSettings((SharedPreferences) appComponent.sharedPreferencesProvider.get());
    }

    /**
     * A new presenter per call over the single Router, so MainActivity and each injected fragment
     * hold distinct presenters that drive the same router.
     */
    ChannelSettingsPresenter channelSettingsPresenter() {
      return new ChannelSettingsPresenter((Router) appComponent.defaultRouterProvider.get());
    }

    /**
     * Wrapped with DoubleCheck, and SearchFragment reads this same field, so MainActivity and
     * SearchFragment obtain it from one provider.
     */
    private void initialize(final Activity activityParam) {
      this.viewModelHelperProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, activityRetainedImpl, self, 0));
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call builds a new ViewModelComponentBuilder and runs viewModelKeys() again, so the
      // key map reflects the flag values at that moment.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys(), new ViewModelComponentBuilder(appComponent, activityRetainedImpl));
    }

    @Override
    public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
      // Passes self so fragments reach this activity's ViewModelHelper and presenter factory.
      return new FragmentComponentBuilder(appComponent, activityRetainedImpl, self);
    }

    /**
     * The only injection entry in this component; it accepts MainActivity alone.
     */
    @Override
    public void attach(MainActivity mainActivity) {
      injectMainActivity(mainActivity);
    }

    /**
     * Six setters run in this order; the NavigatorHolder, BuildInfoFormatter and
     * IrDeviceController are app singletons, the presenter and AppSettings are new objects, and
     * the ViewModelHelper is cached per activity. Returns the same activity it received.
     */
    private MainActivity injectMainActivity(MainActivity mainActivity) {
      // If nothing has read it before, this get() creates the NavigatorHolder.
      MainActivityMembersInjector.setRenderer(mainActivity, (NavigatorHolder) appComponent.navigatorHolderProvider.get());
      MainActivityMembersInjector.setNavigator(mainActivity, channelSettingsPresenter());
      MainActivityMembersInjector.setListener(mainActivity, appSettings());
      MainActivityMembersInjector.setDelegate(mainActivity, (BuildInfoFormatter) appComponent.themeManagerProvider.get());
      MainActivityMembersInjector.setRouter(mainActivity, (IrDeviceController) appComponent.irDeviceControllerProvider.get());
      // Cached in this component, so a later SearchFragment injection obtains the same helper.
      MainActivityMembersInjector.setHost(mainActivity, (ViewModelHelper) viewModelHelperProvider.get());
      return mainActivity;
    }

    /**
     * The 7 passed to newMapBuilder equals the seven key entries, the same count as the view model map;
     * the two maps need the same view models.
     */
    public Map viewModelKeys() {
      // Each of the seven Boolean values comes from its call at the time viewModelKeys() runs; the
      // map stores the results, not the calls.
      return LazyClassKeyMap.of(MapBuilder.<String, Boolean>newMapBuilder(7).put(PreferenceKeysPB.name, FeatureFlagsQ.isSupported()).put(HandModeViewModelActivityKey.KEY, HandModeViewModelKeyProvider.provide()).put(HMViewModelActivityKey.KEY, HMViewModelKeyProvider.provide()).put(PreferenceKeysUB.name, FeatureFlagsV.isSupported()).put(PreferenceKeysHB.name, FeatureFlagsI.isSupported()).put(PreferenceKeysB.name, ActivityFeatureFlags.isSupported()).put(PreferenceKeysLB.name, FeatureFlagsM.isSupported()).build());
    }

    /**
     * Same id-switch pattern, with id 0 as its only case.
     */
    private static final class SwitchingProvider implements Provider {
      private final AppComponentImpl appComponent;

      private final ActivityRetainedComponentImpl activityRetainedImpl;

      private final ActivityComponentImpl activityComponentImpl;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponent,
          ActivityRetainedComponentImpl activityRetainedImpl,
          ActivityComponentImpl activityComponentImpl, int id) {
        this.appComponent = appComponent;
        this.activityRetainedImpl = activityRetainedImpl;
        this.activityComponentImpl = activityComponentImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        switch (id) {
          case 0:  {
            // Reads the activity field, so the helper is bound to the activity this component was
            // built for.
            return new ViewModelHelper(activityComponentImpl.activity);
          }

          default:  {
            // Any id other than 0 ends here.
            throw new AssertionError(id);
          }
        }
      }
    }
  }

  /**
   * One per fragment: each typed inject call goes to a private method that sets fields through
   * static injectors, reading app singletons, activity-level presenters and settings, and this
   * component's own update view model factory.
   */
  private static final class FragmentComponentImpl extends FragmentComponent {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedImpl;

    private final ActivityComponentImpl activityImpl;

    private final FragmentComponentImpl self = this;

    /**
     * Used by UpdateAPKFragment and UpdateFirmwareFragment injection within this component; after
     * the first get() the same factory is returned.
     */
    Provider viewModelFactoryProvider;

    /**
     * fragmentParam is handed to initialize, which does not use it.
     */
    FragmentComponentImpl(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedImpl, ActivityComponentImpl activityImpl,
        Fragment fragmentParam) {
      this.appComponent = appComponent;
      this.activityRetainedImpl = activityRetainedImpl;
      this.activityImpl = activityImpl;

      initialize(fragmentParam);
    }

    /**
     * New per call, combining the singleton SettingsDao, BluetoothController and
     * IrDeviceController; the update view model factory calls this on every create, so each update
     * view model gets its own repository.
     */
    DeviceRepository deviceRepository() {
      return new DeviceRepository((SettingsDao) appComponent.settingsDaoProvider.get(), (BluetoothController) appComponent.bluetoothControllerProvider.get(), (IrDeviceController) appComponent.irDeviceControllerProvider.get());
    }

    /**
     * SingleCheck caches the first result without locking, so under concurrent first calls the
     * factory case could run more than once, each time yielding an equivalent factory.
     */
    private void initialize(final Fragment fragmentParam) {
      // This provider is wrapped with SingleCheck rather than DoubleCheck like the app-wide ones.
      this.viewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider(appComponent, activityRetainedImpl, activityImpl, self, 0));
    }

    /**
     * Four fields in this order: presenter, Bluetooth, AppSettings, IrDevice; the presenter and
     * AppSettings are new for this fragment, while the two controllers are app singletons.
     */
    private DeviceBatteryInfoFragment injectDeviceBatteryInfoFragment2(
        DeviceBatteryInfoFragment deviceBatteryInfoFragment) {
      DeviceBatteryInfoFragmentInjector.injectPresenter(deviceBatteryInfoFragment, activityImpl.channelSettingsPresenter());
      DeviceBatteryInfoFragmentInjector.injectBluetooth(deviceBatteryInfoFragment, (BluetoothController) appComponent.bluetoothControllerProvider.get());
      DeviceBatteryInfoFragmentInjector.injectAppSettings(deviceBatteryInfoFragment, activityImpl.appSettings());
      DeviceBatteryInfoFragmentInjector.injectIrDevice(deviceBatteryInfoFragment, (IrDeviceController) appComponent.irDeviceControllerProvider.get());
      return deviceBatteryInfoFragment;
    }

    /**
     * Adds Moshi between Bluetooth and AppSettings, as DeviceFragment does; the other device
     * fragments omit it.
     */
    private DeviceChannelSettingsFragment injectDeviceChannelSettingsFragment2(
        DeviceChannelSettingsFragment deviceChannelSettingsFragment) {
      DeviceChannelSettingsFragmentInjector.injectPresenter(deviceChannelSettingsFragment, activityImpl.channelSettingsPresenter());
      DeviceChannelSettingsFragmentInjector.injectBluetooth(deviceChannelSettingsFragment, (BluetoothController) appComponent.bluetoothControllerProvider.get());
      DeviceChannelSettingsFragmentInjector.injectMoshi(deviceChannelSettingsFragment, (Moshi) appComponent.moshiProvider.get());
      DeviceChannelSettingsFragmentInjector.injectAppSettings(deviceChannelSettingsFragment, activityImpl.appSettings());
      DeviceChannelSettingsFragmentInjector.injectIrDevice(deviceChannelSettingsFragment, (IrDeviceController) appComponent.irDeviceControllerProvider.get());
      return deviceChannelSettingsFragment;
    }

    /**
     * Same four values in the same order as the battery info fragment.
     */
    private DeviceDurationButtonRecFragment injectDeviceDurationButtonRecFragment2(
        DeviceDurationButtonRecFragment deviceDurationButtonRecFragment) {
      DeviceDurationButtonRecFragmentInjector.injectPresenter(deviceDurationButtonRecFragment, activityImpl.channelSettingsPresenter());
      DeviceDurationButtonRecFragmentInjector.injectBluetooth(deviceDurationButtonRecFragment, (BluetoothController) appComponent.bluetoothControllerProvider.get());
      DeviceDurationButtonRecFragmentInjector.injectAppSettings(deviceDurationButtonRecFragment, activityImpl.appSettings());
      DeviceDurationButtonRecFragmentInjector.injectIrDevice(deviceDurationButtonRecFragment, (IrDeviceController) appComponent.irDeviceControllerProvider.get());
      return deviceDurationButtonRecFragment;
    }

    /**
     * Same four values as the other device fragments without Moshi.
     */
    private DeviceFileFragment injectDeviceFileFragment2(DeviceFileFragment deviceFileFragment) {
      DeviceFileFragmentInjector.injectPresenter(deviceFileFragment, activityImpl.channelSettingsPresenter());
      DeviceFileFragmentInjector.injectBluetooth(deviceFileFragment, (BluetoothController) appComponent.bluetoothControllerProvider.get());
      DeviceFileFragmentInjector.injectAppSettings(deviceFileFragment, activityImpl.appSettings());
      DeviceFileFragmentInjector.injectIrDevice(deviceFileFragment, (IrDeviceController) appComponent.irDeviceControllerProvider.get());
      return deviceFileFragment;
    }

    /**
     * Five values, including the shared Moshi, in the same order as the channel settings fragment.
     */
    private DeviceFragment injectDeviceFragment2(DeviceFragment deviceFragment) {
      DeviceFragmentInjector.injectPresenter(deviceFragment, activityImpl.channelSettingsPresenter());
      DeviceFragmentInjector.injectBluetooth(deviceFragment, (BluetoothController) appComponent.bluetoothControllerProvider.get());
      DeviceFragmentInjector.injectMoshi(deviceFragment, (Moshi) appComponent.moshiProvider.get());
      DeviceFragmentInjector.injectAppSettings(deviceFragment, activityImpl.appSettings());
      DeviceFragmentInjector.injectIrDevice(deviceFragment, (IrDeviceController) appComponent.irDeviceControllerProvider.get());
      return deviceFragment;
    }

    /**
     * Same four values as the battery info fragment, with no Moshi.
     */
    private DeviceIPPChartFragment injectDeviceIPPChartFragment2(
        DeviceIPPChartFragment deviceIPPChartFragment) {
      DeviceIPPChartFragmentInjector.injectPresenter(deviceIPPChartFragment, activityImpl.channelSettingsPresenter());
      DeviceIPPChartFragmentInjector.injectBluetooth(deviceIPPChartFragment, (BluetoothController) appComponent.bluetoothControllerProvider.get());
      DeviceIPPChartFragmentInjector.injectAppSettings(deviceIPPChartFragment, activityImpl.appSettings());
      DeviceIPPChartFragmentInjector.injectIrDevice(deviceIPPChartFragment, (IrDeviceController) appComponent.irDeviceControllerProvider.get());
      return deviceIPPChartFragment;
    }

    /**
     * Same four values as the chart fragment.
     */
    private DeviceIPPDotsFragment injectDeviceIPPDotsFragment2(
        DeviceIPPDotsFragment deviceIPPDotsFragment) {
      DeviceIPPDotsFragmentInjector.injectPresenter(deviceIPPDotsFragment, activityImpl.channelSettingsPresenter());
      DeviceIPPDotsFragmentInjector.injectBluetooth(deviceIPPDotsFragment, (BluetoothController) appComponent.bluetoothControllerProvider.get());
      DeviceIPPDotsFragmentInjector.injectAppSettings(deviceIPPDotsFragment, activityImpl.appSettings());
      DeviceIPPDotsFragmentInjector.injectIrDevice(deviceIPPDotsFragment, (IrDeviceController) appComponent.irDeviceControllerProvider.get());
      return deviceIPPDotsFragment;
    }

    /**
     * Same four values as the other device fragments without Moshi.
     */
    private DeviceMemoryInfoFragment injectDeviceMemoryInfoFragment2(
        DeviceMemoryInfoFragment deviceMemoryInfoFragment) {
      DeviceMemoryInfoFragmentInjector.injectPresenter(deviceMemoryInfoFragment, activityImpl.channelSettingsPresenter());
      DeviceMemoryInfoFragmentInjector.injectBluetooth(deviceMemoryInfoFragment, (BluetoothController) appComponent.bluetoothControllerProvider.get());
      DeviceMemoryInfoFragmentInjector.injectAppSettings(deviceMemoryInfoFragment, activityImpl.appSettings());
      DeviceMemoryInfoFragmentInjector.injectIrDevice(deviceMemoryInfoFragment, (IrDeviceController) appComponent.irDeviceControllerProvider.get());
      return deviceMemoryInfoFragment;
    }

    /**
     * All six hand-mode fragments go through HandModeFragmentInjector with the same five values in
     * the same order: presenter, Bluetooth, Moshi, AppSettings, IrDevice.
     */
    private AllMeasuresFragment injectAllMeasuresFragment2(AllMeasuresFragment allMeasuresFragment) {
      HandModeFragmentInjector.injectPresenter(allMeasuresFragment, activityImpl.channelSettingsPresenter());
      HandModeFragmentInjector.injectBluetooth(allMeasuresFragment, (BluetoothController) appComponent.bluetoothControllerProvider.get());
      HandModeFragmentInjector.injectMoshi(allMeasuresFragment, (Moshi) appComponent.moshiProvider.get());
      HandModeFragmentInjector.injectAppSettings(allMeasuresFragment, activityImpl.appSettings());
      HandModeFragmentInjector.injectIrDevice(allMeasuresFragment, (IrDeviceController) appComponent.irDeviceControllerProvider.get());
      return allMeasuresFragment;
    }

    /**
     * Same five values as AllMeasuresFragment.
     */
    private HandModeLicenseFragment injectHandModeLicenseFragment2(
        HandModeLicenseFragment handModeLicenseFragment) {
      HandModeFragmentInjector.injectPresenter(handModeLicenseFragment, activityImpl.channelSettingsPresenter());
      HandModeFragmentInjector.injectBluetooth(handModeLicenseFragment, (BluetoothController) appComponent.bluetoothControllerProvider.get());
      HandModeFragmentInjector.injectMoshi(handModeLicenseFragment, (Moshi) appComponent.moshiProvider.get());
      HandModeFragmentInjector.injectAppSettings(handModeLicenseFragment, activityImpl.appSettings());
      HandModeFragmentInjector.injectIrDevice(handModeLicenseFragment, (IrDeviceController) appComponent.irDeviceControllerProvider.get());
      return handModeLicenseFragment;
    }

    /**
     * Same five values as AllMeasuresFragment.
     */
    private HandModePlaceFragment injectHandModePlaceFragment2(
        HandModePlaceFragment handModePlaceFragment) {
      HandModeFragmentInjector.injectPresenter(handModePlaceFragment, activityImpl.channelSettingsPresenter());
      HandModeFragmentInjector.injectBluetooth(handModePlaceFragment, (BluetoothController) appComponent.bluetoothControllerProvider.get());
      HandModeFragmentInjector.injectMoshi(handModePlaceFragment, (Moshi) appComponent.moshiProvider.get());
      HandModeFragmentInjector.injectAppSettings(handModePlaceFragment, activityImpl.appSettings());
      HandModeFragmentInjector.injectIrDevice(handModePlaceFragment, (IrDeviceController) appComponent.irDeviceControllerProvider.get());
      return handModePlaceFragment;
    }

    /**
     * Same five values as the other hand-mode fragments.
     */
    private ObjectInputEditFragment injectObjectInputEditFragment2(
        ObjectInputEditFragment objectInputEditFragment) {
      HandModeFragmentInjector.injectPresenter(objectInputEditFragment, activityImpl.channelSettingsPresenter());
      HandModeFragmentInjector.injectBluetooth(objectInputEditFragment, (BluetoothController) appComponent.bluetoothControllerProvider.get());
      HandModeFragmentInjector.injectMoshi(objectInputEditFragment, (Moshi) appComponent.moshiProvider.get());
      HandModeFragmentInjector.injectAppSettings(objectInputEditFragment, activityImpl.appSettings());
      HandModeFragmentInjector.injectIrDevice(objectInputEditFragment, (IrDeviceController) appComponent.irDeviceControllerProvider.get());
      return objectInputEditFragment;
    }

    /**
     * Same five values as the other hand-mode fragments.
     */
    private HMPlaceEditFragment injectHMPlaceEditFragment2(HMPlaceEditFragment hMPlaceEditFragment) {
      HandModeFragmentInjector.injectPresenter(hMPlaceEditFragment, activityImpl.channelSettingsPresenter());
      HandModeFragmentInjector.injectBluetooth(hMPlaceEditFragment, (BluetoothController) appComponent.bluetoothControllerProvider.get());
      HandModeFragmentInjector.injectMoshi(hMPlaceEditFragment, (Moshi) appComponent.moshiProvider.get());
      HandModeFragmentInjector.injectAppSettings(hMPlaceEditFragment, activityImpl.appSettings());
      HandModeFragmentInjector.injectIrDevice(hMPlaceEditFragment, (IrDeviceController) appComponent.irDeviceControllerProvider.get());
      return hMPlaceEditFragment;
    }

    /**
     * Same five values as the other hand-mode fragments.
     */
    private MeasureRunFragment injectMeasureRunFragment2(MeasureRunFragment measureRunFragment) {
      HandModeFragmentInjector.injectPresenter(measureRunFragment, activityImpl.channelSettingsPresenter());
      HandModeFragmentInjector.injectBluetooth(measureRunFragment, (BluetoothController) appComponent.bluetoothControllerProvider.get());
      HandModeFragmentInjector.injectMoshi(measureRunFragment, (Moshi) appComponent.moshiProvider.get());
      HandModeFragmentInjector.injectAppSettings(measureRunFragment, activityImpl.appSettings());
      HandModeFragmentInjector.injectIrDevice(measureRunFragment, (IrDeviceController) appComponent.irDeviceControllerProvider.get());
      return measureRunFragment;
    }

    /**
     * No IrDeviceController is set here; only presenter, Bluetooth, Moshi and AppSettings.
     */
    private HistoryMacrosFragment injectHistoryMacrosFragment2(
        HistoryMacrosFragment historyMacrosFragment) {
      HistoryMacrosFragmentInjector.injectPresenter(historyMacrosFragment, activityImpl.channelSettingsPresenter());
      HistoryMacrosFragmentInjector.injectBluetooth(historyMacrosFragment, (BluetoothController) appComponent.bluetoothControllerProvider.get());
      HistoryMacrosFragmentInjector.injectMoshi(historyMacrosFragment, (Moshi) appComponent.moshiProvider.get());
      HistoryMacrosFragmentInjector.injectAppSettings(historyMacrosFragment, activityImpl.appSettings());
      return historyMacrosFragment;
    }

    /**
     * The same four values as HistoryMacrosFragment, again without an IrDeviceController.
     */
    private HistorySettingsFragment injectHistorySettingsFragment2(
        HistorySettingsFragment historySettingsFragment) {
      HistorySettingsFragmentInjector.injectPresenter(historySettingsFragment, activityImpl.channelSettingsPresenter());
      HistorySettingsFragmentInjector.injectBluetooth(historySettingsFragment, (BluetoothController) appComponent.bluetoothControllerProvider.get());
      HistorySettingsFragmentInjector.injectMoshi(historySettingsFragment, (Moshi) appComponent.moshiProvider.get());
      HistorySettingsFragmentInjector.injectAppSettings(historySettingsFragment, activityImpl.appSettings());
      return historySettingsFragment;
    }

    /**
     * Five values, Moshi and IrDeviceController included, like RecordSettingsFragment and
     * RecordSettingsIPPFragment.
     */
    private ManualMeasureFragment injectManualMeasureFragment2(
        ManualMeasureFragment manualMeasureFragment) {
      ManualMeasureFragmentInjector.injectPresenter(manualMeasureFragment, activityImpl.channelSettingsPresenter());
      ManualMeasureFragmentInjector.injectBluetooth(manualMeasureFragment, (BluetoothController) appComponent.bluetoothControllerProvider.get());
      ManualMeasureFragmentInjector.injectMoshi(manualMeasureFragment, (Moshi) appComponent.moshiProvider.get());
      ManualMeasureFragmentInjector.injectAppSettings(manualMeasureFragment, activityImpl.appSettings());
      ManualMeasureFragmentInjector.injectIrDevice(manualMeasureFragment, (IrDeviceController) appComponent.irDeviceControllerProvider.get());
      return manualMeasureFragment;
    }

    /**
     * Same five values as ManualMeasureFragment.
     */
    private RecordSettingsFragment injectRecordSettingsFragment2(
        RecordSettingsFragment recordSettingsFragment) {
      RecordSettingsFragmentInjector.injectPresenter(recordSettingsFragment, activityImpl.channelSettingsPresenter());
      RecordSettingsFragmentInjector.injectBluetooth(recordSettingsFragment, (BluetoothController) appComponent.bluetoothControllerProvider.get());
      RecordSettingsFragmentInjector.injectMoshi(recordSettingsFragment, (Moshi) appComponent.moshiProvider.get());
      RecordSettingsFragmentInjector.injectAppSettings(recordSettingsFragment, activityImpl.appSettings());
      RecordSettingsFragmentInjector.injectIrDevice(recordSettingsFragment, (IrDeviceController) appComponent.irDeviceControllerProvider.get());
      return recordSettingsFragment;
    }

    /**
     * Same five values as RecordSettingsFragment.
     */
    private RecordSettingsIPPFragment injectRecordSettingsIPPFragment2(
        RecordSettingsIPPFragment recordSettingsIPPFragment) {
      RecordSettingsIPPFragmentInjector.injectPresenter(recordSettingsIPPFragment, activityImpl.channelSettingsPresenter());
      RecordSettingsIPPFragmentInjector.injectBluetooth(recordSettingsIPPFragment, (BluetoothController) appComponent.bluetoothControllerProvider.get());
      RecordSettingsIPPFragmentInjector.injectMoshi(recordSettingsIPPFragment, (Moshi) appComponent.moshiProvider.get());
      RecordSettingsIPPFragmentInjector.injectAppSettings(recordSettingsIPPFragment, activityImpl.appSettings());
      RecordSettingsIPPFragmentInjector.injectIrDevice(recordSettingsIPPFragment, (IrDeviceController) appComponent.irDeviceControllerProvider.get());
      return recordSettingsIPPFragment;
    }

    /**
     * Only presenter, Bluetooth and AppSettings; neither Moshi nor IrDeviceController.
     */
    private RecordSettingsObjectChannelsFragment injectRecordSettingsObjectChannelsFragment2(
        RecordSettingsObjectChannelsFragment recordSettingsObjectChannelsFragment) {
      RecordSettingsObjectChannelsFragmentInjector.injectPresenter(recordSettingsObjectChannelsFragment, activityImpl.channelSettingsPresenter());
      RecordSettingsObjectChannelsFragmentInjector.injectBluetooth(recordSettingsObjectChannelsFragment, (BluetoothController) appComponent.bluetoothControllerProvider.get());
      RecordSettingsObjectChannelsFragmentInjector.injectAppSettings(recordSettingsObjectChannelsFragment, activityImpl.appSettings());
      return recordSettingsObjectChannelsFragment;
    }

    /**
     * The same three values as the object channels fragment.
     */
    private RecordSettingsTimeFragment injectRecordSettingsTimeFragment2(
        RecordSettingsTimeFragment recordSettingsTimeFragment) {
      RecordSettingsTimeFragmentInjector.injectPresenter(recordSettingsTimeFragment, activityImpl.channelSettingsPresenter());
      RecordSettingsTimeFragmentInjector.injectBluetooth(recordSettingsTimeFragment, (BluetoothController) appComponent.bluetoothControllerProvider.get());
      RecordSettingsTimeFragmentInjector.injectAppSettings(recordSettingsTimeFragment, activityImpl.appSettings());
      return recordSettingsTimeFragment;
    }

    /**
     * The only fragment that receives the activity's ViewModelHelper, the cached instance
     * MainActivity also holds.
     */
    private SearchFragment injectSearchFragment2(SearchFragment searchFragment) {
      SearchFragmentInjector.injectPresenter(searchFragment, activityImpl.channelSettingsPresenter());
      SearchFragmentInjector.injectBluetooth(searchFragment, (BluetoothController) appComponent.bluetoothControllerProvider.get());
      SearchFragmentInjector.injectAppSettings(searchFragment, activityImpl.appSettings());
      SearchFragmentInjector.injectViewModelHelper(searchFragment, (ViewModelHelper) activityImpl.viewModelHelperProvider.get());
      return searchFragment;
    }

    /**
     * Receives the same BuildInfoFormatter singleton as MainActivity, here through
     * injectThemeManager.
     */
    private SettingsFragment injectSettingsFragment2(SettingsFragment settingsFragment) {
      SettingsFragmentInjector.injectPresenter(settingsFragment, activityImpl.channelSettingsPresenter());
      SettingsFragmentInjector.injectBluetooth(settingsFragment, (BluetoothController) appComponent.bluetoothControllerProvider.get());
      SettingsFragmentInjector.injectMoshi(settingsFragment, (Moshi) appComponent.moshiProvider.get());
      SettingsFragmentInjector.injectAppSettings(settingsFragment, activityImpl.appSettings());
      SettingsFragmentInjector.injectThemeManager(settingsFragment, (BuildInfoFormatter) appComponent.themeManagerProvider.get());
      return settingsFragment;
    }

    /**
     * Only presenter, Bluetooth and AppSettings.
     */
    private SplashFragment injectSplashFragment2(SplashFragment splashFragment) {
      SplashFragmentInjector.injectPresenter(splashFragment, activityImpl.channelSettingsPresenter());
      SplashFragmentInjector.injectBluetooth(splashFragment, (BluetoothController) appComponent.bluetoothControllerProvider.get());
      SplashFragmentInjector.injectAppSettings(splashFragment, activityImpl.appSettings());
      return splashFragment;
    }

    /**
     * UpdateFirmwareFragment gets the BluetoothController for its device's mac only; their update
     * view models come from the factory instead.
     */
    private UpdateAPKFragment injectUpdateAPKFragment2(UpdateAPKFragment updateAPKFragment) {
      // No BluetoothController is set for this fragment; it gets the update view model factory
      // instead.
      UpdateAPKFragmentInjector.injectPresenter(updateAPKFragment, activityImpl.channelSettingsPresenter());
      UpdateAPKFragmentInjector.injectAppSettings(updateAPKFragment, activityImpl.appSettings());
      UpdateAPKFragmentInjector.injectThemeManager(updateAPKFragment, (BuildInfoFormatter) appComponent.themeManagerProvider.get());
      // The factory is this component's cached instance, the same one UpdateFirmwareFragment would
      // get from this component.
      UpdateAPKFragmentInjector.injectViewModelFactory(updateAPKFragment, (UpdateViewModel.ViewModelFactory) viewModelFactoryProvider.get());
      return updateAPKFragment;
    }

    /**
     * Sets IrDevice before Bluetooth, then the factory shared with UpdateAPKFragment within this
     * component.
     */
    private UpdateFirmwareFragment injectUpdateFirmwareFragment2(
        UpdateFirmwareFragment updateFirmwareFragment) {
      UpdateFirmwareFragmentInjector.injectPresenter(updateFirmwareFragment, activityImpl.channelSettingsPresenter());
      UpdateFirmwareFragmentInjector.injectAppSettings(updateFirmwareFragment, activityImpl.appSettings());
      UpdateFirmwareFragmentInjector.injectIrDevice(updateFirmwareFragment, (IrDeviceController) appComponent.irDeviceControllerProvider.get());
      UpdateFirmwareFragmentInjector.injectBluetooth(updateFirmwareFragment, (BluetoothController) appComponent.bluetoothControllerProvider.get());
      UpdateFirmwareFragmentInjector.injectViewModelFactory(updateFirmwareFragment, (UpdateViewModel.ViewModelFactory) viewModelFactoryProvider.get());
      return updateFirmwareFragment;
    }

    /**
     * Each public inject method passes its fragment to the matching private method and ignores the
     * returned reference.
     */
    @Override
    public void injectDeviceFragment(DeviceFragment deviceFragment) {
      injectDeviceFragment2(deviceFragment);
    }

    /**
     * Delegates to the activity component, so every fragment uses that activity's key map and a
     * new ViewModelComponentBuilder per call.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public void injectHistoryMacrosFragment(HistoryMacrosFragment historyMacrosFragment) {
      injectHistoryMacrosFragment2(historyMacrosFragment);
    }

    @Override
    public void injectDeviceMemoryInfoFragment(DeviceMemoryInfoFragment deviceMemoryInfoFragment) {
      injectDeviceMemoryInfoFragment2(deviceMemoryInfoFragment);
    }

    @Override
    public void injectMeasureRunFragment(MeasureRunFragment measureRunFragment) {
      injectMeasureRunFragment2(measureRunFragment);
    }

    @Override
    public void injectDeviceBatteryInfoFragment(DeviceBatteryInfoFragment deviceBatteryInfoFragment) {
      injectDeviceBatteryInfoFragment2(deviceBatteryInfoFragment);
    }

    @Override
    public void injectObjectInputEditFragment(ObjectInputEditFragment objectInputEditFragment) {
      injectObjectInputEditFragment2(objectInputEditFragment);
    }

    @Override
    public void injectSearchFragment(SearchFragment searchFragment) {
      // SearchFragment's injection reads the activity-level ViewModelHelper provider, so this must
      // run on a component whose activity component exists.
      injectSearchFragment2(searchFragment);
    }

    @Override
    public void injectAllMeasuresFragment(AllMeasuresFragment allMeasuresFragment) {
      injectAllMeasuresFragment2(allMeasuresFragment);
    }

    @Override
    public void injectUpdateAPKFragment(UpdateAPKFragment updateAPKFragment) {
      // Reads viewModelFactoryProvider, creating the factory on first use.
      injectUpdateAPKFragment2(updateAPKFragment);
    }

    @Override
    public void injectSettingsFragment(SettingsFragment settingsFragment) {
      injectSettingsFragment2(settingsFragment);
    }

    @Override
    public void injectHandModeLicenseFragment(HandModeLicenseFragment handModeLicenseFragment) {
      injectHandModeLicenseFragment2(handModeLicenseFragment);
    }

    @Override
    public void injectDeviceIPPDotsFragment(DeviceIPPDotsFragment deviceIPPDotsFragment) {
      injectDeviceIPPDotsFragment2(deviceIPPDotsFragment);
    }

    @Override
    public void injectDeviceDurationButtonRecFragment(
        DeviceDurationButtonRecFragment deviceDurationButtonRecFragment) {
      injectDeviceDurationButtonRecFragment2(deviceDurationButtonRecFragment);
    }

    @Override
    public void injectHandModePlaceFragment(HandModePlaceFragment handModePlaceFragment) {
      injectHandModePlaceFragment2(handModePlaceFragment);
    }

    @Override
    public void injectSplashFragment(SplashFragment splashFragment) {
      injectSplashFragment2(splashFragment);
    }

    @Override
    public void injectRecordSettingsIPPFragment(RecordSettingsIPPFragment recordSettingsIPPFragment) {
      injectRecordSettingsIPPFragment2(recordSettingsIPPFragment);
    }

    @Override
    public void injectDeviceChannelSettingsFragment(
        DeviceChannelSettingsFragment deviceChannelSettingsFragment) {
      injectDeviceChannelSettingsFragment2(deviceChannelSettingsFragment);
    }

    @Override
    public void injectManualMeasureFragment(ManualMeasureFragment manualMeasureFragment) {
      injectManualMeasureFragment2(manualMeasureFragment);
    }

    @Override
    public void injectHistorySettingsFragment(HistorySettingsFragment historySettingsFragment) {
      injectHistorySettingsFragment2(historySettingsFragment);
    }

    @Override
    public void injectRecordSettingsObjectChannelsFragment(
        RecordSettingsObjectChannelsFragment recordSettingsObjectChannelsFragment) {
      injectRecordSettingsObjectChannelsFragment2(recordSettingsObjectChannelsFragment);
    }

    @Override
    public void injectHMPlaceEditFragment(HMPlaceEditFragment hMPlaceEditFragment) {
      injectHMPlaceEditFragment2(hMPlaceEditFragment);
    }

    @Override
    public void injectRecordSettingsTimeFragment(
        RecordSettingsTimeFragment recordSettingsTimeFragment) {
      injectRecordSettingsTimeFragment2(recordSettingsTimeFragment);
    }

    @Override
    public void injectUpdateFirmwareFragment(UpdateFirmwareFragment updateFirmwareFragment) {
      // Shares the factory with UpdateAPKFragment only when both are injected by the same fragment
      // component.
      injectUpdateFirmwareFragment2(updateFirmwareFragment);
    }

    @Override
    public void injectDeviceFileFragment(DeviceFileFragment deviceFileFragment) {
      injectDeviceFileFragment2(deviceFileFragment);
    }

    @Override
    public void injectRecordSettingsFragment(RecordSettingsFragment recordSettingsFragment) {
      injectRecordSettingsFragment2(recordSettingsFragment);
    }

    @Override
    public void injectDeviceIPPChartFragment(DeviceIPPChartFragment deviceIPPChartFragment) {
      injectDeviceIPPChartFragment2(deviceIPPChartFragment);
    }

    /**
     * Handles id 0 only, which builds the update view model factory.
     */
    private static final class SwitchingProvider implements Provider {
      private final AppComponentImpl appComponent;

      private final ActivityRetainedComponentImpl activityRetainedImpl;

      private final ActivityComponentImpl activityImpl;

      private final FragmentComponentImpl fragmentComponentImpl;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponent,
          ActivityRetainedComponentImpl activityRetainedImpl, ActivityComponentImpl activityImpl,
          FragmentComponentImpl fragmentComponentImpl, int id) {
        this.appComponent = appComponent;
        this.activityRetainedImpl = activityRetainedImpl;
        this.activityImpl = activityImpl;
        this.fragmentComponentImpl = fragmentComponentImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        switch (id) {
          case 0:  {
            // The anonymous factory keeps the appComponent, activityImpl and fragmentComponentImpl
            // references; each create call returns a new UpdateViewModel.
            return new UpdateViewModel.ViewModelFactory() {
              @Override
              public UpdateViewModel create(SavedStateHandle owner, Boolean updateApk, String mac) {
                // Arguments in order: the application from the module, the caller's
                // SavedStateHandle, a new DeviceRepository, a new AppSettings, then updateApk and
                // mac unchanged.
                return new UpdateViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.module), owner, fragmentComponentImpl.deviceRepository(), activityImpl.appSettings(), updateApk, mac);
              }
            };
          }

          default:  {
            // Any id other than 0 ends here.
            throw new AssertionError(id);
          }
        }
      }
    }
  }
}
