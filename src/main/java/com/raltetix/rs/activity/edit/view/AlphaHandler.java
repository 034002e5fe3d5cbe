/*
 * Sets the floating main button's opacity, using the float alpha API on level 11 and up and the
 * 0–255 int form below: message 70 gives 0.7, message 100 full.
 */
package com.raltetix.rs.activity.edit.view;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

final class AlphaHandler extends Handler {
 
  @Override
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 70:
      if (11 <= Build.VERSION.SDK_INT) {
        FloatingView.mainButton.setAlpha(0.7F);
      }
      else {
        // 0.7 × 255 = 178.5, truncated to 178.
        FloatingView.mainButton.setAlpha(178);
      }
      break;
    case 100:
      if (11 <= Build.VERSION.SDK_INT)
        FloatingView.mainButton.setAlpha(1.0F);
      else
        FloatingView.mainButton.setAlpha(255);
      break;
    }
  }
}
