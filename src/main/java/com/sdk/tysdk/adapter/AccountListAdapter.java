/*
 * Binds a list of saved logins to rows that show each username, forwarding a row tap and a tap on
 * the delete cross to one Onclick listener. The adapter reads the caller's list as given. After
 * changing that list, the caller must call notifyDataSetChanged for the rows to match.
 */
package com.sdk.tysdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sdk.tysdk.db.UserInfo;
import com.sdk.tysdk.utils.Ry;

import java.util.List;

/** The saved logins the login dialog lists: a tap picks one, the cross deletes it. */
public class AccountListAdapter extends BaseAdapter {
    private final List<UserInfo> users;
    private final Context context;
    /**
     * May stay null; taps are then ignored.
     */
    private Onclick onclick;

    public AccountListAdapter(List<UserInfo> users, Context context) {
        this.users = users;
        this.context = context;
    }

    public void setOnclick(Onclick onclick) {
        this.onclick = onclick;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public UserInfo getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given and inflates a new one only otherwise.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(Ry.layout.tysdkn_login_dialog_account_list_item, parent, false);
        }
        final UserInfo u = users.get(position);
        ((TextView) convertView.findViewById(Ry.id.tysdkn_login_dialog_account_list_item_account)).setText(u.username);
        // Listeners are set again on every bind, so a recycled row reports the user now at its
        // position, not the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclick != null) {
                    onclick.onClick(u);
                }
            }
        });
        convertView.findViewById(Ry.id.tysdkn_login_dialog_account_list_item_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclick != null) {
                    onclick.onDelete(u);
                }
            }
        });
        return convertView;
    }

    /**
     * Each method receives the UserInfo captured when the row was last bound.
     */
    public interface Onclick {
        void onClick(UserInfo u);

        void onDelete(UserInfo u);
    }
}
