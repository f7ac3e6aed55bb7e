/*
 * Handles clicks on the achievement assessment screen. Each of the four assessment buttons opens a
 * ListDialogFragment. The dialog carries the activity's shared assessItems list, a fixed category
 * number and the button's own label as its title, so one list is shown per category. The upgrade
 * button opens a share dialog for a signed-in user; otherwise it sends the user to MainActivity on
 * tab 5 and closes this screen. All values are read from the owning activity at click time, so
 * assessItems is whatever the activity holds at that moment.
 */
package cn.sylatec.inderal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.sylatec.inderal.MyApplication;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.model.CodeRecord;
import cn.sylatec.inderal.fragment.ListDialogFragment;
import cn.sylatec.inderal.fragment.ShareDialogFragment2;

import java.util.ArrayList;

class AchievementClickListener implements View.OnClickListener {
    final AchievementAssessActivity activity;

    AchievementClickListener(AchievementAssessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; an id not listed here falls through with no effect.
        switch (v.getId()) {
            case R.id.assess_norm_1: {
                Bundle bundle = new Bundle();
                // assessItems must be an ArrayList at runtime, or this cast throws ClassCastException.
                // A null list passes through as null.
                bundle.putSerializable("list", (ArrayList<CodeRecord>) activity.assessItems);
                // The four assessment cases differ only in this category number, 00101 to 00104,
                // which pairs one button with one category.
                bundle.putString("cateNo", "00101");
                // The title is the clicked button's label, and the casts require the view to be a
                // TextView whose text is a plain String.
                bundle.putString("title", (String) ((TextView) v).getText());
                ListDialogFragment dialog = new ListDialogFragment();
                dialog.setArguments(bundle);
                // Every assessment dialog uses the same tag, AssessDialog, so the fragment manager
                // can't tell them apart by tag.
                dialog.show(activity.getSupportFragmentManager().beginTransaction(), "AssessDialog");
                break;
            }
            case R.id.assess_norm_2: {
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (ArrayList<CodeRecord>) activity.assessItems);
                bundle.putString("cateNo", "00102");
                bundle.putString("title", (String) ((TextView) v).getText());
                ListDialogFragment dialog = new ListDialogFragment();
                dialog.setArguments(bundle);
                dialog.show(activity.getSupportFragmentManager().beginTransaction(), "AssessDialog");
                break;
            }
            case R.id.assess_norm_3: {
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (ArrayList<CodeRecord>) activity.assessItems);
                bundle.putString("cateNo", "00103");
                bundle.putString("title", (String) ((TextView) v).getText());
                ListDialogFragment dialog = new ListDialogFragment();
                dialog.setArguments(bundle);
                dialog.show(activity.getSupportFragmentManager().beginTransaction(), "AssessDialog");
                break;
            }
            case R.id.assess_norm_4: {
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (ArrayList<CodeRecord>) activity.assessItems);
                bundle.putString("cateNo", "00104");
                bundle.putString("title", (String) ((TextView) v).getText());
                ListDialogFragment dialog = new ListDialogFragment();
                dialog.setArguments(bundle);
                dialog.show(activity.getSupportFragmentManager().beginTransaction(), "AssessDialog");
                break;
            }
            case R.id.upgrade_button_2:
                // Sharing needs a signed-in user; any other user goes to MainActivity instead.
                if (MyApplication.userManager.isUserLoggedIn()) {
                    ShareDialogFragment2 shareDialog = new ShareDialogFragment2();
                    Bundle bundle = new Bundle();
                    // Type 2 is the only argument passed to ShareDialogFragment2.
                    bundle.putInt("type", 2);
                    shareDialog.setArguments(bundle);
                    shareDialog.show(activity.getSupportFragmentManager().beginTransaction(), "ShareDialog");
                } else {
                    Intent intent = new Intent(activity.context, MainActivity.class);
                    intent.putExtra("type", 5);
                    // The static tab index is set along with the extra, so MainActivity's tab
                    // state is already 5 when it starts.
                    MainActivity.currentTab = 5;
                    activity.startActivity(intent);
                    // Finishing takes this screen off the back stack, so going back from
                    // MainActivity does not return here.
                    activity.finish();
                }
                break;
        }
    }
}
