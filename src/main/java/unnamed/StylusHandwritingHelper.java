/*
 * Turns on stylus handwriting for the editor described by the given EditorInfo.
 */
package unnamed;

import android.view.inputmethod.EditorInfo;

public abstract class StylusHandwritingHelper {
   public static void enableStylusHandwriting(EditorInfo editorInfo) {
      editorInfo.setStylusHandwritingEnabled(true);
   }
}
