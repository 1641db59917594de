/*
 * Turns Android data binding requests for this package's layouts into concrete ViewDataBinding
 * objects. A static block fills INTERNAL_LAYOUT_ID_LOOKUP once, when the class initialises. It
 * maps each supported layout resource id to a small internal index from 1 to 68, and that table is
 * the state the lookup methods share. getDataBinder looks the layout id up, checks the root view's
 * tag against the one string expected for that index, and constructs the binding class paired with
 * it. getLayoutId works the other way, from a tag string back to a layout id, using reflection on
 * R.layout and the same table. collectDependencies names the library mapper to use alongside this
 * one, and convertBrIdToString turns a BR id into its field name by reflection.
 */
package com.lantavia.yonly;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.binding.AboutBindingImpl;
import app.ui.binding.ActionItemBinding;
import app.ui.binding.ActionListBinding;
import app.ui.binding.ActivityGridBinding;
import app.ui.binding.AboutBinding2;
import app.ui.binding.ButtonsBinding;
import app.ui.binding.CardBinding;
import app.ui.binding.CardCounterBinding;
import app.ui.binding.CheckBoxItemBinding;
import app.ui.binding.ConnectionBinding;
import app.ui.binding.ContentCriticalThreatsBinding;
import app.ui.binding.ContentTrackersBinding;
import app.ui.binding.CriticalThreatsCardBinding;
import app.ui.binding.CriticalThreatsCardBinding2;
import app.ui.binding.DashboardBinding;
import app.ui.binding.DayBarBinding;
import app.ui.binding.DeleteReportsButtonBinding;
import app.ui.binding.DetailBinding;
import app.ui.binding.EulaBinding;
import app.ui.binding.FadeViewBindingImpl;
import app.ui.binding.ForgotPinBinding;
import app.ui.binding.GifDashboardBinding;
import app.ui.binding.GifItemBinding;
import app.ui.binding.InfoCardBinding;
import app.ui.binding.ItemBinding;
import app.ui.binding.ItemCardBinding;
import app.ui.binding.KnowledgeScreenBinding;
import app.ui.binding.LatencyCardBinding;
import app.ui.binding.LocationCountriesBinding;
import app.ui.binding.NetworkCardBindingImpl;
import app.ui.binding.NetworkContentBinding;
import app.ui.binding.NewsletterBinding;
import app.ui.binding.NewsletterItemBinding;
import app.ui.binding.PercentageItemBinding;
import app.ui.binding.PercentageItemBinding2;
import app.ui.binding.PercentageRowBinding;
import app.ui.binding.ProgressItemBindingImpl;
import app.ui.binding.ProtectionBindingImpl;
import app.ui.binding.ProtectionSwitchBinding;
import app.ui.binding.QueriesBinding;
import app.ui.binding.ReportActionsBinding;
import app.ui.binding.ReportBinding;
import app.ui.binding.ReportBugBindingImpl;
import app.ui.binding.ReportItemBinding;
import app.ui.binding.ScanResultItemBinding;
import app.ui.binding.ScanSummaryBindingImpl;
import app.ui.binding.SecuredTrafficBinding;
import app.ui.binding.ServerInfoBindingImpl;
import app.ui.binding.SettingRowBinding;
import app.ui.binding.SettingsFragmentBinding;
import app.ui.binding.SingleTextBinding;
import app.ui.binding.SortOptionsBinding;
import app.ui.binding.StatusCardBinding;
import app.ui.binding.SummaryBinding;
import app.ui.binding.SummaryCardBinding;
import app.ui.binding.SummaryCardBinding2;
import app.ui.binding.SummaryCirclesBinding;
import app.ui.binding.SwitchItemBindingImpl;
import app.ui.binding.ThemeChooserBinding;
import app.ui.binding.TimeContentBinding;
import app.ui.binding.TotalSummaryBinding;
import app.ui.binding.ValueRowBinding;
import app.ui.binding.VpnPermissionBinding;
import app.ui.binding.VpnRetryBinding;
import app.ui.binding.WelcomeBinding;
import app.ui.binding.WelcomeBinding2;
import app.ui.binding.WhitelistBinding;
import app.ui.binding.ListItemBinding;

