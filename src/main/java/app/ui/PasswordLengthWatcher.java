/*
 * Watches a text field of the login fragment and switches between two buttons according to the
 * text's length on every change.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PasswordLengthWatcher implements TextWatcher {
  private LoginFragment loginFragment;

  PasswordLengthWatcher(LoginFragment loginFragment) {
    this.loginFragment = loginFragment;
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count,
    int after) {
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before,
    int count) {
    // Below 6 characters, secondButton shows and nextButton hides. For example, 5 characters show
    // secondButton, typing a sixth switches to nextButton, and deleting back to 5 switches again.
    if (s.length() < 6) {
      loginFragment.secondButton.setVisibility(View.VISIBLE);
      loginFragment.nextButton.setVisibility(View.GONE);
    } else {
      loginFragment.secondButton.setVisibility(View.GONE);
      loginFragment.nextButton.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public final void afterTextChanged(Editable s) {
  }
}
