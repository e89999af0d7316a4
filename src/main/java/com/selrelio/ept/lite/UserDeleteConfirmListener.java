/*
 * Handles Yes on the delete-user confirmation by closing that dialog. A password-protected user
 * then gets a prompt, whose OK button goes to PasswordConfirmListener. Any other user is deleted
 * at once, after which the app either opens login or reloads the list. These delete-then-redirect
 * steps repeat those in PasswordConfirmListener, so a change to one path needs the same change in
 * the other.
 */
package com.selrelio.ept.lite;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selrelio.ept.lite.data.User;
import com.selrelio.ept.lite.utils.AppHelper;
import com.selrelio.ept.lite.utils.PrefsUtils;

final class UserDeleteConfirmListener
  implements View.OnClickListener
{
  final UserOptionClickListener listener;
  private final AlertDialog dialog;
  private final User user;
  
  UserDeleteConfirmListener(UserOptionClickListener listener, AlertDialog dialog, User user)
  {
    this.listener = listener;
    this.dialog = dialog;
    this.user = user;
  }
  
  public final void onClick(View view)
  {
    // The confirmation closes first, so only one dialog is on screen.
    this.dialog.cancel();
    // A user with a password has to enter it before being deleted
    if (AppHelper.isNotBlank(this.user.password))
    {
      // With a null parent the layout's root params are ignored, and the dialog sizes the view.
      View dialogView = this.listener.listener.activity.getLayoutInflater().inflate(R.layout.my_alert_prompt, null);
      AlertDialog alertDialog = new AlertDialog.Builder(view.getContext()).create();
      ((TextView)dialogView.findViewById(R.id.tvTitle)).setText(R.string.delete_user);
      ((TextView)dialogView.findViewById(R.id.tvMessage)).setText(R.string.user_password2dot);
      ((ImageButton)dialogView.findViewById(R.id.btnOk)).setOnClickListener(new PasswordConfirmListener(this, dialogView, this.user, alertDialog));
      ((ImageButton)dialogView.findViewById(R.id.btnCancel)).setOnClickListener(new DeleteUserCancelListener(this, alertDialog));
      // Zero spacing lets the custom layout fill the dialog.
      alertDialog.setView(dialogView, 0, 0, 0, 0);
      alertDialog.show();
      return;
    }
    UsersActivity.deleteUser(this.listener.listener.activity, this.user);
    // If the deleted user was the current one, LoginActivity opens instead of the list being
    // reloaded.
    if (this.user.id == PrefsUtils.getCurrentUserId(this.listener.listener.activity.getApplicationContext()))
    {
      Intent intent = new Intent(this.listener.listener.activity.getApplicationContext(), LoginActivity.class);
      this.listener.listener.activity.startActivity(intent);
      return;
    }
    this.listener.listener.activity.loadUsers();
  }
}
