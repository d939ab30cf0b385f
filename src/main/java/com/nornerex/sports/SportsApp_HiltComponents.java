/*
 * Declares the app's Dagger component tree, with SingletonC at the root. Each builder module makes
 * one component the child of whichever component installs it, and binds that child's Builder to
 * Hilt's matching builder type. SingletonC parents ActivityRetainedC and ServiceC, and
 * ActivityRetainedC parents ActivityC and ViewModelC. ActivityC parents FragmentC and ViewC, and
 * FragmentC parents ViewWithFragmentC. The view model key and binds modules are split between
 * ActivityRetainedC and ViewModelC.
 */
package com.nornerex.sports;

import com.nornerex.sports.di.CacheModule;
import com.nornerex.sports.di.NetworkModule;
import com.nornerex.sports.ui.boxscore.BoxScoreViewModel_HiltModules;
import com.nornerex.sports.ui.f1.F1ScheduleViewModel_HiltModules;
import com.nornerex.sports.ui.f1.F1SessionViewModel_HiltModules;
import com.nornerex.sports.ui.leaders.LeadersViewModel_HiltModules;
import com.nornerex.sports.ui.profile.PlayerProfileViewModel_HiltModules;
import com.nornerex.sports.ui.scores.ScoresViewModel_HiltModules;
import com.nornerex.sports.ui.season.SeasonLeadersViewModel_HiltModules;
import com.nornerex.sports.ui.standings.StandingsViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class SportsApp_HiltComponents {

    @dagger.Module(subcomponents = ActivityC.class)
    interface ActivityCBuilderModule {
        @Binds
        ActivityComponentBuilder bind(ActivityC.Builder builder);
    }

    /**
     * Installed by SingletonC, making ActivityRetainedC a direct child of the root component.
     */
    @dagger.Module(subcomponents = ActivityRetainedC.class)
    interface ActivityRetainedCBuilderModule {
        @Binds
        ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
    }

    /**
     * Installed by ActivityC, so every FragmentC is built beneath an activity component.
     */
    @dagger.Module(subcomponents = FragmentC.class)
    interface FragmentCBuilderModule {
        @Binds
        FragmentComponentBuilder bind(FragmentC.Builder builder);
    }

    /**
     * Installed by SingletonC, so ServiceC sits directly under the root.
     */
    @dagger.Module(subcomponents = ServiceC.class)
    interface ServiceCBuilderModule {
        @Binds
        ServiceComponentBuilder bind(ServiceC.Builder builder);
    }

    /**
     * Installed by ActivityC, so ViewC sees activity-level bindings.
     */
    @dagger.Module(subcomponents = ViewC.class)
    interface ViewCBuilderModule {
        @Binds
        ViewComponentBuilder bind(ViewC.Builder builder);
    }

    /**
     * Installed by ActivityRetainedC, so each ViewModelC shares the retained component's bindings.
     */
    @dagger.Module(subcomponents = ViewModelC.class)
    interface ViewModelCBuilderModule {
        @Binds
        ViewModelComponentBuilder bind(ViewModelC.Builder builder);
    }

    /**
     * Installed by FragmentC, making ViewWithFragmentC a grandchild of ActivityC.
     */
    @dagger.Module(subcomponents = ViewWithFragmentC.class)
    interface ViewWithFragmentCBuilderModule {
        @Binds
        ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
    }

    /**
     * The private constructor keeps this class a namespace for its nested types, with no
     * instances.
     */
    private SportsApp_HiltComponents() {
    }

    /**
     * Injects MainActivity through MainActivity_GeneratedInjector. The entry-point interfaces let
     * Hilt reach default view model factories and the fragment and view builders from an activity.
     * Dropping FragmentCBuilderModule or ViewCBuilderModule here would detach those children.
     */
    @Subcomponent(
        modules = {HiltWrapper_ActivityModule.class, HiltWrapper_DefaultViewModelFactories_ActivityModule.class, FragmentCBuilderModule.class, ViewCBuilderModule.class}
    )
    public static abstract class ActivityC implements MainActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {

        // It extends ActivityComponentBuilder so the @Binds in ActivityCBuilderModule type-checks;
        // Dagger supplies the implementation.
        @Subcomponent.Builder
        interface Builder extends ActivityComponentBuilder {
        }
    }

    /**
     * Holds the KeyModule of eight view models. ViewModelC lists the BindsModule of the same
     * eight, so the two lists stay paired one for one.
     */
    @Subcomponent(
        modules = {HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class, HiltWrapper_SavedStateHandleModule.class, ActivityCBuilderModule.class, ViewModelCBuilderModule.class, BoxScoreViewModel_HiltModules.KeyModule.class, F1ScheduleViewModel_HiltModules.KeyModule.class, F1SessionViewModel_HiltModules.KeyModule.class, LeadersViewModel_HiltModules.KeyModule.class, PlayerProfileViewModel_HiltModules.KeyModule.class, ScoresViewModel_HiltModules.KeyModule.class, SeasonLeadersViewModel_HiltModules.KeyModule.class, StandingsViewModel_HiltModules.KeyModule.class}
    )
    public static abstract class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {

        // It extends ActivityRetainedComponentBuilder to match the binding in
        // ActivityRetainedCBuilderModule.
        @Subcomponent.Builder
        interface Builder extends ActivityRetainedComponentBuilder {
        }
    }

    /**
     * Child of ActivityC; its only module adds the builder for views bound to fragments.
     */
    @Subcomponent(
        modules = {ViewWithFragmentCBuilderModule.class}
    )
    public static abstract class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {

        // It extends FragmentComponentBuilder to match FragmentCBuilderModule's binding.
        @Subcomponent.Builder
        interface Builder extends FragmentComponentBuilder {
        }
    }

    /**
     * Declares no modules of its own, so services see only inherited bindings.
     */
    @Subcomponent
    public static abstract class ServiceC implements ServiceComponent, GeneratedComponent {

        @Subcomponent.Builder
        interface Builder extends ServiceComponentBuilder {
        }
    }

    /**
     * Like ServiceC, it adds no modules and relies on bindings from ActivityC above it.
     */
    @Subcomponent
    public static abstract class ViewC implements ViewComponent, GeneratedComponent {

        @Subcomponent.Builder
        interface Builder extends ViewComponentBuilder {
        }
    }

    /**
     * ViewModelFactoriesEntryPoint lets HiltViewModelFactory read the view model bindings that
     * these BindsModules contribute.
     */
    @Subcomponent(
        modules = {HiltWrapper_HiltViewModelFactory_ViewModelModule.class, BoxScoreViewModel_HiltModules.BindsModule.class, F1ScheduleViewModel_HiltModules.BindsModule.class, F1SessionViewModel_HiltModules.BindsModule.class, LeadersViewModel_HiltModules.BindsModule.class, PlayerProfileViewModel_HiltModules.BindsModule.class, ScoresViewModel_HiltModules.BindsModule.class, SeasonLeadersViewModel_HiltModules.BindsModule.class, StandingsViewModel_HiltModules.BindsModule.class}
    )
    public static abstract class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {

        @Subcomponent.Builder
        interface Builder extends ViewModelComponentBuilder {
        }
    }

    /**
     * It has no modules and inherits bindings from FragmentC and its ancestors.
     */
    @Subcomponent
    public static abstract class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {

        @Subcomponent.Builder
        interface Builder extends ViewWithFragmentComponentBuilder {
        }
    }

    @Component(
        modules = {ApplicationContextModule.class, CacheModule.class, HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class, NetworkModule.class, ActivityRetainedCBuilderModule.class, ServiceCBuilderModule.class}
    )
    @Singleton
    public static abstract class SingletonC implements SportsApp_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
    }
}
