/*
 * Serves an ExpandableListView from a list of group labels and a map from each label to its child
 * labels. Group order comes from the list, and children are looked up by their group's label, so
 * every listed label needs a map entry or the child methods throw a NullPointerException. Row
 * views are recycled: a view handed back by the list is reused and only its text is set again.
 */
package brinoria.englishtotamildictionary;

import java.util.List;
import java.util.Map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

/** Archive list: months as groups, each with its dates as children. */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> groups;
    /**
     * Keyed by group label; each list holds that group's children in display order.
     */
    private Map<String, List<String>> children;

    public ExpandableListAdapter(Context context, List<String> groups,
                                 Map<String, List<String>> children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which shift whenever the data changes; this is why hasStableIds
        // returns false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        // The list passes a recycled row when it has one; a new row is inflated only when it does
        // not.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
        }
        TextView item = (TextView) convertView.findViewById(R.id.lblListItem);
        item.setText((String) getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groups.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_group, parent, false);
        }
        TextView header = (TextView) convertView.findViewById(R.id.lblListHeader);
        header.setText((String) getGroup(groupPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for the list's child-click listener to fire on a tapped
        // date.
        return true;
    }
}
