/*
 * Switches LoginPasswordFragment between its help button and next button as the field text
 * changes: under six characters the help button is visible and next is gone, otherwise the
 * reverse. Example: five characters show help, six show next.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher
  implements TextWatcher
{
  private LoginPasswordFragment holder;

  SearchTextWatcher(LoginPasswordFragment paramLoginPasswordFragment)
  {
    this.holder = paramLoginPasswordFragment;
  }

  public final void afterTextChanged(Editable paramEditable)
  {
  }

  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    if (paramCharSequence.length() < 6)
    {
      this.holder.helpButton.setVisibility(0);
      this.holder.nextButton.setVisibility(8);
      return;
    }
    this.holder.helpButton.setVisibility(8);
    this.holder.nextButton.setVisibility(0);
  }
}