import java.util.ArrayList;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

/**
 * Declares no instance fields, and every method reads only static data, so any number of instances
 * answer identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal binding indices, one per layout with data binding. They start at 1 because 0 is what
   * the lookup returns for an unknown layout; they must stay unique and match the cases in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  /**
   * Indices run without gaps from 1 to 68. Adding a layout means taking 69, adding its put to the
   * static block and adding a case to the second switch in getDataBinder. If the put is added but
   * the case is not, getDataBinder finds the index, matches no case in either switch and returns
   * null for that layout.
   */
  private static final int LAYOUT_ACTIVITYEULA = 2;

  private static final int LAYOUT_ACTIVITYIMPROVEMENT = 3;

  /**
   * This value is what activity_main_new's put stores and what case LAYOUT_ACTIVITYMAINNEW in
   * getDataBinder switches on. Those places must agree, or the layout builds another layout's
   * binding or none at all.
   */
  private static final int LAYOUT_ACTIVITYMAINNEW = 4;

  private static final int LAYOUT_ACTIVITYOPENSOURCE = 5;

  private static final int LAYOUT_ACTIVITYPINLOCK = 6;

  private static final int LAYOUT_ACTIVITYREPORTBUG = 7;

  private static final int LAYOUT_ACTIVITYSETTINGS = 8;

  private static final int LAYOUT_ACTIVITYSUPPORTAPPS = 9;

  private static final int LAYOUT_ACTIVITYVPNPERMISSION = 10;

  private static final int LAYOUT_ACTIVITYWELCOME = 11;

  private static final int LAYOUT_ACTIVITYWHITELISTAPPS = 12;

  private static final int LAYOUT_CARDCRITICALTHREATSSMALL = 13;

  private static final int LAYOUT_CARDDETECTIONS = 14;

  private static final int LAYOUT_CARDHELLO = 15;

  private static final int LAYOUT_CARDNETWORK = 16;

  private static final int LAYOUT_CARDNEWSLETTER = 17;

  private static final int LAYOUT_CARDPROFILER = 18;

  private static final int LAYOUT_CARDSHARE = 19;

  private static final int LAYOUT_CARDTENOR = 20;

  private static final int LAYOUT_CARDSFIRSTSCREEN = 21;

  private static final int LAYOUT_CONTENTCRITICALTHREATS = 22;

  private static final int LAYOUT_CONTENTKNOWLEDGE = 23;

  private static final int LAYOUT_CONTENTNETWORKCONNECTION = 24;

  private static final int LAYOUT_CONTENTNETWORKLATENCY = 25;

  private static final int LAYOUT_CONTENTNETWORKQUERIES = 26;

  private static final int LAYOUT_CONTENTNETWORKSERVERS = 27;

  private static final int LAYOUT_CONTENTPROFILER = 28;

  private static final int LAYOUT_CONTENTPROFILERDESTROY = 29;

  private static final int LAYOUT_CONTENTSECUREDTRAFFIC = 30;

  private static final int LAYOUT_CONTENTSUMMARYCRITICAL = 31;

  private static final int LAYOUT_CONTENTSUMMARYPROFILER = 32;

  private static final int LAYOUT_CONTENTSUMMARYSECUREDTRAFFIC = 33;

  private static final int LAYOUT_CONTENTSUMMARYTRACKERS = 34;

  private static final int LAYOUT_CONTENTTRACKERS = 35;

  private static final int LAYOUT_DIALOGCHOOSETHEME = 36;

  private static final int LAYOUT_DIALOGCONFIRMATION = 37;

  private static final int LAYOUT_DIALOGDELETEDATA = 38;

  private static final int LAYOUT_DIALOGDESTROYPROFILER = 39;

  private static final int LAYOUT_DIALOGDETECTION = 40;

  private static final int LAYOUT_DIALOGFEEDBACK = 41;

  private static final int LAYOUT_DIALOGFOLLOWUP = 42;

  private static final int LAYOUT_DIALOGFORGOTPIN = 43;

  private static final int LAYOUT_DIALOGORGANIZEAPPS = 44;

  private static final int LAYOUT_DIALOGPROFILEROTHER = 45;

  private static final int LAYOUT_DIALOGRESTART = 46;

  private static final int LAYOUT_DIALOGSUBSCRIBE = 47;

  private static final int LAYOUT_DIALOGSUBSCRIBETHANKS = 48;

  private static final int LAYOUT_DIALOGVPNRETRY = 49;

  /**
   * Last index served by the first switch in getDataBinder; every index above it passes through
   * that switch untouched.
   */
  private static final int LAYOUT_FRAGMENTDETAILS = 50;

  /**
   * First index of the second switch. Splitting the cases across two switches does not change
   * which class a layout gets, because each index has exactly one case across both.
   */
  private static final int LAYOUT_FRAGMENTMAIN = 51;

  private static final int LAYOUT_FRAGMENTNETWORK = 52;

  private static final int LAYOUT_FRAGMENTWELCOME = 53;

  private static final int LAYOUT_GIFAREA = 54;

  private static final int LAYOUT_ITEMAPPEXCLUDED = 55;

  private static final int LAYOUT_ITEMCHOOSETHEME = 56;

  private static final int LAYOUT_ITEMCOUNTRY = 57;

  private static final int LAYOUT_ITEMDETECTION = 58;

  private static final int LAYOUT_ITEMDOMAINCATEGORIES = 59;

  private static final int LAYOUT_ITEMDOMAINSGRAPH = 60;

  private static final int LAYOUT_ITEMHEADERWHITELISTAPPS = 61;

  private static final int LAYOUT_ITEMKNOWLEDGE = 62;

  private static final int LAYOUT_ITEMPROFILEROTHER = 63;

  private static final int LAYOUT_ITEMQUERIES = 64;

  private static final int LAYOUT_ITEMSUMMARYSECUREDTRAFFIC = 65;

  private static final int LAYOUT_ITEMSUPPORTAPP = 66;

  private static final int LAYOUT_ITEMTOP = 67;

  /**
   * Highest index. It equals the initial capacity passed to INTERNAL_LAYOUT_ID_LOOKUP, so all the
   * entries fit in the table as it was first sized.
   */
  private static final int LAYOUT_VIEWSCROLLHINT = 68;

  // Maps layout resource ids to the internal binding indices above.
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(68);

  static {
    // Each layout resource id maps to exactly one index; a layout missing from this block is
    // treated as unknown and gets no binding from getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
        // SparseIntArray.put overwrites an existing key, so each layout must appear once. A second
        // put for the same resource id with another index would silently redirect that layout to a
        // different case.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.activity_eula, LAYOUT_ACTIVITYEULA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.activity_improvement, LAYOUT_ACTIVITYIMPROVEMENT);
        // Worked example: R.layout.activity_main_new maps to 4. getDataBinder called with that
        // layout id therefore reaches case LAYOUT_ACTIVITYMAINNEW and, given the tag
        // "layout/activity_main_new_0", returns a ProtectionSwitchBinding.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.activity_main_new, LAYOUT_ACTIVITYMAINNEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.activity_open_source, LAYOUT_ACTIVITYOPENSOURCE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.activity_pin_lock, LAYOUT_ACTIVITYPINLOCK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.activity_report_bug, LAYOUT_ACTIVITYREPORTBUG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.activity_support_apps, LAYOUT_ACTIVITYSUPPORTAPPS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.activity_vpn_permission, LAYOUT_ACTIVITYVPNPERMISSION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.activity_whitelist_apps, LAYOUT_ACTIVITYWHITELISTAPPS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.card_critical_threats_small, LAYOUT_CARDCRITICALTHREATSSMALL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.card_detections, LAYOUT_CARDDETECTIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.card_hello, LAYOUT_CARDHELLO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.card_network, LAYOUT_CARDNETWORK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.card_newsletter, LAYOUT_CARDNEWSLETTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.card_profiler, LAYOUT_CARDPROFILER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.card_share, LAYOUT_CARDSHARE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.card_tenor, LAYOUT_CARDTENOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.cards_first_screen, LAYOUT_CARDSFIRSTSCREEN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.content_critical_threats, LAYOUT_CONTENTCRITICALTHREATS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.content_knowledge, LAYOUT_CONTENTKNOWLEDGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.content_network_connection, LAYOUT_CONTENTNETWORKCONNECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.content_network_latency, LAYOUT_CONTENTNETWORKLATENCY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.content_network_queries, LAYOUT_CONTENTNETWORKQUERIES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.content_network_servers, LAYOUT_CONTENTNETWORKSERVERS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.content_profiler, LAYOUT_CONTENTPROFILER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.content_profiler_destroy, LAYOUT_CONTENTPROFILERDESTROY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.content_secured_traffic, LAYOUT_CONTENTSECUREDTRAFFIC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.content_summary_critical, LAYOUT_CONTENTSUMMARYCRITICAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.content_summary_profiler, LAYOUT_CONTENTSUMMARYPROFILER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.content_summary_secured_traffic, LAYOUT_CONTENTSUMMARYSECUREDTRAFFIC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.content_summary_trackers, LAYOUT_CONTENTSUMMARYTRACKERS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.content_trackers, LAYOUT_CONTENTTRACKERS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.dialog_choose_theme, LAYOUT_DIALOGCHOOSETHEME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.dialog_confirmation, LAYOUT_DIALOGCONFIRMATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.dialog_delete_data, LAYOUT_DIALOGDELETEDATA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.dialog_destroy_profiler, LAYOUT_DIALOGDESTROYPROFILER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.dialog_detection, LAYOUT_DIALOGDETECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.dialog_feedback, LAYOUT_DIALOGFEEDBACK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.dialog_followup, LAYOUT_DIALOGFOLLOWUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.dialog_forgot_pin, LAYOUT_DIALOGFORGOTPIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.dialog_organize_apps, LAYOUT_DIALOGORGANIZEAPPS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.dialog_profiler_other, LAYOUT_DIALOGPROFILEROTHER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.dialog_restart, LAYOUT_DIALOGRESTART);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.dialog_subscribe, LAYOUT_DIALOGSUBSCRIBE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.dialog_subscribe_thanks, LAYOUT_DIALOGSUBSCRIBETHANKS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.dialog_vpn_retry, LAYOUT_DIALOGVPNRETRY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.fragment_details, LAYOUT_FRAGMENTDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.fragment_network, LAYOUT_FRAGMENTNETWORK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.fragment_welcome, LAYOUT_FRAGMENTWELCOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.gif_area, LAYOUT_GIFAREA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.item_app_excluded, LAYOUT_ITEMAPPEXCLUDED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.item_choose_theme, LAYOUT_ITEMCHOOSETHEME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.item_country, LAYOUT_ITEMCOUNTRY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.item_detection, LAYOUT_ITEMDETECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.item_domain_categories, LAYOUT_ITEMDOMAINCATEGORIES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.item_domains_graph, LAYOUT_ITEMDOMAINSGRAPH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.item_header_whitelist_apps, LAYOUT_ITEMHEADERWHITELISTAPPS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.item_knowledge, LAYOUT_ITEMKNOWLEDGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.item_profiler_other, LAYOUT_ITEMPROFILEROTHER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.item_queries, LAYOUT_ITEMQUERIES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.item_summary_secured_traffic, LAYOUT_ITEMSUMMARYSECUREDTRAFFIC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.item_support_app, LAYOUT_ITEMSUPPORTAPP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.item_top, LAYOUT_ITEMTOP);
        // The 68th and last entry. Together the puts store each index from 1 to 68 once, which is
        // why every nonzero lookup in getDataBinder lands on a case.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lantavia.yonly.R.layout.view_scroll_hint, LAYOUT_VIEWSCROLLHINT);
  }

  /**
   * Returns the mappers to use in addition to this one. Here that is only the data binding
   * library's base adapters mapper, so the data binding runtime can also draw on the mapper that
   * ships with that library.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the single mapper added on the next line.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new mapper object is created on each call, so repeated calls hand back separate instances
    // in separate lists.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a layout with a single root view. It translates the layout id to an
   * index, requires the root view's tag to be non-null and equal to the string its case expects,
   * and then constructs the paired binding class. The result is a new binding on a match and null
   * for a layout not in the table. A known layout whose view has a missing or wrong tag throws an
   * exception.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get yields 0 for a key that was never put, which is why the indices start at
    // 1.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Any layout outside the table skips all tag checks and ends at the final return null.
    if(localizedLayoutId > 0) {
      // Only the root view's own tag is read; child views are not inspected here.
      final Object tag = view.getTag();
      if(tag == null) {
        // Checked once, before either switch, so every known layout whose root view is untagged
        // fails here rather than inside its case.
        throw new RuntimeException("view must have a tag");
      }
      // Each case below either returns or throws, so control never passes from one case to the
      // next. An index above 50 has no case here, leaves this switch and reaches the second one.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          // The literal is the receiver of equals. A tag that is not a String fails the match and
          // reaches the throw instead of causing a ClassCastException, and so does a String with
          // another suffix, such as "layout/activity_about_1".
          if ("layout/activity_about_0".equals(tag)) {
            return new AboutBindingImpl(bindingComponent, view);
          }
          // The message includes the tag actually received. That shows which layout's view was
          // passed in place of the view this layout id expects.
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEULA: {
          // Each case accepts only the trailing _0 suffix, whereas getLayoutId ignores the suffix
          // entirely. A tag that getLayoutId resolves can therefore still be rejected here.
          if ("layout/activity_eula_0".equals(tag)) {
            return new EulaBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_eula is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIMPROVEMENT: {
          if ("layout/activity_improvement_0".equals(tag)) {
            // The binding class a layout receives is fixed only by these cases, and the class name
            // need not echo the layout name: here activity_improvement yields
            // ReportBugBindingImpl. Check the case before assuming a pairing from names.
            return new ReportBugBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_improvement is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINNEW: {
          if ("layout/activity_main_new_0".equals(tag)) {
            return new ProtectionSwitchBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOPENSOURCE: {
          if ("layout/activity_open_source_0".equals(tag)) {
            return new AboutBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_open_source is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPINLOCK: {
          if ("layout/activity_pin_lock_0".equals(tag)) {
            return new SummaryCirclesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_pin_lock is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORTBUG: {
          if ("layout/activity_report_bug_0".equals(tag)) {
            return new ActionListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_report_bug is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new SettingsFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUPPORTAPPS: {
          if ("layout/activity_support_apps_0".equals(tag)) {
            return new ListItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_support_apps is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVPNPERMISSION: {
          if ("layout/activity_vpn_permission_0".equals(tag)) {
            return new VpnPermissionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_vpn_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOME: {
          if ("layout/activity_welcome_0".equals(tag)) {
            return new WelcomeBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWHITELISTAPPS: {
          if ("layout/activity_whitelist_apps_0".equals(tag)) {
            return new WhitelistBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_whitelist_apps is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDCRITICALTHREATSSMALL: {
          if ("layout/card_critical_threats_small_0".equals(tag)) {
            return new CriticalThreatsCardBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for card_critical_threats_small is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDDETECTIONS: {
          if ("layout/card_detections_0".equals(tag)) {
            return new ProgressItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for card_detections is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDHELLO: {
          if ("layout/card_hello_0".equals(tag)) {
            return new CriticalThreatsCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for card_hello is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDNETWORK: {
          if ("layout/card_network_0".equals(tag)) {
            return new NetworkCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for card_network is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDNEWSLETTER: {
          if ("layout/card_newsletter_0".equals(tag)) {
            return new CardCounterBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for card_newsletter is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDPROFILER: {
          if ("layout/card_profiler_0".equals(tag)) {
            return new ItemCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for card_profiler is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDSHARE: {
          if ("layout/card_share_0".equals(tag)) {
            return new GifItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for card_share is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDTENOR: {
          if ("layout/card_tenor_0".equals(tag)) {
            return new CardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for card_tenor is invalid. Received: " + tag);
        }
        // Worked example: a view tagged "layout/cards_first_screen_0" passed with
        // R.layout.cards_first_screen looks up 21, matches this case and yields a
        // DashboardBinding. The same view passed with R.layout.card_profiler looks up 18 and
        // throws in that case, because it expects "layout/card_profiler_0".
        case  LAYOUT_CARDSFIRSTSCREEN: {
          if ("layout/cards_first_screen_0".equals(tag)) {
            return new DashboardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cards_first_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTCRITICALTHREATS: {
          if ("layout/content_critical_threats_0".equals(tag)) {
            return new ContentCriticalThreatsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for content_critical_threats is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTKNOWLEDGE: {
          if ("layout/content_knowledge_0".equals(tag)) {
            return new InfoCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for content_knowledge is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTNETWORKCONNECTION: {
          if ("layout/content_network_connection_0".equals(tag)) {
            return new ConnectionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for content_network_connection is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTNETWORKLATENCY: {
          if ("layout/content_network_latency_0".equals(tag)) {
            return new LatencyCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for content_network_latency is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTNETWORKQUERIES: {
          if ("layout/content_network_queries_0".equals(tag)) {
            return new QueriesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for content_network_queries is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTNETWORKSERVERS: {
          if ("layout/content_network_servers_0".equals(tag)) {
            return new ServerInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for content_network_servers is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTPROFILER: {
          if ("layout/content_profiler_0".equals(tag)) {
            return new LocationCountriesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for content_profiler is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTPROFILERDESTROY: {
          if ("layout/content_profiler_destroy_0".equals(tag)) {
            return new ProtectionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for content_profiler_destroy is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTSECUREDTRAFFIC: {
          if ("layout/content_secured_traffic_0".equals(tag)) {
            return new SecuredTrafficBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for content_secured_traffic is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTSUMMARYCRITICAL: {
          if ("layout/content_summary_critical_0".equals(tag)) {
            return new SummaryCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for content_summary_critical is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTSUMMARYPROFILER: {
          if ("layout/content_summary_profiler_0".equals(tag)) {
            return new SummaryCardBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for content_summary_profiler is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTSUMMARYSECUREDTRAFFIC: {
          if ("layout/content_summary_secured_traffic_0".equals(tag)) {
            return new SummaryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for content_summary_secured_traffic is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTSUMMARYTRACKERS: {
          if ("layout/content_summary_trackers_0".equals(tag)) {
            return new TotalSummaryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for content_summary_trackers is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTTRACKERS: {
          if ("layout/content_trackers_0".equals(tag)) {
            return new ContentTrackersBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for content_trackers is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHOOSETHEME: {
          if ("layout/dialog_choose_theme_0".equals(tag)) {
            return new ThemeChooserBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_choose_theme is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONFIRMATION: {
          if ("layout/dialog_confirmation_0".equals(tag)) {
            return new ReportBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_confirmation is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDELETEDATA: {
          if ("layout/dialog_delete_data_0".equals(tag)) {
            return new DeleteReportsButtonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_delete_data is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDESTROYPROFILER: {
          if ("layout/dialog_destroy_profiler_0".equals(tag)) {
            return new ReportActionsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_destroy_profiler is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDETECTION: {
          if ("layout/dialog_detection_0".equals(tag)) {
            return new ScanResultItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_detection is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFEEDBACK: {
          if ("layout/dialog_feedback_0".equals(tag)) {
            return new ActionItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFOLLOWUP: {
          if ("layout/dialog_followup_0".equals(tag)) {
            return new ScanSummaryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_followup is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFORGOTPIN: {
          if ("layout/dialog_forgot_pin_0".equals(tag)) {
            return new ForgotPinBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_forgot_pin is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGORGANIZEAPPS: {
          if ("layout/dialog_organize_apps_0".equals(tag)) {
            return new SortOptionsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_organize_apps is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPROFILEROTHER: {
          if ("layout/dialog_profiler_other_0".equals(tag)) {
            return new ItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_profiler_other is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRESTART: {
          if ("layout/dialog_restart_0".equals(tag)) {
            return new ButtonsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_restart is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSUBSCRIBE: {
          if ("layout/dialog_subscribe_0".equals(tag)) {
            return new NewsletterBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_subscribe is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSUBSCRIBETHANKS: {
          if ("layout/dialog_subscribe_thanks_0".equals(tag)) {
            return new NewsletterItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_subscribe_thanks is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVPNRETRY: {
          if ("layout/dialog_vpn_retry_0".equals(tag)) {
            return new VpnRetryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_vpn_retry is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILS: {
          if ("layout/fragment_details_0".equals(tag)) {
            return new KnowledgeScreenBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_details is invalid. Received: " + tag);
        }
      }
      // Handles indices 51 to 68, following the same pattern of one expected tag per case and an
      // exception otherwise. Together with the first switch it covers every value the table can
      // return.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTMAIN: {
          if ("layout/fragment_main_0".equals(tag)) {
            return new ActivityGridBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNETWORK: {
          if ("layout/fragment_network_0".equals(tag)) {
            return new NetworkContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_network is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWELCOME: {
          if ("layout/fragment_welcome_0".equals(tag)) {
            return new WelcomeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_GIFAREA: {
          if ("layout/gif_area_0".equals(tag)) {
            return new GifDashboardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for gif_area is invalid. Received: " + tag);
        }
        // Worked example: a view tagged "layout/item_app_excluded_0" with
        // R.layout.item_app_excluded gives index 55. The first switch has no case 55, so control
        // reaches this case and returns a new SwitchItemBindingImpl.
        case  LAYOUT_ITEMAPPEXCLUDED: {
          if ("layout/item_app_excluded_0".equals(tag)) {
            return new SwitchItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_app_excluded is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHOOSETHEME: {
          if ("layout/item_choose_theme_0".equals(tag)) {
            return new CheckBoxItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_choose_theme is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOUNTRY: {
          if ("layout/item_country_0".equals(tag)) {
            return new PercentageRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_country is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDETECTION: {
          if ("layout/item_detection_0".equals(tag)) {
            return new DetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_detection is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDOMAINCATEGORIES: {
          if ("layout/item_domain_categories_0".equals(tag)) {
            return new PercentageItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_domain_categories is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDOMAINSGRAPH: {
          if ("layout/item_domains_graph_0".equals(tag)) {
            return new DayBarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_domains_graph is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHEADERWHITELISTAPPS: {
          if ("layout/item_header_whitelist_apps_0".equals(tag)) {
            return new ValueRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_header_whitelist_apps is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMKNOWLEDGE: {
          if ("layout/item_knowledge_0".equals(tag)) {
            return new StatusCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_knowledge is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILEROTHER: {
          if ("layout/item_profiler_other_0".equals(tag)) {
            return new PercentageItemBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_profiler_other is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMQUERIES: {
          if ("layout/item_queries_0".equals(tag)) {
            return new ReportItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_queries is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUMMARYSECUREDTRAFFIC: {
          if ("layout/item_summary_secured_traffic_0".equals(tag)) {
            return new TimeContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_summary_secured_traffic is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUPPORTAPP: {
          if ("layout/item_support_app_0".equals(tag)) {
            return new SingleTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_support_app is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTOP: {
          if ("layout/item_top_0".equals(tag)) {
            return new SettingRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_top is invalid. Received: " + tag);
        }
        // Highest index, 68. No index from 1 to 68 gets past this switch to the final return,
        // because each one has either returned or thrown.
        case  LAYOUT_VIEWSCROLLHINT: {
          if ("layout/view_scroll_hint_0".equals(tag)) {
            return new FadeViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_scroll_hint is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup returned 0, that is, for a layout id this mapper has no entry
    // for.
    return null;
  }

  /**
   * Counterpart for layouts inflated with several root views. It validates its input as the
   * single-view overload does but constructs no binding: after the checks it returns null for
   * every layout id.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before the table is consulted, so views[0] below always
    // exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same lookup as in getDataBinder(DataBindingComponent, View, int): 0 means the layout id is not handled by this mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A known layout whose first view is untagged throws here, just as in the single-view
    // overload; an unknown layout skips the check.
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is checked; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Also the result for a known layout whose first view does carry a tag, since no case in this
    // method builds a binding.
    return null;
  }

  /**
   * The layout id for a root tag such as "layout/activity_main_new_0", or 0 when this mapper has no
   * binding for it.
   */
  @Override
  public int getLayoutId(String tag) {
    // "layout/" is 7 characters long, so the name starts at index 7. Requiring the last underscore
    // to lie beyond index 7 rejects tags with no underscore, where lastIndexOf gives -1, and tags
    // like "layout/_0" whose name would be empty. For "layout/activity_main_new_0" the last
    // underscore is at index 24, which passes.
    if (tag == null || !tag.startsWith("layout/") || tag.lastIndexOf('_') <= 7) {
      return 0;
    }
    try {
      // Takes the text between the prefix and the last underscore, here substring(7, 24) =
      // "activity_main_new". It then reads the static int field of that name from R.layout, using
      // a null receiver because the field is static. The suffix after the underscore is not
      // checked, so "layout/activity_main_new_5" resolves to the same id.
      int layoutId = com.lantavia.yonly.R.layout.class.getField(tag.substring(7, tag.lastIndexOf('_'))).getInt(null);
      // A name that exists in R.layout but has no entry in the table still yields 0, so only
      // layouts this mapper can bind are reported.
      return INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 ? layoutId : 0;
    } catch (ReflectiveOperationException e) {
      // NoSuchFieldException, thrown for an unknown name, and IllegalAccessException are both
      // ReflectiveOperationException subclasses. Any failed field lookup therefore reports 0
      // rather than throwing.
      return 0;
    }
  }

  /** The variable name of a BR id, or null for an unknown id. */
  @Override
  public String convertBrIdToString(int localId) {
    // Scans every public field of BR, a linear pass on each call. Class.getFields guarantees no
    // order, so if two fields held the same value, the name returned for it would not be fixed.
    for (java.lang.reflect.Field field : BR.class.getFields()) {
      try {
        // Static fields are read with a null receiver, the same way getLayoutId reads R.layout.
        if (field.getInt(null) == localId) {
          return field.getName();
        }
      } catch (IllegalAccessException e) {
        // An inaccessible field ends the whole search with null; the remaining fields are not
        // tried.
        return null;
      }
    }
    // Reached when no field of BR holds localId.
    return null;
  }
}
