package cn.sylatec.inderal.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.analytics.EventNames;
import cn.sylatec.inderal.analytics.EventTracker;

/**
 * Clickable link text that opens the description dialog.
 */
class ActiveFreeLinkSpan extends ClickableSpan {

  final ActiveFreeActivity activity;

  ActiveFreeLinkSpan(ActiveFreeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View widget) {
    // The description dialog opens first and then the tap is tracked.
    activity.showHelpDialog();
    EventTracker.trackEvent(activity.activity, EventNames.getInvitedDetailsTap);
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    // Drawn without underline or shadow, in R.color.text_blue, instead of the default link style.
    ds.setUnderlineText(false);
    ds.clearShadowLayer();
    ds.setColor(activity.context.getResources().getColor(R.color.text_blue));
  }
}
