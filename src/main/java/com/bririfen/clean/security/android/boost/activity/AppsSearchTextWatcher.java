package com.bririfen.clean.security.android.boost.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class AppsSearchTextWatcher
  implements TextWatcher
{
  final AppsManagerActivity activity;

  AppsSearchTextWatcher(AppsManagerActivity paramAppsManagerActivity)
  {
    activity = paramAppsManagerActivity;
  }
  
  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
    // Filters on the field's current text rather than on the Editable argument.
    AppsManagerActivity.searchApps(activity, activity.searchEdit.getText().toString());
  }
  
  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    // The clear button is VISIBLE (0) only while there is text. INVISIBLE (4) keeps its layout
    // space when the field is empty.
    if (paramCharSequence.length() > 0)
    {
      activity.searchDeleteButton.setVisibility(View.VISIBLE);
      return;
    }
    activity.searchDeleteButton.setVisibility(View.INVISIBLE);
  }
}
