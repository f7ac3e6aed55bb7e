/*
 * ArrayAdapter over the domain strings whose rows show the owner's text before the first '@'
 * followed by a domain, which is the same text the owner's replaceText inserts on selection.
 */
package cn.sylatec.sso.v2.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.sylatec.sso.v2.Ids;
import cn.sylatec.sso.v2.Layouts;

class EmailSuggestionAdapter extends ArrayAdapter {
    final EmailAutoCompleteTextView owner;

    public EmailSuggestionAdapter(EmailAutoCompleteTextView owner, Context context, int resource, String[] domains) {
        super(context, resource, domains);
        this.owner = owner;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            // Inflated without a parent; a convertView passed in is reused, so rows are not
            // inflated again.
            v = LayoutInflater.from(getContext()).inflate(Layouts.email_suggestion_item, null);
        }
        TextView tx = (TextView) v.findViewById(Ids.email_suggestion_text);
        String str = owner.getText().toString();
        int index = str.indexOf("@");
        if (index != -1) {
            str = str.substring(0, index);
        }
        // e.g. typed "bob@x" and item D show "bob" + D.
        tx.setText(str + (String) getItem(position));
        return v;
    }
}
