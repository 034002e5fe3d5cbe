/*
 * Turns taps on the floating menu into actions. The call, chat and exit buttons, each reachable
 * under two ids, start ChattingActivity from the overlay's static context; call and exit add a
 * "type" extra, and chat adds none. The lock buttons start the unlock flow when
 * AgentFlags.screenLocked is set and the lock flow otherwise. The voice chat buttons toggle voice
 * chat on the current session's controller. After any branch, including the main button's empty
 * one, the menu is toggled through FloatingView.toggleMenu.
 */
package com.raltetix.rs.activity.edit.view;

import android.content.Intent;
import android.view.View;

import com.raltetix.config.AgentFlags;
import com.raltetix.rs.activity.edit.ChattingActivity;
import com.raltetix.rs.connection.session.agent.SessionManager;

final class ButtonClickListener implements View.OnClickListener
{
  @Override
  public final void onClick(View paramView)
  {
    if (paramView.getId() == com.raltetix.rs.activity.oneplus.R.id.floating_main) {
      // the main button only toggles the menu below
    }
    else if ((paramView.getId() == com.raltetix.rs.activity.oneplus.R.id.sub_callbtn) || (paramView.getId() == com.raltetix.rs.activity.oneplus.R.id.sub_callbtn2))
    {
      Intent intent = new Intent(FloatingView.context, ChattingActivity.class);
      intent.putExtra("type", "call");
      // Starting an activity from a context that is not an Activity needs NEW_TASK, and the
      // overlay's static context can be such a context.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      FloatingView.context.startActivity(intent);
    } else if ((paramView.getId() == com.raltetix.rs.activity.oneplus.R.id.sub_chatbtn) || (paramView.getId() == com.raltetix.rs.activity.oneplus.R.id.sub_chatbtn2))
    {
      Intent chatIntent = new Intent(FloatingView.context, ChattingActivity.class);
      chatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      FloatingView.context.startActivity(chatIntent);
    } else if ((paramView.getId() == com.raltetix.rs.activity.oneplus.R.id.sub_exitbtn) || (paramView.getId() == com.raltetix.rs.activity.oneplus.R.id.sub_exitbtn2))
    {
      Intent exitIntent = new Intent(FloatingView.context, ChattingActivity.class);
      exitIntent.putExtra("type", "exit");
      exitIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      FloatingView.context.startActivity(exitIntent);
    } else if ((paramView.getId() == com.raltetix.rs.activity.oneplus.R.id.sub_lockbtn) || (paramView.getId() == com.raltetix.rs.activity.oneplus.R.id.sub_lockbtn2))
    {
      // The button's action follows the current flag: locked means unlock, unlocked means lock.
      if (AgentFlags.screenLocked)
        FloatingView.startUnlockProcess();
      else
        FloatingView.startLockProcess();
    }
    else if ((paramView.getId() == com.raltetix.rs.activity.oneplus.R.id.sub_voice_chat) || (paramView.getId() == com.raltetix.rs.activity.oneplus.R.id.sub_voice_chat2))
    {
      SessionManager.current().controller.toggleVoiceChat();
    }

    // Sits outside the if-chain, so every tap also toggles the menu. A sub-button is only tappable
    // while its panel shows, so this closes the panel again; for the main button it is the whole
    // effect.
    FloatingView.toggleMenu();
  }
}
