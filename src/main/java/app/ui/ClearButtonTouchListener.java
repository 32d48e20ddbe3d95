/*
 * Touch listener for a ClearableEditText that empties the field when a finger lifts close to its
 * right edge. If the editor has a cancel click listener set, that listener is then called with the
 * editor.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

final class ClearButtonTouchListener implements View.OnTouchListener {
  private ClearableEditText editor;

  ClearButtonTouchListener(ClearableEditText editor) {
    this.editor = editor;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    int width;
    int buttonWidth;
    // Action 1 is MotionEvent.ACTION_UP, so only the release of a touch is checked.
    if (motionEvent.getAction() == 1) {
      width = view.getWidth();

      // The clear zone is twice the icon width: with a view 400 wide and an icon 40 wide, releases
      // at x greater than 320 clear the text.
      buttonWidth = ClearableEditText.getClearIconWidth(editor);

      // A touch released near the right edge clears the text
      if (motionEvent.getX() > width - (buttonWidth << 1)) {
        ((EditText) view).setText("");
        if (this.editor.cancelClickListener != null) {
          this.editor.cancelClickListener.onClick(this.editor);
        }
      }
    }
    // Returning false leaves the event unconsumed, so the EditText still handles the touch as
    // usual.
    return false;
  }
}
