/*
 * Turns an Android layout resource id and its inflated root view into the matching
 * ViewDataBinding. The static block fills LAYOUT_IDS with a dense index from 1 to 26 for each
 * known layout. getDataBinder switches on that index, checks the root view's tag against the one
 * exact string expected for that layout, and then builds the binding class that goes with it. The
 * array overload only checks the first view's tag and never builds a binding. collectDependencies
 * returns one further mapper from the data binding base adapters library.
 */
package com.lanvolio.app;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import databinding.ActivityAlarmBindingImpl;
import databinding.ActivityEditSleepInfluenceBindingImpl;
import databinding.ActivityFirebaseRestoreDataBindingImpl;
import databinding.ActivityListItemsBindingImpl;
import databinding.ActivityProductsBindingImpl;
import databinding.ActivityRecordingsFilterBindingImpl;
import databinding.ActivitySelectSleepInfluenceBindingImpl;
import databinding.ActivitySelectSleepInfluenceNewBindingImpl;
import databinding.ActivitySessionRecordingsBindingImpl;
import databinding.ActivitySettingsAlgorithmVersionBindingImpl;
import databinding.ActivitySettingsInsightsBindingImpl;
import databinding.ActivitySettingsLanguageBindingImpl;
import databinding.ActivitySettingsMinSessionLengthBindingImpl;
import databinding.ActivitySettingsPreferencesBindingImpl;
import databinding.ActivitySettingsProductsBindingImpl;
import databinding.ActivitySettingsRemindersBindingImpl;
import databinding.ActivitySettingsSelectedRecordingsBindingImpl;
import databinding.ActivitySoundScapeBindingImpl;
import databinding.ActivityTimeToSleepBindingImpl;
import databinding.FragmentPlacementBindingImpl;
import databinding.FragmentRecordStartBindingImpl;
import databinding.FragmentSettingsBindingImpl;
import databinding.SelectDeleteAudioBottomSheetBindingImpl;
import databinding.SelectStorageBottomSheetBindingImpl;
import databinding.SetStorageLimitBottomSheetBindingImpl;
import databinding.StorageDeviceBindingImpl;

