/*
 * Handles taps on navigation drawer items in MainActivity. It closes the drawer if it is open.
 * Only when the tapped item differs from the current one does it switch the fragment, set the
 * loading message for that section, store the section's number in the static
 * MainActivity.currentTab and rebuild the options menu. Tapping the item already shown only closes
 * the drawer.
 */
package cn.sylatec.inderal.activity;

import android.view.Gravity;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.analytics.EventNames;
import cn.sylatec.inderal.analytics.EventTracker;

class DrawerItemClickListener implements View.OnClickListener {
    final MainActivity activity;

    DrawerItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The drawer closes on every tap, including a tap on the section already shown.
        if (activity.drawerLayout.isDrawerOpen(Gravity.START))
            activity.drawerLayout.closeDrawer(Gravity.START);

        // currentNavView must be non-null here or equals throws; a repeat tap skips all of the
        // switching work.
        if (!activity.currentNavView.equals(view)) {
            // The fragment is switched before the tab number is set, so switchFragment sees the
            // previous currentTab value.
            activity.switchFragment(view);

            switch (view.getId()) {
                case R.id.navigation_home:
                    activity.updateLoadingMessage(activity.getString(R.string.main_study));
                    MainActivity.currentTab = 1;
                    break;
                case R.id.navigation_second:
                    activity.updateLoadingMessage(activity.getString(R.string.loading_courses));
                    MainActivity.currentTab = 2;
                    break;
                case R.id.navigation_third:
                    // This section also logs an analytics event through MobclickAgent.
                    MobclickAgent.onEvent(activity.context, "event_wrong_question");
                    activity.updateLoadingMessage(activity.getString(R.string.loading_wrong_questions));
                    MainActivity.currentTab = 3;
                    break;
                case R.id.navigation_fourth:
                    activity.updateLoadingMessage(activity.getString(R.string.forum_title));
                    MainActivity.currentTab = 4;
                    break;
                case R.id.navigation_active_manager:
                    // Opening section 5 hides its badge, so the indicator clears once the user has
                    // visited it.
                    activity.setNewsBadgeVisibility(5, View.GONE);
                    activity.updateLoadingMessage(activity.getString(R.string.loading_share));
                    MainActivity.currentTab = 5;
                    EventTracker.trackEvent(activity.context, EventNames.getInvitedTap);
                    break;
                case R.id.navigation_sixth:
                    activity.updateLoadingMessage(activity.getString(R.string.loading_history));
                    MainActivity.currentTab = 6;
                    break;
                case R.id.navigation_seventh:
                    activity.updateLoadingMessage(activity.getString(R.string.loading_options));
                    MainActivity.currentTab = 7;
                    break;
                case R.id.navigation_eighth:
                    activity.updateLoadingMessage(activity.getString(R.string.loading_feedback));
                    MainActivity.currentTab = 8;
                    break;
                // Tab numbers follow the items, not the order of the cases: tenth sets 10 here and
                // ninth, below, sets 9.
                case R.id.navigation_tenth:
                    activity.updateLoadingMessage(activity.getString(R.string.loading_mission));
                    MainActivity.currentTab = 10;
                    break;
                case R.id.navigation_ninth:
                    activity.updateLoadingMessage(activity.getString(R.string.loading_about));
                    MainActivity.currentTab = 9;
                    break;
                // An unknown id still switches the fragment and rebuilds the menu, but leaves
                // currentTab and the loading message unchanged.
                default:
                    break;
            }
            // Rebuilding the options menu lets it match the newly selected section.
            activity.invalidateOptionsMenu();
        }
    }
}
