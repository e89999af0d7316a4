/*
 * Supplies the rows of the users list. Names are copied from activity.users once, in the
 * constructor, so later changes to that list only show after a new adapter is built. Rows are
 * recycled through a UserViewHolder kept as the view's tag.
 */
package com.selrelio.ept.lite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrelio.ept.lite.data.User;

import java.util.ArrayList;

final class UserListAdapter
  extends BaseAdapter
{
  final UsersActivity activity;
  private LayoutInflater inflater;
  /**
   * Items keep the order of activity.users, so a row position is also the index into that list.
   * UserOptionClickListener relies on this.
   */
  private ArrayList<UserItem> items = new ArrayList();
  
  public UserListAdapter(UsersActivity activity)
  {
    this.activity = activity;
    this.inflater = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    for (int i = 0; i < activity.users.size(); i++)
    {
      UserItem userItem = new UserItem(activity);
      userItem.name = ((User)activity.users.get(i)).name;
      this.items.add(userItem);
    }
  }
  
  public final int getCount()
  {
    return this.items.size();
  }
  
  public final Object getItem(int position)
  {
    return this.items.get(position);
  }
  
  /**
   * The position also serves as the id, since items carry no id of their own.
   */
  public final long getItemId(int position)
  {
    return position;
  }
  
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    UserViewHolder userViewHolder;
    // Only a new row is inflated and has its TextView cached. Recycled rows reuse the holder from
    // their tag and skip findViewById.
    if (convertView == null)
    {
      userViewHolder = new UserViewHolder(this.activity);
      convertView = this.inflater.inflate(R.layout.user_item, null);
      userViewHolder.textView = ((TextView)convertView.findViewById(R.id.tvUser));
      convertView.setTag(userViewHolder);
    }
    else
    {
      userViewHolder = (UserViewHolder)convertView.getTag();
    }
    userViewHolder.textView.setText(this.items.get(position).name);
    // The holder keeps a direct reference to the TextView, so changing its id does not affect
    // later refills of this row.
    userViewHolder.textView.setId(position);
    return convertView;
  }
}
