/*
 * Maps layout resources to their generated binding classes for the data binding runtime.
 * INTERNAL_LAYOUT_ID_LOOKUP first turns a layout resource id into a local constant. getDataBinder
 * switches on that constant, checks that the root view's tag names the same layout, and builds the
 * matching binding. TAG_TO_LAYOUT runs the other way, from a root tag to the resource id, for
 * getLayoutId. Layouts this mapper does not know give null or 0, and collectDependencies names one
 * further mapper from the library.
 */
package com.example.m1133;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ActivityAgentBindingImpl;
import app.binding.CounterPairBinding;
import app.binding.ForceDialogBindingImpl;
import app.binding.GeoIpBinding;
import app.binding.HomeTabsBinding;
import app.binding.OneFragmentBinding;
import app.binding.ProgressItemBinding;
import app.binding.SettingBinding;
import app.binding.TwoFragmentBindingImpl;
import app.binding.VpEntryBinding;
import app.binding.VpEntryItemBinding;

import com.ando.vproxyf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * means the layout is not handled here.
   */
  private static final int LAYOUT_ACTIVITYAGENT = 1;

  private static final int LAYOUT_ACTIVITYENTRY = 2;

  private static final int LAYOUT_ACTIVITYFUNCTIONVELOCITY = 3;

  private static final int LAYOUT_ACTIVITYINIT = 4;

  private static final int LAYOUT_ACTIVITYMAIN = 5;

  private static final int LAYOUT_ACTIVITYORIENTATION = 6;

  private static final int LAYOUT_ACTIVITYSET = 7;

  private static final int LAYOUT_ENTRYLAYOUT = 8;

  private static final int LAYOUT_ONEFRAGMENT = 9;

  private static final int LAYOUT_POPUPUPDATE = 10;

  private static final int LAYOUT_TWOFRAGMENT = 11;

  /**
   * The capacity of 11 matches the puts below. A new layout needs its own constant, a put here and
   * a case in getDataBinder.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_agent, LAYOUT_ACTIVITYAGENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_entry, LAYOUT_ACTIVITYENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_function_velocity, LAYOUT_ACTIVITYFUNCTIONVELOCITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_init, LAYOUT_ACTIVITYINIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_orientation, LAYOUT_ACTIVITYORIENTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_set, LAYOUT_ACTIVITYSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.entry_layout, LAYOUT_ENTRYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.one_fragment, LAYOUT_ONEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_update, LAYOUT_POPUPUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.two_fragment, LAYOUT_TWOFRAGMENT);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The library's base adapters mapper is the only dependency returned.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unknown layout id maps to 0, skips the whole block and ends at return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag fails here, before any case is chosen.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Every case requires the exact tag "layout/<name>_0" for its layout. Example:
        // R.layout.activity_main looks up to 5, the tag must equal "layout/activity_main_0", and a
        // HomeTabsBinding is returned. Any other tag throws IllegalArgumentException naming the
        // tag received.
        case  LAYOUT_ACTIVITYAGENT: {
          if("layout/activity_agent_0".equals(tag)) {
            return new ActivityAgentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_agent is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYENTRY: {
          if("layout/activity_entry_0".equals(tag)) {
            // The binding class is fixed per case and need not match the layout name:
            // activity_entry yields VpEntryBinding.
            return new VpEntryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_entry is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFUNCTIONVELOCITY: {
          if("layout/activity_function_velocity_0".equals(tag)) {
            return new CounterPairBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_function_velocity is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINIT: {
          if("layout/activity_init_0".equals(tag)) {
            return new ProgressItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_init is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new HomeTabsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORIENTATION: {
          if("layout/activity_orientation_0".equals(tag)) {
            return new GeoIpBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_orientation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSET: {
          if("layout/activity_set_0".equals(tag)) {
            return new SettingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ENTRYLAYOUT: {
          if("layout/entry_layout_0".equals(tag)) {
            return new VpEntryItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for entry_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ONEFRAGMENT: {
          if("layout/one_fragment_0".equals(tag)) {
            return new OneFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for one_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPUPDATE: {
          if("layout/popup_update_0".equals(tag)) {
            return new ForceDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for popup_update is invalid. Received: " + tag);
        }
        case  LAYOUT_TWOFRAGMENT: {
          if("layout/two_fragment_0".equals(tag)) {
            return new TwoFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for two_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    // An empty view array returns null at once, before any lookup.
    if(view.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A missing tag on a known layout throws; otherwise
      // the method returns null, because no case builds a binding from several roots.
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /** Root tag "layout/<name>_0" to layout id, for getLayoutId. */
  private static final HashMap<String, Integer> TAG_TO_LAYOUT = new HashMap<String, Integer>(11);

  static {
    TAG_TO_LAYOUT.put("layout/activity_agent_0", R.layout.activity_agent);
    TAG_TO_LAYOUT.put("layout/activity_entry_0", R.layout.activity_entry);
    TAG_TO_LAYOUT.put("layout/activity_function_velocity_0", R.layout.activity_function_velocity);
    TAG_TO_LAYOUT.put("layout/activity_init_0", R.layout.activity_init);
    TAG_TO_LAYOUT.put("layout/activity_main_0", R.layout.activity_main);
    TAG_TO_LAYOUT.put("layout/activity_orientation_0", R.layout.activity_orientation);
    TAG_TO_LAYOUT.put("layout/activity_set_0", R.layout.activity_set);
    TAG_TO_LAYOUT.put("layout/entry_layout_0", R.layout.entry_layout);
    TAG_TO_LAYOUT.put("layout/one_fragment_0", R.layout.one_fragment);
    TAG_TO_LAYOUT.put("layout/popup_update_0", R.layout.popup_update);
    TAG_TO_LAYOUT.put("layout/two_fragment_0", R.layout.two_fragment);
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and a tag absent from TAG_TO_LAYOUT both give 0. For example,
    // "layout/activity_main_1" is not a key and returns 0.
    Integer layoutId = tag == null ? null : TAG_TO_LAYOUT.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only BR._all (0) is shared; the bindings use their own variable ids.
    return localId == 0 ? "_all" : null;
  }
}
