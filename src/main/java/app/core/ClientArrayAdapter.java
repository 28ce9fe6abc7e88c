/*
 * Feeds an auto-complete field with client entries and filters them by code prefix. A snapshot of
 * the full list is kept in allItems, and the filter always searches that snapshot, so earlier
 * filtering never shrinks later searches. Matches are written back through the adapter's clear and
 * add methods into the list that getView reads.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.veltelio.touch.R;

import java.util.ArrayList;
import java.util.List;

public class ClientArrayAdapter extends ArrayAdapter<ClientEntry> {
    int layoutResource;
    int dropdownResource;
    Context context;
    List<ClientEntry> items;
    /**
     * Copied once in the constructor; later changes to the caller's list are not seen by the
     * filter.
     */
    List<ClientEntry> allItems;
    List<ClientEntry> filteredItems;
    Filter filter = new Filter() {

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Determines the text placed in the field when the user picks a suggestion: the client
            // code, not the name.
            return ((ClientEntry)resultValue).getCode();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            if(constraint != null) {
                filteredItems = new ArrayList<>();
                int iCount = 0;
                for(ClientEntry tmpEntry : allItems) {

                    // Case-insensitive prefix match on the code: a constraint of "ab" matches
                    // "AB12" but not "XAB".
                    if(tmpEntry.getCode().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        // Stops at the first 50 matches in allItems order; later entries are never
                        // offered, even if they match.
                        if(iCount < 50) {
                            filteredItems.add(tmpEntry);
                            iCount++;
                        }
                        else {
                            break;
                        }
                    }
                }

                // Now assign the values and count to the FilterResults object
                results.values = filteredItems;
                results.count = filteredItems.size();
            }
            else {
                // A null constraint yields count 0 with null values, so publishResults takes the
                // invalidate branch.
                results = new FilterResults();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<ClientEntry> filteredEntries = (ArrayList<ClientEntry>) results.values;
            if(results.count > 0) {
                // ArrayAdapter uses the list given to super directly, so clear and add change
                // items itself; that is why allItems must be a separate copy.
                clear();
                for(ClientEntry clientEntry : filteredEntries) {
                    add(clientEntry);
                }
                notifyDataSetChanged();
            }
            else {
                // With no matches the adapter's contents stay as they were; only the view is told
                // its data is invalid.
                notifyDataSetInvalidated();
            }
        }

    };
    public ClientArrayAdapter(Context context, int layoutResource, int dropdownFieldID, List<ClientEntry> items) {
        super(context, layoutResource, dropdownFieldID, items);

        this.context = context;
        this.layoutResource = layoutResource;
        this.dropdownResource = dropdownFieldID;
        this.items = items;
        this.allItems = new ArrayList<>(items);
        this.filteredItems = new ArrayList<>();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        if (view == null) {
            LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Always inflates client_complete_item, regardless of the layout resource given to the
            // constructor.
            view = vi.inflate(R.layout.client_complete_item, parent, false);
        }

        // Reads from items, which holds the filtered entries after publishResults.
        ClientEntry p = items.get(position);

        if (p != null) {
            TextView tt1 = (TextView) view.findViewById(R.id.clientCode);
            if (tt1 != null) {
                tt1.setText(p.getCode());
            }

            TextView tt2 = (TextView) view.findViewById(R.id.clientName);
            if (tt2 != null) {
                tt2.setText(p.getName());
            }

        }

        return view;
    }
}
