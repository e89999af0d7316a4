package com.selrelio.ept.lite;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrelio.ept.lite.data.User;

import java.util.ArrayList;

/**
 * List adapter that shows user names by position.
 */
final class UserListAdapter
  extends BaseAdapter
{
  final UsersActivity activity;
  private LayoutInflater inflater;
  private ArrayList<UserItem> items = new ArrayList();
  
  public UserListAdapter(UsersActivity paramUsersActivity)
  {
    this.activity = paramUsersActivity;
    // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
    this.inflater = ((LayoutInflater)paramUsersActivity.getSystemService("layout_inflater"));
    // Names are copied once, at construction. Later changes to the activity's users list need a
    // new adapter to appear.
    for (int i = 0; i < paramUsersActivity.users.size(); i++)
    {
      UserItem localUserItem = new UserItem(paramUsersActivity);
      localUserItem.name = ((User)paramUsersActivity.users.get(i)).name;
      this.items.add(localUserItem);
    }
  }
  
  public final int getCount()
  {
    return this.items.size();
  }
  
  public final Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }
  
  public final long getItemId(int paramInt)
  {
    // The id is the row position, not a database id.
    return paramInt;
  }
  
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    UserViewHolder localUserViewHolder;
    // A new row is inflated only when there is no recycled view, and its holder is kept in the
    // tag.
    if (paramView == null)
    {
      localUserViewHolder = new UserViewHolder(this.activity);
      paramView = this.inflater.inflate(R.layout.user_item, null);
      localUserViewHolder.textView = ((TextView)paramView.findViewById(R.id.tvUser));
      paramView.setTag(localUserViewHolder);
    }
    else
    {
      localUserViewHolder = (UserViewHolder)paramView.getTag();
    }
    localUserViewHolder.textView.setText(((UserItem)this.items.get(paramInt)).name);
    // The text view id is set to the row position; recycled views get a new id on each bind.
    localUserViewHolder.textView.setId(paramInt);
    return paramView;
  }
}
