/*
 * Watches the search box: after each edit it reruns searchApps with the whole current text, and it
 * shows the clear button only while text is present.
 */
package com.bririfen.clean.security.android.boost.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class AppsSearchTextWatcher
  implements TextWatcher
{
  final AppsManagerActivity activity;

  AppsSearchTextWatcher(AppsManagerActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void afterTextChanged(Editable s)
  {
    AppsManagerActivity.searchApps(activity, activity.searchEdit.getText().toString());
  }
  
  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
  
  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count)
  {
    if (s.length() > 0)
    {
      activity.searchDeleteButton.setVisibility(View.VISIBLE);
      return;
    }
    // INVISIBLE, not GONE, keeps the button's space so the row doesn't shift when the text is
    // emptied.
    activity.searchDeleteButton.setVisibility(View.INVISIBLE);
  }
}
