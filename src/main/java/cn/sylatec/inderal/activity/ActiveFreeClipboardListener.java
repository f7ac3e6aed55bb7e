/*
 * Listens for changes to the primary clipboard on the free-activation screen; the callback body is
 * empty, so a change causes no action.
 */
package cn.sylatec.inderal.activity;

import android.content.ClipboardManager;

class ActiveFreeClipboardListener implements ClipboardManager.OnPrimaryClipChangedListener {

  final ActiveFreeActivity activity;

  ActiveFreeClipboardListener(ActiveFreeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPrimaryClipChanged() {
  }
}
