package app.bluetooth;

import fragments.CameraFragmentComponent;
import fragments.DetailFragmentComponent;
import fragments.FavoritesFragmentComponent;
import fragments.FloatsFragmentComponent;
import fragments.HelpFragmentComponent;
import fragments.HistorySettingsFragmentComponent;
import fragments.HomeFragmentComponent;
import fragments.ListFragmentComponent;
import fragments.LoginFragmentComponent;
import fragments.ManualMeasureFragmentComponent;
import fragments.MapFragmentComponent;
import fragments.NotificationsFragmentComponent;
import fragments.RecordSettingsFragmentComponent;
import fragments.RecordSettingsIPPFragmentComponent;
import fragments.RecordSettingsObjectChannelsFragmentComponent;
import fragments.RecordSettingsTimeFragmentComponent;
import fragments.SearchFragmentComponent;
import fragments.SettingsFragmentComponent;
import fragments.SplashFragmentComponent;
import fragments.UpdateAPKFragmentComponent;

import handmode.HandModeChartFragmentComponent;
import handmode.HandModeDetailFragmentComponent;
import handmode.HandModeEditFragmentComponent;
import handmode.HandModeFragmentComponent;
import handmode.HandModeListFragmentComponent;
import handmode.HandModeSettingsFragmentComponent;

/**
 * Fragment-level injection component.
 */
public abstract class FragmentComponent implements CameraFragmentComponent, DetailFragmentComponent,
        FavoritesFragmentComponent, FloatsFragmentComponent, HelpFragmentComponent, HomeFragmentComponent,
        ListFragmentComponent, LoginFragmentComponent, MapFragmentComponent,
        HistorySettingsFragmentComponent, ManualMeasureFragmentComponent, RecordSettingsFragmentComponent,
        RecordSettingsIPPFragmentComponent, RecordSettingsObjectChannelsFragmentComponent,
        RecordSettingsTimeFragmentComponent, SearchFragmentComponent, SettingsFragmentComponent,
        SplashFragmentComponent, UpdateAPKFragmentComponent, NotificationsFragmentComponent,
        HandModeFragmentComponent, HandModeListFragmentComponent,
        HandModeDetailFragmentComponent, HandModeEditFragmentComponent,
        HandModeChartFragmentComponent, HandModeSettingsFragmentComponent,
        t3.c_2, x3.a_2.b_2, A3.a_2 {

}
