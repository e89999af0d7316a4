/*
 * Checks the password typed into the prompt against the stored one before deleting a protected
 * user, then either opens login or refreshes the list. It reaches UsersActivity through the chain
 * UserDeleteConfirmListener, UserOptionClickListener and UserLongClickListener, each holding its
 * creator in a field named listener.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.selrelio.ept.lite.data.User;
import com.selrelio.ept.lite.utils.ClearableEditText;
import com.selrelio.ept.lite.utils.PrefsUtils;

final class PasswordConfirmListener
  implements View.OnClickListener
{
  final UserDeleteConfirmListener listener;
  private final View promptView;
  private final User user;
  private final AlertDialog dialog;
  
  PasswordConfirmListener(UserDeleteConfirmListener listener, View promptView, User user, AlertDialog dialog)
  {
    this.listener = listener;
    this.promptView = promptView;
    this.user = user;
    this.dialog = dialog;
  }
  
  public final void onClick(View view)
  {
    ClearableEditText answerInput = (ClearableEditText)this.promptView.findViewById(R.id.etPromptAnswer);
    String answer = answerInput.getText().toString();
    // The comparison is exact and case-sensitive. This prompt only opens when the stored password
    // is not blank, so an empty answer never matches.
    if (this.user.password.equals(answer))
    {
      this.dialog.cancel();
      UsersActivity.deleteUser(this.listener.listener.listener.activity, this.user);
      // The check runs after deletion, against the id still held in preferences. If it matches,
      // LoginActivity opens instead of the list being reloaded.
      if (this.user.id == PrefsUtils.getCurrentUserId(this.listener.listener.listener.activity.getApplicationContext()))
      {
        Intent intent = new Intent(this.listener.listener.listener.activity.getApplicationContext(), LoginActivity.class);
        this.listener.listener.listener.activity.startActivity(intent);
        return;
      }
      this.listener.listener.listener.activity.loadUsers();
      return;
    }
    // A wrong answer keeps the dialog open and marks the field with an error, so the user can try
    // again.
    answerInput.setError(this.listener.listener.listener.activity.getString(R.string.password_must_be_same));
  }
}