import resources.LayoutRes;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout resource id to its switch index. 26 is only the starting capacity, and the array
   * grows if more entries are put. SparseIntArray.get returns 0 for a missing key, so the indices
   * start at 1 and 0 can mean "unknown layout".
   */
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(26);
  
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list is sized for the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // If the layout id was never put in the static block, the lookup gives 0. The whole branch is
    // then skipped and the method returns null instead of throwing.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if (localizedLayoutId > 0) {
      Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to a binding. This case fails with
      // an exception rather than returning null, so the caller can tell it apart from an unknown
      // layout.
      if (tag == null)
        throw new RuntimeException("view must have a tag"); 
      // Each case number must equal the index put for the same layout in the static block. To add
      // a layout, it needs both a put there and a case here, with its own tag string and binding
      // class.
      switch (localizedLayoutId) {
        case 1:
          // The tag must equal this exact string. equals on a String literal is false for a
          // non-String tag, so any other tag object falls through to the throw below.
          if ("layout/activity_alarm_0".equals(tag))
            return new ActivityAlarmBindingImpl(component, view); 
          // A layout that is known but carries a different tag is rejected with the tag that was
          // received. For example, a view tagged with another layout's string under case 1 ends
          // here.
          throw new IllegalArgumentException("The tag for activity_alarm is invalid. Received: " + tag);
        case 2:
          if ("layout/activity_edit_sleep_influence_0".equals(tag))
            return new ActivityEditSleepInfluenceBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for activity_edit_sleep_influence is invalid. Received: " + tag);
        case 3:
          if ("layout/activity_firebase_restore_data_0".equals(tag))
            return new ActivityFirebaseRestoreDataBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for activity_firebase_restore_data is invalid. Received: " + tag);
        case 4:
          if ("layout/activity_list_items_0".equals(tag))
            return new ActivityListItemsBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for activity_list_items is invalid. Received: " + tag);
        case 5:
          if ("layout/activity_products_0".equals(tag))
            return new ActivityProductsBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for activity_products is invalid. Received: " + tag);
        case 6:
          if ("layout/activity_recordings_filter_0".equals(tag))
            return new ActivityRecordingsFilterBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for activity_recordings_filter is invalid. Received: " + tag);
        case 7:
          if ("layout/activity_select_sleep_influence_0".equals(tag))
            return new ActivitySelectSleepInfluenceBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for activity_select_sleep_influence is invalid. Received: " + tag);
        case 8:
          if ("layout/activity_select_sleep_influence_new_0".equals(tag))
            return new ActivitySelectSleepInfluenceNewBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for activity_select_sleep_influence_new is invalid. Received: " + tag);
        case 9:
          if ("layout/activity_session_recordings_0".equals(tag))
            return new ActivitySessionRecordingsBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for activity_session_recordings is invalid. Received: " + tag);
        case 10:
          if ("layout/activity_settings_algorithm_version_0".equals(tag))
            return new ActivitySettingsAlgorithmVersionBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for activity_settings_algorithm_version is invalid. Received: " + tag);
        case 11:
          if ("layout/activity_settings_insights_0".equals(tag))
            return new ActivitySettingsInsightsBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for activity_settings_insights is invalid. Received: " + tag);
        case 12:
          if ("layout/activity_settings_language_0".equals(tag))
            return new ActivitySettingsLanguageBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for activity_settings_language is invalid. Received: " + tag);
        case 13:
          if ("layout/activity_settings_min_session_length_0".equals(tag))
            return new ActivitySettingsMinSessionLengthBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for activity_settings_min_session_length is invalid. Received: " + tag);
        case 14:
          if ("layout/activity_settings_preferences_0".equals(tag))
            return new ActivitySettingsPreferencesBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for activity_settings_preferences is invalid. Received: " + tag);
        case 15:
          if ("layout/activity_settings_products_0".equals(tag))
            return new ActivitySettingsProductsBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for activity_settings_products is invalid. Received: " + tag);
        case 16:
          if ("layout/activity_settings_reminders_0".equals(tag))
            return new ActivitySettingsRemindersBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for activity_settings_reminders is invalid. Received: " + tag);
        case 17:
          if ("layout/activity_settings_selected_recordings_0".equals(tag))
            return new ActivitySettingsSelectedRecordingsBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for activity_settings_selected_recordings is invalid. Received: " + tag);
        case 18:
          if ("layout/activity_sound_scape_0".equals(tag))
            return new ActivitySoundScapeBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for activity_sound_scape is invalid. Received: " + tag);
        case 19:
          if ("layout/activity_time_to_sleep_0".equals(tag))
            return new ActivityTimeToSleepBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for activity_time_to_sleep is invalid. Received: " + tag);
        case 20:
          if ("layout/fragment_placement_0".equals(tag))
            return new FragmentPlacementBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for fragment_placement is invalid. Received: " + tag);
        case 21:
          if ("layout/fragment_record_start_0".equals(tag))
            return new FragmentRecordStartBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for fragment_record_start is invalid. Received: " + tag);
        case 22:
          if ("layout/fragment_settings_0".equals(tag))
            return new FragmentSettingsBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        case 23:
          if ("layout/select_delete_audio_bottom_sheet_0".equals(tag))
            return new SelectDeleteAudioBottomSheetBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for select_delete_audio_bottom_sheet is invalid. Received: " + tag);
        case 24:
          if ("layout/select_storage_bottom_sheet_0".equals(tag))
            return new SelectStorageBottomSheetBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for select_storage_bottom_sheet is invalid. Received: " + tag);
        case 25:
          if ("layout/set_storage_limit_bottom_sheet_0".equals(tag))
            return new SetStorageLimitBottomSheetBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for set_storage_limit_bottom_sheet is invalid. Received: " + tag);
        case 26:
          if ("layout/storage_device_0".equals(tag))
            return new StorageDeviceBindingImpl(component, view); 
          throw new IllegalArgumentException("The tag for storage_device is invalid. Received: " + tag);
      } 
    } 
    // Reached only when the layout id is not in LAYOUT_IDS. The cases above either return a
    // binding or throw.
    return null;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns early, before views[0] is read, which would otherwise fail.
    if (views == null || views.length == 0)
      return null; 
    // The same 0-for-unknown rule applies as in the single-view overload.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if (localizedLayoutId > 0) {
      // Only the first view's tag is checked. The other views in the array are not looked at.
      Object tag = views[0].getTag();
      if (tag == null)
        throw new RuntimeException("view must have a tag"); 
      // No known layout is bound from multiple root views.
    } 
    // Every path that does not throw ends here. A known layout with a tagged first view still gets
    // null.
    return null;
  }
  
  // Maps layout resource ids to the indices used by getDataBinder.
  static {
    // Each index here selects the case with the same number in getDataBinder. For example,
    // activity_alarm maps to 1, case 1 expects the tag "layout/activity_alarm_0", and that case
    // builds ActivityAlarmBindingImpl.
    LAYOUT_IDS.put(LayoutRes.activity_alarm, 1);
    LAYOUT_IDS.put(LayoutRes.activity_edit_sleep_influence, 2);
    LAYOUT_IDS.put(LayoutRes.activity_firebase_restore_data, 3);
    LAYOUT_IDS.put(LayoutRes.activity_list_items, 4);
    LAYOUT_IDS.put(LayoutRes.activity_products, 5);
    LAYOUT_IDS.put(LayoutRes.activity_recordings_filter, 6);
    LAYOUT_IDS.put(LayoutRes.activity_select_sleep_influence, 7);
    LAYOUT_IDS.put(LayoutRes.activity_select_sleep_influence_new, 8);
    LAYOUT_IDS.put(LayoutRes.activity_session_recordings, 9);
    LAYOUT_IDS.put(LayoutRes.activity_settings_algorithm_version, 10);
    LAYOUT_IDS.put(LayoutRes.activity_settings_insights, 11);
    LAYOUT_IDS.put(LayoutRes.activity_settings_language, 12);
    LAYOUT_IDS.put(LayoutRes.activity_settings_min_session_length, 13);
    LAYOUT_IDS.put(LayoutRes.activity_settings_preferences, 14);
    LAYOUT_IDS.put(LayoutRes.activity_settings_products, 15);
    LAYOUT_IDS.put(LayoutRes.activity_settings_reminders, 16);
    LAYOUT_IDS.put(LayoutRes.activity_settings_selected_recordings, 17);
    LAYOUT_IDS.put(LayoutRes.activity_sound_scape, 18);
    LAYOUT_IDS.put(LayoutRes.activity_time_to_sleep, 19);
    LAYOUT_IDS.put(LayoutRes.fragment_placement, 20);
    LAYOUT_IDS.put(LayoutRes.fragment_record_start, 21);
    LAYOUT_IDS.put(LayoutRes.fragment_settings, 22);
    LAYOUT_IDS.put(LayoutRes.select_delete_audio_bottom_sheet, 23);
    LAYOUT_IDS.put(LayoutRes.select_storage_bottom_sheet, 24);
    LAYOUT_IDS.put(LayoutRes.set_storage_limit_bottom_sheet, 25);
    LAYOUT_IDS.put(LayoutRes.storage_device, 26);
  }
}
