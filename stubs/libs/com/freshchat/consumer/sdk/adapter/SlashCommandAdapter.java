// Stand-in for the Freshchat SDK's SlashCommandAdapter: the slash commands that match the typed text.
package com.freshchat.consumer.sdk.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SlashCommandAdapter extends BaseAdapter implements Filterable {
    private final List<String> commands;
    /** The commands shown now. */
    public final List<String> items;

    public SlashCommandAdapter(List<String> commands) {
        this.commands = new ArrayList<>(commands);
        this.items = new ArrayList<>(commands);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        view.setText(items.get(position));
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String typed = constraint == null ? "" : constraint.toString().toLowerCase(Locale.ROOT);
                List<String> matches = new ArrayList<>();
                for (String command : commands) {
                    if (command.toLowerCase(Locale.ROOT).startsWith(typed)) {
                        matches.add(command);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                items.clear();
                items.addAll((List<String>) results.values);
                notifyDataSetChanged();
            }
        };
    }
}
